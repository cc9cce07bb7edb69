/*
 * Stores and reads single typed values in the injected SharedPreferences. Each save opens its own
 * editor and commits it with apply. Reads pass the caller's default straight through, so a missing
 * key returns that default.
 */
package com.mimetix.yellowjacket.sharedpreferences;

import android.content.SharedPreferences;

import com.google.common.base.Preconditions;

import java.util.Set;

import javax.inject.Inject;

/**
 * This is a lightweight wrapper around {@link SharedPreferences}.
 *
 */
public class DefaultSharedPreferenceService implements SharedPreferenceService {
    private final SharedPreferences mSharedPreferences;

    @Inject
    public DefaultSharedPreferenceService(final SharedPreferences sharedPreferences) {
        // A null preferences object fails here, at construction, rather than at the first read or
        // write.
        mSharedPreferences = Preconditions.checkNotNull(sharedPreferences);
    }

    @Override
    public void saveBoolean(final String key, final boolean value) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();

        editor.putBoolean(key, value);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after a save sees the new value, but no write error is reported to the
        // caller.
        editor.apply();
    }

    @Override
    public boolean getBoolean(final String key, final boolean defaultValue) {
        // If the key holds a value of another type, SharedPreferences throws ClassCastException
        // rather than returning the default.
        return mSharedPreferences.getBoolean(key, defaultValue);
    }

    @Override
    public void saveInt(final String key, final int value) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();

        editor.putInt(key, value);
        editor.apply();
    }

    @Override
    public int getInt(final String key, final int defaultValue) {
        return mSharedPreferences.getInt(key, defaultValue);
    }

    @Override
    public void saveFloat(final String key, final float value) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();

        editor.putFloat(key, value);
        editor.apply();
    }

    @Override
    public float getFloat(final String key, final float defaultValue) {
        return mSharedPreferences.getFloat(key, defaultValue);
    }

    @Override
    public void saveString(final String key, final String value) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();

        // A null value is rejected with NullPointerException before anything is written; use
        // removeValue to clear a key.
        editor.putString(key, Preconditions.checkNotNull(value));
        editor.apply();
    }

    @Override
    public String getString(final String key, final String defaultValue) {
        return mSharedPreferences.getString(key, defaultValue);
    }

    @Override
    public void saveStringSet(final String key, final Set<String> value) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();

        editor.putStringSet(key, Preconditions.checkNotNull(value));
        editor.apply();
    }

    @Override
    public Set<String> getStringSet(final String key, final Set<String> defaultValue) {
        // The returned set belongs to SharedPreferences and must not be modified; copy it before
        // changing it.
        return mSharedPreferences.getStringSet(key, defaultValue);
    }

    @Override
    public void removeValue(final String key) {
        mSharedPreferences.edit().remove(key).apply();
    }
}
