/*
 * Coordinates a path-keyed tree of sync points (akv) with the pending writes in b, the listen
 * provider f and the persistence manager g. Public mutations wrap their work in a Callable given
 * to g.a and return its events. An operation travels from the root along its path, and at its
 * target it fans out to every descendant; each sync point it meets applies it after its children
 * have. Non-complete queries get tags, which are tracked both ways in c and d.
 */
package com.google.android.gms.internal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class akw {

    /**
     * Tag counter: the first tag is 1, and each call to a() takes the next value.
     */
    private long i = 1L;

    and<akv> a;

    final alw b = new alw();

    /**
     * Inverse of d; ala fills both maps together, and a(List) clears both.
     */
    final Map<alo, aob> c = new HashMap<>();

    final Map<aob, alo> d = new HashMap<>();

    final aln f;

    final amp g;

    private final Set<aob> e = new HashSet<aob>();

    final aot h;

    public akw(aiv context, amp persistenceManager, aln listenProvider) {
        this.a = and.a();
        this.f = listenProvider;
        this.g = persistenceManager;
        this.h = context.a("SyncTree");
    }

    final alo a() {
        return new alo(this.i++);
    }

    /**
     * Gives the query to listen with. A query whose e() is true but d() is false becomes aob.a of
     * its path, so such queries at one path share a listen.
     */
    static aob a(aob query) {
        return query.e() && !query.d() ? aob.a(query.a()) : query;
    }

    final List<ans> a(amf operation) {
        return this.a(operation, this.a, null, this.b.a(ajj.a()));
    }

    /**
     * Descends one key per call while the operation path is non-empty, narrowing the server cache
     * and the writes to that child. The first sync point met supplies the cache for all levels
     * below it. At an empty path, b fans the operation out instead.
     */
    private final List<ans> a(amf operation, and<akv> tree, apu serverCache, ama writes) {
        if (operation.c().h()) {
            return this.b(operation, tree, serverCache, writes);
        }
        akv syncPoint = tree.b();
        if (serverCache == null && syncPoint != null) {
            serverCache = syncPoint.a(ajj.a());
        }
        ArrayList<ans> arrayList = new ArrayList<ans>();
        aox key = operation.c().d();
        amf childOperation = operation.a(key);
        and<akv> childTree = tree.c().b(key);
        // A missing child tree or child operation skips the descent, but this level still applies
        // the operation.
        if (childTree != null && childOperation != null) {
            apu childServerCache = serverCache != null ? serverCache.c(key) : null;
            ama childWrites = writes.a(key);
            arrayList.addAll(this.a(childOperation, childTree, childServerCache, childWrites));
        }
        if (syncPoint != null) {
            arrayList.addAll(syncPoint.a(operation, writes, serverCache));
        }
        return arrayList;
    }

    final List<aoc> a(and<akv> tree) {
        ArrayList<aoc> arrayList = new ArrayList<aoc>();
        this.a(tree, arrayList);
        return arrayList;
    }

    private final List<ans> a(aob query, aiz registration, com.google.firebase.database.b_2 error) {
        return this.g.a(new alb(this, query, registration, error));
    }

    final List<? extends ans> a(aob query, amf operation) {
        ajj path = query.a();
        akv syncPoint = this.a.e(path);
        return syncPoint.a(operation, this.b.a(path), null);
    }

    /**
     * An untagged listen covers the whole path, so alc is then folded over the subtree to stop the
     * listens of the queries it finds there.
     */
    final void a(aob query, aoc view) {
        ajj path = query.a();
        alo tag = this.b(query);
        alm listener = new alm(this, view);
        this.f.a(akw.a(query), tag, listener, listener);
        and<akv> subtree = this.a.c(path);
        if (tag == null) {
            subtree.a(new alc(this));
        }
    }

    /**
     * Only non-complete queries hold tags, so complete ones are skipped.
     */
    final void a(List<aob> queries) {
        for (aob query : queries) {
            if (query.e()) continue;
            alo tag = this.b(query);
            this.d.remove(query);
            this.c.remove(tag);
        }
    }

    final alo b(aob query) {
        return this.d.get(query);
    }

    final aob b(alo tag) {
        return this.c.get(tag);
    }

    /**
     * A sync point with a complete view adds only that view and hides its whole subtree; otherwise
     * its other views are added and its children are searched.
     */
    private final void a(and<akv> tree, List<aoc> views) {
        akv syncPoint = tree.b();
        if (syncPoint != null && syncPoint.c()) {
            views.add(syncPoint.d());
        } else {
            if (syncPoint != null) {
                views.addAll(syncPoint.b());
            }
            for (Map.Entry entry : tree.c()) {
                this.a((and)entry.getValue(), views);
            }
        }
    }

    /**
     * Children are visited through ald before this level's sync point applies the operation.
     */
    final List<ans> b(amf operation, and<akv> tree, apu serverCache, ama writes) {
        akv syncPoint = tree.b();
        if (serverCache == null && syncPoint != null) {
            serverCache = syncPoint.a(ajj.a());
        }
        ArrayList<ans> arrayList = new ArrayList<ans>();
        tree.c().a(new ald(this, serverCache, writes, operation, arrayList));
        if (syncPoint != null) {
            arrayList.addAll(syncPoint.a(operation, writes, serverCache));
        }
        return arrayList;
    }

    public final List<? extends ans> a(long writeId, boolean revert, boolean persist, ara clock) {
        return this.g.a(new alf(this, persist, writeId, revert, clock));
    }

    public final List<? extends ans> a(aiz registration) {
        return this.g.a(new ala(this, registration));
    }

    public final List<? extends ans> a(ajj path) {
        return this.g.a(new ali(this, path));
    }

    public final List<? extends ans> a(ajj path, air persistMerge, air merge, long writeId, boolean persist) {
        return this.g.a(new ale(this, persist, path, persistMerge, writeId, merge));
    }

    public final List<? extends ans> a(ajj path, apu node) {
        return this.g.a(new alg(this, path, node));
    }

    public final List<? extends ans> a(ajj path, apu node, alo tag) {
        return this.g.a(new alk(this, tag, path, node));
    }

    public final List<? extends ans> a(ajj path, apu persistValue, apu value, long writeId, boolean visible, boolean persist) {
        arl.a(visible || !persist, "We shouldn't be persisting non-visible writes.");
        return this.g.a(new akx(this, persist, path, persistValue, writeId, value, visible));
    }

    /**
     * Rewrites the complete view's node at the path by applying the changes in list order, then
     * reports the result as an overwrite. No sync point, or no complete view, gives no events.
     */
    public final List<? extends ans> a(ajj path, List<aqb> changes) {
        akv syncPoint = this.a.e(path);
        if (syncPoint == null) return Collections.emptyList();
        aoc view = syncPoint.d();
        if (view == null) return Collections.emptyList();
        apu node = view.b();
        for (aqb change : changes) {
            node = change.a(node);
        }
        return this.a(path, node);
    }

    public final List<? extends ans> a(ajj path, List<aqb> changes, alo tag) {
        aob query = this.b(tag);
        if (query == null) return Collections.emptyList();
        akv syncPoint = this.a.e(query.a());
        apu node = syncPoint.a(query).b();
        for (aqb change : changes) {
            node = change.a(node);
        }
        return this.a(path, node, tag);
    }

    public final List<? extends ans> a(ajj path, Map<ajj, apu> map) {
        return this.g.a(new alh(this, map, path));
    }

    public final List<? extends ans> a(ajj path, Map<ajj, apu> map, alo tag) {
        return this.g.a(new aky(this, tag, path, map));
    }

    public final List<? extends ans> a(alo tag) {
        return this.g.a(new alj(this, tag));
    }

    public final List<ans> a(aob query, com.google.firebase.database.b_2 error) {
        return this.a(query, null, error);
    }

    /**
     * Walks down the path one key per step, asking each sync point it meets for its cache at the
     * rest of the path, until one answers or the path ends. b.a then builds the value from that
     * cache (possibly null) and the pending writes.
     */
    public final apu b(ajj path, List<Long> list) {
        apu serverCache = null;
        and<akv> tree = this.a;
        tree.b();
        ajj pathSoFar = ajj.a();
        ajj remaining = path;
        while (true) {
            aox key = remaining.d();
            remaining = remaining.e();
            pathSoFar = pathSoFar.a(key);
            ajj relativePath = ajj.a(pathSoFar, path);
            if (key != null) {
                tree = tree.a(key);
            } else {
                tree = and.a();
            }
            akv syncPoint = tree.b();
            if (syncPoint != null) {
                serverCache = syncPoint.a(relativePath);
            }
            if (remaining.h() || serverCache != null) break;
        }
        return this.b.a(path, serverCache, list, true);
    }

    public final List<ans> b(aiz registration) {
        return this.a(registration.a(), registration, null);
    }
}
