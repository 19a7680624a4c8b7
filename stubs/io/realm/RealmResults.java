/* Stand-in for Realm (io.realm): an in-memory object store; the native library can't load on the JVM. */
package io.realm;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The live result of a query: each read sees the store as it is, re-running the query after every
 * write.
 */
public class RealmResults<E extends RealmModel> extends AbstractList<E> implements OrderedRealmCollection<E> {

    final Realm realm;
    private final RealmQuery<E> query;
    private final Field[] sortPath;
    private final Sort sortOrder;
    private List<E> rows;
    private long rowsVersion = -1;
    private final List<RealmChangeListener<RealmResults<E>>> listeners = new ArrayList<>();
    private Object lastState;

    RealmResults(Realm realm, RealmQuery<E> query, Field[] sortPath, Sort sortOrder) {
        this.realm = realm;
        this.query = query;
        this.sortPath = sortPath;
        this.sortOrder = sortOrder;
    }

    private List<E> rows() {
        if (rowsVersion != realm.store.version) {
            rows = query.matches();
            if (sortPath != null) {
                Comparator<E> comparator = (a, b) -> compare(Realm.valueAt(a, sortPath), Realm.valueAt(b, sortPath));
                rows.sort(sortOrder == Sort.DESCENDING ? comparator.reversed() : comparator);
            }
            rowsVersion = realm.store.version;
        }
        return rows;
    }

    @SuppressWarnings("unchecked")
    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return ((Comparable<Object>) a).compareTo(b);
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    @Override
    public E first() {
        return get(0);
    }

    /**
     * The listener is called after each commit that changed these results: which objects they
     * hold, their order, or a field of one of them.
     */
    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        if (listeners.isEmpty()) {
            lastState = Realm.snapshot(this);
            realm.store.observedResults.add(this);
        }
        listeners.add(listener);
    }

    /**
     * Deletes every object in the results; they become invalid.
     *
     * @return true when something was deleted
     */
    public boolean deleteAllFromRealm() {
        return realm.deleteObjects(new ArrayList<>(rows()));
    }

    void notifyIfChanged() {
        Object state = Realm.snapshot(this);
        if (!state.equals(lastState)) {
            lastState = state;
            for (RealmChangeListener<RealmResults<E>> listener : new ArrayList<>(listeners)) {
                listener.onChange(this);
            }
        }
    }
}
