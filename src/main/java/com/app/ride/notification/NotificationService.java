/*
 * On the IntentService worker thread, reads the title and body that MyFirebaseMessagingService
 * passes as the "screen1" and "screen2" extras, then starts NotificationDialog with them as
 * "tittle" and "body".
 */
package com.app.ride.notification;

import android.app.Dialog;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;

import com.app.ride.NotificationDialog;
import com.app.ride.R;

public class NotificationService extends IntentService {
    Dialog dialog;
    TextView txt_tittle,txt_body;
    String tittle,body;
    Context context;
    public NotificationService(String name)
    {
        super("NotificationService");
    }
    /**
     * The system needs this no-argument constructor to create the service; both constructors name
     * the worker thread "NotificationService".
     */
    public NotificationService()
    {
        super("NotificationService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        context = this;
        // The intent must carry extras, because getExtras is dereferenced without a check; get
        // returns Object, hence the String cast.
        tittle = (String) intent.getExtras().get("screen1");
        body = (String) intent.getExtras().get("screen2");
        Log.e("TAG","value getting"+tittle+body);
        Intent intent1 = new Intent(this, NotificationDialog.class);
        intent1.putExtra("tittle",tittle);
        intent1.putExtra("body",body);
        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a service, which has no
        // task of its own.
        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent1);
    }
    private void notificationdialog(){
        dialog = new Dialog(getApplicationContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_notification);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        txt_tittle = dialog.findViewById(R.id.message);
        txt_tittle.setText(tittle+" "+ body);
    }
}
