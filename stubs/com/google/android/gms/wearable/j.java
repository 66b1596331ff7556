// Stand-in for the Wearable data layer's DataMap (see README: stubs/).
package com.google.android.gms.wearable;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Typed int, boolean and String values by key. Its bytes are the values as JSON, which keeps
 * each of those three types.
 */
public class j {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public static j a(byte[] bytes) {
        j map = new j();
        try {
            JSONObject json = new JSONObject(new String(bytes, StandardCharsets.UTF_8));
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.values.put(key, json.get(key));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException("Not a DataMap", e);
        }
        return map;
    }

    // Keeps the Bundle's int, boolean and String values.
    public static j a(Bundle bundle) {
        j map = new j();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            // Other types are dropped here; the Wearable DataMap also converts longs, floats,
            // arrays and nested Bundles.
            if (value instanceof Integer || value instanceof Boolean || value instanceof String) {
                map.values.put(key, value);
            }
        }
        return map;
    }

    public byte[] a() {
        return new JSONObject(values).toString().getBytes(StandardCharsets.UTF_8);
    }

    public void a(String key, int value) {
        values.put(key, value);
    }

    public void a(String key, boolean value) {
        values.put(key, value);
    }

    public void a(String key, String value) {
        values.put(key, value);
    }

    public void a(j other) {
        values.putAll(other.values);
    }

    public boolean a(String key) {
        return values.containsKey(key);
    }

    public Set<String> b() {
        return values.keySet();
    }

    public Object b(String key) {
        return values.get(key);
    }

    public int b(String key, int defaultValue) {
        Object value = values.get(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    public boolean b(String key, boolean defaultValue) {
        Object value = values.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public String b(String key, String defaultValue) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
