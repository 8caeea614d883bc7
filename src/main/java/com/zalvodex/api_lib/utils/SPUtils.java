/*
 * Reads and writes single values in one app-private preferences file. put chooses the typed setter
 * from the runtime type of the value. get chooses the getter from the type of its default, so a
 * key must be read with a default of the same type it was stored with.
 */
package com.zalvodex.api_lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences helper for String, Integer and Long values.
 */
public class SPUtils {
    private static final String FILE_NAME = "share_data";

    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = preferences(context).edit();
        // Only Integer and Long are stored natively. Everything else is stored as the text of
        // String.valueOf, so true becomes "true" and a null value becomes "null".
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, String.valueOf(object));
        }
        // apply writes in the background; the new value is visible to reads at once.
        editor.apply();
    }

    /**
     * Returns the stored value as the default's type.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = preferences(context);
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        return sp.getString(key, (String) defaultObject);
    }

    /**
     * Removing a key that is absent has no effect.
     */
    public static void remove(Context context, String key) {
        preferences(context).edit().remove(key).apply();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
