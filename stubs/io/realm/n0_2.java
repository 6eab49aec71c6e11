package io.realm;

/**
 * Stand-in for the proxy interface Realm generates for app.model.Contact (realmGet$/realmSet$ of its
 * fields, under the names the model overrides): key, tags, notes.
 */
public interface n0_2 {
    long a();
    void b(long key);
    RealmList d();
    void c(RealmList tags);
    RealmList e();
    void h(RealmList notes);
}
