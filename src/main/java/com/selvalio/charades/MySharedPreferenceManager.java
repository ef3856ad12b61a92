/*
 * Thin wrapper over one private SharedPreferences file, shared by every screen that constructs it,
 * used to store names and integer settings.
 */
package com.selvalio.charades;

import android.content.Context;
import android.content.SharedPreferences;

public class MySharedPreferenceManager {
    private static final String PREF_NAME = "com.mackzen.charades.SHAR_PREFS";

    private final SharedPreferences mPref;

    public MySharedPreferenceManager(Context context) {
        mPref = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
    }

    public void setStringSharPref(String preference, String name) {
        // commit writes synchronously, so a value is stored before the next screen reads it.
        mPref.edit().putString(preference, name).commit();
    }

    public String getStringSharPref(String preference) {
        return mPref.getString(preference, null);
    }

    public void setIntSharPref(String preference, int number) {
        mPref.edit().putInt(preference, number).commit();
    }

    public int getIntSharPref(String preference) {
        // 99 marks an unset key; callers test for it and apply their own defaults.
        return mPref.getInt(preference, 99);
    }

    public void remove(String preference) {
        mPref.edit().remove(preference).commit();
    }
}
