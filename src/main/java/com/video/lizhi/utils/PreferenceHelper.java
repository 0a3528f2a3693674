/*
 * Singleton over one private preferences file named lizhi_video, fetched from the application
 * context on every call. Reads return the given default when the key is missing. Storing one type
 * under a key and reading it as another type throws ClassCastException.
 */
package com.video.lizhi.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.video.lizhi.AppGlobal;

/**
 * Every store is applied at once, so a later read sees it; commit() writes through to disk.
 */
public class PreferenceHelper {
    private static final PreferenceHelper instance = new PreferenceHelper();

    public static PreferenceHelper ins() {
        return instance;
    }

    private SharedPreferences sp() {
        // getSharedPreferences returns the same cached instance for a name within the process, so
        // fetching it each time does not reload the file.
        return AppGlobal.getAppContext().getSharedPreferences("lizhi_video", Context.MODE_PRIVATE);
    }

    public String getStringShareData(String key, String def) {
        return sp().getString(key, def);
    }

    public void storeShareStringData(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public int getIntShareData(String key, int def) {
        return sp().getInt(key, def);
    }

    public void storeIntShareData(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public boolean getBooleanShareData(String key, boolean def) {
        return sp().getBoolean(key, def);
    }

    public void storeBooleanShareData(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public void commit() {
        // An empty edit is committed only to block until the writes queued earlier by apply reach
        // the disk.
        sp().edit().commit();
    }
}
