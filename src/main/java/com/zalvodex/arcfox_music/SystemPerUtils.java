/*
 * Reads an integer system property by calling SystemProperties.getInt through reflection, falling
 * back to the given default when the call fails.
 */
package com.zalvodex.arcfox_music;

import android.util.Log;

import java.lang.reflect.Method;

public class SystemPerUtils {

    public static Integer getProperty(String key, Integer defaultValue) {
        Integer value = defaultValue;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("getInt", String.class, int.class);
            value = (Integer) (get.invoke(c, key, defaultValue));
            Log.i("uuu", "=============value===========>" + value);
        } catch (Exception e) {
            Log.i("uuu", "=============catch===========>" + e.getMessage());
            e.printStackTrace();
        } finally {
            // Returning from finally hands back defaultValue whenever the call throws, because
            // value changes only on success.
            return value;
        }
    }
}
