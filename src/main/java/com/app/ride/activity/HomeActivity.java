/*
 * Shows the entry screen that sends operators to registration and students to the map, and asks
 * for storage, camera and location permissions as soon as it is created. callMultiplePermissions
 * uses addPermission to collect the permissions not yet granted and requests them in one batch.
 * onRequestPermissionsResult then checks all five and shows a toast if any is still denied. The
 * stored user id and user type are read from the MyPref preferences at startup.
 */
package com.app.ride.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.ride.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeActivity extends AppCompatActivity {


    @BindView(R.id.txt_student)
    TextView txtStudent;
    @BindView(R.id.txt_operator)
    TextView txtOperator;
    SharedPreferences.Editor editor;
    SharedPreferences pref;
    String usertype, userid;
    /**
     * This request code ties the batch request to its result; any other code is passed on to the
     * superclass.
     */
    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS= 124;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
         // Missing keys read back as empty strings, so the log call below never gets null.
         pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
         editor = pref.edit();
        userid = pref.getString("userId", "");
        usertype=pref.getString("usertype","");

        Log.e("USERTYPE",usertype);
        callMultiplePermissions();


    }


    @OnClick({R.id.txt_operator, R.id.txt_student})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_operator:
                Intent i=new Intent(this,OperatorRegisterActivity.class);
                startActivity(i);
                break;
            case R.id.txt_student:
                // NEW_TASK with CLEAR_TASK empties the task first, so Back from the map does not
                // return here; the operator branch keeps this screen on the stack.
                Intent intent = new Intent(HomeActivity.this, MapActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;
        }
    }

    private void callMultiplePermissions() {
        // askPermissions holds every permission not yet granted. permissionsNeeded holds the
        // readable names of those for which no rationale should be shown, which includes
        // permissions never asked for before.
        List<String> askPermissions = new ArrayList<>();

        String message = "";
        List<String> permissionsNeeded = new ArrayList<String>();


        if (!addPermission(askPermissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permissionsNeeded.add("WRITE EXTERNAL STORAGE");
        }
        if (!addPermission(askPermissions, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            permissionsNeeded.add("READ EXTERNAL STORAGE");
        }
        if (!addPermission(askPermissions, Manifest.permission.CAMERA)) {
            permissionsNeeded.add(" CAMERA");
        }
        if (!addPermission(askPermissions, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            permissionsNeeded.add("ACCESS COARSE LOCATION");
        }
        if (!addPermission(askPermissions, Manifest.permission.ACCESS_FINE_LOCATION)) {
            permissionsNeeded.add("ACCESS FINE LOCATION");
        }


        // Below API 23 addPermission always returns true without adding anything, so the list
        // stays empty and no request is made.
        if (askPermissions.size() > 0) {

            if (permissionsNeeded.size() > 0) {
                // Need Rationale
                message = "You need to grant access to " + permissionsNeeded.get(0);
                // Joins the names with commas; for example, two entries give "You need to grant
                // access to WRITE EXTERNAL STORAGE, READ EXTERNAL STORAGE".
                for (int i = 1; i < permissionsNeeded.size(); i++)
                    message = message + ", " + permissionsNeeded.get(i);

                // requestPermissions exists only from API 23 on, hence the version guard; both
                // branches send the same batch.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(
                            askPermissions.toArray(new String[askPermissions.size()]),
                            REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
                }
                return;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(
                        askPermissions.toArray(new String[askPermissions.size()]),
                        REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
            }

            return;
        }
    }

    /**
     * Returns false only on API 23 or later when the permission is missing and no rationale should
     * be shown. A missing permission is added to the list whether or not a rationale is due.
     */
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(permission);
                if (!shouldShowRequestPermissionRationale(permission))
                    return false;
            }
        }
        return true;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS: {
                // Every permission starts as granted, so the ones left out of the request because
                // they were already held pass the check below; the loop then overwrites these
                // entries with the real results. For example, if only CAMERA was requested and
                // then denied, CAMERA maps to denied and the toast shows.
                Map<String, Integer> perms = new HashMap<String, Integer>();
                // Initial
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.ACCESS_COARSE_LOCATION, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);


                // Fill with results
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);
                // All five keys were put in above, so each lookup unboxes a non-null value.
                if (perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                         &&
                        perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                         perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                         perms.get(Manifest.permission.ACCESS_COARSE_LOCATION
                        ) == PackageManager.PERMISSION_GRANTED &&
                        perms.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    // All Permissions Granted

                } else {
                    // Permission Denied
                    Toast.makeText(HomeActivity.this, "Permission is Denied", Toast.LENGTH_SHORT)
                            .show();


                }
            }
            break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
