// Stand-in for the Wearable data layer's message api (see README: stubs/).
package com.google.android.gms.wearable;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.c;

import java.util.ArrayList;

public final class m {
    m() {
    }

    // Hands the message to each running WearableListenerService when the node is this one.
    public void a(c client, String nodeId, String path, byte[] data) {
        // Dropped silently; the Wearable API reports a failed send for an unknown node.
        if (!q.LOCAL_NODE_ID.equals(nodeId)) {
            return;
        }
        final MessageEvent event = new MessageEvent(path, data);
        for (final WearableListenerService service : new ArrayList<>(q.node(client.getContext()).services)) {
            new Handler(Looper.getMainLooper()).post(() -> service.onMessageReceived(event));
        }
    }
}
