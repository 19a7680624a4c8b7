/* Stand-in for Realm (io.realm): an in-memory object store; the native library can't load on the JVM. */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Equality conditions on the stored objects of one class. A field name may be a dotted path
 * through linked objects, such as "lastMessage.postedAt".
 */
public class RealmQuery<E extends RealmModel> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<Field[]> paths = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        paths.add(Realm.path(clazz, fieldName));
        values.add(value);
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        paths.add(Realm.path(clazz, fieldName));
        values.add(value);
        return this;
    }

    /**
     * Live results, in the order the objects were stored.
     */
    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, this, null, Sort.ASCENDING);
    }

    /**
     * Live results sorted on the field. Nulls count as the smallest value: they come first in
     * ascending order and last in descending order.
     */
    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        return new RealmResults<>(realm, this, Realm.path(clazz, fieldName), sortOrder);
    }

    /**
     * The first matching object in stored order, or null when none matches.
     */
    public E findFirst() {
        List<E> found = matches();
        return found.isEmpty() ? null : found.get(0);
    }

    List<E> matches() {
        List<E> found = new ArrayList<>();
        for (RealmObject object : realm.objects(clazz)) {
            if (matches(object)) {
                found.add(clazz.cast(object));
            }
        }
        return found;
    }

    private boolean matches(RealmObject object) {
        for (int i = 0; i < paths.size(); i++) {
            if (!Objects.equals(Realm.valueAt(object, paths.get(i)), values.get(i))) {
                return false;
            }
        }
        return true;
    }
}
