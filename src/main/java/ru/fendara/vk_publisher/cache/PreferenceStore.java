/*
 * Wraps SharedPreferences with typed getters and setters; one-argument getters default to 0 or
 * false, and setters commit through apply, which updates the in-memory values at once and writes
 * to disk asynchronously.
 */
package ru.fendara.vk_publisher.cache;

import android.content.SharedPreferences;

public class PreferenceStore {

    private final SharedPreferences preferences;

    public PreferenceStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }


    public long getLong(String key) {
        return getLong(key, 0);
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    /**
     * The value comes before the key here, the reverse of SharedPreferences.Editor; putLong2 and
     * putBoolean follow the same order.
     */
    public void putInt2(int value, String key) {
        preferences.edit().putInt(key, value).apply();
    }

    public void putLong2(long value, String key) {
        preferences.edit().putLong(key, value).apply();
    }

    public void putBoolean(boolean value, String key) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }
}
