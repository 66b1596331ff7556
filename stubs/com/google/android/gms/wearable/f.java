// Stand-in for the Wearable data layer's data event (see README: stubs/).
package com.google.android.gms.wearable;

public final class f {
    private final int type;
    private final h item;

    f(int type, h item) {
        this.type = type;
        this.item = item;
    }

    public h b() {
        return item;
    }

    // 1: changed.
    public int c() {
        return type;
    }
}
