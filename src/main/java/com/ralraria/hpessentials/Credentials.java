/*
 * Saves one username and password pair in SharedPreferences and reads it back. setPreferences must
 * be called before any other method, because every method dereferences the preferences field.
 * commit writes synchronously, so hasCredentials reflects store or clear right away.
 */
package com.ralraria.hpessentials;

import android.content.SharedPreferences;

/**
 * Enum singleton keeping the signed-in user's name and password in the preferences it is given.
 */
public enum Credentials {
    INSTANCE;

    private static final String KEY_USERNAME = "username";
    private static final String KEY_PASSWORD = "password";

    private SharedPreferences preferences;

    public void setPreferences(SharedPreferences p) {
        preferences = p;
    }

    public boolean hasCredentials() {
        // True only when both keys exist, so a pair with one key missing counts as none.
        return preferences.contains(KEY_USERNAME) && preferences.contains(KEY_PASSWORD);
    }

    public String getUsername() {
        return preferences.getString(KEY_USERNAME, null);
    }

    public String getPassword() {
        return preferences.getString(KEY_PASSWORD, null);
    }

    public void store(String username, String password) {
        preferences.edit().putString(KEY_USERNAME, username).putString(KEY_PASSWORD, password).commit();
    }

    public void clear() {
        preferences.edit().remove(KEY_USERNAME).remove(KEY_PASSWORD).commit();
    }
}
