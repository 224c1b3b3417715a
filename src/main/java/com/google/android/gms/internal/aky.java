/*
 * Applies a tagged merge: the tag selects the query, the merge is passed to the persistence
 * manager, and a merge operation at the path relative to the query runs at that query's sync
 * point. An unknown tag does nothing and returns no events.
 */
package com.google.android.gms.internal;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.Callable;

final class aky implements Callable {

    private akw d;

    private alo a;

    private ajj b;

    private Map c;

    aky(akw syncTree, alo tag, ajj path, Map changes) {
        this.d = syncTree;
        this.a = tag;
        this.b = path;
        this.c = changes;
    }

    @Override
    public final Object call() {
        aob query = this.d.b(this.a);
        if (query != null) {
            ajj relativePath = ajj.a(query.a(), this.b);
            air merge = air.b(this.c);
            this.d.g.b(this.b, merge);
            ame operation = new ame(amh.a(query.b()), relativePath, merge);
            return this.d.a(query, operation);
        }
        return Collections.emptyList();
    }
}
