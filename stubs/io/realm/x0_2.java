package io.realm;

/**
 * Stand-in for the proxy interface Realm generates for app.model.Address (realmGet$/realmSet$ of its
 * fields, under the names the model overrides): searchText, zip, country, state, suraNumber, size.
 */
public interface x0_2 {
    String A();
    void o(String searchText);
    String C();
    void F(String zip);
    String G();
    void J(String country);
    String f0();
    void y(String state);
    Long w();
    void d0(Long suraNumber);
    long k();
    void l(long size);
}
