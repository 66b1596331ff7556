/*
 * Connection callbacks plus a failure method that also receives the api and the index.
 */
package com.google.android.gms.b;

import com.google.android.gms.common.a_2;

public interface xa extends com.google.android.gms.common.api.c.b {
    void a(a_2 result, com.google.android.gms.common.api.a<?> api, int index);
}
