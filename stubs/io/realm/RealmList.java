package io.realm;

import java.util.ArrayList;

/** Stand-in for io.realm.RealmList (Realm Java): a model's list of linked objects. */
public class RealmList<E> extends ArrayList<E> {
}
