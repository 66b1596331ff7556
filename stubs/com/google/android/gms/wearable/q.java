// Stand-in for the Wearable entry point of Google Play services (see README: stubs/): an
// in-process data layer with one node, this device. Each application holds its node's state.
package com.google.android.gms.wearable;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class q {
    public static final String LOCAL_NODE_ID = "local-node";

    public static final com.google.android.gms.common.api.a<?> l = new com.google.android.gms.common.api.a<>("Wearable.API");
    public static final e a = new e();
    public static final m c = new m();

    static final class Node {
        final Map<String, byte[]> items = new HashMap<>();
        final List<e.b> listeners = new ArrayList<>();
        final List<WearableListenerService> services = new ArrayList<>();
    }

    private static final Map<Context, Node> NODES = new WeakHashMap<>();

    private q() {
    }

    static synchronized Node node(Context context) {
        Context application = context.getApplicationContext();
        Node node = NODES.get(application);
        if (node == null) {
            node = new Node();
            NODES.put(application, node);
        }
        return node;
    }
}
