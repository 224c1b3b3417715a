/*
 * Visitor that receives each node stored in an akr tree together with its path.
 */
package com.google.android.gms.internal;

public interface aku {
    void a(ajj path, apu node);
}
