/*
 * Returns a class's binary name, such as Outer$Inner for a nested class.
 */
package com.lanmevio.hebrewclock.util;

public class ClassNames
{
    public static boolean enabled = false;

    public static String getClassName(Class target)
    {
        return target.getName();
    }
}
