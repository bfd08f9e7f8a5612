package io.realm.internal;

import io.realm.RealmFieldType;

/**
 * Stand-in for Realm's OsObjectSchemaInfo: exists only so the committed io.realm.EventoRealmProxy
 * compiles (Realm's native core cannot run on the JVM, and the in-memory stand-in stores plain
 * model objects). The Builder runs in the proxy's static initializer, so it must not throw: it
 * records nothing and builds an empty object.
 */
public final class OsObjectSchemaInfo {

    private OsObjectSchemaInfo() {
    }

    public static final class Builder {

        public Builder(String className, int persistedPropertyCapacity, int computedPropertyCapacity) {
        }

        public Builder addPersistedProperty(String name, RealmFieldType type, boolean isPrimaryKey, boolean isIndexed, boolean isRequired) {
            return this;
        }

        public OsObjectSchemaInfo build() {
            return new OsObjectSchemaInfo();
        }
    }
}
