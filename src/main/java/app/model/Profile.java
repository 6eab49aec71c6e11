/*
 * Ties one Order and one Invoice to an index and an ending time as a Realm object. getTotal
 * returns timeOfEnding through t, which p sets, and getDetail returns the Invoice through b0,
 * which h0 sets. The Order is read with q and set with z, and it has no public getter.
 */
package app.model;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.z0_2;

/**
 * Here a() and b() hold index. track and verse start null, because the constructor sets
 * nothing after context injection.
 */
public class Profile extends RealmObject implements z0_2
{
    private long        index;
    private long        timeOfEnding;

    private Order track;
    private Invoice verse;

    //Constructor
    public Profile() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public long a() {
        return index;
    }

    public final long getTotal() {
        return t();
    }

    @Override
    public long t() {
        return timeOfEnding;
    }

    public final Invoice getDetail() {
        return b0();
    }

    @Override
    public Invoice b0() {
        return verse;
    }

    @Override
    public Order q() {
        return track;
    }

    /**
     * The value passed as revision becomes index, the same field that a returns.
     */
    @Override
    public void b(long revision) {
        this.index=revision;
    }

    @Override
    public void p(long total) {
        this.timeOfEnding=total;
    }

    @Override
    public void h0(Invoice detail) {
        this.verse = detail;
    }

    @Override
    public void z(Order header) {
        this.track = header;
    }
}
