/* Stand-in for Realm (io.realm): an in-memory object store; the native library can't load on the JVM. */
package io.realm;

import java.util.List;

/**
 * An ordered collection of Realm objects: RealmResults or RealmList.
 */
public interface OrderedRealmCollection<E extends RealmModel> extends List<E> {
    /**
     * @throws IndexOutOfBoundsException when the collection is empty
     */
    E first();
}
