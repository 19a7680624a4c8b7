/* Stand-in for Realm (io.realm): an in-memory object store; the native library can't load on the JVM. */
package io.realm;

/**
 * Called after a commit that changed the object or results it was added to.
 */
public interface RealmChangeListener<T> {
    void onChange(T element);
}
