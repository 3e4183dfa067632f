/*
 * Offers typed get and put over the app's default SharedPreferences through one cached instance,
 * which is rebuilt whenever a different Context is passed. Each put opens its own editor and
 * applies it, so the value is visible to later gets at once while the write to disk happens in the
 * background.
 */
package com.jalvador.comm;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 键值存储, 基于应用默认的 SharedPreferences
 */
public class Preference {

    private static Preference instance;

    private final Context context;
    private final SharedPreferences sp;

    private Preference(Context context) {
        this.context = context;
        this.sp = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * 换了 context 就重新创建
     */
    public static Preference getInstance(Context context) {
        // The identity check means alternating between two contexts rebuilds the instance on every
        // call.
        if (instance == null || instance.context != context) {
            instance = new Preference(context);
        }
        return instance;
    }

    public String get(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    /**
     * Reading a key that was stored with another type makes SharedPreferences throw
     * ClassCastException, so each get must match the type used in the put.
     */
    public int get(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public long get(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    public boolean get(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void put(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }
}
