// Stand-in for the Wearable data layer's data event buffer (see README: stubs/).
package com.google.android.gms.wearable;

import java.util.Iterator;
import java.util.List;

public final class g implements Iterable<f> {
    private final List<f> events;

    g(List<f> events) {
        this.events = events;
    }

    @Override
    public Iterator<f> iterator() {
        return events.iterator();
    }
}
