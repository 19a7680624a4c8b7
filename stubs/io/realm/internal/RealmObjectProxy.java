/* Stand-in for Realm (io.realm): an in-memory object store; the native library can't load on the JVM. */
package io.realm.internal;

/**
 * Implemented by the proxy subclasses Realm generates for managed objects. The stand-in stores the
 * model instances themselves, so no class implements it.
 */
public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
