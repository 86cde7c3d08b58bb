/*
 * Every value lives in the private "share_data" preferences of the CApplication instance. setParam
 * picks the typed put from the runtime class of the value and stores anything else as its toString
 * text. getParam picks the typed get from the class of the default, so reading a key with a type
 * other than the one it was stored with fails.
 */
package com.calbevik.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.calbevik.common.CApplication;

/**
 * The app's stored values; getParam's default gives the type that is read.
 */
public class SPUtils {
    private static final String FILE_NAME = "share_data";

    private static SharedPreferences preferences() {
        // Needs CApplication.onCreate to have run first, because getInstance returns null before
        // then.
        return CApplication.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void setParam(String key, Object object) {
        SharedPreferences.Editor editor = preferences().edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Other types become text, so a Double of 1.5 is stored as the string "1.5". A null
            // value removes the key.
            editor.putString(key, object == null ? null : object.toString());
        }
        // apply returns at once and writes in the background; reads made right afterwards already
        // see the new value.
        editor.apply();
    }

    public static Object getParam(String key, Object defaultObject) {
        SharedPreferences preferences = preferences();
        if (defaultObject instanceof Integer) {
            return preferences.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return preferences.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return preferences.getLong(key, (Long) defaultObject);
        }
        // A null or String default reads a string, so getParam("name", null) returns null when
        // nothing is stored. Any other default type fails in the cast.
        return preferences.getString(key, (String) defaultObject);
    }
}
