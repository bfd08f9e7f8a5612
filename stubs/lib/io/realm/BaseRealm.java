package io.realm;

import java.util.List;

import io.realm.internal.ColumnInfo;
import io.realm.internal.Row;

/**
 * Stand-in for Realm's BaseRealm: part of the in-memory replacement used because Realm's native
 * core cannot run on the JVM. Its working part is the path, the owning thread and the closed
 * check. objectContext and RealmObjectContext exist only so the committed EventoRealmProxy
 * compiles; their methods throw UnsupportedOperationException.
 */
public abstract class BaseRealm {

    static final ThreadLocal<RealmObjectContext> objectContext = ThreadLocal.withInitial(RealmObjectContext::new);

    final long threadId = Thread.currentThread().getId();
    private final String path;

    BaseRealm(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public abstract boolean isClosed();

    /**
     * Only closing is checked; Realm also throws on access from another thread.
     */
    void checkIfValid() {
        if (isClosed()) {
            throw new IllegalStateException("This Realm instance has already been closed.");
        }
    }

    /**
     * Used only by EventoRealmProxy; every method throws UnsupportedOperationException.
     */
    static final class RealmObjectContext {
        public void set(BaseRealm realm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
            throw new UnsupportedOperationException();
        }

        public void clear() {
            throw new UnsupportedOperationException();
        }

        public BaseRealm getRealm() {
            throw new UnsupportedOperationException();
        }

        public Row getRow() {
            throw new UnsupportedOperationException();
        }

        public ColumnInfo getColumnInfo() {
            throw new UnsupportedOperationException();
        }

        public boolean getAcceptDefaultValue() {
            throw new UnsupportedOperationException();
        }

        public List<String> getExcludeFields() {
            throw new UnsupportedOperationException();
        }
    }
}
