package com.elvavan.cnmeach;

import android.content.SharedPreferences;

/**
 * The chat bar's preferences: the app settings plus which bars the user has entered before.
 */
public class BarPreferences {

    private final SharedPreferences preferences;

    public BarPreferences(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public SharedPreferences.Editor edit() {
        return preferences.edit();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public boolean isFirstEnterBar(String barId) {
        return !preferences.getBoolean("bar_entered_" + barId, false);
    }

    public void markBarEntered(String barId) {
        preferences.edit().putBoolean("bar_entered_" + barId, true).commit();
    }
}
