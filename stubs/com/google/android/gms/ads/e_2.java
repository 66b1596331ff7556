// Stand-in for the ads SDK's banner view (see README: stubs/): ads are a service, not rebuilt. It
// loads nothing from a network: a request for a view with an ad unit id and a size shows a plain
// placeholder banner and reports loaded; one without reports failure code 1 (invalid request).
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class e_2 extends FrameLayout {
    private String adUnitId;
    private d_2 adSize;
    private a_2 adListener;
    private boolean paused;
    private boolean destroyed;

    public e_2(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        // Can be set again here; the SDK allows setting it only once.
        this.adUnitId = adUnitId;
    }

    public void setAdSize(d_2 adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(a_2 adListener) {
        this.adListener = adListener;
    }

    public a_2 getAdListener() {
        return adListener;
    }

    // Loads an ad; the listener hears of it on the main thread.
    public void a(c_2 request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // The SDK throws IllegalStateException in this case instead of reporting a failure.
            if (adUnitId == null || adSize == null) {
                if (adListener != null) {
                    adListener.a(1);
                }
                return;
            }
            TextView banner = new TextView(getContext());
            banner.setText("Ad");
            banner.setGravity(Gravity.CENTER);
            banner.setTextColor(Color.BLACK);
            banner.setBackgroundColor(Color.LTGRAY);
            banner.setHeight((int) (adSize.heightDp * getResources().getDisplayMetrics().density));
            removeAllViews();
            addView(banner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            if (adListener != null) {
                adListener.a();
            }
        });
    }

    // Resume.
    public void a() {
        // Pause, resume and destroy only set flags here, which tests read back; the SDK acts on
        // them.
        paused = false;
    }

    // Pause.
    public void b() {
        paused = true;
    }

    // Destroy.
    public void c() {
        destroyed = true;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
