/* Stand-in for Play services Tasks' Task (com.google.android.gms:play-services-tasks): the Firebase stand-ins finish their work at once, so a Task is always complete. */
package com.google.android.gms.tasks;

public abstract class Task<TResult> {

    public abstract boolean isSuccessful();

    public abstract Exception getException();

    // The task is already complete, so the listener runs at once
    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        listener.onComplete(this);
        return this;
    }
}
