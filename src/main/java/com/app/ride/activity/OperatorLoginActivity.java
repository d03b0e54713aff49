/*
 * Checks the operator's email and code on the device, then sends them with the role "driver" to
 * the login service. The reply goes to a callback built by OperatorRegisterActivity, which also
 * receives the preferences editor and the progress dialog. The screen reuses the student login
 * layout, retitled and with the password field's hint changed to "Code".
 */
package com.app.ride.activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.app.ride.R;
import com.app.ride.RetrofitApi.ApiService;
import com.app.ride.RetrofitApi.RetrofitSingleton;
import com.app.ride.utils.Global;

/**
 * Operator sign-in with email and code. The login keeps the same session as registration's and
 * opens the same screens, through OperatorRegisterActivity's login callback.
 */
public class OperatorLoginActivity extends AppCompatActivity {

    EditText edtEmailAddress;
    EditText edtPassword;
    SharedPreferences.Editor editor;
    ApiService apiService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ((TextView) findViewById(R.id.txt_title)).setText("OPERATOR LOGIN");
        edtEmailAddress = findViewById(R.id.edt_email_address);
        edtPassword = findViewById(R.id.edt_password);
        // Only the hint changes; the field keeps the password field's own input settings.
        edtPassword.setHint("Code");
        // The same "MyPref" file the student screens use; the callback gets this editor to write
        // the session.
        editor = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE).edit();
        apiService = RetrofitSingleton.createService(ApiService.class);

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validation();
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure: empty email, empty code, email format,
     * then network. Example: an empty email with an empty code shows only the email message.
     */
    private void validation() {
        String email = edtEmailAddress.getText().toString();
        String code = edtPassword.getText().toString();
        if (TextUtils.isEmpty(email)) {
            Toast.makeText(this, "Please input your email address", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, "Please input your code", Toast.LENGTH_SHORT).show();
        } else if (!Global.validateEmailAddressFormat(email)) {
            Toast.makeText(this, "Please input valid email", Toast.LENGTH_SHORT).show();
        } else if (!Global.isNetworkAvailable(this)) {
            Toast.makeText(this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
        } else {
            // The dialog is handed to the callback; nothing in this class dismisses it.
            ProgressDialog progressDialog = ProgressDialog.show(this, "", "Please Wait...", true);
            apiService.getdriverlogindetails(email, code, "driver")
                    .enqueue(OperatorRegisterActivity.driverLoginCallback(this, editor, progressDialog));
        }
    }
}
