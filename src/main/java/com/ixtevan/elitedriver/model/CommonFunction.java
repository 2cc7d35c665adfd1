/*
 * Static helpers over the app's one private preferences file: get and put a string by key, plus a
 * normaliser that turns null or the literal text "null" into an empty string.
 */
package com.ixtevan.elitedriver.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixtevan.elitedriver.sharedpreference.SharedPrefManager;

public class CommonFunction {

    // the app's preferences live in SharedPrefManager's file, so logout and clearData reach them
    public static String getPreferences(Context context, String key) {
        SharedPreferences pref = context.getSharedPreferences(SharedPrefManager.SHARED_PREF_NAME, Context.MODE_PRIVATE);
        // A missing key reads as "", so callers cannot tell an unset value from one saved as
        // empty.
        return pref.getString(key, "");
    }

    public static void savePreferences(Context context, String key, String value) {
        SharedPreferences pref = context.getSharedPreferences(SharedPrefManager.SHARED_PREF_NAME, Context.MODE_PRIVATE);
        // commit writes synchronously, so a read made right after this call sees the new value.
        pref.edit().putString(key, value).commit();
    }

    public static String stringNullCheck(String value) {
        if (value == null || value.equals("null")) {
            return "";
        }
        return value;
    }
}
