/*
 * Each value type has a save method and a get method on the same string key, and each get takes
 * the value to fall back on. Sets of strings have their own pair, beside the single values.
 */
package com.mimetix.yellowjacket.sharedpreferences;

import java.util.Set;

/**
 * Reads and writes single preference values.
 */
public interface SharedPreferenceService {

    void saveBoolean(String key, boolean value);

    boolean getBoolean(String key, boolean defaultValue);

    void saveInt(String key, int value);

    int getInt(String key, int defaultValue);

    void saveFloat(String key, float value);

    float getFloat(String key, float defaultValue);

    void saveString(String key, String value);

    String getString(String key, String defaultValue);

    void saveStringSet(String key, Set<String> value);

    Set<String> getStringSet(String key, Set<String> defaultValue);

    void removeValue(String key);
}
