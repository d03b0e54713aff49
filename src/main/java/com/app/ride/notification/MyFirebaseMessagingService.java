/*
 * Receives Firebase push messages and turns their notification title and body into system
 * notifications that open MainActivity when tapped. onMessageReceived first checks the
 * NOTIFICATION_ON_OFF preference and drops messages that have no notification part. It then posts
 * a notification on the "Default" channel and calls sendNotification, which posts an alarm-sound
 * notification when no userId is stored. If isAppIsInBackground reports the app in the foreground,
 * it also starts NotificationService, passing the title and body as the "screen1" and "screen2"
 * extras. Both notify calls use ID 0, so each new notification replaces the one shown before it.
 */
package com.app.ride.notification;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.app.ride.MainActivity;
import com.app.ride.R;
import com.app.ride.utils.PrefConnect;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.List;

public class MyFirebaseMessagingService extends FirebaseMessagingService {


    public static  int value,chat;

    public static final int MESSAGE_NOTIFICATION_ID = 435340;

    String currentdate,userId,userType;


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // With no stored value the default is true, so messages are shown; only an explicitly
        // stored false silences them.
        if (!PrefConnect.readBoolean(this, PrefConnect.NOTIFICATION_ON_OFF, true)) {
            return;
        }
        // A message that carries only data has no notification part to show.
        if (remoteMessage.getNotification() == null) {
            return;
        }
        String  title = remoteMessage.getNotification().getTitle();
        String  body = remoteMessage.getNotification().getBody();


        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 and FLAG_ONE_SHOT make the tap intent usable once; CLEAR_TOP reuses an
        // existing MainActivity instead of stacking a new one.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

        String channelId = "Default";
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.ic_logo)
                        .setContentTitle(title)
                        .setContentText(body)
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent);

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Default channel",
                    NotificationManager.IMPORTANCE_DEFAULT);
            // Running this on every message is allowed; creating a channel whose ID already exists
            // keeps that channel.
            manager.createNotificationChannel(channel);
        }

        // ID 0 means a newer message replaces the previous notification instead of adding a second
        // one.
        manager.notify(0 /* ID of notification */, builder.build());

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);

        // Set Icon
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBuilder.setSmallIcon(R.drawable.btn_bg_white_register);
            mBuilder.setColor(getResources().getColor(R.color.colorsWhight));

        } else {
            mBuilder.setSmallIcon(R.drawable.ic_logo);


        }
        sendNotification(title,body);
        // Only while the user is in the app does NotificationService receive the title and body to
        // show them in a dialog.
        if (!isAppIsInBackground(this)) {
            startService(new Intent(this, NotificationService.class).putExtra("screen1", title).putExtra("screen2", body));
        }
    }

    private void sendNotification( String title,String body) {

        // Reads the "MyPref" file, which differs from PrefConnect's "MY_PREF", so this value is
        // not the one PrefConnect stores under USER_ID.
        userId = getSharedPreferences("MyPref", MODE_PRIVATE).getString("userId", "");

        Log.e("splash", userId + "::");


        // Runs only when the user id is missing or empty: the notification it posts carries the
        // default alarm sound and, also using ID 0, replaces the one onMessageReceived just
        // posted.
        if (TextUtils.isEmpty(userId)) {
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.ic_logo)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri);

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());

        }
    }


    /**
     * Returns true unless the check below finds this app's package in the foreground.
     */
    public static boolean isAppIsInBackground(Context context) {
        boolean isInBackground = true;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // From Lollipop on, the check scans running processes because getRunningTasks is
        // deprecated there; older versions use the top task instead.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
// The app is in the foreground if one of its packages runs in a foreground process.
                if(processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for(String activeProcess : processInfo.pkgList) {
                        if(activeProcess.equals(context.getPackageName())) {
                            isInBackground = false;
                        }
                    }
                }
            }
        } else {
            // Only the most recent task is fetched, and only its top activity's package is
            // compared.
            List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
            ComponentName componentInfo = taskInfo.get(0).topActivity;
            if(componentInfo.getPackageName().equals(context.getPackageName())) {
                isInBackground = false;
            }
        }

        return isInBackground;
    }


}
