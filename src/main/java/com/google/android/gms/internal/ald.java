/*
 * Per-child step of akw.b's fan-out: narrows the server cache (null stays null), the writes and
 * the operation to the child key, then recurses into the child tree and appends its events to the
 * shared list. A null child operation skips that child.
 */
package com.google.android.gms.internal;

import java.util.List;

final class ald
        extends agj {

    private akw e;

    private apu a;

    private ama b;

    private amf c;

    private List d;

    ald(akw syncTree, apu serverCache, ama writes, amf operation, List events) {
        this.e = syncTree;
        this.a = serverCache;
        this.b = writes;
        this.c = operation;
        this.d = events;
    }

    @Override
    public final void a(Object key, Object value) {
        aox childKey = (aox)key;
        and<akv> childTree = (and<akv>)value;
        apu childServerCache = null;
        childServerCache = this.a != null ? this.a.c(childKey) : null;
        ama childWrites = this.b.a(childKey);
        amf childOperation = this.c.a(childKey);
        if (childOperation != null) {
            this.d.addAll(this.e.b(childOperation, childTree, childServerCache, childWrites));
        }
    }
}
