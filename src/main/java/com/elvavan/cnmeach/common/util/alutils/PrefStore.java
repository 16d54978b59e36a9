/*
 * Stores strings through PreferenceUtils under keys prefixed with pref_store_, which keeps them
 * apart from unprefixed keys. get returns null when a key is unset.
 */
package com.elvavan.cnmeach.common.util.alutils;

import com.elvavan.cnmeach.common.util.PreferenceUtils;

/**
 * 按键存取字符串(本机), 没有时为 null.
 */
public class PrefStore {

    private static final String PREFIX = "pref_store_";

    public static String get(String key) {
        return PreferenceUtils.getStringVal(PREFIX + key, null);
    }

    public static void put(String key, String value) {
        PreferenceUtils.saveStringVal(PREFIX + key, value, com.elvavan.cnmeach.App.ctx);
    }
}
