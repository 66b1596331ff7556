/*
 * Banner slot that reads its ad unit id and size from XML attributes. On the first loadAd call it
 * builds an e_2 view inside the separate container adViewLayout. LegacySupport.isLegacyMode sets
 * the premium flag. When the flag is false, the container is shown, premiumView is hidden and a
 * request is made. When it is true, the whole slot is hidden. The hosting activity forwards
 * resume, pause and destroy, which do nothing until loadAd has created adView.
 */
package com.lanmevio.hebrewclock.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.e_2;
import com.google.android.gms.ads.i;
import com.lanmevio.hebrewclock.LegacySupport;
import com.lanmevio.hebrewclock.R;
import com.lanmevio.hebrewclock.reporting.CrashReporter;

public class CustomAdView extends FrameLayout {

    private final Context context;
    private final String adUnitId;
    private final String adSize;
    private e_2 adView;
    /**
     * Both adContainer and premiumView are found through the root view, not inside this view's own
     * layout, so both ids must exist in the same window's hierarchy.
     */
    private FrameLayout adContainer;
    private View premiumView;

    private boolean premium = false;

    public CustomAdView(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context = context;
        addView(inflate(context, R.layout.custom_adview, null));
        // The array is recycled even if a read throws.
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.AdsAttrs, 0, 0);
        try{
            adSize = ta.getString(R.styleable.AdsAttrs_adSize);
            adUnitId = ta.getString(R.styleable.AdsAttrs_adUnitId);
        }finally {
            ta.recycle();
        }
    }

    public void loadAd(){
        // Only the first call does any work; later calls return at once because adView is then
        // set.
        if(adView == null) {
            premium = LegacySupport.isLegacyMode();
            adContainer = getRootView().findViewById(R.id.adViewLayout);
            premiumView = getRootView().findViewById(R.id.premiumView);

            adView = new e_2(context);
            adView.setAdUnitId(adUnitId);
            // Only the exact string SMART_BANNER gives d_2.g; any other attribute value passes
            // null.
            adView.setAdSize(adSize.equals("SMART_BANNER")? d_2.g : null);
            adView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            // The ad view is added to adContainer, not to this view, so hiding adContainer hides
            // the ad too.
            adContainer.addView(adView);

            premiumView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            if (!premium) {


                i.a(context, adUnitId);
                setVisibility(VISIBLE);
                adContainer.setVisibility(VISIBLE);
                adView.setVisibility(VISIBLE);
                premiumView.setVisibility(GONE);

                c_2 adRequest = new c_2.a().b(c_2.a_4).b(context.getString(R.string.test_device_1)).b(context.getString(R.string.test_device_2)).b(context.getString(R.string.test_device_3)).a();
                // a() re-applies the shown state unless premium has since become true; a(int)
                // hides only the ad view, keeping its space, for any code other than 3 or 0.
                adView.setAdListener(new com.google.android.gms.ads.a_2() {
                    @Override
                    public void a() {
                        super.a();
                        if (!premium) {
                            setVisibility(VISIBLE);
                            adContainer.setVisibility(VISIBLE);
                            adView.setVisibility(VISIBLE);
                            premiumView.setVisibility(GONE);
                        }
                    }

                    @Override
                    public void a(int errorCode) {
                        super.a(errorCode);
                        if (errorCode != 3 && errorCode != 0) {
                            adView.setVisibility(INVISIBLE);
                        }
                    }
                });

                // A failure from the request call is printed and sent to CrashReporter with a
                // message, instead of escaping from loadAd.
                try {
                    adView.a(adRequest);
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReporter.report(new Exception("Error loading the AdRequest!", e));
                }
            } else {
                // In the premium case adView has still been created and added, so resume, pause
                // and destroy still reach it while the slot is hidden.
                setVisibility(GONE);
                adContainer.setVisibility(GONE);
            }
        }
    }

    public void resume(){
        if(adView != null){
            adView.a();
        }
    }

    public void pause(){
        if(adView != null){
            adView.b();
        }
    }

    public void destroy(){
        if(adView != null){
            adView.c();
        }
    }

    /**
     * loadAd overwrites this flag from LegacySupport, so a call here only matters after loadAd,
     * where the listener's a() reads it.
     */
    public void setPremium(boolean premium) {
        this.premium = premium;
    }
}
