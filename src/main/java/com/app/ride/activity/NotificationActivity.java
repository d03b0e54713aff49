/*
 * A one-switch settings screen. The switch starts from the saved flag and every change is written
 * back at once, so there is no save step; back simply finishes.
 */
package com.app.ride.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.app.ride.R;
import com.app.ride.utils.PrefConnect;

/**
 * Holds the switch that turns push notifications on or off. The choice is saved under
 * PrefConnect.NOTIFICATION_ON_OFF, on when never set, and read when a message arrives.
 */
public class NotificationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        ((TextView) findViewById(R.id.txt_title)).setText("Notifications");
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes and returns to whatever screen opened this one.
                finish();
            }
        });
        Switch switchNotification = findViewById(R.id.switch_notification);
        switchNotification.setChecked(PrefConnect.readBoolean(this, PrefConnect.NOTIFICATION_ON_OFF, true));
        switchNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Written on each toggle, so after any sequence of flips the stored value is the
                // last state shown.
                PrefConnect.writeBoolean(NotificationActivity.this, PrefConnect.NOTIFICATION_ON_OFF, isChecked);
            }
        });
    }
}
