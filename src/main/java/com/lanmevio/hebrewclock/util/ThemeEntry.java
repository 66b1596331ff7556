/*
 * Holds a theme preset's three values, fixed at construction, for callers such as
 * ThemePresets.getThemes to return and read.
 */
package com.lanmevio.hebrewclock.util;

import org.json.JSONObject;

/**
 * One theme preset: its title's string id, its icon's drawable id (0 for none) and its config.
 */
public class ThemeEntry
{
    private final int title;
    private final int icon;
    private final JSONObject config;

    public ThemeEntry(int title, int icon, JSONObject config)
    {
        this.title = title;
        this.icon = icon;
        this.config = config;
    }

    public int getTitle()
    {
        return title;
    }

    public int getIcon()
    {
        return icon;
    }

    public JSONObject getConfig()
    {
        // Returns the stored JSONObject itself, so changes made through it show in this entry.
        return config;
    }
}
