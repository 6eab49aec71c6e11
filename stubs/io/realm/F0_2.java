package io.realm;

import app.model.Address;
import app.model.Token;

/**
 * Stand-in for the proxy interface Realm generates for app.model.Invoice (realmGet$/realmSet$ of its
 * fields, under the names the model overrides): index, verseNumberInSura, pageNumber, memo, note, label, sura, token.
 */
public interface F0_2 {
    long a();
    void b(long index);
    int E();
    void e0(int verseNumberInSura);
    Integer B();
    void s(Integer pageNumber);
    String Y();
    void Q(String memo);
    String O();
    void H(String note);
    String U();
    void K(String label);
    Address j();
    void g(Address sura);
    Token f();
    void i(Token token);
}
