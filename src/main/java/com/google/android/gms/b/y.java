/*
 * Runs notifiers against a listener on the thread whose looper was current at construction. a(c)
 * posts the notifier as message 1 to a private handler, which then calls b(c). Once a() clears the
 * listener, queued or later notifiers get their no-argument a() instead. The field is volatile, so
 * a clear made from another thread is seen.
 */
package com.google.android.gms.b;

import android.os.Handler;
import android.os.Message;

public final class y<L> {

    /**
     * a(L) receives the listener; a() is the fallback when the listener is gone or a(L) throws.
     */
    public interface c<L> {
        void a();

        void a(L l);
    }

    // Delivers queued notifiers on the handler's thread.
    private final class NotifierHandler extends Handler {
        y owner;

        @Override
        public void handleMessage(Message message) {
            com.google.android.gms.common.internal.c.b(message.what == 1);
            this.owner.b((c) message.obj);
        }
    }

    /**
     * Equality compares a by identity and b by value, and hashCode mirrors this as
     * identityHashCode(a) * 31 + b.hashCode().
     */
    public static final class b<L> {
        private L a;
        private String b;

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof b)) {
                return false;
            }
            b other = (b) o;
            return this.a == other.a && this.b.equals(other.b);
        }

        @Override
        public int hashCode() {
            return (System.identityHashCode(this.a) * 31) + this.b.hashCode();
        }
    }

    private NotifierHandler handler;
    private volatile L listener;

    /**
     * Delivers on the current thread's looper.
     */
    public y(L listener) {
        this.handler = new NotifierHandler();
        this.handler.owner = this;
        this.listener = listener;
    }

    public void a() {
        this.listener = null;
    }

    public void a(c<? super L> notifier) {
        com.google.android.gms.common.internal.c.a(notifier, "Notifier must not be null");
        this.handler.sendMessage(this.handler.obtainMessage(1, notifier));
    }

    void b(c<? super L> notifier) {
        L listener = this.listener;
        if (listener == null) {
            notifier.a();
            return;
        }
        try {
            notifier.a(listener);
        } catch (RuntimeException e) {
            notifier.a();
            throw e;
        }
    }
}
