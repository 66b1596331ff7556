package com.google.android.gms.b;

import android.os.Bundle;

import com.google.android.gms.common.a_2;

/**
 * Adapts client connection callbacks and failure reports to an xa, tagging failures with this
 * helper's api and index.
 */
public class wz implements com.google.android.gms.common.api.c.b, com.google.android.gms.common.api.c.c_2 {
    public final com.google.android.gms.common.api.a<?> a;
    private final int b;
    private xa c_3;

    public wz(com.google.android.gms.common.api.a<?> api, int index) {
        this.a = api;
        this.b = index;
    }

    // Fails if no callbacks have been attached yet.
    private void a() {
        com.google.android.gms.common.internal.c.a(this.c_3, "Callbacks must be attached to a ClientConnectionHelper instance before connecting the client.");
    }

    @Override
    public void b(Bundle bundle) {
        a();
        this.c_3.b(bundle);
    }

    /**
     * Replaces any earlier callbacks. It must run before the client connects, or every callback
     * below fails the check in a().
     */
    public void a(xa callbacks) {
        this.c_3 = callbacks;
    }

    @Override
    public void a(a_2 result) {
        a();
        // The api and index let one receiver tell which client failed.
        this.c_3.a(result, this.a, this.b);
    }

    @Override
    public void b(int i) {
        a();
        this.c_3.b(i);
    }
}
