package io.realm;

import io.realm.internal.ColumnInfo;

/**
 * Stand-in for Realm's RealmSchema: exists only so the committed EventoRealmProxy compiles
 * (Realm's native core cannot run on the JVM). Nothing calls it; it throws
 * UnsupportedOperationException.
 */
public class RealmSchema {

    private RealmSchema() {
    }

    ColumnInfo getColumnInfo(Class<? extends RealmModel> clazz) {
        throw new UnsupportedOperationException();
    }
}
