/* Stand-in for Realm (io.realm): an in-memory object store; the native library can't load on the JVM. */
package io.realm;

/**
 * Marks a class whose instances Realm can store.
 */
public interface RealmModel {
}
