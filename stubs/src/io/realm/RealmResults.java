/*
 * Stand-in for io.realm.RealmResults (see Realm for why): the objects a query found, as stored.
 */
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final Realm realm;
    private final List<E> rows;

    RealmResults(Realm realm, List<E> rows) {
        this.realm = realm;
        this.rows = rows;
    }

    @Override
    public E get(int index) {
        return rows.get(index);
    }

    @Override
    public int size() {
        return rows.size();
    }

    /**
     * These results keep their items afterwards, whereas Realm's live results become empty.
     */
    public boolean deleteAllFromRealm() {
        realm.deleteAll(rows);
        return !rows.isEmpty();
    }
}
