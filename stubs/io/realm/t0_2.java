package io.realm;

/**
 * Stand-in for the proxy interface Realm generates for app.model.Token (realmGet$/realmSet$ of its
 * fields, under the names the model overrides): expiry, scope.
 */
public interface t0_2 {
    long a();
    void b(long expiry);
    RealmList d();
    void c(RealmList scope);
}
