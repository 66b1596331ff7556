// Stand-in for Firebase Analytics (see README: stubs/): an analytics service, not rebuilt; it
// records nothing.
package com.google.firebase.a;

import android.content.Context;

public final class a {
    private a() {
    }

    public static a a(Context context) {
        // New on each call; the SDK returns one shared instance.
        return new a();
    }
}
