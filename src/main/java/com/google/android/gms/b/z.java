/*
 * A request whose response bytes decode to a String, which is passed to the listener given at
 * construction.
 */
package com.google.android.gms.b;

import java.io.UnsupportedEncodingException;

public class z extends on {
    private final qp.b<String> a;

    public z(int i, String str, qp.b<String> listener, qp.a errorListener) {
        super(i, str, errorListener);
        this.a = listener;
    }

    @Override
    protected qp<String> a(ml response) {
        String str;
        try {
            // The charset name comes from wd.a(response.c); an unsupported name falls back to the
            // platform default charset.
            str = new String(response.b, wd.a(response.c));
        } catch (UnsupportedEncodingException e) {
            str = new String(response.b);
        }
        return qp.a(str, wd.a(response));
    }

    @Override
    protected void a(Object obj) {
        a((String) obj);
    }

    protected void a(String str) {
        this.a.a(str);
    }
}
