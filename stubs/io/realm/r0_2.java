package io.realm;

import app.model.Invoice;
import app.model.Token;

/**
 * Stand-in for the proxy interface Realm generates for app.model.Session (realmGet$/realmSet$ of its
 * fields, under the names the model overrides): token, invoice.
 */
public interface r0_2 {
    Token f();
    void i(Token token);
    Invoice c0();
    void N(Invoice invoice);
}
