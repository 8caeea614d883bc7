/*
 * Wraps one app-wide SharedPreferences file with typed getters and setters, and stores
 * Serializable objects in it as strings. The file handle is static and is opened on the first
 * construction from Constant.context, so that field must be set before any instance is made; later
 * instances reuse the same handle. Every write uses apply, which commits asynchronously. Objects
 * go through Java serialization, the bytes become ISO-8859-1 characters, one per byte, and the
 * result is URL-encoded; reading reverses each step.
 */
package selteza;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class BaseSharePreferenceUtil {
    private static final String CONFIG = "sp_data";

    /**
     * Shared by all instances; null until the first constructor call.
     */
    private static SharedPreferences mSp;

    public BaseSharePreferenceUtil() {
        if (null == mSp) {
            mSp = Constant.context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        }
    }


    public void clean() {
        // Removes every key in the file, not only those written by this class's callers.
        mSp.edit()
                .clear()
                .apply();
    }

    public void clear(String key) {
        // Does the same as removeKey below.
        mSp.edit()
                .remove(key)
                .apply();
    }

    public void saveStringData(String key, String value) {
        mSp.edit()
                .putString(key, value)
                .apply();
    }

    public void saveBooleanData(String key, boolean value) {
        mSp.edit()
                .putBoolean(key, value)
                .apply();
    }

    public void saveIntData(String key, int value) {
        mSp.edit()
                .putInt(key, value)
                .apply();
    }

    public void saveLongData(String key, long value) {
        mSp.edit()
                .putLong(key, value)
                .apply();
    }

    public int getIntData(String key, int def) {
        return mSp.getInt(key, def);
    }

    public long getLongData(String key, long def) {
        return mSp.getLong(key, def);
    }

    /**
     * 获取String
     */
    public String getStringData(String key, String def) {
        return mSp.getString(key, def);
    }

    /**
     * 获取boolean
     */
    public boolean getBooleanData(String key, boolean def) {
        return mSp.getBoolean(key, def);
    }

    public void removeKey(String key) {
        mSp.edit().remove(key).apply();
    }

    /**
     * 存储实体类对象到本地
     * obj 存储的对象
     * key 属性的文件名
     */
    public void saveObjectToLocal(Object obj, String key) throws IOException {
        // Stores the encoded object under key as an ordinary string, so getStringData on that key
        // returns the encoded text.
        saveObject(serialize(obj), key);
    }

    /**
     * 根据文件名从本地中获取到对应存储的对象
     * key 属性的文件名
     */
    public Object getObjectFromLocal(String key) throws IOException, ClassNotFoundException {
        return deSerialization(getStringData(key, null));
    }


    public void saveObject(String value, String key) {
        saveStringData(key, value);
    }


    private String serialize(Object obj) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream objectOutputStream = new ObjectOutputStream(
                byteArrayOutputStream);
        objectOutputStream.writeObject(obj);
        // ISO-8859-1 maps each byte to one character and back without loss, which lets the byte
        // stream survive being held as a string.
        String serStr = byteArrayOutputStream.toString("ISO-8859-1");
        serStr = URLEncoder.encode(serStr, "UTF-8");

        objectOutputStream.close();
        byteArrayOutputStream.close();
        return serStr;
    }


    private Object deSerialization(String str) throws IOException,
            ClassNotFoundException {
        // A missing or empty entry yields null instead of a stream error.
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        String redStr = URLDecoder.decode(str, "UTF-8");
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
                redStr.getBytes("ISO-8859-1"));
        ObjectInputStream objectInputStream = new ObjectInputStream(
                byteArrayInputStream);
        Object obj = objectInputStream.readObject();
        objectInputStream.close();
        byteArrayInputStream.close();
        return obj;

    }
}
