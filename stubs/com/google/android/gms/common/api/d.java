// Stand-in for Google Play services' pending result (see README: stubs/).
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Supplier;

/**
 * A result, read when it is handed to its callback on the main thread.
 */
public final class d<R> {
    private final Supplier<R> result;

    public d(Supplier<R> result) {
        this.result = result;
    }

    public void a(final h<? super R> callback) {
        // Allows repeated calls; Play services accepts one callback per result.
        new Handler(Looper.getMainLooper()).post(() -> callback.a(result.get()));
    }
}
