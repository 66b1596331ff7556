// Stand-in for Google Play services' Api token (see README: stubs/).
package com.google.android.gms.common.api;

/**
 * Names an api that a client is built with.
 */
public final class a<O> {
    private final String name;

    public a(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
