package io.realm;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Stand-in for the object store's query answer (see Realm): the stored objects themselves, so a
 * setter called on one inside a transaction is saved by the commit.
 */
public class RealmResults<E extends RealmObject> extends ArrayList<E> {

    /**
     * Realm's results throw on add; this ArrayList copy accepts it.
     */
    RealmResults(Collection<E> objects) {
        super(objects);
    }
}
