package io.realm;

/**
 * Stand-in for Realm's RealmFieldType: exists only so the committed EventoRealmProxy compiles
 * (Realm's native core cannot run on the JVM).
 */
public enum RealmFieldType {
    INTEGER, BOOLEAN, STRING
}
