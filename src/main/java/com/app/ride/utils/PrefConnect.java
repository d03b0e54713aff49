/*
 * Wraps one private SharedPreferences file, "MY_PREF", with typed read and write helpers and the
 * key names that the app stores there. Every write gets a fresh editor from getEditor and commits
 * at once, so the value is on disk when the call returns. Every read returns the caller's default
 * when the key is missing.
 */
package com.app.ride.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefConnect {

    public static final String PREF_NAME = "MY_PREF";
    public static final int MODE = Context.MODE_PRIVATE;
    public static String NOTIFICATION = "notification_status";
    public static String USER_ID = "user_id";
    public static String SCHOOLID = "school_id";
    public static String SCHOOLNAME = "school_name";
    /**
     * MyFirebaseMessagingService reads this key with a default of true.
     */
    public static String NOTIFICATION_ON_OFF = "notification_on_off";
    public static String BUSID = "bus_id";
    public static String BUSNAME = "bus_name";
    public static String ALERTMILE = "alert_mile";

    public static String USERTYPE = "user_type";

    public static String FIRSTNAME = "first_name";

    public static String LASTNAME = "last_name";

    public static String PHONENUMBER = "phone_number";
    public static String PROFILE_IMAGE = "profile_image";

    public static String TOWNSHIP = "township";

    public static String COUNTY = "county";

    public static String STATEID = "state_id";
    public static String STATENAME = "state_name";



    // Clears the prefs.

    public static void clearAllPrefs(Context conxt) {

        // Removes every key in MY_PREF, so reads afterwards, including the notification switch,
        // fall back to their defaults.
        getEditor(conxt).clear().commit();

    }


    // Booleans

    public static void writeBoolean(Context conxt, String key, boolean value) {

        // commit writes synchronously on the calling thread; each write helper below follows the
        // same pattern.
        getEditor(conxt).putBoolean(key, value).commit();

    }

    public static boolean readBoolean(Context conxt, String key,

                                      boolean defaultValue) {

        // Reading a key that was stored with a different type throws ClassCastException, so each
        // key must keep one type.
        return getPreferences(conxt).getBoolean(key, defaultValue);

    }


    // Integers

    public static void writeInteger(Context conxt, String key, int value) {

        getEditor(conxt).putInt(key, value).commit();

    }


    public static int readInteger(Context conxt, String key, int defaultValue) {

        return getPreferences(conxt).getInt(key, defaultValue);

    }


    // Strings

    public static void writeString(Context conxt, String key, String value) {

        getEditor(conxt).putString(key, value).commit();

    }


    public static String readString(Context conxt, String key,

                                    String defaultValue) {

        return getPreferences(conxt).getString(key, defaultValue);

    }


    // Floats

    public static void writeFloat(Context conxt, String key, float value) {

        getEditor(conxt).putFloat(key, value).commit();

    }


    public static float readFloat(Context conxt, String key, float defaultValue) {

        return getPreferences(conxt).getFloat(key, defaultValue);

    }


    // Longs

    public static void writeLong(Context conxt, String key, long value) {

        getEditor(conxt).putLong(key, value).commit();

    }

    public static long readLong(Context conxt, String key, long defaultValue) {

        return getPreferences(conxt).getLong(key, defaultValue);

    }

    public static SharedPreferences getPreferences(Context conxt) {

        // Every helper goes through this method, so all keys land in the same file.
        return conxt.getSharedPreferences(PREF_NAME, MODE);

    }

    public static SharedPreferences.Editor getEditor(Context conxt) {

        // Each call returns a new editor, so a put and its commit in one expression never mix with
        // another call's pending changes.
        return getPreferences(conxt).edit();

    }

}
