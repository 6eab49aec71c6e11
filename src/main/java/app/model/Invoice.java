package app.model;

import io.realm.F0_2;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class Invoice extends RealmObject implements F0_2
{
    /**
     * pageNumber is boxed and may be null. verseNumberInSura is a primitive int and starts at 0.
     */
    private Integer pageNumber;
    private int verseNumberInSura;

    private String  memo;
    private String  note;
    private String label;
    private long index;

    private Address sura;

    /**
     * token, sura and the string fields start null, because the constructor sets nothing after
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

    public final String getTranslation() { return O(); }
    public final String getLabel() {return U();}
    public final String getMemo() { return  Y(); }

    ///< Set...
    @Override
    public void g(Address shipping) {
        this.sura = shipping;
    }
    @Override
    public void b(long index) { this.index=index; }
    @Override
    public void e0(int quantity) {
        this.verseNumberInSura = quantity;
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
        return verseNumberInSura;
    }
    @Override
    public Address j() {
        return sura;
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
        return index;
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
     * s takes an Integer and B returns one, so a null pageNumber passes through unchanged.
     */
    @Override
    public void s(Integer rank) {
        this.pageNumber = rank;
    }
    @Override
    public Integer B() {
        return pageNumber;
    }
}
