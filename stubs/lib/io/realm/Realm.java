package io.realm;

import android.content.Context;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import io.realm.annotations.PrimaryKey;
import io.realm.internal.Table;

/**
 * Stand-in for Realm's Realm class: an in-memory replacement used because Realm's native core
 * cannot run on the JVM. Written from what the app's callers need, not from Realm's source.
 * <ul>
 * <li>One store per configuration file path, shared by all threads and locked while it is read or
 * written. It holds the model objects themselves, not copies, so a setter called on a result is
 * already stored.</li>
 * <li>One instance per thread and path. Each getDefaultInstance counts one open, and the instance
 * closes when the last one is closed.</li>
 * <li>Writes work with or without an open transaction. There is no write lock, so a second
 * beginTransaction on the same instance fails. cancelTransaction puts back the objects that the
 * store held at beginTransaction; a setter called in between stays.</li>
 * </ul>
 */
public class Realm extends BaseRealm {

    /**
     * The block that executeTransaction runs between begin and commit.
     */
    public interface Transaction {
        void execute(Realm realm);
    }

    private static volatile Context context;
    private static volatile RealmConfiguration defaultConfiguration;
    private static final Map<String, Map<Class<?>, List<Object>>> STORES = new ConcurrentHashMap<>();
    private static final ThreadLocal<Map<String, Realm>> INSTANCES = ThreadLocal.withInitial(HashMap::new);

    private final Map<Class<?>, List<Object>> store;
    private final Map<String, Realm> threadInstances;
    private int openCount;
    private boolean inTransaction;
    private Map<Class<?>, List<Object>> atBegin;

    private Realm(String path, Map<String, Realm> threadInstances) {
        super(path);
        this.store = STORES.computeIfAbsent(path, p -> new HashMap<>());
        this.threadInstances = threadInstances;
    }

    /**
     * Records the context whose files dir holds the stores. Calling it again only replaces the
     * context.
     */
    public static void init(Context newContext) {
        Context app = newContext.getApplicationContext();
        context = app != null ? app : newContext;
    }

    /**
     * Without init, stores go under the system temp dir.
     */
    static File filesDir() {
        Context current = context;
        return current != null ? current.getFilesDir() : new File(System.getProperty("java.io.tmpdir"));
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    /**
     * Works without init or a default configuration, because fragments call it directly.
     */
    public static Realm getDefaultInstance() {
        RealmConfiguration configuration = defaultConfiguration;
        if (configuration == null) {
            configuration = new RealmConfiguration.Builder().build();
        }
        String path = configuration.getPath();
        Map<String, Realm> instances = INSTANCES.get();
        Realm realm = instances.get(path);
        if (realm == null) {
            realm = new Realm(path, instances);
            instances.put(path, realm);
        }
        realm.openCount++;
        return realm;
    }

    /**
     * Empties the store of that configuration. Open instances stay open and see it empty.
     */
    public static boolean deleteRealm(RealmConfiguration configuration) {
        // Realm refuses while an instance is open; this empties the store regardless.
        Map<Class<?>, List<Object>> store = STORES.get(configuration.getPath());
        if (store != null) {
            synchronized (store) {
                store.clear();
            }
        }
        return true;
    }

    public void beginTransaction() {
        checkIfValid();
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction in " + getPath());
        }
        inTransaction = true;
        synchronized (store) {
            atBegin = new HashMap<>();
            for (Map.Entry<Class<?>, List<Object>> entry : store.entrySet()) {
                atBegin.put(entry.getKey(), new ArrayList<>(entry.getValue()));
            }
        }
    }

    public void commitTransaction() {
        // No check here, unlike Realm, which throws when no transaction is open.
        inTransaction = false;
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    public void cancelTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("No write transaction is open in " + getPath());
        }
        inTransaction = false;
        synchronized (store) {
            store.clear();
            store.putAll(atBegin);
        }
    }

    /**
     * The transaction ends even when the block throws; what the block wrote stays written.
     */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } finally {
            // Unlike Realm, a block that throws is not rolled back.
            inTransaction = false;
        }
    }

    /**
     * Stores the object itself. An object with the same @PrimaryKey value replaces the stored one,
     * as copyToRealmOrUpdate does.
     */
    public <E extends RealmModel> E copyToRealm(E object) {
        checkIfValid();
        // Realm's copyToRealm throws on a duplicate key and returns a managed copy; this keeps and
        // returns the given object.
        save(object);
        return object;
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        return copyToRealm(object);
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> saved = new ArrayList<>();
        for (E object : objects) {
            saved.add(copyToRealm(object));
        }
        return saved;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<>(this, clazz);
    }

    /**
     * Counted close: only the last holder on this thread really closes the instance, and an open
     * transaction ends with it.
     */
    public void close() {
        if (openCount > 0 && --openCount == 0) {
            inTransaction = false;
            threadInstances.remove(getPath(), this);
        }
    }

    @Override
    public boolean isClosed() {
        return openCount == 0;
    }

    /**
     * True when no object of any class is stored.
     */
    public boolean isEmpty() {
        synchronized (store) {
            for (List<Object> objects : store.values()) {
                if (!objects.isEmpty()) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Upserts by @PrimaryKey, or by identity for classes without one, then does the same for the
     * keyed elements of every RealmList field.
     */
    private void save(Object object) {
        Field key = primaryKey(object.getClass());
        synchronized (store) {
            List<Object> objects = store.computeIfAbsent(object.getClass(), c -> new ArrayList<>());
            int index = -1;
            for (int i = 0; i < objects.size() && index < 0; i++) {
                Object stored = objects.get(i);
                if (stored == object || (key != null && sameValue(read(key, stored), read(key, object)))) {
                    index = i;
                }
            }
            if (index < 0) {
                objects.add(object);
            } else {
                objects.set(index, object);
            }
        }
        for (Field field : fields(object.getClass())) {
            if (RealmList.class.isAssignableFrom(field.getType())) {
                RealmList<?> list = (RealmList<?>) read(field, object);
                if (list != null) {
                    for (Object element : list) {
                        if (element != null && primaryKey(element.getClass()) != null) {
                            save(element);
                        }
                    }
                }
            }
        }
    }

    /**
     * A snapshot: later writes do not change the list returned.
     */
    <E> RealmResults<E> findAll(Class<E> clazz, List<String> fieldNames, List<Object> values) {
        List<Field> queried = new ArrayList<>();
        for (String name : fieldNames) {
            queried.add(field(clazz, name));
        }
        List<E> found = new ArrayList<>();
        synchronized (store) {
            List<Object> objects = store.get(clazz);
            if (objects != null) {
                for (Object object : objects) {
                    boolean matches = true;
                    for (int i = 0; i < queried.size() && matches; i++) {
                        matches = sameValue(read(queried.get(i), object), values.get(i));
                    }
                    if (matches) {
                        found.add(clazz.cast(object));
                    }
                }
            }
        }
        return new RealmResults<>(this, found);
    }

    /**
     * Removes exactly these objects (by identity) from the store.
     */
    void delete(Collection<?> objects) {
        checkIfValid();
        Set<Object> doomed = Collections.newSetFromMap(new IdentityHashMap<>());
        doomed.addAll(objects);
        synchronized (store) {
            for (List<Object> stored : store.values()) {
                stored.removeIf(doomed::contains);
            }
        }
    }

    /**
     * int and long compare by number, so an int query matches a long field and the reverse.
     */
    private static boolean sameValue(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).longValue() == ((Number) b).longValue();
        }
        return a == null ? b == null : a.equals(b);
    }

    private static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    private static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + clazz.getSimpleName());
    }

    private static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    // Only the committed EventoRealmProxy refers to the members below, so that it compiles.
    // Nothing calls them: the stand-in stores plain model objects, not proxies.

    Table getTable(Class<? extends RealmModel> clazz) {
        throw new UnsupportedOperationException();
    }

    RealmSchema getSchema() {
        throw new UnsupportedOperationException();
    }

    <E extends RealmModel> E createObjectInternal(Class<E> clazz, Object primaryKeyValue, boolean acceptDefaultValue, List<String> excludeFields) {
        throw new UnsupportedOperationException();
    }
}
