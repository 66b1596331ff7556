// Stand-in for the Wearable data layer's listener service (see README: stubs/): a running service
// gets the messages sent to this node.
package com.google.android.gms.wearable;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class WearableListenerService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        q.node(this).services.add(this);
    }

    @Override
    public void onDestroy() {
        q.node(this).services.remove(this);
        super.onDestroy();
    }

    public void onMessageReceived(MessageEvent messageEvent) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Null here; the real service returns the binder that Play services delivers events
        // through.
        return null;
    }
}
