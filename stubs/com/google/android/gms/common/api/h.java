// Stand-in for Google Play services' result callback (see README: stubs/).
package com.google.android.gms.common.api;

public interface h<R> {
    void a(R result);
}
