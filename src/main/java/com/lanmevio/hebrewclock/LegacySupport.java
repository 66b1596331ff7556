/*
 * Legacy mode is fixed off: isLegacyMode returns false on every call.
 */
package com.lanmevio.hebrewclock;

public class LegacySupport
{
    @Deprecated
    public static boolean isLegacyMode()
    {
        return false;
    }
}
