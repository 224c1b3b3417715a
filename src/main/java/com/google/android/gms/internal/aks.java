/*
 * Visits one child tree for akr, passing on the parent path extended by the child key and the same
 * visitor.
 */
package com.google.android.gms.internal;

final class aks implements akt {

    private ajj a;

    private aku b;

    aks(akr tree, ajj path, aku visitor) {
        this.a = path;
        this.b = visitor;
    }

    @Override
    public final void a(aox key, akr child) {
        child.a(this.a.a(key), this.b);
    }
}
