// Stand-in for the desugar runtime (com.google.devtools.build.android.desugar.runtime) that
// Android's desugaring inserts; on the JVM the throwable prints itself.
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {
    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
