// Stand-in for the Wearable data layer's data api (see README: stubs/): data items of this node,
// kept in memory.
package com.google.android.gms.wearable;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.a_2;
import com.google.android.gms.common.api.c;
import com.google.android.gms.common.api.d;

import java.util.ArrayList;
import java.util.Collections;

public final class e {

    // Hears of changed data items.
    public interface b {
        void a(g dataEvents);
    }

    // The result of reading one data item: the item is null when there is none.
    public static final class a {
        private final a_2 status;
        private final h item;

        a(a_2 status, h item) {
            this.status = status;
            this.item = item;
        }

        public a_2 a() {
            return status;
        }

        public h b() {
            return item;
        }
    }

    e() {
    }

    // Reads the item at wear://node/path; other nodes hold none here.
    public d<a> a(c client, Uri uri) {
        final q.Node node = q.node(client.getContext());
        return new d<>(() -> {
            // Items of other nodes always read as missing here, whereas the data layer can return
            // items that another node put.
            byte[] data = q.LOCAL_NODE_ID.equals(uri.getAuthority()) ? node.items.get(uri.getPath()) : null;
            return new a(new a_2(0), data == null ? null : new h(uri, data));
        });
    }

    public void a(c client, b listener) {
        q.node(client.getContext()).listeners.add(listener);
    }

    public void b(c client, b listener) {
        q.node(client.getContext()).listeners.remove(listener);
    }

    // Stores the map at the path of this node; each listener hears of it on the main thread.
    public void c(c client, String path, j map) {
        q.Node node = q.node(client.getContext());
        Uri uri = new Uri.Builder().scheme("wear").authority(q.LOCAL_NODE_ID).path(path).build();
        byte[] data = map.a();
        node.items.put(path, data);
        final g events = new g(Collections.singletonList(new f(1, new h(uri, data))));
        // Notifies even when the bytes are unchanged; the Wearable data layer reports only actual
        // changes.
        for (final b listener : new ArrayList<>(node.listeners)) {
            new Handler(Looper.getMainLooper()).post(() -> listener.a(events));
        }
    }
}
