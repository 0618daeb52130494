// Stand-in for Realm (io.realm): one in-memory store, holding copies of the saved objects,
// matched by their @PrimaryKey field. Writes need a write transaction, which one thread at a time
// holds. Realm.init with another application context (a new process, or a new Robolectric test)
// starts with an empty store, like a fresh install. Each instance counts as open until closed,
// and a closed instance can no longer be used.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Unlike Realm, which confines an instance to its thread and throws elsewhere, an instance here
 * works from any thread.
 */
public class Realm {
    private static Store defaultStore;
    private static Context appContext;
    private static RealmConfiguration defaultConfiguration;
    private final Store store;
    private boolean closed;

    private static class Store {
        final Map<Class<?>, List<Object>> tables = new HashMap<>();
        Thread writer;
        int openInstances;
    }

    private Realm(Store store) {
        this.store = store;
    }

    public static synchronized void init(Context context) {
        Context app = context.getApplicationContext() == null ? context : context.getApplicationContext();
        if (app != appContext) {
            defaultStore = null;
            appContext = app;
        }
        defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        // A null configuration is accepted here, where Realm throws IllegalArgumentException.
        defaultConfiguration = configuration;
    }

    public static synchronized RealmConfiguration getDefaultConfiguration() {
        return defaultConfiguration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) throw new IllegalStateException("Call Realm.init(Context) before getDefaultInstance()");
        if (defaultStore == null) defaultStore = new Store();
        synchronized (defaultStore) {
            defaultStore.openInstances++;
        }
        // Each call gives a new object, where Realm returns the same cached instance again on one
        // thread; only the open count is shared.
        return new Realm(defaultStore);
    }

    /** The instances of this configuration's store that are open (got and not yet closed). */
    public static synchronized int getGlobalInstanceCount(RealmConfiguration configuration) {
        // Only the exact object now held as default counts here; Realm matches configurations by
        // their file path, so an equal one built elsewhere also counts.
        if (configuration != defaultConfiguration || defaultStore == null) return 0;
        synchronized (defaultStore) {
            return defaultStore.openInstances;
        }
    }

    public void close() {
        synchronized (store) {
            if (closed) return;
            closed = true;
            store.openInstances--;
        }
    }

    public boolean isClosed() {
        return closed;
    }

    public void beginTransaction() {
        synchronized (store) {
            checkOpen();
            if (store.writer == Thread.currentThread()) throw new IllegalStateException("The Realm is already in a write transaction");
            while (store.writer != null) {
                try {
                    store.wait();
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
            store.writer = Thread.currentThread();
        }
    }

    public void commitTransaction() {
        synchronized (store) {
            checkInTransaction();
            store.writer = null;
            store.notifyAll();
        }
    }

    public boolean isInTransaction() {
        synchronized (store) {
            return store.writer == Thread.currentThread();
        }
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        Class<E> clazz = (Class<E>) object.getClass();
        Field key = null;
        for (Class<?> c = clazz; c != RealmObject.class && key == null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) if (f.isAnnotationPresent(PrimaryKey.class)) key = f;
        }
        if (key == null) throw new IllegalArgumentException(clazz.getName() + " has no @PrimaryKey");
        key.setAccessible(true);
        synchronized (store) {
            checkOpen();
            checkInTransaction();
            List<Object> table = table(clazz);
            for (Object row : table) {
                if (Objects.equals(read(key, row), read(key, object))) {
                    copyFields(object, row);
                    return (E) row;
                }
            }
            try {
                E row = clazz.getDeclaredConstructor().newInstance();
                copyFields(object, row);
                table.add(row);
                return row;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** A detached copy of a stored object: later changes to either leave the other as it is. */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyFromRealm(E realmObject) {
        checkOpen();
        try {
            // Any object is copied here, managed or not, and only one level deep, so list and
            // object fields stay shared; Realm rejects unmanaged objects and copies linked ones
            // too.
            E copy = (E) realmObject.getClass().getDeclaredConstructor().newInstance();
            copyFields(realmObject, copy);
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    @SuppressWarnings("unchecked")
    <E> List<E> rows(Class<E> clazz) {
        synchronized (store) {
            return new ArrayList<>((List<E>) table(clazz));
        }
    }

    private List<Object> table(Class<?> clazz) {
        List<Object> table = store.tables.get(clazz);
        if (table == null) store.tables.put(clazz, table = new ArrayList<>());
        return table;
    }

    private void checkOpen() {
        if (closed) throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
    }

    private void checkInTransaction() {
        if (store.writer != Thread.currentThread()) throw new IllegalStateException("Not in a write transaction");
    }

    static Field field(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new IllegalArgumentException("Field '" + name + "' not found in " + clazz.getName());
    }

    static Object read(Field field, Object row) {
        try {
            return field.get(row);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void copyFields(Object from, Object to) {
        for (Class<?> c = from.getClass(); c != RealmObject.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) continue;
                f.setAccessible(true);
                try {
                    f.set(to, f.get(from));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
