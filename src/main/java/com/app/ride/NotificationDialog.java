/*
 * Shows a notification message as an activity. It reads the "tittle" and "body" extras from its
 * intent and puts the body, after a leading space, into the message view. It finishes when the
 * cancel image or the ok button is tapped.
 */
package com.app.ride;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class NotificationDialog extends AppCompatActivity {
    Dialog dialog;
    String tittle,body;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_notification);
        ButterKnife.bind(this);
        // Keeps the soft keyboard closed while this screen is shown.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        TextView txt =  findViewById(R.id.message);
        ImageView cancel = findViewById(R.id.cancel);
        Button ok = findViewById(R.id.ok);

        // Without extras, body stays null, so the message view shows the text " null".
        if (getIntent().getExtras() != null) {
            tittle = getIntent().getStringExtra("tittle");
            body = getIntent().getStringExtra("body");
            Log.e("TAG", "Itemid" + tittle+body);

        }

        txt.setText(" "+body);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });



    }
}
