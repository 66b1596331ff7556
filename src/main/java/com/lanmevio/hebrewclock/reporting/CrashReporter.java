/*
 * Writes a caught exception to the log at error level, together with its stack trace.
 */
package com.lanmevio.hebrewclock.reporting;

import android.util.Log;

import com.lanmevio.hebrewclock.util.ClassNames;

/**
 * Reports a caught exception to the log.
 */
public final class CrashReporter
{
    private static final String TAG = ClassNames.getClassName(CrashReporter.class);

    private CrashReporter()
    {
    }

    public static void report(Exception e)
    {
        // A null message is concatenated as the text null.
        Log.e(TAG, "Crash report: " + e.getMessage(), e);
    }
}
