package io.realm.internal;

import io.realm.ProxyState;
import io.realm.RealmModel;

/**
 * Stand-in for Realm's RealmObjectProxy: exists only so the committed io.realm.EventoRealmProxy
 * compiles (Realm's native core cannot run on the JVM, and the in-memory stand-in stores plain
 * model objects). Nothing implements it except that proxy, which is never created.
 */
public interface RealmObjectProxy {

    void realm$injectObjectContext();

    ProxyState<?> realmGet$proxyState();

    /**
     * A plain holder used by the proxy's detached copies.
     */
    class CacheData<E extends RealmModel> {
        public int minDepth;
        public final E object;

        public CacheData(int minDepth, E object) {
            this.minDepth = minDepth;
            this.object = object;
        }
    }
}
