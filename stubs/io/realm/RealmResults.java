/* Stand-in for Realm Java (io.realm): only Android native builds of Realm exist, so this in-memory version keeps the project running on the JVM. */
package io.realm;

import java.util.AbstractList;
import java.util.List;

/** The objects a query found, in its order (a snapshot taken when the query ran). */
public class RealmResults<E> extends AbstractList<E> {
    private final List<E> rows;

    RealmResults(List<E> rows) {
        this.rows = rows;
    }

    @Override
    public E get(int location) {
        return rows.get(location);
    }

    @Override
    public int size() {
        return rows.size();
    }

    public E first() {
        if (rows.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return rows.get(0);
    }

    public boolean deleteAllFromRealm() {
        boolean deleted = !rows.isEmpty();
        for (E row : rows) {
            ((RealmObject) row).deleteFromRealm();
        }
        rows.clear();
        return deleted;
    }
}
