package io.realm.exceptions;

/**
 * Stand-in for Realm's RealmException: exists only so the committed EventoRealmProxy compiles
 * (Realm's native core cannot run on the JVM).
 */
public class RealmException extends RuntimeException {

    public RealmException(String detailMessage) {
        super(detailMessage);
    }
}
