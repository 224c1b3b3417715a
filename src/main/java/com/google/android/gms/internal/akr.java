/*
 * Sparse tree that stores nodes at paths: each level keeps either a node in a or child trees in b,
 * and never a node together with children. A visit reports every stored node along with its full
 * path.
 */
package com.google.android.gms.internal;

import java.util.HashMap;
import java.util.Map;

final class akr {

    private apu a = null;

    private Map<aox, akr> b = null;

    public akr() {
    }

    public final void a(ajj path, aku visitor) {
        if (this.a != null) {
            visitor.a(path, this.a);
            return;
        }
        aks childVisitor = new aks(this, path, visitor);
        if (this.b != null) {
            for (Map.Entry entry : this.b.entrySet()) {
                childVisitor.a((aox)entry.getKey(), (akr)entry.getValue());
            }
        }
    }

    /**
     * Descends one key at a time, creating child levels as it goes, until the path ends or reaches
     * a stored node; a node found on the way takes in the rest of the write.
     */
    public final void a(ajj path, apu node) {
        akr tree = this;
        ajj remaining = path;
        while (!remaining.h()) {
            if (!(tree.a != null)) {
                if (tree.b == null) {
                    tree.b = new HashMap<aox, akr>();
                }
                aox key = remaining.d();
                if (!tree.b.containsKey(key)) {
                    tree.b.put(key, new akr());
                }
                tree = tree.b.get(key);
                remaining = remaining.e();
                continue;
            }
            tree.a = tree.a.a(remaining, node);
            return;
        }
        // The children are dropped because the new node replaces everything below this level.
        tree.a = node;
        tree.b = null;
    }
}
