package io.realm;

import java.util.ArrayList;

/**
 * Stand-in for Realm's RealmList: part of the in-memory replacement used because Realm's native
 * core cannot run on the JVM. A plain list; Gson and Parcel build it with the no-arg constructor.
 */
public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
    }
}
