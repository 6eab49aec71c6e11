package app.model;

import io.realm.RealmObject;
import io.realm.V_2;
import io.realm.internal.RealmObjectProxy;
import io.realm.p0_2;

public class Account extends RealmObject implements p0_2
{
    //Arrays...
    private V_2         tags;
    private V_2         notes;
    private V_2         extras;

    //Constructor
    public Account() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }

        // The setters are used rather than field writes, so a proxy subclass receives these
        // values. Each list starts as its own fresh instance, never null.
        c(new V_2());
        L(new V_2());
        h(new V_2());

    }

    private long key;

    //Get...

    @Override
    public long a() {
        return key;
    }

    @Override
    public V_2 e() {
        return extras;
    }

    /**
     * V() returns notes and e() returns extras.
     */
    @Override
    public V_2 V() {
        return notes;
    }

    @Override
    public V_2 d() {
        return tags;
    }

    //Set...
    @Override
    public void b(long key) {
        this.key = key;
    }

    /**
     * h writes extras and L writes notes. Each parameter name matches the field it stores.
     */
    @Override
    public void h(V_2 extras) {
        this.extras = extras;
    }

    @Override
    public void c(V_2 tags) {
        this.tags = tags;
    }

    @Override
    public void L(V_2 notes) {
        this.notes = notes;
    }

}
