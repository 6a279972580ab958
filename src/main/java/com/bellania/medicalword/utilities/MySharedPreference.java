/*
 * Typed static get and set pairs read and write the preferences file keyed by the public key
 * constants. Each setter commits synchronously. Each getter returns its own default when the key
 * is absent: false, null for the token, the empty string for strings, and 0 for int and long. A
 * key must always be read with the same type it was stored as, or SharedPreferences throws
 * ClassCastException.
 */
package com.bellania.medicalword.utilities;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Every accessor uses the single private file medical_word_v2 in private mode.
 */
public class MySharedPreference {

    private static final String PREFS_NAME = "medical_word_v2";
    public static final String LAST_SYNC_DATE_TIME = "LAST_SYNC_DATE_TIME";
    public static final String IS_INSTALL_TIME_SYNC = "IS_INSTALL_TIME_SYNC";
    public static final String PUSH_NOTIFICATION_TOKEN = "PUSH_NOTIFICATION_TOKEN";

    public static boolean getBooleanValue(Context context, String keyString) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Returns false both when the key is missing and when false was stored.
        return settings.getBoolean(keyString, false);
    }

    public static void setBooleanValue(Context context, String keyString, Boolean value) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        editor.putBoolean(keyString, value);
        // commit blocks until the write reaches disk, so the value survives even if the process
        // ends right after.
        editor.commit();
    }

    public static String getPushNotificationToken(Context context, String keyString) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // The null default tells "no token saved yet" apart from a saved token. Reading the same
        // key through getStringValue would give "" instead.
        return settings.getString(keyString, null);
    }

    public static void setPushNotificationToken(Context context, String keyString, String token) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        // A null token makes putString act like removing the key, so a later read returns null
        // again.
        editor.putString(keyString, token);
        editor.commit();
    }

    public static String getStringValue(Context context, String keyString) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Returns "" rather than null for a missing key.
        return settings.getString(keyString, "");
    }

    public static void setStringValue(Context context, String keyString, String value) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(keyString, value);
        editor.commit();
    }

    public static int getIntValue(Context context, String keyString) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // A stored 0 and a missing key both return 0.
        return settings.getInt(keyString, 0);
    }

    public static void setIntValue(Context context, String keyString, int value) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(keyString, value);
        editor.commit();
    }
    public static long getLongValue(Context context, String keyString) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Reads only values written as long. A value under the same key written by setIntValue
        // would throw ClassCastException here.
        return settings.getLong(keyString, 0);
    }

    public static void setLongValue(Context context, String keyString, long value) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(keyString, value);
        editor.commit();
    }







}
