// Stand-in for the ads SDK's ad sizes (see README: stubs/).
package com.google.android.gms.ads;

public final class d_2 {
    // The smart banner: full width, 50 dp high.
    public static final d_2 g = new d_2(50);

    final int heightDp;

    private d_2(int heightDp) {
        this.heightDp = heightDp;
    }
}
