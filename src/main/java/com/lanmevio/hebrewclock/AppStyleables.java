package com.lanmevio.hebrewclock;

/**
 * Styleables declared in res/values/attrs.xml.
 */
public final class AppStyleables
{
    public static final class AdsStyleables
    {
        // adSize, adSizes, adUnitId
        public static final int[] AdsAttrs = R.styleable.AdsAttrs;
    }
}
