package com.support.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Keeps values in the app's SharedPreferences as JSON.
 */
public class Preference {

    /**
     * Fixed file name, so every caller reads and writes the same preferences file.
     */
    private static final String NAME = "com.support.preference";
    private static Context mContext;
    private static Preference mPreference;
    private final Gson gson = new Gson();

    /**
     * The single instance keeps the context from the most recent call; later calls replace it.
     */
    public static Preference getInstance(Context mContext) {
        Preference.mContext = mContext;
        if (mPreference == null) {
            mPreference = new Preference();
        }
        return mPreference;
    }

    /**
     * Looked up on each call, so it follows whichever context getInstance stored last.
     */
    private SharedPreferences prefs() {
        return mContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public void put(String key, Object value) {
        // apply() writes to disk in the background, but get sees the new value at once.
        prefs().edit().putString(key, gson.toJson(value)).apply();
    }

    /**
     * Returns the value saved under key as the given class, or null when nothing is saved.
     */
    public <T> T get(String key, Class<T> type) {
        String json = prefs().getString(key, null);
        // The JSON must fit the given class or Gson cannot rebuild it.
        return json == null ? null : gson.fromJson(json, type);
    }
}
