package io.realm;

/**
 * Stand-in for the proxy interface Realm generates for app.model.Account (realmGet$/realmSet$ of its
 * fields, under the names the model overrides): key, tags, extras, notes.
 */
public interface p0_2 {
    long a();
    void b(long key);
    RealmList d();
    void c(RealmList tags);
    RealmList e();
    void h(RealmList extras);
    RealmList V();
    void L(RealmList notes);
}
