// Stand-in for the Realm database library (io.realm), written for this app: an in-memory object store.
package io.realm;

import android.content.Context;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One store per configuration name, kept in memory for the life of the process. Objects are
 * keyed by their int field {@code idx} and kept in insertion order. All access to a store is
 * synchronised on it, so instances may be used from any thread.
 */
public class Realm {

    private static final Map<String, Map<Class<?>, LinkedHashMap<Integer, Object>>> STORES = new HashMap<>();
    private static RealmConfiguration defaultConfiguration;

    private final Map<Class<?>, LinkedHashMap<Integer, Object>> store;
    private boolean closed;

    private Realm(Map<Class<?>, LinkedHashMap<Integer, Object>> store) {
        this.store = store;
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    /**
     * Nothing to prepare: the stores live in memory.
     */
    public static void init(Context context) {
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            configuration = defaultConfiguration;
        }
        // Realm.init in the real library sets a default configuration, so Realm throws here only
        // before init; this stub throws until setDefaultConfiguration is called.
        if (configuration == null)
            throw new IllegalStateException("Call Realm.setDefaultConfiguration() first");
        return getInstance(configuration);
    }

    /**
     * Opens the store named by the configuration. A store opened for the first time is filled by
     * the configuration's initial data transaction before this returns.
     */
    public static Realm getInstance(RealmConfiguration configuration) {
        synchronized (STORES) {
            Map<Class<?>, LinkedHashMap<Integer, Object>> store = STORES.get(configuration.getRealmFileName());
            if (store != null)
                return new Realm(store);
            store = new HashMap<>();
            STORES.put(configuration.getRealmFileName(), store);
            Realm realm = new Realm(store);
            if (configuration.getInitialDataTransaction() != null)
                configuration.getInitialDataTransaction().execute(realm);
            return realm;
        }
    }

    /**
     * An in-memory store has nothing to compact.
     */
    public static boolean compactRealm(RealmConfiguration configuration) {
        return true;
    }

    public <E> RealmQuery<E> where(Class<E> clazz) {
        if (closed)
            throw new IllegalStateException("This Realm instance has already been closed");
        return new RealmQuery<>(this, clazz);
    }

    /**
     * Stores the object under its {@code idx}; an object already stored with that idx is replaced
     * in its place.
     */
    public void insertOrUpdate(RealmObject object) {
        // Works outside any transaction and keys on the field named idx, while real Realm needs an
        // open write transaction and uses the @PrimaryKey field.
        int idx = (Integer) readField(object, "idx");
        synchronized (store) {
            LinkedHashMap<Integer, Object> table = store.get(object.getClass());
            if (table == null) {
                table = new LinkedHashMap<>();
                store.put(object.getClass(), table);
            }
            // Keeps the caller's object itself, so later changes to it show in queries; real Realm
            // copies the values and leaves the object unmanaged.
            table.put(idx, object);
        }
    }

    public void close() {
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    /**
     * The stored objects of the class, in insertion order, that pass the filter.
     */
    <E> List<E> select(Class<E> clazz, Map<String, Object> conditions) {
        List<E> selected = new ArrayList<>();
        synchronized (store) {
            LinkedHashMap<Integer, Object> table = store.get(clazz);
            if (table == null)
                return selected;
            for (Object object : table.values()) {
                boolean matches = true;
                for (Map.Entry<String, Object> condition : conditions.entrySet()) {
                    Object value = readField(object, condition.getKey());
                    if (value == null ? condition.getValue() != null : !value.equals(condition.getValue())) {
                        matches = false;
                        break;
                    }
                }
                if (matches)
                    selected.add(clazz.cast(object));
            }
        }
        return selected;
    }

    static Object readField(Object object, String fieldName) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // Look in the superclass.
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("Field '" + fieldName + "' does not exist in " + object.getClass().getSimpleName());
    }
}
