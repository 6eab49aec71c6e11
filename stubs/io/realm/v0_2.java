package io.realm;

import app.model.Label;

import org.bson.types.ObjectId;

/**
 * Stand-in for the proxy interface Realm generates for app.model.Document (realmGet$/realmSet$ of its
 * fields, under the names the model overrides): index, tags.
 */
public interface v0_2 {
    ObjectId a();
    void W(ObjectId index);
    RealmList<Label> S();
    void x(RealmList<Label> tags);
}
