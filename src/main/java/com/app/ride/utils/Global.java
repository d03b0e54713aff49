/*
 * Static helpers shared by the app: the server base URL and validation patterns, a short toast, a
 * connectivity check, an email format check, the device's Android ID, and three converters between
 * date and time text formats. Each converter returns null when its input does not parse.
 */
package com.app.ride.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Global {
    public static final String BASE_URL = "https://203.0.113.10/app/api/";
    public static final String BASE_IMAGE_URL = "";
    public static final String EMAIL_PATTERN = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";
    /**
     * Ten digits, the first being 7, 8 or 9; for example, 9876543210 matches and 6876543210 does
     * not.
     */
    public static final String MOBILE_PATTERN = "^[789]\\d{9}$";
    public static void Toast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
    public static boolean isNetworkAvailable(Context con) {


        // A null context, or no active network, or a network that is not connected, all give
        // false.
        if (con != null) {
            ConnectivityManager connectivity = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                return true;
            }
        }
        return false;
    }

    public static boolean validateEmailAddressFormat(String email) {
        String regEx = "^[\\w\\-]([\\.\\w]*[\\w])?@([\\w\\-]+\\.)+[A-Z]{2,}$";
        Pattern p = Pattern.compile(regEx, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(email);
        return m.matches();
    }
    public static String getUniqueId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    public static String DateTimeConvertion(String str) {
        String dt1 = null;
        try {
            // Both formats use the default locale and time zone; parsing and formatting in the
            // same zone leaves the clock time unchanged.
            SimpleDateFormat spf= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat format = new SimpleDateFormat("dd MMM yy hh:mm a");
            Date newDate = spf.parse(str);
            dt1 = format.format(newDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dt1;
    }

    /**
     * Converts a 12-hour time to 24-hour form; for example, "02:30:00 PM" becomes "14:30:00".
     */
    public static String TimeConvertion(String str) {
        String dt1 = null;
        try {
            SimpleDateFormat spf= new SimpleDateFormat("hh:mm:ss a");
            SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
            Date newDate = spf.parse(str);
            dt1 = format.format(newDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dt1;
    }
    public static String DateTimeConvertion1(String str) {
        String dt1 = null;
        try {
            // Same output as DateTimeConvertion, but for input that has no seconds field.
            SimpleDateFormat spf= new SimpleDateFormat("yyyy-MM-dd HH:mm");
            SimpleDateFormat format = new SimpleDateFormat("dd MMM yy hh:mm a");
            Date newDate = spf.parse(str);
            dt1 = format.format(newDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dt1;
    }
}
