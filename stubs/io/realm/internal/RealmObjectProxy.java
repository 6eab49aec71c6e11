package io.realm.internal;

/**
 * Stand-in for io.realm.internal.RealmObjectProxy, the interface of Realm's generated proxy
 * classes. The stand-in makes no proxies, so the models' instanceof check is never true.
 */
public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
