// Stand-in for the ads SDK's ad listener (see README: stubs/).
package com.google.android.gms.ads;

public abstract class a_2 {
    // Loaded.
    public void a() {
    }

    // Failed, with an error code (1: invalid request).
    public void a(int errorCode) {
    }
}
