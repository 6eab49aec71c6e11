package app.model;

import io.realm.F0_2;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class Invoice extends RealmObject implements F0_2
{
    /**
     * rank is boxed and may be null. quantity is a primitive int and starts at 0.
     */
    private Integer rank;
    private int quantity;

    private String  memo;
    private String  note;
    private String label;
    private long number;

    private Address shipping;

    /**
     * token, shipping and the string fields start null, because the constructor sets nothing after
     * context injection.
     */
    private Token token;

    //Constructor
    public Invoice() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    ///< Get...
    public final Address getShipping() {
        return j();
    }
    public final long getNumber() {
        return a();
    }
    public final int getQuantity() {
        return E();
    }

    public final String getNote() { return O(); }
    public final String getLabel() {return U();}
    public final String getMemo() { return  Y(); }

    ///< Set...
    @Override
    public void g(Address shipping) {
        this.shipping = shipping;
    }
    @Override
    public void b(long number) { this.number=number; }
    @Override
    public void e0(int quantity) {
        this.quantity = quantity;
    }
    @Override
    public void K(String label) {
        this.label = label;
    }
    @Override
    public void Q(String memo) {
        this.memo = memo;
    }
    @Override
    public void H(String note) {
        this.note = note;
    }

    ///< Values...
    @Override
    public int E() {
        return quantity;
    }
    @Override
    public Address j() {
        return shipping;
    }
    @Override
    public String  Y() {
        return memo;
    }
    @Override
    public String  O() {
        return note;
    }
    @Override
    public String  U() {
        return label;
    }
    @Override
    public long a() {
        return number;
    }
    @Override
    public Token f() {
        return token;
    }

    @Override
    public void i(Token token) {
        this.token = token;
    }

    /**
     * s takes an Integer and B returns one, so a null rank passes through unchanged.
     */
    @Override
    public void s(Integer rank) {
        this.rank = rank;
    }
    @Override
    public Integer B() {
        return rank;
    }
}
