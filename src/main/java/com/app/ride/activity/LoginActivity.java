/*
 * Runs the student login screen. It checks the typed email and password, posts them to the login
 * endpoint and, on success, copies the returned profile into the MyPref preferences before opening
 * MainActivity as a new task. When the screen is created it also fetches the Firebase messaging
 * token and registers it with the server under the stored user id and the student user type. A
 * separate sendNotification call posts a message body and content under the numeric user type and
 * counts accepted sends. All network calls run asynchronously through Retrofit callbacks.
 */
package com.app.ride.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.ride.MainActivity;
import com.app.ride.R;
import com.app.ride.RetrofitApi.ApiService;
import com.app.ride.RetrofitApi.RetrofitSingleton;
import com.app.ride.model.RegisterToken;
import com.app.ride.model.SendNotification;
import com.app.ride.model.StudentLoginResp;
import com.app.ride.utils.Global;
import com.app.ride.utils.PrefConnect;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {

    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Context context;
    @BindView(R.id.edt_email_address)
    EditText edtEmailAddress;
    @BindView(R.id.edt_password)
    EditText edtPassword;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.customer_profile)
    CircleImageView customerProfile;
    @BindView(R.id.linear_logout)
    LinearLayout linearLogout;
    @BindView(R.id.linear_tc)
    LinearLayout linearTc;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    String emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";
    /**
     * usertype is the string sent with login and token registration, while user_type holds the
     * numeric form sent with notifications.
     */
    String email, password, user_type = "1", usertype = "student", userid, distance_in_miles, alert, is_started, token;
    ProgressDialog progressDialog;
    ApiService apiService;
    String body, content;
    /**
     * Starts at 1 and goes up by one each time the server accepts a notification with code 200.
     */
    int notify_count = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        txtTitle.setText("STUDENT LOGIN");

        context = this;
        // Created before registertoken runs below, and registertoken creates it again.
        apiService = RetrofitSingleton.createService(ApiService.class);

        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = pref.edit();
        // The stored id stays empty until a login has saved one, so before that the token
        // registration sends an empty user id.
        userid = pref.getString("userId", "");
        distance_in_miles = pref.getString("distance_miles", "");
        alert = pref.getString("alert_mile", "");
        is_started = pref.getString("is_started", "");
        Log.e("Login_is_started", is_started);

        // If getToken throws, token stays null and the registration still goes ahead.
        try {
            token = FirebaseInstanceId.getInstance().getToken();
        } catch (Exception e) {
            e.printStackTrace();
        }

        registertoken();
    }

    private void sendNotification() {
        Log.e("NOTIFICATION DATA", userid + "," + user_type + "," + body + "," + content);
        apiService.sendnotification(userid, user_type, body, content).
                enqueue(new Callback<SendNotification>() {
                    @Override
                    public void onResponse(Call<SendNotification> call, Response<SendNotification> response) {

                        if (response.isSuccessful()) {
                            // A 2xx reply with any other result code shows the server's message,
                            // while an HTTP error status is ignored.
                            if (response.body().getResultCode() == 200) {

                                notify_count++;
                                Log.e("TAG", "Response Successful");
                            } else {
                                Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<SendNotification> call, Throwable t) {
                        Log.e("TAG","Failure Response");
                    }
                });


    }

    /**
     * The back icon only closes this screen.
     */
    @OnClick({R.id.btn_login, R.id.img_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                validation();
                break;
            case R.id.img_back:
                finish();
                break;
        }
    }

    /**
     * The checks run in order, so only the first problem is reported: an empty email, then an
     * empty password, then the format check in Global. cancel becomes false only when every check
     * passes, and even then the request is sent only if Global reports a network.
     */
    private void validation() {
        email = edtEmailAddress.getText().toString();
        password = edtPassword.getText().toString();
        boolean cancel = true;
        if (TextUtils.isEmpty(email)) {
            Toast.makeText(context, "Please input your email address", Toast.LENGTH_SHORT).show();
            cancel = true;
        } else if (TextUtils.isEmpty(password)) {
            Toast.makeText(context, "Please input your password", Toast.LENGTH_SHORT).show();
            cancel = true;
        } else if (TextUtils.isEmpty(email)) {
            Toast.makeText(context, "Please input your email address", Toast.LENGTH_SHORT).show();
            cancel = true;
        } else if (!Global.validateEmailAddressFormat(email)) {
            Toast.makeText(context, "Please input valid email", Toast.LENGTH_SHORT).show();
            cancel = true;
        } else {
            cancel = false;
        }

        if (!cancel) {
            if (Global.isNetworkAvailable(context)) {
                callStudentLogin();
            } else {
                Toast.makeText(context, "Please check your internet connection", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void callStudentLogin() {

        Log.e("email", email);
        Log.e("usertype", usertype);
        // An indeterminate spinner with no title; it is dismissed on every response and on
        // failure.
        progressDialog = ProgressDialog.show(context, "", "Please Wait...", true);
        apiService.getStudentLogin(email, password, usertype).enqueue(new Callback<StudentLoginResp>() {
            @Override
            public void onResponse(Call<StudentLoginResp> call, Response<StudentLoginResp> response) {
                Log.e("LoginResp", new Gson().toJson(response.body()));

                progressDialog.dismiss();
                // A non-2xx status only closes the dialog and shows the user no message.
                if (response.isSuccessful()) {
                    StudentLoginResp login = response.body();
                    if (login.getResultCode() == 200) {
                        progressDialog.dismiss();
                        Log.e("response", "login");

                        String userId = login.getUserModel().getUserId();
                        String firstName = login.getUserModel().getFirstName();
                        String lastName = login.getUserModel().getLastName();
                        // This local hides the email field, so the saved email is the one the
                        // server returns, while the password saved below is the one the user
                        // typed.
                        String email = login.getUserModel().getEmail();
                        String schoolId = login.getUserModel().getSchoolId();
                        String schoolName = login.getUserModel().getSchoolName();
                        String phoneNumber = login.getUserModel().getPhoneNumber();
                        String busId = login.getUserModel().getBusId();
                        String busNo = login.getUserModel().getBusNo();
                        String photoUrl = login.getUserModel().getPhotoUrl();
                        String alertMile = login.getUserModel().getAlertMile();
                        String createdAt = login.getUserModel().getCreatedAt();

                        String duration = login.getDuration();

                        // duration arrives as a string of seconds and is stored as milliseconds,
                        // so "3600" becomes "3600000". Text that is not a whole number makes
                        // parseLong throw.
                        String calc_millis = String.valueOf(TimeUnit.SECONDS.toMillis(Long.parseLong(duration)));
                        Log.e("MILLISECONDS", calc_millis);

                        editor.putString("userId", userId);
                        editor.putString("firstname", firstName);
                        editor.putString("lastname", lastName);
                        editor.putString("email", email);
                        editor.putString("school_id", schoolId);
                        editor.putString("school_name", schoolName);
                        editor.putString("bus_id", busId);
                        editor.putString("bus_no", busNo);
                        editor.putString("photo_url", photoUrl);
                        editor.putString("alert_mile", alertMile);
                        editor.putString("created_at", createdAt);
                        editor.putString("phone_no", phoneNumber);
                        editor.putString("duration", calc_millis);
                        editor.putString("password",password);

                        Log.e("Duration", calc_millis);
                        Log.e("Tag", "phone" + phoneNumber);
                        editor.putString("usertype", "student");
                        // These reads go through pref rather than the pending editor, so they show
                        // the values from before the commit below.
                        Log.e("Usertype", pref.getString("usertype", "") + "2");

                        Log.e("Usertype", pref.getString("phone_no", "") + "3");

                        // commit writes synchronously, so MainActivity sees the new values when it
                        // starts.
                        editor.commit();

                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        // Clears the task so that Back from MainActivity does not return to the
                        // login screen.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        Toast.makeText(LoginActivity.this, "Login Successful", Toast.LENGTH_SHORT).show();

                    } else {
                        Log.e("LoginResp", new Gson().toJson(response.body()));
                        Log.e("pass", "login");
                        Toast.makeText(LoginActivity.this, login.getMessage(), Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<StudentLoginResp> call, Throwable t) {
                progressDialog.dismiss();
                Log.e("Login", "" + t.getMessage());
            }
        });

    }

    private void registertoken() {
        Log.e("DATA PASSED LOGIN", userid + " " + usertype + " " + token);
        // Recreated here, which also builds a fresh client through RetrofitSingleton.
        apiService = RetrofitSingleton.createService(ApiService.class);
        apiService.registertoken(userid, usertype, token)
                .enqueue(new Callback<RegisterToken>() {
                    @Override
                    public void onResponse(Call<RegisterToken> call, Response<RegisterToken> response) {

                        if (response.isSuccessful()) {
                            if (response.body().getResultCode() == 200) {


                            } else {
                                Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<RegisterToken> call, Throwable t) {
                        // A failure shows the exception message as a toast, unlike the
                        // notification call, which only logs it.
                        Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                        Log.e("TAG", "FAILURE RESPONSE");
                    }
                });

    }
}
