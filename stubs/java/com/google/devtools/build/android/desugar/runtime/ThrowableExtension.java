// Stand-in for the desugar runtime (com.google.devtools.build.android.desugar.runtime), which is not served: called members only.
package com.google.devtools.build.android.desugar.runtime;

/**
 * Prints a throwable's stack trace, as the desugared printStackTrace call would.
 */
public final class ThrowableExtension {
    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
