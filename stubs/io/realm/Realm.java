/* Stand-in for Realm (io.realm): an in-memory object store; the native library can't load on the JVM. */
package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A Realm keeps its objects in memory, in one store per configuration path that all its instances
 * share. As in Realm, each thread gets one cached instance per configuration, counted: close()
 * closes it when every getDefaultInstance() has been matched by a close().
 *
 * The primary key is the field "id" (the models carry no annotations). Objects of classes without
 * it are stored as values of the objects that hold them.
 */
public class Realm implements Closeable {

    /** The objects and listeners of one configuration. */
    static final class Store {
        /** Per class, the stored objects in the order they were stored, keyed by id. */
        final Map<Class<?>, LinkedHashMap<Object, RealmObject>> tables = new HashMap<>();
        final Map<Thread, Realm> instances = new HashMap<>();
        final List<RealmResults<?>> observedResults = new ArrayList<>();
        final Set<RealmObject> observedObjects = Collections.newSetFromMap(new IdentityHashMap<>());
        boolean inTransaction;
        /** Goes up on every write, so live results know when to run their query again. */
        long version;
    }

    private static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;
    private static final Map<String, Store> stores = new HashMap<>();
    private static final Map<Class<?>, List<Field>> fieldCache = new HashMap<>();

    final Store store;
    private int referenceCount;
    private boolean closed;

    private Realm(Store store) {
        this.store = store;
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    static synchronized Context getApplicationContext() {
        if (applicationContext == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return applicationContext;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        Store store = stores.computeIfAbsent(defaultConfiguration.getPath(), path -> new Store());
        Realm realm = store.instances.computeIfAbsent(Thread.currentThread(), thread -> new Realm(store));
        realm.referenceCount++;
        return realm;
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        synchronized (Realm.class) {
            if (closed || --referenceCount > 0) {
                return;
            }
            closed = true;
            store.instances.values().remove(this);
            store.observedResults.removeIf(results -> results.realm == this);
            store.inTransaction = false;
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    public void beginTransaction() {
        checkOpen();
        if (store.inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        store.inTransaction = true;
        store.version++;
    }

    /**
     * Ends the write transaction, then calls the listeners of the results and objects it changed.
     */
    public void commitTransaction() {
        checkOpen();
        if (!store.inTransaction) {
            throw new IllegalStateException("Changes cannot be committed outside of a write transaction.");
        }
        store.inTransaction = false;
        store.version++;
        for (RealmResults<?> results : new ArrayList<>(store.observedResults)) {
            results.notifyIfChanged();
        }
        for (RealmObject object : new ArrayList<>(store.observedObjects)) {
            object.notifyIfChanged();
        }
    }

    /**
     * Stores a copy of the object, or, when an object with its id is already stored, copies the
     * field values into that one, so objects handed out earlier see them. Linked objects and lists
     * are stored the same way, and the stored object points at the stored ones.
     *
     * @return the stored object
     */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        if (field(object.getClass(), "id") == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
        }
        return (E) storeObject((RealmObject) object);
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> stored = new ArrayList<>();
        for (E object : objects) {
            stored.add(copyToRealmOrUpdate(object));
        }
        return stored;
    }

    public void delete(Class<? extends RealmModel> clazz) {
        checkInTransaction();
        deleteObjects(new ArrayList<>(objects(clazz)));
    }

    public void deleteAll() {
        checkInTransaction();
        List<RealmObject> all = new ArrayList<>();
        for (LinkedHashMap<Object, RealmObject> table : store.tables.values()) {
            all.addAll(table.values());
        }
        deleteObjects(all);
    }

    Collection<RealmObject> objects(Class<?> clazz) {
        LinkedHashMap<Object, RealmObject> table = store.tables.get(clazz);
        return table == null ? Collections.emptyList() : table.values();
    }

    /**
     * Deletes the objects, marks them invalid, and, as Realm does, clears the links to them and
     * takes them out of the lists that hold them.
     */
    boolean deleteObjects(Collection<? extends RealmModel> objects) {
        checkInTransaction();
        Set<RealmObject> deleted = Collections.newSetFromMap(new IdentityHashMap<>());
        for (RealmModel model : objects) {
            RealmObject object = (RealmObject) model;
            if (object.store == store && !object.deleted) {
                store.tables.get(object.getClass()).values().removeIf(stored -> stored == object);
                object.deleted = true;
                deleted.add(object);
            }
        }
        for (LinkedHashMap<Object, RealmObject> table : store.tables.values()) {
            for (RealmObject object : table.values()) {
                for (Field field : fields(object.getClass())) {
                    Object value = read(field, object);
                    if (value instanceof RealmObject && deleted.contains(value)) {
                        write(field, object, null);
                    } else if (value instanceof RealmList) {
                        ((RealmList<?>) value).removeIf(deleted::contains);
                    }
                }
            }
        }
        store.version++;
        return !deleted.isEmpty();
    }

    private RealmObject storeObject(RealmObject object) {
        if (object.store == store && !object.deleted) {
            return object;
        }
        Class<? extends RealmObject> clazz = object.getClass();
        Field idField = field(clazz, "id");
        Object key = idField == null ? new Object() : read(idField, object);
        LinkedHashMap<Object, RealmObject> table = store.tables.computeIfAbsent(clazz, c -> new LinkedHashMap<>());
        RealmObject stored = table.get(key);
        if (stored == null) {
            stored = newInstance(clazz);
            stored.store = store;
            table.put(key, stored);
        }
        for (Field field : fields(clazz)) {
            write(field, stored, storeValue(field, read(field, object)));
        }
        store.version++;
        return stored;
    }

    private Object storeValue(Field field, Object value) {
        if (value instanceof RealmObject) {
            return storeObject((RealmObject) value);
        }
        if (value instanceof RealmList || (value == null && field.getType() == RealmList.class)) {
            // A stored list is never null; its elements are the stored objects.
            RealmList<RealmModel> list = new RealmList<>();
            if (value != null) {
                for (Object element : (RealmList<?>) value) {
                    list.add(storeObject((RealmObject) element));
                }
            }
            return list;
        }
        return value;
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private void checkInTransaction() {
        checkOpen();
        if (!store.inTransaction) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    // Reflection on the models' fields

    /** The instance fields of a model class and its superclasses below RealmObject. */
    static synchronized List<Field> fields(Class<?> clazz) {
        return fieldCache.computeIfAbsent(clazz, c -> {
            List<Field> fields = new ArrayList<>();
            for (Class<?> k = c; k != RealmObject.class && k != Object.class; k = k.getSuperclass()) {
                for (Field field : k.getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())) {
                        field.setAccessible(true);
                        fields.add(field);
                    }
                }
            }
            return fields;
        });
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        return null;
    }

    /** The fields along a dotted path such as "lastMessage.postedAt". */
    static Field[] path(Class<?> clazz, String fieldName) {
        String[] names = fieldName.split("\\.");
        Field[] path = new Field[names.length];
        for (int i = 0; i < names.length; i++) {
            path[i] = field(clazz, names[i]);
            if (path[i] == null) {
                throw new IllegalArgumentException("Invalid field name: '" + fieldName + "' in " + clazz.getSimpleName());
            }
            clazz = path[i].getType();
        }
        return path;
    }

    /** The value at the end of the path, or null when a link on the way is null. */
    static Object valueAt(Object object, Field[] path) {
        Object value = object;
        for (Field field : path) {
            if (value == null) {
                return null;
            }
            value = read(field, value);
        }
        return value;
    }

    /**
     * A value to compare for change listeners: the object itself (compared by identity), whether
     * it is deleted, and the states of its fields, following links and lists a few levels deep.
     */
    static Object snapshot(Object value) {
        return snapshot(value, 5);
    }

    private static Object snapshot(Object value, int depth) {
        if (depth == 0) {
            return value;
        }
        List<Object> state = new ArrayList<>();
        if (value instanceof RealmObject) {
            RealmObject object = (RealmObject) value;
            state.add(object);
            state.add(object.deleted);
            for (Field field : fields(object.getClass())) {
                state.add(snapshot(read(field, object), depth - 1));
            }
        } else if (value instanceof List) {
            for (Object element : (List<?>) value) {
                state.add(snapshot(element, depth - 1));
            }
        } else {
            return value;
        }
        return state;
    }

    private static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static RealmObject newInstance(Class<? extends RealmObject> clazz) {
        try {
            Constructor<? extends RealmObject> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Realm needs a no-argument constructor in " + clazz, e);
        }
    }
}
