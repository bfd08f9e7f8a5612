package io.realm;

/**
 * Stand-in for Realm's RealmObject: part of the in-memory replacement used because Realm's native
 * core cannot run on the JVM. It has no instance fields, because Gson serialises the models.
 */
public abstract class RealmObject implements RealmModel {

    /**
     * Stored objects are plain Java objects, so any object is valid.
     */
    public static boolean isValid(RealmModel object) {
        return object != null;
    }
}
