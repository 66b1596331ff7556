// Stand-in for Google Play services' precondition checks (see README: stubs/).
package com.google.android.gms.common.internal;

public final class c {
    private c() {
    }

    public static <T> T a(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }

    public static void b(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
