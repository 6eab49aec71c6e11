package io.realm;

/** Stand-in for io.realm.Case (Realm Java): whether a string comparison in a query minds case. */
public enum Case {
    /**
     * Only INSENSITIVE exists here; Realm's Case also has SENSITIVE.
     */
    INSENSITIVE
}
