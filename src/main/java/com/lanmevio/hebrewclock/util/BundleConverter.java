/*
 * Copies the top-level entries of a JSONObject into a new Bundle under the same keys.
 */
package com.lanmevio.hebrewclock.util;

import android.os.Bundle;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class BundleConverter
{
    // Copies int, string and boolean values; values of other types are skipped.
    public static Bundle toBundle(JSONObject json) throws JSONException
    {
        Bundle bundle = new Bundle();

        Iterator<String> keys = json.keys();

        while(keys.hasNext())
        {
            String key = keys.next();
            Object value = json.get(key);

            // Only exact Integer, String and Boolean values match, so Long, Double, nested objects
            // and JSONObject.NULL values are dropped; an empty object yields an empty Bundle.
            if(value instanceof Integer)
                bundle.putInt(key, (Integer) value);
            else if(value instanceof String)
                bundle.putString(key, (String) value);
            else if(value instanceof Boolean)
                bundle.putBoolean(key, (Boolean) value);
        }

        return bundle;
    }
}
