// Stand-in for Google Play services' connection result (see README: stubs/).
package com.google.android.gms.common;

/**
 * The outcome of a connection or a call: code 0 is success.
 */
public final class a_2 {
    private final int code;

    public a_2(int code) {
        this.code = code;
    }

    // Whether it succeeded.
    public boolean d() {
        return code == 0;
    }

    @Override
    public String toString() {
        return "a_2{code=" + code + "}";
    }
}
