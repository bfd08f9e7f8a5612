package io.realm;

/**
 * Stand-in for Realm's RealmModel: part of the in-memory replacement used because Realm's native
 * core cannot run on the JVM. A marker for the model classes.
 */
public interface RealmModel {
}
