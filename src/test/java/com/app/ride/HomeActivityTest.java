/*
 * Finds the launcher activity through the package manager's launch intent, builds it with
 * Robolectric, checks its two role labels, then answers its latest permission request with a
 * denial for each permission and expects a toast saying so.
 */
package com.app.ride;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The manifest's launcher starts, shows both roles and asks for the permissions. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void launcherShowsRolesAndToastsARefusal() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.app.ride");
        // The class is read from the launch intent, so the test follows whichever activity the
        // manifest marks as launcher.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity home = Robolectric.buildActivity(launcher, launch).setup().get();

        assertEquals("Student", ((TextView) home.findViewById(R.id.txt_student)).getText().toString());
        assertEquals("Operator", ((TextView) home.findViewById(R.id.txt_operator)).getText().toString());

        // The activity must have asked for permissions during setup; with no request this is null
        // and the next line throws.
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        // Every requested permission is refused, so the refusal toast cannot hinge on which one
        // the activity checks.
        java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        assertEquals("Permission is Denied", ShadowToast.getTextOfLatestToast());
    }
}
