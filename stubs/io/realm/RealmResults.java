package io.realm;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Stand-in for io.realm.RealmResults (Realm Java): the objects a query found. Unlike Realm's
 * results it is not live: it holds the matches as they were when the query ran, though the
 * objects in it are the realm's own, so later changes to them show.
 */
public class RealmResults<E> extends ArrayList<E> {
    RealmResults(Collection<E> matches) {
        super(matches);
    }
}
