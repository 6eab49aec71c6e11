/*
 * Pairs one Token and one Invoice as a Realm object, read through f and c0 and set through i and
 * N. Neither reference is set at construction, so both are null until assigned.
 */
package app.model;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.r0_2;

public class Session extends RealmObject implements r0_2
{
    private Token   token;
    private Invoice invoice;

    //Constructor
    public Session() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public Invoice c0() {
        return invoice;
    }

    @Override
    public void N(Invoice invoice) {
        this.invoice = invoice;
    }

    //Get...

    @Override
    public Token f() {
        return token;
    }

    //Set...
    @Override
    public void i(Token token) {
        this.token = token;
    }
}
