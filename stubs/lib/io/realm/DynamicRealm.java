package io.realm;

/**
 * Stand-in for Realm's DynamicRealm: part of the in-memory replacement used because Realm's native
 * core cannot run on the JVM. It exists only for RealmMigration, which is never called.
 */
public class DynamicRealm {

    DynamicRealm() {
    }

    public void close() {
    }
}
