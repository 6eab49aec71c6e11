package io.realm;

/**
 * Stand-in for the proxy interface Realm generates for app.model.Label (realmGet$/realmSet$ of its
 * fields, under the names the model overrides): ref, caption, summary.
 */
public interface D0_2 {
    long a();
    void b(long ref);
    String n();
    void v(String caption);
    String i0();
    void M(String summary);
}
