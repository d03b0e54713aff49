/*
 * Runs push messages through the app's messaging service and checks the notification, the dialog
 * it opens, the registered token and the on/off setting; server, myPref, waitUntil and next come
 * from RideTest. A message turns into a posted notification that opens MainActivity and also
 * starts NotificationService, which opens the dialog. Messages are posted only while the stored
 * setting is on, and one without a title or body posts nothing.
 */
package com.app.ride;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.widget.Switch;
import android.widget.TextView;

import com.app.ride.activity.LoginActivity;
import com.app.ride.activity.NotificationActivity;
import com.app.ride.notification.MyFirebaseMessagingService;
import com.app.ride.notification.NotificationService;
import com.app.ride.utils.PrefConnect;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Push messages, the dialog they open, the token and the on/off setting. */
public class NotificationTest extends RideTest {

    /**
     * Reads the notifications recorded so far in this test, so each call sees every earlier post.
     */
    private static List<Notification> posted() {
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getAllNotifications();
    }

    /** Google's servers deliver a message to the app's messaging service. */
    private static void deliver(String title, String body) {
        // The message's title, body and tag travel as intent extras; startCommand with start id 1
        // then runs the service on that intent.
        Intent message = new Intent().putExtra("title", title).putExtra("body", body).putExtra("tag", "alert");
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
    }

    @Test
    public void messagePostsANotificationAndOpensTheDialog() throws Exception {
        myPref().edit().putString("userId", "1").commit();
        deliver("Bus LE-1", "Your bus is 2 miles away.");

        Notification notification = posted().get(0);
        assertEquals("Bus LE-1", shadowOf(notification).getContentTitle().toString());
        assertEquals("Your bus is 2 miles away.", shadowOf(notification).getContentText().toString());
        // Tapping the notification opens MainActivity, checked by the component of the intent its
        // pending intent saved.
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // Robolectric records started services without running them, so the test takes the
        // recorded intent and runs NotificationService by hand.
        Intent dialogService = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(NotificationService.class.getName(), dialogService.getComponent().getClassName());
        Robolectric.buildService(NotificationService.class, dialogService).create().startCommand(0, 1);
        Intent[] dialog = new Intent[1];
        // The dialog activity may start after a delay, so it is polled; the one-slot array lets
        // the lambda hand back the intent it found, since captured locals must be effectively
        // final.
        waitUntil("the dialog", () -> (dialog[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // The same intent is built into a fresh dialog for each button, so both OK and Cancel are
        // shown to close it.
        for (int close : new int[]{R.id.ok, R.id.cancel}) {
            Activity shown = Robolectric.buildActivity(NotificationDialog.class, dialog[0]).setup().get();
            // The expected text begins with a space, as the dialog shows it.
            assertEquals(" Your bus is 2 miles away.", ((TextView) shown.findViewById(R.id.message)).getText().toString());
            shown.findViewById(close).performClick();
            assertTrue(shown.isFinishing());
        }

        // A message with a tag but no title or body posts nothing, so the count stays at one.
        Robolectric.buildService(MyFirebaseMessagingService.class, new Intent().putExtra("tag", "alert")).create().startCommand(0, 1);
        assertEquals(1, posted().size());
    }

    @Test
    public void loginScreenRegistersTheStoredUsersToken() throws Exception {
        // Opening the login screen with a stored userId sends the device token to the server; the
        // wait covers the request finishing in the background.
        myPref().edit().putString("userId", "1").commit();
        Robolectric.buildActivity(LoginActivity.class).setup();
        String token = com.google.firebase.iid.FirebaseInstanceId.getInstance().getToken();
        waitUntil("the token", () -> server.find("students", "token", token) != null);
        assertEquals("1", server.find("students", "token", token).get("user_id").getAsString());
    }

    @Test
    public void switchFromEitherDrawerTurnsMessagesOffAndOn() throws Exception {
        // The operator drawer's item also opens NotificationActivity; only the switch reached from
        // the student drawer is then exercised.
        OperatorMainActivity operator = Robolectric.buildActivity(OperatorMainActivity.class).setup().get();
        ((NavigationView) operator.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_notifications, 0);
        next(operator, NotificationActivity.class);

        MainActivity student = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) student.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_notifications, 0);
        Switch setting = next(student, NotificationActivity.class).findViewById(R.id.switch_notification);
        // The setting starts on when nothing has been stored.
        assertTrue(setting.isChecked());

        setting.setChecked(false);
        // readBoolean defaults to true, so reading false proves the switch stored false.
        assertFalse(PrefConnect.readBoolean(RuntimeEnvironment.getApplication(), PrefConnect.NOTIFICATION_ON_OFF, true));
        deliver("Bus LE-1", "Your bus is 2 miles away.");
        // While off, a delivered message posts nothing; switched back on, exactly one is posted.
        assertTrue(posted().isEmpty());

        setting.setChecked(true);
        deliver("Bus LE-1", "Your bus is 2 miles away.");
        assertEquals(1, posted().size());
    }
}
