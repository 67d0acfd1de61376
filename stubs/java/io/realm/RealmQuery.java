package io.realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for the object store's query (see Realm): filters and sorts the stored objects of one
 * class by the fields named, read by reflection.
 */
public class RealmQuery<E extends RealmObject> {
    private final List<E> objects;

    RealmQuery(List<E> objects) {
        this.objects = new ArrayList<>(objects);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        for (Iterator<E> it = objects.iterator(); it.hasNext(); ) {
            if (!Realm.same(Realm.get(it.next(), fieldName), value)) it.remove();
        }
        return this;
    }

    /**
     * Sorts a copy fixed at query time; Realm's results are live.
     */
    public RealmResults<E> findAllSorted(final String fieldName, final boolean sortAscending) {
        RealmResults<E> results = new RealmResults<>(objects);
        Collections.sort(results, new Comparator<E>() {
            @Override
            @SuppressWarnings("unchecked")
            public int compare(E a, E b) {
                int order = ((Comparable<Object>) Realm.get(a, fieldName)).compareTo(Realm.get(b, fieldName));
                return sortAscending ? order : -order;
            }
        });
        return results;
    }
}
