package app.model;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.z0_2;

/**
 * Here a() and b() hold revision. header and detail start null, because the constructor sets
 * nothing after context injection.
 */
public class Profile extends RealmObject implements z0_2
{
    private long        revision;
    private long        total;

    private Order header;
    private Invoice detail;

    //Constructor
    public Profile() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public long a() {
        return revision;
    }

    /**
     * This delegates to t() rather than the field, so an overriding proxy supplies the value.
     * getDetail() does the same through b0().
     */
    public final long getTotal() {
        return t();
    }

    @Override
    public long t() {
        return total;
    }

    public final Invoice getDetail() {
        return b0();
    }

    @Override
    public Invoice b0() {
        return detail;
    }

    @Override
    public Order q() {
        return header;
    }

    @Override
    public void b(long revision) {
        this.revision=revision;
    }

    @Override
    public void p(long total) {
        this.total=total;
    }

    @Override
    public void h0(Invoice detail) {
        this.detail = detail;
    }

    @Override
    public void z(Order header) {
        this.header = header;
    }
}
