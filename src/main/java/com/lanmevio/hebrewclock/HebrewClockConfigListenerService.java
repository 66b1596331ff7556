package com.lanmevio.hebrewclock;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;
import com.lanmevio.hebrewclock.util.BundleConverter;

import java.util.concurrent.TimeUnit;

/**
 * Listens for watch face configuration messages and passes each received config on to
 * {@link WatchFaceConfigSender}.
 */
public class HebrewClockConfigListenerService extends WearableListenerService
        implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private static final String logTag = BundleConverter.tagFor(HebrewClockConfigListenerService.class);
    private GoogleApiClient apiClient;

    /**
     * These callbacks only log. Whether the config is sent depends on the blocking connect in
     * onMessageReceived.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        if (BundleConverter.debugLogging) {
            Log.i(logTag, "onConnectionFailed: " + connectionResult);
        }
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        if (BundleConverter.debugLogging) {
            Log.i(logTag, "onMessageReceived: " + messageEvent);
        }

        // Messages on any other path are ignored.
        if (messageEvent.getPath().equals("/watch_face_config/HebrewClock")) {
            DataMap config = DataMap.fromByteArray(messageEvent.getData());
            if (BundleConverter.debugLogging) {
                Log.i(logTag, "Received watch face config message: " + config);
            }

            // Built once, on the first matching message, and reused for later messages; nothing
            // here disconnects it.
            if (apiClient == null) {
                apiClient = new GoogleApiClient.Builder(this)
                        .addConnectionCallbacks(this)
                        .addOnConnectionFailedListener(this)
                        .addApi(Wearable.API)
                        .build();
            }

            // Blocks up to 30 seconds
            if (!apiClient.isConnected() && !apiClient.blockingConnect(30, TimeUnit.SECONDS).isSuccess()) {
                if (BundleConverter.debugLogging) {
                    Log.e(logTag, "Failed to connect to GoogleApiClient.");
                }
                // If the connection fails, the config from this message is dropped with no retry,
                // so a later message has to carry it again.
                return;
            }

            // Reached only with a connected client.
            WatchFaceConfigSender.send(apiClient, config);
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        if (BundleConverter.debugLogging) {
            Log.i(logTag, "onConnectionSuspended: " + cause);
        }
    }


    @Override
    public void onConnected(Bundle connectionHint) {
        if (BundleConverter.debugLogging) {
            Log.i(logTag, "onConnected: " + connectionHint);
        }
    }
}
