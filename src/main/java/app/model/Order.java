package app.model;

import io.realm.B0_2;
import io.realm.RealmObject;
import io.realm.V_2;
import io.realm.internal.RealmObjectProxy;

/**
 * Here a() and b() hold serial. lines is the only field given an initial value. document, address
 * and title start null, and active and visible start false.
 */
public class Order extends RealmObject implements B0_2
{
    private long serial;
    private boolean active;
    private boolean visible;
    private String title;

    private Document document;
    private Address address;

    private V_2 lines;

    //Constructor
    public Order() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }

        u(new V_2());
    }

    ///< Get...
    public final boolean isActive() {
        return X();
    }
    public final String getTitle() {
        return T();
    }
    public final long getSerial() {
        return a();
    }
    public final Document getDocument() {
        return r();
    }
    public final Address getAddress() {
        return j();
    }
    public final V_2 getLines() {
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
        return active;
    }

    @Override
    public V_2 Z() {
        return lines;
    }

    @Override
    public long a() {
        return serial;
    }

    @Override
    public Document r() {
        return document;
    }

    @Override
    public Address j() {
        return address;
    }

    @Override
    public boolean P() {
        return visible;
    }

    public final void setVisible(boolean visible) {
        I(visible);
    }
    public final void setActive(boolean active) {
        m(active);
    }

    @Override
    public void m(boolean active) {
        this.active=active;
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
        this.address = address;
    }
    @Override
    public void D(Document document) {
        this.document = document;
    }
    @Override
    public void b(long serial) {
        this.serial=serial;
    }

    @Override
    public void u(V_2 lines) {
        this.lines = lines;
    }
}
