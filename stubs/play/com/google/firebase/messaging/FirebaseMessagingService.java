/*
 * Stand-in for Firebase Cloud Messaging, whose messages come from Google's servers on a real
 * device. A message is delivered as an intent to the service: the extras "title" and "body" make
 * its notification (a message with neither has none), and every other string extra is one entry
 * of its data.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public abstract class FirebaseMessagingService extends Service {

    /** Called for each message delivered; a service overrides it to handle the message. */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        Map<String, String> data = new HashMap<>();
        for (String key : extras.keySet()) {
            if (!key.equals("title") && !key.equals("body")) {
                data.put(key, extras.getString(key));
            }
        }
        onMessageReceived(new RemoteMessage(data, extras.containsKey("title") || extras.containsKey("body")
                ? new RemoteMessage.Notification(extras.getString("title"), extras.getString("body")) : null));
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
