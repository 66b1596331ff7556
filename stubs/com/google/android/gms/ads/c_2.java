// Stand-in for the ads SDK's ad request (see README: stubs/): the stand-in banner loads the same
// placeholder for every request, so the request holds nothing.
package com.google.android.gms.ads;

public final class c_2 {
    // The emulator's test device id.
    public static final String a_4 = "emulator";

    private c_2() {
    }

    public static final class a {
        // Adds a test device.
        public a b(String deviceId) {
            // The id is dropped; the ads SDK's builder keeps it.
            return this;
        }

        public c_2 a() {
            return new c_2();
        }
    }
}
