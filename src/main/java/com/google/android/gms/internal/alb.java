/*
 * Removes a registration, with an optional error, from the sync point at the query path and
 * returns the events; sync points left empty are pruned. It then checks whether a complete view at
 * or above the path still covers it. If a complete view went away uncovered, the views below get
 * listens again. Unless the path is covered or an error was given, the removed queries' listens
 * stop. Their tags are released last.
 */
package com.google.android.gms.internal;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

final class alb implements Callable {

    private akw d;

    private aob a;

    private aiz b;

    private com.google.firebase.database.b_2 c;

    alb(akw syncTree, aob query, aiz registration, com.google.firebase.database.b_2 error) {
        this.d = syncTree;
        this.a = query;
        this.b = registration;
        this.c = error;
    }

    @Override
    public final Object call() {
        ajj path = this.a.a();
        akv syncPoint = this.d.a.e(path);
        List<ans> events = new ArrayList<ans>();
        // Nothing happens unless a sync point exists and either query.d() is true or the point has
        // the query's view.
        if (syncPoint != null && (this.a.d() || syncPoint.b(this.a))) {
            ari<List<aob>, List<ans>> result = syncPoint.a(this.a, this.b, this.c);
            // akv.a() is true when no views remain.
            if (syncPoint.a()) {
                this.d.a = this.d.a.d(path);
            }
            List<aob> list = result.a();
            events = result.b();
            boolean removingDefault = false;
            for (aob removedQuery : list) {
                this.d.g.c(this.a);
                removingDefault = removingDefault || removedQuery.e();
            }
            and<akv> tree = this.d.a;
            boolean coveredByCompleteView = tree.b() != null && tree.b().c();
            // Stops at the first complete view, or where the tree's d() is true.
            for (aox key : path) {
                tree = tree.a(key);
                if (coveredByCompleteView || (tree.b() != null && tree.b().c())) {
                    coveredByCompleteView = true;
                }
                if (coveredByCompleteView || tree.d()) break;
            }
            if (removingDefault && !coveredByCompleteView) {
                and<akv> subtree = this.d.a.c(path);
                if (!subtree.d()) {
                    for (aoc view : this.d.a(subtree)) {
                        alm listener = new alm(this.d, view);
                        aob viewQuery = view.a();
                        this.d.f.a(akw.a(viewQuery), listener.b, listener, listener);
                    }
                }
            }
            if (!(coveredByCompleteView || list.isEmpty() || this.c != null)) {
                if (removingDefault) {
                    this.d.f.a(akw.a(this.a), null);
                } else {
                    for (aob removedQuery : list) {
                        alo tag = this.d.b(removedQuery);
                        this.d.f.a(akw.a(removedQuery), tag);
                    }
                }
            }
            // Tags are released only after the tagged stops above have looked them up.
            this.d.a(list);
        }
        return events;
    }
}
