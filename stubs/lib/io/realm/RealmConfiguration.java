package io.realm;

import java.io.File;

/**
 * Stand-in for Realm's RealmConfiguration: part of the in-memory replacement used because Realm's
 * native core cannot run on the JVM. It only names the store. Schema version and migration are
 * accepted and dropped, since an in-memory store never needs to migrate.
 */
public class RealmConfiguration {

    private static final String NAME = "default.realm";

    private RealmConfiguration() {
    }

    /**
     * Resolved on each call against the files dir of the context last given to Realm.init, so a
     * configuration kept in a static field follows a new context.
     */
    public String getPath() {
        return new File(Realm.filesDir(), NAME).getAbsolutePath();
    }

    public static class Builder {

        public Builder schemaVersion(long schemaVersion) {
            return this;
        }

        public Builder migration(RealmMigration migration) {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration();
        }
    }
}
