package io.realm;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Realm's RealmResults: part of the in-memory replacement used because Realm's native
 * core cannot run on the JVM. A snapshot of the stored objects taken by findAll: it does not
 * shrink or grow when the store changes.
 */
public class RealmResults<E> extends ArrayList<E> {

    private final transient Realm realm;

    RealmResults(Realm realm, List<E> found) {
        super(found);
        this.realm = realm;
    }

    /**
     * Removes these objects from the store and empties this list.
     */
    public boolean deleteAllFromRealm() {
        // Needs no write transaction here, unlike Realm.
        realm.delete(this);
        boolean hadObjects = !isEmpty();
        clear();
        return hadObjects;
    }
}
