package io.realm.internal;

/**
 * Stand-in for Realm's OsSchemaInfo: exists only so the committed io.realm.EventoRealmProxy
 * compiles (Realm's native core cannot run on the JVM, and the in-memory stand-in stores plain
 * model objects). Nothing calls it; it throws UnsupportedOperationException.
 */
public final class OsSchemaInfo {

    private OsSchemaInfo() {
    }

    public OsObjectSchemaInfo getObjectSchemaInfo(String className) {
        throw new UnsupportedOperationException();
    }
}
