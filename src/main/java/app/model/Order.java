/*
 * Models a Realm object that links one Document, one Address and a list of Profile entries, along
 * with a title and two flags. Public final getters and setters wrap the short-named interface
 * methods: getLines reads timings through Z, isVisible reads P, and setFavourite and setVisible
 * forward to m and I.
 */
package app.model;

import io.realm.B0_2;
import io.realm.RealmObject;
import io.realm.RealmList;
import io.realm.internal.RealmObjectProxy;

/**
 * Here a() and b() hold index. timings is the only field given an initial value. reciter, sura
 * and title start null, and favourite and visible start false.
 */
public class Order extends RealmObject implements B0_2
{
    private long index;
    private boolean favourite;
    private boolean visible;
    private String title;

    private Document reciter;
    private Address sura;

    private RealmList<Profile> timings;

    //Constructor
    public Order() {
        // Injection runs before u, so a proxy instance is ready when the list setter is called.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }

        // Storing a fresh empty list means getLines returns a list rather than null until u is
        // called again.
        u(new RealmList<>());
    }

    ///< Get...
    public final boolean isFavourite() {
        return X();
    }
    public final String getTitle() {
        return T();
    }
    public final long getSerial() {
        return a();
    }
    /**
     * Returns null until D has stored a Document.
     */
    public final Document getReciter() {
        return r();
    }
    public final Address getAddress() {
        return j();
    }
    public final RealmList<Profile> getLines() {
        return Z();
    }
    public final boolean isVisible() {
        return P();
    }

    @Override
    public String T() {
        return title;
    }

    @Override
    public boolean X() {
        return favourite;
    }

    @Override
    public RealmList<Profile> Z() {
        return timings;
    }

    @Override
    public long a() {
        return index;
    }

    @Override
    public Document r() {
        return reciter;
    }

    @Override
    public Address j() {
        return sura;
    }

    @Override
    public boolean P() {
        return visible;
    }

    /**
     * Only visible and favourite have public setters here; title, address, reciter and index
     * change only through a0, g, D and b.
     */
    public final void setVisible(boolean visible) {
        I(visible);
    }
    public final void setFavourite(boolean active) {
        m(active);
    }

    @Override
    public void m(boolean active) {
        this.favourite=active;
    }
    @Override
    public void I(boolean visible) {
        this.visible=visible;
    }

    @Override
    public void a0(String title) {
        this.title = title;
    }
    @Override
    public void g(Address address) {
        this.sura = address;
    }
    @Override
    public void D(Document document) {
        this.reciter = document;
    }
    @Override
    public void b(long serial) {
        this.index=serial;
    }

    @Override
    public void u(RealmList<Profile> timings) {
        this.timings = timings;
    }
}
