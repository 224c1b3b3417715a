/*
 * Holder of one root node: reads go through the node's own path lookup, and each write replaces
 * the root with the node the update returns.
 */
package com.google.android.gms.internal;

public final class akq {

    private apu a;

    akq() {
        this.a = apl.j();
    }

    public akq(apu node) {
        this.a = node;
    }

    public final apu a() {
        return this.a;
    }

    public final apu a(ajj path) {
        return this.a.a(path);
    }

    public final void a(ajj path, apu node) {
        this.a = this.a.a(path, node);
    }
}
