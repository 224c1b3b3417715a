/*
 * Holds the views at one sync point, one per query key, and routes work to them. It adds
 * registrations, creating a view whose cache is built from the writes and the server cache,
 * applies operations to one view or to all of them, and removes registrations. A view whose
 * query's e() is true is treated as the complete view and is reached through d() and c(). The
 * other views report child key changes to the persistence manager.
 */
package com.google.android.gms.internal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class akv {

    private final amp b;

    /**
     * Views by their query's b() key; queries with equal keys share a single view.
     */
    private final Map<any, aoc> a = new HashMap<>();

    public akv(amp persistenceManager) {
        this.b = persistenceManager;
    }

    /**
     * Returns the view's events. For non-complete views, the keys of CHILD_ADDED and CHILD_REMOVED
     * changes go to persistence, and the call is skipped when both sets are empty. Example:
     * changes (x added, y removed, z of another type) send {x} and {y}.
     */
    private List<anr> a(aoc view, amf operation, ama writes, apu serverCache) {
        aod result = view.a(operation, writes, serverCache);
        if (!view.a().e()) {
            HashSet<aox> added = new HashSet<>();
            HashSet<aox> removed = new HashSet<>();
            for (anq change : result.b) {
                ant type = change.b();
                if (type == ant.CHILD_ADDED) {
                    added.add(change.a());
                    continue;
                }
                if (type != ant.CHILD_REMOVED) {
                    continue;
                }
                removed.add(change.a());
            }
            if (!added.isEmpty() || !removed.isEmpty()) {
                this.b.a(view.a(), added, removed);
            }
        }
        return result.a;
    }

    /**
     * Complete queries get the complete view whatever their key.
     */
    public final aoc a(aob query) {
        return query.e() ? this.d() : this.a.get(query.b());
    }

    public final apu a(ajj path) {
        for (aoc view : this.a.values()) {
            if (view.a(path) == null) continue;
            return view.a(path);
        }
        return null;
    }

    /**
     * Reuses the view for the query key, or builds one. Its event cache comes from writes.a over
     * the server cache when that cache is complete (a() true); otherwise it comes from writes.b
     * and is marked incomplete.
     */
    public final List<anr> a(aiz registration, ama writes, ano serverCache) {
        aob query = registration.a();
        aoc view = this.a.get(query.b());
        if (view == null) {
            apu eventCache = writes.a(serverCache.a() ? serverCache.c() : null);
            boolean eventCacheComplete = eventCache != null;
            if (eventCache == null) {
                eventCache = writes.b(serverCache.c());
            }
            apn indexedCache = apn.a(eventCache, query.c());
            aoe viewCache = new aoe(new ano(indexedCache, eventCacheComplete, false), serverCache);
            view = new aoc(query, viewCache);
            if (!query.e()) {
                HashSet<aox> keys = new HashSet<aox>();
                for (apt child : view.c()) {
                    keys.add(child.c());
                }
                this.b.a(query, keys);
            }
            this.a.put(query.b(), view);
        }
        view.a(registration);
        return view.b(registration);
    }

    /**
     * An operation that names a query key goes to that view only; with no key it reaches every
     * view, and their events are concatenated.
     */
    public final List<anr> a(amf operation, ama writes, apu serverCache) {
        any params = operation.d().c();
        if (params != null) {
            return this.a(this.a.get(params), operation, writes, serverCache);
        }
        List<anr> list = new ArrayList<anr>();
        for (Map.Entry<any, aoc> entry : this.a.entrySet()) {
            list.addAll(this.a(entry.getValue(), operation, writes, serverCache));
        }
        return list;
    }

    public final boolean a() {
        return this.a.isEmpty();
    }

    public final List<aoc> b() {
        ArrayList<aoc> arrayList = new ArrayList<aoc>();
        for (Map.Entry<any, aoc> entry : this.a.entrySet()) {
            aoc value = entry.getValue();
            if (value.a().e()) continue;
            arrayList.add(value);
        }
        return arrayList;
    }

    public final boolean b(aob query) {
        return this.a(query) != null;
    }

    /**
     * Removes the registration from every view when query.d() is true, otherwise from the query's
     * view only. Views whose d() is then true are dropped, and their non-complete queries are
     * returned. Losing the complete view also adds aob.a of the path. The result is (queries,
     * events).
     */
    public final ari<List<aob>, List<ans>> a(aob query, aiz registration, com.google.firebase.database.b_2 error) {
        ArrayList<aob> list = new ArrayList<aob>();
        ArrayList<ans> list2 = new ArrayList<ans>();
        boolean hadCompleteView = this.c();
        if (query.d()) {
            // Removing through the iterator lets entries go while the loop runs.
            Iterator<Map.Entry<any, aoc>> iterator = this.a.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<any, aoc> entry = iterator.next();
                aoc view = entry.getValue();
                list2.addAll(view.a(registration, error));
                if (!view.d()) continue;
                iterator.remove();
                if (view.a().e()) continue;
                list.add(view.a());
            }
        } else {
            aoc view = this.a.get(query.b());
            if (view != null) {
                list2.addAll(view.a(registration, error));
                if (view.d()) {
                    this.a.remove(query.b());
                    if (!view.a().e()) {
                        list.add(view.a());
                    }
                }
            }
        }
        if (hadCompleteView && !this.c()) {
            list.add(aob.a(query.a()));
        }
        return new ari<List<aob>, List<ans>>(list, list2);
    }

    public final boolean c() {
        return this.d() != null;
    }

    public final aoc d() {
        for (Map.Entry<any, aoc> entry : this.a.entrySet()) {
            aoc value = entry.getValue();
            if (!value.a().e()) continue;
            return value;
        }
        return null;
    }
}
