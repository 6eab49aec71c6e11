/*
 * Holds an expiry value and a scope RealmList as a Realm object, where a and b read and write
 * expiry and d and c handle scope. The constructor stores a fresh empty list, so d starts out
 * non-null.
 */
package app.model;

import io.realm.RealmObject;
import io.realm.RealmList;
import io.realm.internal.RealmObjectProxy;
import io.realm.t0_2;

public class Token extends RealmObject implements t0_2
{
    private RealmList             scope;
    private long            expiry;

    //Constructor
    public Token() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }

        c(new RealmList());
    }

    //Get...

    @Override
    public long a() {
        return expiry;
    }

    @Override
    public RealmList d() {
        return scope;
    }

    //Set...

    @Override
    public void b(long expiry) {
        this.expiry = expiry;
    }

    @Override
    public void c(RealmList scope) {
        this.scope = scope;
    }
}
