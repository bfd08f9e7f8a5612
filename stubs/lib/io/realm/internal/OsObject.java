package io.realm.internal;

/**
 * Stand-in for Realm's OsObject: exists only so the committed io.realm.EventoRealmProxy compiles
 * (Realm's native core cannot run on the JVM, and the in-memory stand-in stores plain model
 * objects). Nothing calls it; it throws UnsupportedOperationException.
 */
public final class OsObject {

    private OsObject() {
    }

    public static long createRowWithPrimaryKey(Table table, long primaryKeyColumnIndex, long primaryKeyValue) {
        throw new UnsupportedOperationException();
    }
}
