/*
 * Adds a registration at the query's path. It finds the first ancestor server cache and whether
 * any sync point on the way holds a complete view, and creates the sync point if it is missing. It
 * then builds the view's starting cache and issues a tag for a new non-complete query. Finally it
 * registers, and starts a listen for a new view that no complete view covers.
 */
package com.google.android.gms.internal;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

final class ala implements Callable {

    private akw b;

    private aiz a;

    ala(akw syncTree, aiz registration) {
        this.b = syncTree;
        this.a = registration;
    }

    @Override
    public final Object call() {
        aob query = this.a.a();
        ajj path = query.a();
        apu serverCache = null;
        boolean foundCompleteView = false;
        and<akv> tree = this.b.a;
        ajj currentPath = path;
        while (!tree.d()) {
            akv syncPoint = tree.b();
            if (syncPoint != null) {
                // The first cache met, closest to the root, wins; later sync points only update
                // the flag.
                if (serverCache == null) {
                    serverCache = syncPoint.a(currentPath);
                }
                foundCompleteView = foundCompleteView || syncPoint.c();
            }
            aox key = currentPath.h() ? aox.a("") : currentPath.d();
            tree = tree.a(key);
            currentPath = currentPath.e();
        }
        akv syncPoint = this.b.a.e(path);
        if (syncPoint == null) {
            syncPoint = new akv(this.b.g);
            this.b.a = this.b.a.a(path, syncPoint);
        } else {
            foundCompleteView = foundCompleteView || syncPoint.c();
            serverCache = serverCache == null ? syncPoint.a(ajj.a()) : serverCache;
        }
        this.b.g.b(query);
        ano cacheNode = null;
        // An inherited cache starts out complete. Otherwise persistence supplies the cache; if
        // that one isn't complete, it is rebuilt from the child sync points' caches plus any
        // persisted children not already present (children.a false), and marked incomplete.
        if (serverCache != null) {
            apn indexedCache = apn.a(serverCache, query.c());
            cacheNode = new ano(indexedCache, true, false);
        } else {
            cacheNode = this.b.g.a(query);
            if (!cacheNode.a()) {
                apu children = apl.j();
                for (Map.Entry<aox, and<akv>> entry : this.b.a.c(path).c()) {
                    akv childSyncPoint = entry.getValue().b();
                    if (childSyncPoint == null) continue;
                    apu childCache = childSyncPoint.a(ajj.a());
                    if (childCache == null) continue;
                    children = children.a(entry.getKey(), childCache);
                }
                for (apt child : cacheNode.c()) {
                    if (children.a(child.c())) continue;
                    children = children.a(child.c(), child.d());
                }
                apn indexedCache = apn.a(children, query.c());
                cacheNode = new ano(indexedCache, false, false);
            }
        }
        // Read before registering, because registering creates the view and would make this always
        // true.
        boolean hasView = syncPoint.b(query);
        if (!(hasView || query.e())) {
            alo tag = this.b.a();
            this.b.d.put(query, tag);
            this.b.c.put(tag, query);
        }
        ama writes = this.b.b.a(path);
        List<anr> list = syncPoint.a(this.a, writes, cacheNode);
        if (!(hasView || foundCompleteView)) {
            aoc view = syncPoint.a(query);
            this.b.a(query, view);
        }
        return list;
    }
}
