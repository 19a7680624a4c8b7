/* Stand-in for Realm (io.realm): an in-memory object store; the native library can't load on the JVM. */
package io.realm;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class of the stored models. Its fields are the stand-in's bookkeeping; they are declared
 * here, so the app's Gson exclusion of RealmObject fields skips them.
 */
public abstract class RealmObject implements RealmModel {

    /** The store holding this object, or null while the object is unmanaged. */
    transient Realm.Store store;
    transient boolean deleted;
    private transient List<RealmChangeListener<RealmModel>> listeners;
    private transient Object lastState;

    /**
     * False once the object has been deleted from Realm. Unmanaged objects are always valid.
     */
    public final boolean isValid() {
        return !deleted;
    }

    /**
     * The listener is called after each commit that changed this object's fields (or the objects
     * and lists it holds), or deleted it.
     */
    @SuppressWarnings("unchecked")
    public final <E extends RealmModel> void addChangeListener(RealmChangeListener<E> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        if (store == null) {
            throw new IllegalArgumentException("Cannot add listener from this unmanaged RealmObject (created outside of Realm)");
        }
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        if (listeners.isEmpty()) {
            lastState = Realm.snapshot(this);
            store.observedObjects.add(this);
        }
        listeners.add((RealmChangeListener<RealmModel>) (RealmChangeListener<?>) listener);
    }

    public final void removeAllChangeListeners() {
        if (listeners != null) {
            listeners.clear();
        }
        if (store != null) {
            store.observedObjects.remove(this);
        }
    }

    void notifyIfChanged() {
        Object state = Realm.snapshot(this);
        if (!state.equals(lastState)) {
            lastState = state;
            for (RealmChangeListener<RealmModel> listener : new ArrayList<>(listeners)) {
                listener.onChange(this);
            }
        }
    }
}
