/*
 * Forwards a client's connection callbacks to one attached xa listener, and adds the api and index
 * given at construction when a connection fails. Each callback first passes the callbacks field,
 * with an error message, to common.internal.c.a and then forwards. Connection and suspension
 * events go through with their argument alone.
 */
package com.google.android.gms.b;

import android.os.Bundle;

import com.google.android.gms.common.a_2;

public class wz implements com.google.android.gms.common.api.c.b, com.google.android.gms.common.api.c.c_2 {
    public final com.google.android.gms.common.api.a<?> a;
    /**
     * Handed back unchanged with every failure result.
     */
    private final int index;
    /**
     * Null until a(xa) runs.
     */
    private xa callbacks;

    public wz(com.google.android.gms.common.api.a<?> api, int index) {
        this.a = api;
        this.index = index;
    }

    private void checkCallbacksAttached() {
        com.google.android.gms.common.internal.c.a(this.callbacks, "Callbacks must be attached to a ClientConnectionHelper instance before connecting the client.");
    }

    @Override
    public void b(Bundle bundle) {
        checkCallbacksAttached();
        this.callbacks.b(bundle);
    }

    /**
     * Replaces any earlier callbacks. It must run before the client connects, or every callback
     * below fails the check in checkCallbacksAttached().
     */
    public void a(xa callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void a(a_2 result) {
        checkCallbacksAttached();
        this.callbacks.a(result, this.a, this.index);
    }

    @Override
    public void b(int cause) {
        checkCallbacksAttached();
        this.callbacks.b(cause);
    }
}
