package io.realm;

import app.model.Address;
import app.model.Document;
import app.model.Profile;

/**
 * Stand-in for the proxy interface Realm generates for app.model.Order (realmGet$/realmSet$ of its
 * fields, under the names the model overrides): index, favourite, visible, title, reciter, sura, timings.
 */
public interface B0_2 {
    long a();
    void b(long index);
    boolean X();
    void m(boolean favourite);
    boolean P();
    void I(boolean visible);
    String T();
    void a0(String title);
    Document r();
    void D(Document reciter);
    Address j();
    void g(Address sura);
    RealmList<Profile> Z();
    void u(RealmList<Profile> timings);
}
