/* Stand-in for Realm Java (io.realm): only Android native builds of Realm exist, so this in-memory version keeps the project running on the JVM. */
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {

    public RealmQuery<E> where() {
        return new RealmQuery<>(null, this);
    }

    public boolean deleteAllFromRealm() {
        for (E item : new ArrayList<>(this)) {
            ((RealmObject) item).deleteFromRealm();
        }
        clear();
        return true;
    }
}
