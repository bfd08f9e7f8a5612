package io.realm.internal;

/**
 * Stand-in for Realm's Row: exists only so the committed io.realm.EventoRealmProxy compiles
 * (Realm's native core cannot run on the JVM, and the in-memory stand-in stores plain model
 * objects). Nothing implements it.
 */
public interface Row {

    long getLong(long columnIndex);

    boolean getBoolean(long columnIndex);

    String getString(long columnIndex);

    void setLong(long columnIndex, long value);

    void setBoolean(long columnIndex, boolean value);

    void setString(long columnIndex, String value);

    void setNull(long columnIndex);

    Table getTable();

    long getIndex();
}
