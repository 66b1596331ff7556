/*
 * Base activity for screens that hold a CustomAdView. A subclass calls loadAdView once its layout
 * is set, and the pause, resume and destroy lifecycle calls are then passed on to that view.
 */
package com.lanmevio.hebrewclock.ui;

import android.os.Bundle;
import android.support.v7.app.c;

import com.lanmevio.hebrewclock.R;

public class BaseAdActivity extends c {

    private CustomAdView adView;
    private com.google.firebase.a.a analytics;

    /**
     * Needs a view with id customAdView in the current layout, so it must be called after
     * setContentView.
     */
    public void loadAdView(){
        adView = findViewById(R.id.customAdView);
        adView.loadAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        analytics = com.google.firebase.a.a.a(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // adView stays null until loadAdView runs, so each lifecycle call skips it before then.
        if(adView != null){
            adView.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(adView != null){
            adView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(adView != null){
            adView.resume();
        }
    }
}
