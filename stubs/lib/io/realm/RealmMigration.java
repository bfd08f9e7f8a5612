package io.realm;

/**
 * Stand-in for Realm's RealmMigration: part of the in-memory replacement used because Realm's
 * native core cannot run on the JVM. The in-memory store never migrates, so it is never called.
 */
public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
