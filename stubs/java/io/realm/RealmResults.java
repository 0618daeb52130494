// Stand-in for Realm (io.realm): the rows a query found, as a list. The rows are the stored
// objects themselves, so changing one (inside a write transaction) changes the store, as a
// managed Realm object would.
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {
    private final List<E> rows;

    RealmResults(List<E> rows) {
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
}
