/*
 * Callback for one keyed child tree during an akr visit; aks implements it.
 */
package com.google.android.gms.internal;

public interface akt {
    void a(aox key, akr child);
}
