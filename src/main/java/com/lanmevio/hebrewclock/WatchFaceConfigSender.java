/*
 * Reads the config stored at PATH on the local node, and writes a new one in its place. send
 * chains the two: it merges a partial set of keys into whatever the read returns, then writes the
 * result back whole.
 */
package com.lanmevio.hebrewclock;

import android.net.Uri;

import com.google.android.gms.common.api.c;
import com.google.android.gms.common.api.h;
import com.google.android.gms.wearable.e;
import com.google.android.gms.wearable.j;
import com.google.android.gms.wearable.k;
import com.google.android.gms.wearable.q;

/**
 * Reads and writes the watch face config, the data item at PATH on this node.
 */
public final class WatchFaceConfigSender {
    private static final String PATH = "/watch_face_config/HebrewClock";

    public interface ConfigListener {
        void onConfigReceived(j config);
    }

    private WatchFaceConfigSender() {
    }

    /**
     * Hands the stored config to the listener, or an empty one when none is stored.
     */
    public static void requestConfig(c apiClient, final ConfigListener listener) {
        // The URI has scheme wear, authority LOCAL_NODE_ID and path PATH, so only this node's item
        // at that path is asked for.
        Uri uri = new Uri.Builder().scheme("wear").authority(q.LOCAL_NODE_ID).path(PATH).build();
        q.a.a(apiClient, uri).a(new h<e.a>() {
            @Override
            public void a(e.a result) {
                // When either check fails the listener is still called, so every caller gets a
                // config to work on.
                boolean found = result.a().d() && result.b() != null;
                listener.onConfigReceived(found ? k.a(result.b()).a() : new j());
            }
        });
    }

    public static void sendConfig(c apiClient, j config) {
        // Unlike send, nothing is read first: the config passed in is handed to q.a.c as it is.
        q.a.c(apiClient, PATH, config);
    }

    /**
     * Merges the given keys into the stored config and stores the result.
     */
    public static void send(final c apiClient, final j changes) {
        requestConfig(apiClient, new ConfigListener() {
            @Override
            public void onConfigReceived(j config) {
                config.a(changes);
                sendConfig(apiClient, config);
            }
        });
    }
}
