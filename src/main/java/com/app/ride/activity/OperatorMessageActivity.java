/*
 * A message screen whose only action is the back image, which restarts HomeActivity in a fresh
 * task.
 */
package com.app.ride.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.app.ride.R;

/**
 * Shown to an operator whose account the admin has not approved yet.
 */
public class OperatorMessageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operator_message);
        ((TextView) findViewById(R.id.txt_title)).setText("Ride");
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NEW_TASK with CLEAR_TASK drops this screen and whatever sat below it, so Back
                // from home cannot return here.
                Intent intent = new Intent(OperatorMessageActivity.this, HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
    }
}
