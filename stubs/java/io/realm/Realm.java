package io.realm;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.realm.annotations.PrimaryKey;

/**
 * Stand-in for the object store SDK (its Realm), whose served versions have neither this API nor
 * a build without native libraries: a small store of plain objects. The objects of each class are
 * kept in memory for the process, one store per files dir, and saved on every commit as a JSON
 * list in "realm/CLASS NAME.json" under the app's files dir, from where a new process reads them
 * back. Queries and results hand out the stored objects themselves.
 */
public class Realm {
    /**
     * The process's stores by files dir path; dropping one makes the next getInstance read the
     * files again, as after a restart.
     */
    private static final Map<String, Realm> stores = new HashMap<>();

    private final File dir;
    private final Map<Class<?>, List<RealmObject>> objects = new HashMap<>();

    private Realm(File dir) {
        this.dir = dir;
    }

    public static synchronized Realm getInstance(Context context) {
        File dir = new File(context.getFilesDir(), "realm");
        Realm realm = stores.get(dir.getPath());
        if (realm == null) {
            realm = new Realm(dir);
            stores.put(dir.getPath(), realm);
        }
        return realm;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(objects(clazz));
    }

    /**
     * Changes are made on the stored objects themselves, so there is nothing to start.
     */
    public void beginTransaction() {
    }

    /**
     * Saves the objects of every class in use, one file per class.
     */
    public void commitTransaction() {
        dir.mkdirs();
        for (Map.Entry<Class<?>, List<RealmObject>> entry : objects.entrySet()) {
            File file = file(entry.getKey());
            try (Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
                new Gson().toJson(entry.getValue(), out);
            } catch (IOException e) {
                throw new IllegalStateException("cannot write " + file, e);
            }
        }
    }

    /**
     * Releases this instance, as a screen does when it is destroyed. The store keeps its objects
     * for the process and holds nothing open, so there is nothing to free.
     */
    public void close() {
    }

    /**
     * Stores the object, in place of the stored one with the same primary key if there is one.
     */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        List<E> list = objects((Class<E>) object.getClass());
        for (Field field : object.getClass().getDeclaredFields()) {
            if (!field.isAnnotationPresent(PrimaryKey.class)) continue;
            Object key = get(object, field.getName());
            for (int i = 0; i < list.size(); i++) {
                if (same(get(list.get(i), field.getName()), key)) {
                    list.set(i, object);
                    return object;
                }
            }
        }
        // A class with no primary key is simply appended here; Realm itself throws
        // IllegalArgumentException. Realm also returns a managed copy, while this stub returns the
        // object passed in.
        list.add(object);
        return object;
    }

    /**
     * The stored objects of a class, read from its file on first use.
     */
    @SuppressWarnings("unchecked")
    private <E extends RealmObject> List<E> objects(Class<E> clazz) {
        List<RealmObject> list = objects.get(clazz);
        if (list == null) {
            list = new ArrayList<>();
            File file = file(clazz);
            if (file.exists()) {
                try (Reader in = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
                    List<RealmObject> read = new Gson().fromJson(in,
                            TypeToken.getParameterized(List.class, clazz).getType());
                    if (read != null) list.addAll(read);
                } catch (IOException e) {
                    throw new IllegalStateException("cannot read " + file, e);
                }
            }
            objects.put(clazz, list);
        }
        return (List<E>) list;
    }

    private File file(Class<?> clazz) {
        return new File(dir, clazz.getName() + ".json");
    }

    /**
     * The value of an object's field of that name.
     */
    static Object get(Object object, String fieldName) {
        try {
            Field field = object.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(object);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(object.getClass().getName() + " has no field " + fieldName, e);
        }
    }

    static boolean same(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
