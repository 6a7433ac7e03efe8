/*
 * Every read and write goes to the private "app_data" preferences file of the application
 * instance. Booleans are stored as booleans, and every other value is stored as its toString text.
 */
package com.cynemex.ai16.net.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.cynemex.ai16.MyApplication;

/**
 * Key-value store of the app. The type of the default value picks how a value is read.
 */
public class SharePreferenceUtils {

    /**
     * The preferences are looked up again on each call rather than cached in a field.
     */
    private static SharedPreferences sp() {
        return MyApplication.getInstance().getSharedPreferences("app_data", Context.MODE_PRIVATE);
    }

    public static Object get(String key, Object def) {
        if (def instanceof Boolean) {
            return sp().getBoolean(key, (Boolean) def);
        }
        // Any default that is not a Boolean makes the value come back as a String: get(k, 5) on a
        // missing key returns "5", not an Integer.
        return sp().getString(key, def == null ? null : def.toString());
    }

    public static void put(String key, Object value) {
        if (value instanceof Boolean) {
            sp().edit().putBoolean(key, (Boolean) value).apply();
        } else {
            // apply commits the edit without waiting for the disk write.
            sp().edit().putString(key, value == null ? null : value.toString()).apply();
        }
    }
}
