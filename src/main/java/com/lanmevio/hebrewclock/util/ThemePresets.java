/*
 * Builds the clock's preset themes as JSONObjects keyed by setting names, and maps stored setting
 * names to values. Every preset starts from a fresh copy of the base theme and overwrites only the
 * keys it changes, so a key added in createBaseTheme shows up in every preset. getThemes pairs
 * each preset with a Resources.Ids constant and 0 in a ThemeEntry. Colors are stored as ARGB ints
 * and thicknesses as size names; parseSize maps those names to pixel widths, and
 * parseBackgroundImage maps image names to drawable ids.
 */
package com.lanmevio.hebrewclock.util;

import android.content.Context;
import android.graphics.Color;

import com.lanmevio.hebrewclock.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class ThemePresets
{
    /**
     * Each call builds new JSONObjects, so editing a returned theme leaves later results
     * unaffected. A preset whose builder caught JSONException is stored with null JSON.
     */
    public static List<ThemeEntry> getThemes(Context context)
    {
        ArrayList<ThemeEntry> result = new ArrayList<>();

        result.add(new ThemeEntry(Resources.Ids._default, 0, createBaseTheme()));
        result.add(new ThemeEntry(Resources.Ids.blue, 0, createBlueTheme()));
        result.add(new ThemeEntry(Resources.Ids.dark, 0, createDarkTheme()));
        result.add(new ThemeEntry(Resources.Ids.gold, 0, createGoldTheme()));
        result.add(new ThemeEntry(Resources.Ids.simple, 0, createSimpleTheme()));

        return result;
    }

    /**
     * Thickness in px for extra_small, small, medium, large and extra_large; any other name gives
     * that of medium.
     */
    public static float parseSize(String name)
    {
        // A null name throws NullPointerException, as any String switch does. From the base theme,
        // HOUR_HAND_THICKNESS "medium" gives 8f and SECOND_HAND_THICKNESS "extra_small" gives 2f.
        switch(name)
        {
            case "extra_small":
                return 2f;
            case "small":
                return 4f;
            case "medium":
                return 8f;
            case "large":
                return 12f;
            case "extra_large":
                return 16f;
            default:
                return 8f;
        }
    }

    /**
     * Drawable id of the named background image; "" or any other name gives 0, no image.
     */
    public static int parseBackgroundImage(String name)
    {
        // A null name throws NullPointerException, unlike the empty string the base theme stores.
        switch(name)
        {
            case "flag_of_israel":
                return R.drawable.flag_of_israel;
            case "star_of_david":
                return R.drawable.star_of_david;
            default:
                return 0;
        }
    }

    // Fresh copy of the default theme that the other presets modify.
    private static JSONObject getBaseTheme()
    {
        return createBaseTheme();
    }

    private static JSONObject createBaseTheme()
    {
        JSONObject result = null;

        try
        {
            result = new JSONObject();
            result.put("BACKGROUND_IMAGE", "");
            result.put("BACKGROUND_COLOR", Color.WHITE);
            result.put("HOUR_HAND_COLOR", Color.BLACK);
            // Thicknesses are stored as size names that parseSize accepts, not as numbers.
            result.put("HOUR_HAND_THICKNESS", "medium");
            result.put("MINUTE_HAND_COLOR", Color.BLACK);
            result.put("MINUTE_HAND_THICKNESS", "small");
            result.put("SECOND_HAND_ENABLED", true);
            // The blue preset reuses this literal as its BACKGROUND_COLOR.
            result.put("SECOND_HAND_COLOR", 0xFF0038B8);
            result.put("SECOND_HAND_THICKNESS", "extra_small");
            result.put("CENTER_CIRCLE_COLOR", Color.BLACK);
            result.put("CENTER_CIRCLE_THICKNESS", "medium");
            result.put("LETTER_COLOR", Color.BLACK);
            result.put("LETTER_FONT", "");
            result.put("NUMBER_OF_TICKS", 12);
            result.put("TICK_COLOR", Color.BLACK);
            result.put("TICK_THICKNESS", "extra_small");
            result.put("REVERSED_LAYOUT", false);
            result.put("NUMBER_OF_TICKS", 12);
            result.put("BATTERY", true);
            result.put("DAY_OF_WEEK", true);
            result.put("DAY_OF_MONTH", true);
            result.put("BATTERY_COLOR", Color.BLACK);
            result.put("DAY_OF_WEEK_COLOR", Color.BLACK);
            result.put("DAY_OF_MONTH_COLOR", Color.BLACK);
        }
        catch(JSONException e1)
        {
            e1.printStackTrace();
            // Any failed put discards the whole theme instead of returning a partial one.
            result = null;
        }

        return result;
    }

    private static JSONObject createSimpleTheme()
    {
        JSONObject result = null;

        try
        {
            // getBaseTheme returns a new object each time, so these puts alter no other preset.
            result = ThemePresets.getBaseTheme();
            result.put("HOUR_HAND_THICKNESS", "small");
            result.put("MINUTE_HAND_THICKNESS", "extra_small");
            // Turns the second hand off but keeps the base's SECOND_HAND color and thickness keys.
            result.put("SECOND_HAND_ENABLED", false);
            result.put("CENTER_CIRCLE_THICKNESS", "small");
            // Four ticks instead of the base's twelve.
            result.put("NUMBER_OF_TICKS", 4);
            result.put("BATTERY", false);
            result.put("DAY_OF_WEEK", false);
            result.put("DAY_OF_MONTH", false);
        }
        catch(JSONException e1)
        {
            e1.printStackTrace();
            result = null;
        }

        return result;
    }

    private static JSONObject createGoldTheme()
    {
        JSONObject result = null;

        try
        {
            result = ThemePresets.getBaseTheme();
            // Only the background changes; every other key keeps its base value, so hands and text
            // stay black.
            result.put("BACKGROUND_COLOR", 0xFFFFD700);
        }
        catch(JSONException e1)
        {
            e1.printStackTrace();
            result = null;
        }

        return result;
    }

    private static JSONObject createBlueTheme()
    {
        JSONObject result = null;

        try
        {
            result = ThemePresets.getBaseTheme();
            // Sets all ten color keys of the base; every one but the background becomes white.
            result.put("BACKGROUND_COLOR", 0xFF0038B8);
            result.put("HOUR_HAND_COLOR", Color.WHITE);
            result.put("MINUTE_HAND_COLOR", Color.WHITE);
            result.put("SECOND_HAND_COLOR", Color.WHITE);
            result.put("CENTER_CIRCLE_COLOR", Color.WHITE);
            result.put("LETTER_COLOR", Color.WHITE);
            result.put("TICK_COLOR", Color.WHITE);
            result.put("BATTERY_COLOR", Color.WHITE);
            result.put("DAY_OF_WEEK_COLOR", Color.WHITE);
            result.put("DAY_OF_MONTH_COLOR", Color.WHITE);
        }
        catch(JSONException e1)
        {
            e1.printStackTrace();
            result = null;
        }

        return result;
    }

    private static JSONObject createDarkTheme()
    {
        JSONObject result = null;

        try
        {
            result = ThemePresets.getBaseTheme();
            // Like blue, this sets all ten color keys; every foreground key is white except the
            // second hand, which gets its own literal.
            result.put("BACKGROUND_COLOR", 0xFF303030);
            result.put("HOUR_HAND_COLOR", Color.WHITE);
            result.put("MINUTE_HAND_COLOR", Color.WHITE);
            result.put("SECOND_HAND_COLOR", 0xFF9E9E9E);
            result.put("CENTER_CIRCLE_COLOR", Color.WHITE);
            result.put("LETTER_COLOR", Color.WHITE);
            result.put("TICK_COLOR", Color.WHITE);
            result.put("BATTERY_COLOR", Color.WHITE);
            result.put("DAY_OF_WEEK_COLOR", Color.WHITE);
            result.put("DAY_OF_MONTH_COLOR", Color.WHITE);
        }
        catch(JSONException e1)
        {
            e1.printStackTrace();
            result = null;
        }

        return result;
    }
}
