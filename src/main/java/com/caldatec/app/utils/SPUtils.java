package com.caldatec.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Saved settings and login, in one private preferences file. Values keep their type: what get
 * returns has the type of the default it is given.
 */
public class SPUtils {
    /**
     * All keys share this file, so renaming it loses every saved value.
     */
    private static final String FILE_NAME = "share_data";

    /**
     * Stores a String, Integer, Boolean, Float or Long; null removes the key.
     */
    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (object == null) {
            editor.remove(key);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Any other type is stored through toString, so a Double, for example, is read back
            // only as a String.
            editor.putString(key, object.toString());
        }
        // commit writes synchronously and blocks the calling thread until the write is done.
        editor.commit();
    }

    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // The default must have the stored type. Reading a stored String with an Integer default
        // throws ClassCastException.
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A null default gives null for a missing key. A default of any other unlisted type fails
        // the cast.
        return sp.getString(key, (String) defaultObject);
    }
}
