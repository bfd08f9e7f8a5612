package io.realm;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Realm's RealmQuery: part of the in-memory replacement used because Realm's native
 * core cannot run on the JVM. Conditions are ANDed; int and long values compare by number.
 */
public class RealmQuery<E> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<String> fieldNames = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, boolean value) {
        return add(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, int value) {
        return add(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, long value) {
        return add(fieldName, value);
    }

    public RealmResults<E> findAll() {
        return realm.findAll(clazz, fieldNames, values);
    }

    /**
     * Field names are checked only at findAll; Realm checks them here.
     */
    private RealmQuery<E> add(String fieldName, Object value) {
        fieldNames.add(fieldName);
        values.add(value);
        return this;
    }
}
