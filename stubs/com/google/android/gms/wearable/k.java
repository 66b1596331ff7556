// Stand-in for the Wearable data layer's DataMapItem (see README: stubs/).
package com.google.android.gms.wearable;

public final class k {
    private final j map;

    private k(j map) {
        this.map = map;
    }

    public static k a(h item) {
        return new k(j.a(item.data));
    }

    public j a() {
        return map;
    }
}
