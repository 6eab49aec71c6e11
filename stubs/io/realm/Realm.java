package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.bson.types.ObjectId;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Stand-in for io.realm.Realm (Realm Java 10), whose native library does not load on a JVM; only
 * the members the app calls. As with Realm, a realm is a file in the files dir named by its
 * configuration, copied from the configuration's asset on first open. Here the file is JSON: per
 * model class (full name) an array of objects whose keys are the model's field names; a link is
 * the position of the linked object in its class's array, a list an array of positions. Once
 * read, the model objects stay in memory and every Realm of that configuration shares them, so a
 * change made through one is seen by all; commitTransaction writes them back to the file.
 */
public class Realm {
    private static Context context;
    private static RealmConfiguration defaultConfiguration;
    // The objects of each realm read so far, by configuration name
    private static final Map<String, Map<Class<?>, List<Object>>> openRealms = new HashMap<>();
    // One write transaction at a time, as in Realm
    private static final ReentrantLock writeLock = new ReentrantLock();

    private final RealmConfiguration configuration;

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
    }

    /** The app's start: files are read anew from this context's files dir on first use. */
    public static synchronized void init(Context context) {
        Realm.context = context.getApplicationContext();
        openRealms.clear();
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    /**
     * Realm reuses one instance per thread and counts references; here every call gives a new
     * instance, though all instances of one configuration share the same objects.
     */
    public static synchronized Realm getDefaultInstance() {
        return new Realm(defaultConfiguration);
    }

    /**
     * Realm refuses to delete while an instance of the configuration is open; here nothing is
     * checked, and a Realm still in use reads the asset anew on its next access.
     */
    public static synchronized boolean deleteRealm(RealmConfiguration configuration) {
        openRealms.remove(configuration.name);
        return new File(context.getFilesDir(), configuration.name).delete();
    }

    @SuppressWarnings("unchecked")
    public <E> RealmQuery<E> where(Class<E> clazz) {
        // A class that the file does not hold gives an empty query here, whereas Realm throws for
        // a class outside its schema.
        List<Object> rows = objects().get(clazz);
        return new RealmQuery<>(rows == null ? new ArrayList<>() : (List<E>) (List<?>) rows);
    }

    /** Copies that no longer belong to the realm, with everything they link to copied too. */
    @SuppressWarnings("unchecked")
    public <E> List<E> copyFromRealm(Iterable<E> realmObjects) {
        Map<Object, Object> copies = new IdentityHashMap<>();
        List<E> list = new ArrayList<>();
        for (E object : realmObjects) list.add((E) detach(object, copies));
        return list;
    }

    public void beginTransaction() {
        // Realm throws when beginTransaction is called again inside an open write transaction;
        // this reentrant lock lets the same thread nest the calls.
        writeLock.lock();
    }

    public void commitTransaction() {
        try {
            write(configuration, objects());
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * The write runs at once under the write lock (the objects are shared, so there is nothing to
     * hand to another thread); as with Realm, the outcome is reported later on the caller's looper.
     */
    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess,
                                        Transaction.OnError onError) {
        Handler caller = new Handler(Looper.myLooper());
        beginTransaction();
        Throwable error = null;
        try {
            transaction.execute(this);
        } catch (Throwable e) {
            error = e;
        }
        if (error == null) {
            commitTransaction();
            caller.post(onSuccess::onSuccess);
        } else {
            writeLock.unlock();
            Throwable failure = error;
            caller.post(() -> onError.onError(failure));
        }
    }

    /** The objects stay in memory for the other Realms of this configuration; nothing to release. */
    public void close() {
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    private Map<Class<?>, List<Object>> objects() {
        synchronized (Realm.class) {
            Map<Class<?>, List<Object>> objects = openRealms.get(configuration.name);
            if (objects == null) {
                objects = read(configuration);
                openRealms.put(configuration.name, objects);
            }
            return objects;
        }
    }

    private static Map<Class<?>, List<Object>> read(RealmConfiguration configuration) {
        File file = new File(context.getFilesDir(), configuration.name);
        Map<Class<?>, List<Object>> objects = new LinkedHashMap<>();
        try {
            if (!file.exists()) {
                try (InputStream in = context.getAssets().open(configuration.assetFile)) {
                    Files.copy(in, file.toPath());
                }
            }
            JSONObject root = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            // Every object first, so that the links between them can be set in the second pass
            for (Iterator<String> names = root.keys(); names.hasNext(); ) {
                String name = names.next();
                List<Object> rows = new ArrayList<>();
                Class<?> clazz = Class.forName(name);
                for (int i = 0; i < root.getJSONArray(name).length(); i++) {
                    rows.add(clazz.getDeclaredConstructor().newInstance());
                }
                objects.put(clazz, rows);
            }
            for (Map.Entry<Class<?>, List<Object>> entry : objects.entrySet()) {
                JSONArray rows = root.getJSONArray(entry.getKey().getName());
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    for (Field field : fields(entry.getKey())) {
                        if (row.has(field.getName())) {
                            field.set(entry.getValue().get(i), fromJson(row.get(field.getName()), field, objects));
                        }
                    }
                }
            }
            return objects;
        } catch (Exception e) {
            throw new IllegalStateException("Cannot open realm " + file, e);
        }
    }

    private static void write(RealmConfiguration configuration, Map<Class<?>, List<Object>> objects) {
        File file = new File(context.getFilesDir(), configuration.name);
        try {
            JSONObject root = new JSONObject();
            for (Map.Entry<Class<?>, List<Object>> entry : objects.entrySet()) {
                JSONArray rows = new JSONArray();
                for (Object object : entry.getValue()) {
                    JSONObject row = new JSONObject();
                    for (Field field : fields(entry.getKey())) {
                        row.put(field.getName(), toJson(field.get(object), objects));
                    }
                    rows.put(row);
                }
                root.put(entry.getKey().getName(), rows);
            }
            Files.write(file.toPath(), root.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException("Cannot write realm " + file, e);
        }
    }

    private static Object fromJson(Object value, Field field, Map<Class<?>, List<Object>> objects) throws JSONException {
        Class<?> type = field.getType();
        if (value == JSONObject.NULL) return null;
        if (type == ObjectId.class) return new ObjectId((String) value);
        if (type == RealmList.class) {
            Class<?> element = (Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
            RealmList<Object> list = new RealmList<>();
            JSONArray positions = (JSONArray) value;
            for (int i = 0; i < positions.length(); i++) list.add(objects.get(element).get(positions.getInt(i)));
            return list;
        }
        if (RealmObject.class.isAssignableFrom(type)) return objects.get(type).get(((Number) value).intValue());
        if (type == long.class || type == Long.class) return ((Number) value).longValue();
        if (type == int.class || type == Integer.class) return ((Number) value).intValue();
        return value;
    }

    private static Object toJson(Object value, Map<Class<?>, List<Object>> objects) {
        if (value == null) return JSONObject.NULL;
        if (value instanceof ObjectId) return ((ObjectId) value).toHexString();
        if (value instanceof RealmList) {
            JSONArray positions = new JSONArray();
            for (Object linked : (RealmList<?>) value) positions.put(objects.get(linked.getClass()).indexOf(linked));
            return positions;
        }
        if (value instanceof RealmObject) return objects.get(value.getClass()).indexOf(value);
        return value;
    }

    private static Object detach(Object value, Map<Object, Object> copies) {
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object linked : (RealmList<?>) value) list.add(detach(linked, copies));
            return list;
        }
        if (!(value instanceof RealmObject)) return value;
        Object copy = copies.get(value);
        if (copy != null) return copy;
        try {
            copy = value.getClass().getDeclaredConstructor().newInstance();
            copies.put(value, copy);
            for (Field field : fields(value.getClass())) field.set(copy, detach(field.get(value), copies));
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The value of the model's field of that name, for queries. */
    static Object get(Object object, String name) {
        for (Field field : fields(object.getClass())) {
            if (field.getName().equals(name)) {
                try {
                    return field.get(object);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in " + object.getClass().getSimpleName());
    }

    private static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Field field : clazz.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) continue;
            field.setAccessible(true);
            fields.add(field);
        }
        return fields;
    }
}
