// Stand-in for the desugar runtime's ThrowableExtension (Android build tools, not served as a library): the
// desugared form of Throwable.printStackTrace().
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {
    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
