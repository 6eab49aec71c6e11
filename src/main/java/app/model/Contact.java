/*
 * Holds a numeric key and two RealmList fields, tags and notes, as a Realm object. The constructor
 * fills both lists with new empty RealmLists through c and h, so d and e return non-null lists
 * until they are replaced.
 */
package app.model;

import io.realm.RealmObject;
import io.realm.RealmList;
import io.realm.internal.RealmObjectProxy;
import io.realm.n0_2;

public class Contact extends RealmObject implements n0_2
{
    private long key;

    //Arrays...
    private RealmList tags;
    private RealmList notes;

    public Contact() {
        // Injection comes first, so the list setters run on a proxy whose context is already
        // injected.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }

        this.c(new RealmList());
        this.h(new RealmList());

    }

    //Get...
    @Override
    public long a() {
        return key;
    }

    @Override
    public RealmList d() {
        return tags;
    }

    @Override
    public RealmList e() {
        return notes;
    }

    //Set...
    @Override
    public void b(long key) {
        this.key = key;
    }

    @Override
    public void h(RealmList notes) {
        this.notes = notes;
    }

    @Override
    public void c(RealmList tags) {
        this.tags = tags;
    }
}
