package io.realm;

/**
 * Stand-in for io.realm.RealmObject (Realm Java), the base of the app's models. The stand-in
 * keeps the model objects themselves in memory, so the base needs no members.
 */
public abstract class RealmObject {
}
