/*
 * Applies a plain write. It persists the write first when asked, records it in the pending writes
 * with its id and visibility, and applies an overwrite from the root only for visible writes;
 * hidden writes return no events.
 */
package com.google.android.gms.internal;

import java.util.Collections;
import java.util.concurrent.Callable;

final class akx implements Callable {

    private akw g;

    private boolean a;

    private ajj b;

    private apu c;

    private long d;

    private apu e;

    private boolean f;

    akx(akw syncTree, boolean persist, ajj path, apu persistValue, long writeId, apu value, boolean visible) {
        this.g = syncTree;
        this.a = persist;
        this.b = path;
        this.c = persistValue;
        this.d = writeId;
        this.e = value;
        this.f = visible;
    }

    @Override
    public final Object call() {
        if (this.a) {
            this.g.g.a(this.b, this.c, this.d);
        }
        this.g.b.a(this.b, this.e, this.d, this.f);
        return !this.f ? Collections.emptyList() : this.g.a(new amj(amh.a, this.b, this.e));
    }
}
