/*
 * Small working stand-in for io.realm.Realm. The served Realm (io.realm:realm-android-library)
 * loads a native library built for Android devices and needs a Gradle bytecode transform, so it
 * cannot run here. This one keeps the objects of each database in memory, one list per class in
 * the order they were written, and saves them as JSON in the app's files directory under the
 * configuration's name at each commit. Objects are copied in and out; a @PrimaryKey field makes
 * copyToRealmOrUpdate replace the stored object with the same key.
 */
package io.realm;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import io.realm.annotations.PrimaryKey;

public class Realm {

    private static final Gson GSON = new GsonBuilder().serializeSpecialFloatingPointValues().create();
    private static final Map<String, Map<Class<?>, List<RealmObject>>> STORES = new HashMap<>();
    private static Context appContext;
    private static RealmConfiguration defaultConfiguration;

    private final File file;
    private final long version;
    private final Map<Class<?>, List<RealmObject>> tables;

    private Realm(File file, long version, Map<Class<?>, List<RealmObject>> tables) {
        this.file = file;
        this.version = version;
        this.tables = tables;
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    /**
     * Throws unless setDefaultConfiguration was called first, whereas Realm, once init has run,
     * falls back to a default configuration.
     */
    public static Realm getDefaultInstance() {
        RealmConfiguration config = defaultConfiguration;
        if (config == null) {
            throw new IllegalStateException("Call Realm.init and setDefaultConfiguration first");
        }
        File file = new File(appContext.getFilesDir(), config.name);
        synchronized (STORES) {
            Map<Class<?>, List<RealmObject>> tables = STORES.get(file.getAbsolutePath());
            if (tables == null) {
                tables = load(file, config);
                STORES.put(file.getAbsolutePath(), tables);
            }
            return new Realm(file, config.schemaVersion, tables);
        }
    }

    private static Map<Class<?>, List<RealmObject>> load(File file, RealmConfiguration config) {
        Map<Class<?>, List<RealmObject>> tables = new LinkedHashMap<>();
        if (!file.exists()) {
            return tables;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : root.getAsJsonObject("data").entrySet()) {
                Class<?> clazz = Class.forName(entry.getKey());
                List<RealmObject> rows = new ArrayList<>();
                for (JsonElement row : entry.getValue().getAsJsonArray()) {
                    rows.add((RealmObject) GSON.fromJson(row, clazz));
                }
                tables.put(clazz, rows);
            }
            long oldVersion = root.get("version").getAsLong();
            if (oldVersion < config.schemaVersion && config.migration != null) {
                config.migration.migrate(new DynamicRealm(), oldVersion, config.schemaVersion);
            }
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
        return tables;
    }

    /**
     * Takes no write lock, and writes outside a transaction are not checked, unlike Realm, which
     * throws IllegalStateException for them.
     */
    public void beginTransaction() {
    }

    /** Saves every class of this database to its file. */
    public void commitTransaction() {
        JsonObject data = new JsonObject();
        synchronized (tables) {
            for (Map.Entry<Class<?>, List<RealmObject>> entry : tables.entrySet()) {
                JsonArray rows = new JsonArray();
                for (RealmObject row : entry.getValue()) {
                    rows.add(GSON.toJsonTree(row));
                }
                data.add(entry.getKey().getName(), rows);
            }
        }
        JsonObject root = new JsonObject();
        root.addProperty("version", version);
        root.add("data", data);
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            GSON.toJson(root, writer);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write " + file, e);
        }
    }

    /**
     * Releases nothing, whereas Realm counts open instances and closes the file on the last close.
     */
    public void close() {
    }

    /**
     * Queries a snapshot of the list as it is now, whereas Realm's results stay live and show
     * later writes.
     */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        synchronized (tables) {
            return new RealmQuery<>(this, new ArrayList<>((List<E>) rows(clazz)));
        }
    }

    /**
     * Returns the stored object itself, not a managed proxy, and appends even when its primary key
     * is already stored, where Realm throws.
     */
    public <E extends RealmObject> E copyToRealm(E object) {
        E copy = copy(object);
        synchronized (tables) {
            rows(object.getClass()).add(copy);
        }
        return copy;
    }

    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        Field key = primaryKey(object.getClass());
        E copy = copy(object);
        synchronized (tables) {
            List<RealmObject> rows = rows(object.getClass());
            for (int i = 0; key != null && i < rows.size(); i++) {
                if (Objects.equals(valueOf(rows.get(i), key), valueOf(copy, key))) {
                    rows.set(i, copy);
                    return copy;
                }
            }
            rows.add(copy);
        }
        return copy;
    }

    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add(copyToRealmOrUpdate(object));
        }
        return copies;
    }

    public void delete(Class<? extends RealmObject> clazz) {
        synchronized (tables) {
            rows(clazz).clear();
        }
    }

    /**
     * Copies any object, even one never stored, whereas Realm throws IllegalArgumentException for
     * unmanaged objects.
     */
    public <E extends RealmObject> E copyFromRealm(E object) {
        return copy(object);
    }

    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add(copy(object));
        }
        return copies;
    }

    void deleteAll(List<? extends RealmObject> objects) {
        synchronized (tables) {
            for (RealmObject object : objects) {
                List<RealmObject> rows = rows(object.getClass());
                for (int i = 0; i < rows.size(); i++) {
                    if (rows.get(i) == object) {
                        rows.remove(i);
                        break;
                    }
                }
            }
        }
    }

    private List<RealmObject> rows(Class<?> clazz) {
        List<RealmObject> rows = tables.get(clazz);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(clazz, rows);
        }
        return rows;
    }

    @SuppressWarnings("unchecked")
    private static <E> E copy(E object) {
        return (E) GSON.fromJson(GSON.toJsonTree(object), object.getClass());
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : clazz.getDeclaredFields()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                field.setAccessible(true);
                return field;
            }
        }
        return null;
    }

    static Field field(Class<?> clazz, String name) {
        try {
            Field field = clazz.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException e) {
            throw new IllegalArgumentException("No field " + name + " in " + clazz.getName(), e);
        }
    }

    static Object valueOf(Object object, Field field) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
