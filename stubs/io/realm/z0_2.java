package io.realm;

import app.model.Invoice;
import app.model.Order;

/**
 * Stand-in for the proxy interface Realm generates for app.model.Profile (realmGet$/realmSet$ of its
 * fields, under the names the model overrides): index, timeOfEnding, track, verse.
 */
public interface z0_2 {
    long a();
    void b(long index);
    long t();
    void p(long timeOfEnding);
    Order q();
    void z(Order track);
    Invoice b0();
    void h0(Invoice verse);
}
