package io.realm.internal;

/**
 * Stand-in for Realm's ColumnInfo: exists only so the committed io.realm.EventoRealmProxy compiles
 * (Realm's native core cannot run on the JVM, and the in-memory stand-in stores plain model
 * objects). Nothing calls it; every member throws UnsupportedOperationException.
 */
public abstract class ColumnInfo {

    protected ColumnInfo(int columnCount) {
        throw new UnsupportedOperationException();
    }

    protected ColumnInfo(ColumnInfo src, boolean mutable) {
        throw new UnsupportedOperationException();
    }

    protected long addColumnDetails(String columnName, OsObjectSchemaInfo objectSchemaInfo) {
        throw new UnsupportedOperationException();
    }

    protected abstract ColumnInfo copy(boolean mutable);

    protected abstract void copy(ColumnInfo src, ColumnInfo dst);
}
