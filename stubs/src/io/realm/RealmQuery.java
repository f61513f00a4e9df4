/*
 * Stand-in for io.realm.RealmQuery (see Realm for why): filters the stored objects of one class by
 * field name, in the order they were written unless sorted.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RealmQuery<E extends RealmObject> {

    private final Realm realm;
    private List<E> rows;

    RealmQuery(Realm realm, List<E> rows) {
        this.realm = realm;
        this.rows = rows;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return in(fieldName, new Object[]{value});
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return in(fieldName, new Object[]{value});
    }

    /**
     * An empty values array simply keeps no rows here, whereas Realm throws
     * IllegalArgumentException.
     */
    public RealmQuery<E> in(String fieldName, Object[] values) {
        List<Object> wanted = Arrays.asList(values);
        List<E> kept = new ArrayList<>();
        for (E row : rows) {
            if (wanted.contains(Realm.valueOf(row, Realm.field(row.getClass(), fieldName)))) {
                kept.add(row);
            }
        }
        rows = kept;
        return this;
    }

    /** Sorts ascending by a Comparable field; nulls first. */
    public RealmQuery<E> sort(final String fieldName) {
        Collections.sort(rows, new Comparator<E>() {
            @Override
            @SuppressWarnings("unchecked")
            public int compare(E a, E b) {
                Comparable<Object> x = (Comparable<Object>) Realm.valueOf(a, Realm.field(a.getClass(), fieldName));
                Object y = Realm.valueOf(b, Realm.field(b.getClass(), fieldName));
                return x == null ? (y == null ? 0 : -1) : (y == null ? 1 : x.compareTo(y));
            }
        });
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, rows);
    }

    public E findFirst() {
        return rows.isEmpty() ? null : rows.get(0);
    }
}
