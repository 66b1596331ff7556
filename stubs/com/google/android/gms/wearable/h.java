// Stand-in for the Wearable data layer's data item (see README: stubs/).
package com.google.android.gms.wearable;

import android.net.Uri;

/**
 * A DataMap's bytes stored at a wear://node/path Uri.
 */
public final class h {
    private final Uri uri;
    final byte[] data;

    h(Uri uri, byte[] data) {
        this.uri = uri;
        this.data = data;
    }

    public Uri b() {
        return uri;
    }
}
