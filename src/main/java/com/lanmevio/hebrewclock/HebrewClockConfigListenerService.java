/*
 * Handles incoming wearable messages and forwards those on the HebrewClock watch face config path
 * to WatchFaceConfigSender.send, along with a client field that is built lazily. onMessageReceived
 * creates and waits on that client, and onDestroy releases it. The other callbacks only log, and
 * only when ClassNames.enabled is set.
 */
package com.lanmevio.hebrewclock;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.a_2;
import com.google.android.gms.common.api.c;
import com.google.android.gms.wearable.j;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.q;
import com.google.android.gms.wearable.WearableListenerService;
import com.lanmevio.hebrewclock.util.ClassNames;

import java.util.concurrent.TimeUnit;

/**
 * Listens for watch face configuration messages and passes each received config on to
 * {@link WatchFaceConfigSender}.
 */
public class HebrewClockConfigListenerService extends WearableListenerService
        implements c.b, c.c_2 {

    private static final String logTag = ClassNames.getClassName(HebrewClockConfigListenerService.class);
    private c apiClient;

    @Override
    public void a(a_2 connectionResult) {
        if (ClassNames.enabled) {
            Log.i(logTag, "onConnectionFailed: " + connectionResult);
        }
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        if (ClassNames.enabled) {
            Log.i(logTag, "onMessageReceived: " + messageEvent);
        }

        // The match is exact and case-sensitive, and messages on any other path are ignored
        // without a reply.
        if (messageEvent.getPath().equals("/watch_face_config/HebrewClock")) {
            j config = j.a(messageEvent.getData());
            if (ClassNames.enabled) {
                Log.i(logTag, "Received watch face config message: " + config);
            }

            // Built once, on the first matching message, and reused for later messages;
            // onDestroy disconnects it.
            if (apiClient == null) {
                apiClient = new c.a(this)
                        .a((c.b) this)
                        .a((c.c_2) this)
                        .a(q.l)
                        .b();
            }

            // Blocks up to 30 seconds
            if (!apiClient.d() && !apiClient.a(30, TimeUnit.SECONDS).d()) {
                // Reached when both checks on the client fail. This config is dropped rather than
                // retried, but the client is kept so the next matching message tries again.
                if (ClassNames.enabled) {
                    Log.e(logTag, "Failed to connect to GoogleApiClient.");
                }
                return;
            }

            WatchFaceConfigSender.send(apiClient, config);
        }
    }

    @Override
    public void onDestroy() {
        // The null check covers a service that never received a matching message, since the client
        // is then never built.
        if (apiClient != null && apiClient.d()) {
            apiClient.c();
        }
        // The superclass teardown runs after the client is released.
        super.onDestroy();
    }

    @Override
    public void b(int cause) {
        if (ClassNames.enabled) {
            Log.i(logTag, "onConnectionSuspended: " + cause);
        }
    }


    @Override
    public void b(Bundle connectionHint) {
        if (ClassNames.enabled) {
            Log.i(logTag, "onConnected: " + connectionHint);
        }
    }
}
