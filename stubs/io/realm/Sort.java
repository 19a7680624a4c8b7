/* Stand-in for Realm (io.realm): an in-memory object store; the native library can't load on the JVM. */
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
