// Stand-in for the ads SDK's initializer (see README: stubs/): ads are a service, not rebuilt.
package com.google.android.gms.ads;

import android.content.Context;

public final class i {
    private i() {
    }

    /**
     * Ignores both arguments; the SDK starts its ads service here.
     */
    public static void a(Context context, String applicationId) {
    }
}
