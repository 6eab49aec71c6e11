/*
 * Stores four address strings, a nullable Long and a primitive long as a Realm object. The public
 * final getters forward to the short-named interface methods rather than reading fields directly,
 * such as getZip to C and getModified to w. searchText has no public getter and is reached only
 * through o and A.
 */
package app.model;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.x0_2;

public class Address extends RealmObject implements x0_2
{
    private String searchText;
    private String zip;
    private String state;
    private String country;
    /**
     * suraNumber is boxed, so it can be null. size is a primitive and starts at 0.
     */
    private Long suraNumber;
    private long size;

    //Constructor...
    public Address() {
        // Injection comes before the o, F, y and J calls, so a proxy instance has its context
        // before those setters run.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }

        // searchText, zip, state and country start as empty strings, not null. suraNumber starts null.
        o("");
        F("");
        y("");
        J("");
    }

    //Get...
    public final String     getZip() {
        return C();
    }

    public final String     getState() {
        return f0();
    }

    public final String     getCountry() {
        return G();
    }

    /**
     * Returns suraNumber through w, so it is null until d0 stores a value.
     */
    public final Long getModified() {
        return w();
    }

    /**
     * Reads size through k; it is 0 unless l has set it.
     */
    public final long getSize() {
        return k();
    }
    
    @Override
    public Long w() {
        return suraNumber;
    }

    @Override
    public long k() {
        return size;
    }

    ///< Set...

    @Override
    public void l(long size) {
        this.size=size;
    }

    @Override
    public void d0(Long modified) {
        this.suraNumber=modified;
    }

    @Override
    public void o(String city) {
        this.searchText = city;
    }

    @Override
    public void J(String country) {
        this.country = country;
    }

    @Override
    public void y(String state) {
        this.state = state;
    }

    @Override
    public void F(String zip) {
        this.zip = zip;
    }

    @Override
    public String C() {
        return zip;
    }

    @Override
    public String A() {
        return searchText;
    }

    @Override
    public String G() {
        return country;
    }

    @Override
    public String f0() {
        return state;
    }
}
