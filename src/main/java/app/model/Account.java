/*
 * Holds a numeric key and three RealmList fields (tags, notes and extras) as a Realm object, with
 * short-named accessors that implement p0_2. The constructor gives each list a fresh empty
 * RealmList through c, L and h, so d, V and e return non-null lists until a setter replaces one.
 */
package app.model;

import io.realm.RealmObject;
import io.realm.RealmList;
import io.realm.internal.RealmObjectProxy;
import io.realm.p0_2;

public class Account extends RealmObject implements p0_2
{
    //Arrays...
    private RealmList         tags;
    private RealmList         notes;
    private RealmList         extras;

    //Constructor
    public Account() {
        // Context injection runs first, so for a proxy instance the list setters below run after
        // its context is in place.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }

        c(new RealmList());
        L(new RealmList());
        h(new RealmList());

    }

    private long key;

    //Get...

    @Override
    public long a() {
        return key;
    }

    @Override
    public RealmList e() {
        return extras;
    }

    @Override
    public RealmList V() {
        return notes;
    }

    @Override
    public RealmList d() {
        return tags;
    }

    //Set...
    @Override
    public void b(long key) {
        this.key = key;
    }

    @Override
    public void h(RealmList extras) {
        this.extras = extras;
    }

    @Override
    public void c(RealmList tags) {
        this.tags = tags;
    }

    @Override
    public void L(RealmList notes) {
        this.notes = notes;
    }

}
