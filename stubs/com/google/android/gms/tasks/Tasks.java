/* Stand-in for Play services Tasks' Tasks (com.google.android.gms:play-services-tasks): makes completed tasks. */
package com.google.android.gms.tasks;

public final class Tasks {

    private Tasks() {
    }

    /**
     * The result is dropped, while Play services' getResult returns it.
     */
    public static <TResult> Task<TResult> forResult(TResult result) {
        return completed(null);
    }

    public static <TResult> Task<TResult> forException(Exception e) {
        return completed(e);
    }

    private static <TResult> Task<TResult> completed(final Exception e) {
        return new Task<TResult>() {
            @Override
            public boolean isSuccessful() {
                return e == null;
            }

            @Override
            public Exception getException() {
                return e;
            }
        };
    }
}
