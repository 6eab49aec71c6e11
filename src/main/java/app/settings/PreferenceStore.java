/*
 * Wraps one private SharedPreferences file behind a singleton, so callers read and write typed
 * settings by key. init must run first: it opens the file and stores it in the static prefs field,
 * which every getter and setter dereferences. Writes go through apply, which updates the in-memory
 * values at once and writes to disk asynchronously.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

import app.playback.PlaybackSpeed;

import kotlin.jvm.internal.Intrinsics;

public final class PreferenceStore {
    public static final PreferenceStore INSTANCE = new PreferenceStore();
    /**
     * Static and null until init runs; calling init again replaces it.
     */
    private static SharedPreferences prefs;

    private PreferenceStore() {
    }

    //Resets
    public final boolean resetString(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        // Overwrites the value instead of removing the key, and returns true whatever happens.
        putString(key, "");
        return true;
    }


    // Booleans
    public final boolean getBoolean(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return PreferenceStore.prefs.getBoolean(key, false);
    }

    public final void putBoolean(String key, boolean value) {
        Intrinsics.checkNotNullParameter(key, "key");
        prefs.edit().putBoolean(key, value).apply();
    }

    //Strings
    public final String getString(String key, String defaultValue) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(defaultValue, "default");

        String value = prefs.getString(key, defaultValue);
        // The null check turns a null result into an empty string, so callers never receive null.
        return value == null ? "" : value;
    }

    public final void putString(String key, String value) {
        Intrinsics.checkNotNullParameter(key, "key");
        prefs.edit().putString(key, value).apply();
    }

    // Integers
    public final void putInt(String key, int value) {
        Intrinsics.checkNotNullParameter(key, "key");
        prefs.edit().putInt(key, value).apply();
    }

    //Float
    public final void putFloat(String key, float value) {
        Intrinsics.checkNotNullParameter(key, "key");
        prefs.edit().putFloat(key, value).apply();
    }

    public final float getSpeed(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        // Falls back to the value of PlaybackSpeed.SPEED_1X when the key has no stored float.
        return prefs.getFloat(key, PlaybackSpeed.SPEED_1X.getValue());
    }

    public final void init(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        prefs = context.getSharedPreferences("TheReciter", Context.MODE_PRIVATE);
    }

}
