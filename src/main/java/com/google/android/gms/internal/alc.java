/*
 * Fold step over a subtree's sync points. Below the starting path, a sync point with a complete
 * view stops only that query's listen; elsewhere, each non-complete view's query stops its tagged
 * listen. Returns null.
 */
package com.google.android.gms.internal;

final class alc
        implements ang {

    private akw a;

    alc(akw syncTree) {
        this.a = syncTree;
    }

    @Override
    public final Object a(ajj path, Object value, Object accumulated) {
        akv syncPoint = (akv)value;
        if (!path.h() && syncPoint.c()) {
            aob query = syncPoint.d().a();
            this.a.f.a(akw.a(query), this.a.b(query));
        } else {
            for (aoc view : syncPoint.b()) {
                aob query = view.a();
                this.a.f.a(akw.a(query), this.a.b(query));
            }
        }
        return null;
    }
}
