package app.model;

import io.realm.RealmObject;
import io.realm.V_2;
import io.realm.internal.RealmObjectProxy;
import io.realm.n0_2;

public class Contact extends RealmObject implements n0_2
{
    private long key;

    //Arrays...
    private V_2 tags;
    private V_2 notes;

    public Contact() {
        // Proxy subclasses must have their object context injected before the setter calls below
        // run, because the proxy overrides those setters.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }

        // The setters are used rather than field writes, so a proxy gets the initial lists. A new
        // instance never starts with a null list.
        this.c(new V_2());
        this.h(new V_2());

    }

    //Get...
    @Override
    public long a() {
        return key;
    }

    @Override
    public V_2 d() {
        return tags;
    }

    @Override
    public V_2 e() {
        return notes;
    }

    //Set...
    @Override
    public void b(long key) {
        this.key = key;
    }

    @Override
    public void h(V_2 notes) {
        this.notes = notes;
    }

    @Override
    public void c(V_2 tags) {
        this.tags = tags;
    }
}
