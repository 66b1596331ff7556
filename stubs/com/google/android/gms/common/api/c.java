// Stand-in for Google Play services' api client (see README: stubs/): connects at once to the
// in-process data layer of com.google.android.gms.wearable.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.a_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class c {

    // Connection callbacks: b(Bundle) connected, b(int) suspended.
    public interface b {
        void b(Bundle connectionHint);

        void b(int cause);
    }

    // Failed connections.
    public interface c_2 {
        void a(a_2 result);
    }

    public static final class a {
        private final Context context;
        private final List<b> callbacks = new ArrayList<>();

        public a(Context context) {
            this.context = context;
        }

        public a a(b callback) {
            callbacks.add(callback);
            return this;
        }

        // The in-process data layer never fails to connect, so failure listeners are never called.
        public a a(c_2 listener) {
            return this;
        }

        public a a(com.google.android.gms.common.api.a<?> api) {
            return this;
        }

        public c b() {
            return new c(context.getApplicationContext(), callbacks);
        }
    }

    private final Context context;
    private final List<b> callbacks;
    private boolean connected;

    private c(Context context, List<b> callbacks) {
        this.context = context;
        this.callbacks = new ArrayList<>(callbacks);
    }

    // The application this client runs in: its node's data.
    public Context getContext() {
        return context;
    }

    // Connects; the callbacks hear of it on the main thread. Connecting again does nothing.
    public void b() {
        if (connected) {
            return;
        }
        // Set before the callbacks run, unlike the Play services client, which reports connected
        // only once connecting completes.
        connected = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            for (b callback : callbacks) {
                callback.b((Bundle) null);
            }
        });
    }

    // Blocking connect: the in-process node answers at once.
    public a_2 a(long timeout, TimeUnit unit) {
        // Allowed on the main thread here and ignores the timeout; Play services throws for a
        // blocking connect on the main thread.
        b();
        return new a_2(0);
    }

    public void c() {
        connected = false;
    }

    public boolean d() {
        return connected;
    }
}
