/*
 * Runs the sign-up screen for a driver account: the user picks a profile photo, fills in name,
 * email, phone and a code, and walks five chained spinners from state down to bus number. The form
 * then goes up as a multipart request, and the new account is logged in straight away. Each
 * spinner's selection listener stores the chosen id and name and requests the next level, whose
 * answer rebuilds the spinner below. Answers for a parent the user has since changed are dropped.
 * Login reuses the email and code captured by validationOperator, and driverLoginCallback is
 * static so another screen can share its session saving and routing.
 */
package com.app.ride.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.ride.OperatorMainActivity;
import com.app.ride.R;
import com.app.ride.RetrofitApi.ApiService;
import com.app.ride.RetrofitApi.RetrofitSingleton;
import com.app.ride.model.DriverLoginResponse;
import com.app.ride.model.GetBusNameResponse;
import com.app.ride.model.GetCountyResponse;
import com.app.ride.model.GetDriverRegisterResponse;
import com.app.ride.model.GetSchoolNameResponse;
import com.app.ride.model.GetStateResponse;
import com.app.ride.model.GetTownshipResponse;
import com.app.ride.utils.Global;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OperatorRegisterActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    ProgressDialog progressDialog;
    /**
     * User type sent with the login request in callDriverlogin; the registration reply handler
     * stores the same word under the usertype key.
     */
    String usertype = "driver";

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_signin)
    TextView txtSignin;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.customer_profile)
    CircleImageView customerProfile;
    @BindView(R.id.edt_firstname)
    EditText edtFirstname;
    @BindView(R.id.edt_lastname)
    EditText edtLastname;
    @BindView(R.id.edt_email)
    EditText edtEmail;
    @BindView(R.id.edt_phoneno)
    EditText edtPhoneno;
    @BindView(R.id.spin_state)
    Spinner spinState;
    @BindView(R.id.spin_area)
    Spinner spinArea;
    @BindView(R.id.spin_district)
    Spinner spinDistrict;
    @BindView(R.id.spin_school)
    Spinner spinSchool;
    @BindView(R.id.spin_busno)
    Spinner spinBusno;
    @BindView(R.id.txt_schoolhint)
    TextView txtSchoolhint;
    @BindView(R.id.txt_bushint)
    TextView txtBushint;
    @BindView(R.id.edt_code)
    EditText edtCode;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.linear_logout)
    LinearLayout linearLogout;
    @BindView(R.id.txt_townhint)
    TextView txtTownhint;

    ApiService apiService;
    /**
     * Session store named MyPref. editor is the one editor used for every write here and is also
     * passed into driverLoginCallback, so the registration flags and the login profile land in the
     * same file.
     */
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * driver_firstname through driver_code are refreshed from the text fields on each
     * validationOperator run. callDriverlogin reads driver_email and driver_code from here, so
     * login depends on a validation that has already passed.
     */
    String driver_state_name, driver_state_id, driver_county_id, driver_county_name, driver_township_id, driver_township_name,
            driver_bus_no, alert_mile, driver_school, driver_school_name, driver_bus_id, driver_email, driver_code, driver_firstname, driver_lastname, driver_phoneno, driver_image;
    Context context;
    String id, userid;
    /**
     * Profile photo to upload. It stays null until a gallery pick or camera shot resolves to a
     * path, and validationOperator refuses to register while it is null.
     */
    File file;
    private Bitmap bitmap;
    /**
     * Id and display name chosen at each level, set by the spinner listeners and sent as form
     * parts in UploadImage. A level whose answer had no rows gets empty strings here.
     */
    String state_item, state_id, township_item, township_id, county_id, county_item, school_item, school_id, bus_item, bus_id;
    /**
     * Display names fed to each spinner, built in the same order as the matching response list, so
     * one spinner position indexes both. Each call* method replaces its pair with fresh lists
     * before sending its request.
     */
    ArrayList<String> state_name;
    ArrayList<String> county_name;
    ArrayList<String> township_name;
    ArrayList<String> school_name;
    ArrayList<String> bus_name;
    /**
     * Raw entries from the latest answer at each level; the listeners read ids and names from
     * these by spinner position.
     */
    List<GetStateResponse.StateList> getStateResponseList = new ArrayList<>();
    List<GetCountyResponse.CountyList> getCountyResponseList = new ArrayList<>();
    List<GetTownshipResponse.TownshipList> getTownshipResponseList = new ArrayList<>();
    List<GetSchoolNameResponse.SchoolList> getSchoolNameResponselist = new ArrayList<>();
    List<GetBusNameResponse.BusList> getBusNameResponselist = new ArrayList<>();
    Dialog camera_dialog;
    private static final int CAMERA_IMAGE_CAPTURE = 0;
    private Bitmap yourBitmap;
    /**
     * Request codes that onActivityResult uses to tell a camera result (0) from a gallery pick
     * (1).
     */
    private int REQUEST_CAMERA = 0, SELECT_FILE = 1;
    private Uri uri;
    /**
     * path holds the uri string from the latest pick or capture; filePath is the resolved
     * file-system path behind file.
     */
    String filePath, path;
    TextView txt_gallery, txt_take_photo;
    Button btn_cancel;
    Uri yourUri;

    /**
     * Binds views, opens the session store, starts the state request and wires up the photo picker
     * and keyboard handling. The state request is the root of the spinner cascade, so every lower
     * level is loaded from the chain it starts here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operator_register);
        ButterKnife.bind(this);
        apiService = RetrofitSingleton.createService(ApiService.class);

        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = pref.edit();
        try {
            if (getIntent() != null) {
                // Optional extra; the guard and the catch let the screen open even when it is
                // started without one.
                userid = getIntent().getStringExtra("userId");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        txtTitle.setText("OPERATOR REGISTRATION");
        // These ids belong to the photo dialog's layout; setVerifiedDialog assigns the dialog's
        // own views to the same fields each time it opens.
        txt_gallery = findViewById(R.id.txt_gallery);
        txt_take_photo = findViewById(R.id.txt_take_photo);
        btn_cancel = findViewById(R.id.btn_cancel);
        context = this;
        callgetstate();


        customerProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setVerifiedDialog();
            }
        });

        // Touching any spinner closes a soft keyboard left open by a text field. Returning false
        // lets the spinner still handle the touch and open its list. The same listener is repeated
        // for the other four spinners.
        spinState.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager inputManager = (InputMethodManager) getApplicationContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);

                inputManager.hideSoftInputFromWindow(spinState.getWindowToken(), 0);
                return false;
            }
        });
        spinArea.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager inputManager = (InputMethodManager) getApplicationContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);

                inputManager.hideSoftInputFromWindow(spinArea.getWindowToken(), 0);
                return false;
            }
        });
        spinDistrict.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager inputManager = (InputMethodManager) getApplicationContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);

                inputManager.hideSoftInputFromWindow(spinDistrict.getWindowToken(), 0);
                return false;
            }
        });
        spinSchool.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager inputManager = (InputMethodManager) getApplicationContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);

                inputManager.hideSoftInputFromWindow(spinSchool.getWindowToken(), 0);
                return false;
            }
        });
        spinBusno.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager inputManager = (InputMethodManager) getApplicationContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);

                inputManager.hideSoftInputFromWindow(spinBusno.getWindowToken(), 0);
                return false;
            }
        });

    }


    /**
     * ButterKnife routes clicks on the three bound views here. Sign-in opens the login screen on
     * top of this one without finishing it, while back closes this screen.
     */
    @OnClick({R.id.btn_register, R.id.img_back, R.id.txt_signin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_register:

                validationOperator();
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.txt_signin:
                startActivity(new Intent(this, OperatorLoginActivity.class));
                break;
        }
    }

    /**
     * Checks the form in a fixed order and shows a toast for the first problem only; for example,
     * an empty last name together with a bad email shows just the last-name message. For the five
     * location levels it checks that the level's list has rows, not which row is chosen, because a
     * spinner with rows keeps one selected. Only when every check passes and a network is reported
     * does it hand file to UploadImage.
     */
    private void validationOperator() {
        boolean cancel = false;
        // Captured before the checks, so callDriverlogin later logs in with exactly the values
        // that passed validation.
        driver_firstname = edtFirstname.getText().toString();
        driver_lastname = edtLastname.getText().toString();
        driver_email = edtEmail.getText().toString();
        driver_phoneno = edtPhoneno.getText().toString();
        driver_code = edtCode.getText().toString();
        if (file == null) {

            Toast.makeText(context, "Please select your profile picture", Toast.LENGTH_SHORT).show();
            cancel = true;
        } else if (TextUtils.isEmpty(driver_firstname)) {
            Toast.makeText(context, "Please input your first name", Toast.LENGTH_SHORT).show();
            cancel = true;
        } else if (TextUtils.isEmpty(driver_lastname)) {
            Toast.makeText(context, "Please input your last name", Toast.LENGTH_SHORT).show();
            cancel = true;
        } else if (TextUtils.isEmpty(driver_email)) {
            Toast.makeText(context, "Please input your email address", Toast.LENGTH_SHORT).show();
            cancel = true;
        } else if (TextUtils.isEmpty(driver_phoneno)) {
            Toast.makeText(context, "Please input your phone number", Toast.LENGTH_SHORT).show();
            cancel = true;
        } else if (!Global.validateEmailAddressFormat(driver_email)) {
            Toast.makeText(context, "Please input valid email", Toast.LENGTH_SHORT).show();
            cancel = true;
        } else if (state_name.size() == 0) {
            Toast.makeText(context, "Please select state", Toast.LENGTH_SHORT).show();
            cancel = true;
        } else if (county_name.size() == 0) {
            Toast.makeText(context, "Please select county", Toast.LENGTH_SHORT).show();
            cancel = true;
        } else if (township_name.size() == 0) {
            Toast.makeText(context, "Please select township", Toast.LENGTH_SHORT).show();
            cancel = true;
        } else if (school_name.size() == 0) {
            Toast.makeText(context, "Please select school", Toast.LENGTH_SHORT).show();
            cancel = true;
        } else if (bus_name.size() == 0) {
            Toast.makeText(context, "Please select school bus", Toast.LENGTH_SHORT).show();
            cancel = true;
        } else if (TextUtils.isEmpty(driver_code)) {
            Toast.makeText(context, "Please input your password", Toast.LENGTH_SHORT).show();
            cancel = true;
        }

        if (!cancel) {
            if (Global.isNetworkAvailable(context)) {
                UploadImage(file);
            } else {
                Toast.makeText(context, "Please check your internet connection", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Opens a three-choice photo dialog. Because it is not cancelable, back and outside taps do
     * nothing; it closes only through one of its buttons, and each button dismisses it before
     * launching the chosen picker.
     */
    private void setVerifiedDialog() {
        camera_dialog = new Dialog(context);
        camera_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        camera_dialog.setContentView(R.layout.dialog_photo);
        camera_dialog.show();
        camera_dialog.setCancelable(false);
        txt_gallery = camera_dialog.findViewById(R.id.txt_gallery);
        txt_take_photo = camera_dialog.findViewById(R.id.txt_take_photo);
        btn_cancel = camera_dialog.findViewById(R.id.btn_cancel);


        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                camera_dialog.dismiss();
            }
        });
        txt_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                camera_dialog.dismiss();
                galleryIntent();

            }
        });
        txt_take_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                camera_dialog.dismiss();
                cameraIntent();
            }
        });
    }

    /**
     * Asks a camera app for a photo without giving an output file, so the result carries only a
     * small thumbnail Bitmap under the data extra. The catch keeps the screen alive if no app can
     * handle the intent.
     */
    private void cameraIntent() {
        try {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(takePictureIntent, REQUEST_CAMERA);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens a picker over the shared image collection; the chosen item's content uri comes back as
     * the result data.
     */
    private void galleryIntent() {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, SELECT_FILE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Handles RESULT_OK results only, so a cancelled picker leaves the previous photo and file
     * untouched. Both branches show the image, save a copy into the media store, resolve that
     * copy's file path, point file at it, and then call the branch's follow-up method.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (resultCode == RESULT_OK) {
                if (requestCode == SELECT_FILE) {
                    uri = data.getData();
                    try {

                        bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
                        // Shrinks both sides of the full-size picture to 40 percent before showing
                        // and saving it; for example, 2000 x 1500 becomes 800 x 600. The int casts
                        // truncate, so 1001 x 5 gives 400 x 2.
                        Bitmap bitmap1 = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * 0.4), (int) (bitmap.getHeight() * 0.4), true);
                        Log.e("BITMAP", "" + bitmap1+bitmap1.getHeight()+bitmap1.getWidth());
                        customerProfile.setImageBitmap(bitmap1);
                        // The uploaded file is the scaled copy inserted into the media store, not
                        // the original pick, so the upload carries the reduced image.
                        uri = getImageUri(getApplicationContext(), bitmap1);
                        filePath = getRealPathFromURIPath(uri, OperatorRegisterActivity.this);
                        file = new File(filePath);
                        Log.e("URI", uri.toString());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // Runs after file is set and works on the original pick again. If the
                    // IOException above was caught, file keeps whatever value it had before this
                    // result.
                    onSelectFromGalleryResult(data);
                } else if (requestCode == REQUEST_CAMERA) {
                    // The camera returns only a thumbnail here, so both the shown image and the
                    // uploaded file are that small bitmap.
                    Bitmap bm = (Bitmap) data.getExtras().get("data");
                    customerProfile.setImageBitmap(bm);
                    uri = getImageUri(getApplicationContext(), bm);
                    filePath = getRealPathFromURIPath(uri, OperatorRegisterActivity.this);
                    file = new File(filePath);
                    onCaptureImageResult(data);
                }
            }
        } catch (Exception e) {
            // Any other failure in either branch is printed and swallowed, and the screen stays
            // open.
            e.printStackTrace();
        }
    }

    /**
     * Turns a content uri into a file-system path by reading the DATA column of the first row that
     * a content-resolver query returns. If the query gives no cursor, the uri's own path part is
     * returned instead.
     */
    private String getRealPathFromURIPath(Uri contentURI, Activity activity) {
        Cursor cursor = activity.getContentResolver().query(contentURI, null, null, null, null);
        if (cursor == null) {
            return contentURI.getPath();
        } else {
            // Assumes the query matched a row. Both callers pass the uri from getImageUri, which
            // points at a row it has just inserted.
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            String path = cursor.getString(idx);
            cursor.close();
            return path;
        }
    }

    /**
     * Saves the bitmap as a new media-store image titled Title and returns the uri string the
     * store gives back, parsed into a Uri. Each call adds another entry to the store.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Writes the camera thumbnail as a JPEG at quality 90 to a new file in the external storage
     * root, named by the current time in milliseconds (for example 12345.jpg), and records its
     * file uri in path. This copy is separate from the media-store copy that became file. The
     * thumbnail is then passed to sendThumbnail.
     */
    private void onCaptureImageResult(Intent data) {

        ByteArrayOutputStream bytes = null;
        File destination = null;
        Bitmap thumbnail = null;
        try {
            thumbnail = (Bitmap) data.getExtras().get("data");
            bytes = new ByteArrayOutputStream();
            thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
            destination = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg");
            System.out.println("path capture" + destination.toString());
            Log.e("TAG", "Getting PAth" + destination.toString());
            yourUri = Uri.fromFile(destination);
            path = yourUri.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the first block failed, destination or bytes is null here. The resulting exception is
        // not one caught in this method, so it reaches onActivityResult's catch and sendThumbnail
        // is skipped.
        FileOutputStream fo;
        try {
            destination.createNewFile();
            fo = new FileOutputStream(destination);
            fo.write(bytes.toByteArray());
            fo.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            sendThumbnail(thumbnail);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the thumbnail to the media store once more and discards the returned uri; its only
     * visible effect is a no-internet toast when the network check fails.
     */
    private void sendThumbnail(Bitmap bitmap) {
        try {
            String path = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "Title", null);
            Uri.parse(path);
            if (!Global.isNetworkAvailable(context)) {
                Global.Toast(context, getString(R.string.no_internet));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads the picked image from the result uri, passes it to sendBitmap and then keeps the uri
     * string in path.
     */
    private void onSelectFromGalleryResult(Intent data) {
        try {
            Bitmap bitmap = null;
            if (data != null) {
                try {
                    bitmap = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), data.getData());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            sendBitmap(bitmap);
            path = data.getData().toString();
            System.out.println("test gallery path : " + path);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does for a gallery pick what sendThumbnail does for a camera shot: inserts the bitmap into
     * the media store, ignores the uri, and warns when offline.
     */
    private void sendBitmap(Bitmap bitmap) {
        try {
            String path = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "Title", null);
            Uri.parse(path);

            if (!Global.isNetworkAvailable(context)) {
                Global.Toast(context, getString(R.string.no_internet));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Root of the location cascade. It starts with fresh empty lists, so a failed request leaves
     * the state spinner empty, and validation then reports a missing state. On result code 200 it
     * fills in the names in server order and installs the adapter and a listener that maps the
     * chosen position back to the matching StateList entry.
     */
    public void callgetstate() {
        getStateResponseList = new ArrayList<>();
        state_name = new ArrayList<>();
        Call<GetStateResponse> call = apiService.getstate();
        try {
            call.enqueue(new Callback<GetStateResponse>() {
                @Override
                public void onResponse(Call<GetStateResponse> call, Response<GetStateResponse> response) {
                    if (response.isSuccessful()) {
                        // A successful HTTP status is not enough; the body's own result code must
                        // also be 200 before the list is used.
                        if (response.body().getResultCode() == 200) {

                            getStateResponseList = response.body().getStateList();

                            if (getStateResponseList.size() > 0) {
                                for (int i = 0; i < getStateResponseList.size(); i++) {
                                    state_name.add(getStateResponseList.get(i).getName());
                                }
                            } else {
                                // No states: the chosen id and name are cleared, and the adapter
                                // below is built on an empty list, so no selection event follows.
                                state_id = "";
                                state_item = "";
                            }
                            ArrayAdapter<String> statedataAdapter = new ArrayAdapter<String>(context, R.layout.item_spinner_textcolor, state_name);
                            statedataAdapter.setDropDownViewResource(R.layout.item_spinner_dropdown);
                            spinState.setAdapter(statedataAdapter);
                            // A spinner given rows selects its first row, and that fires this
                            // listener, so a loaded list requests counties for the first state
                            // without any user action.
                            spinState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                                    spinState.setSelection(position);
                                    state_id = getStateResponseList.get(position).getId();
                                    state_item = getStateResponseList.get(position).getName();
                                    // Each new state restarts the chain below it; callgetcounty
                                    // replaces the county lists at once, before its answer
                                    // arrives.
                                    callgetcounty(state_id);
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {
                                }
                            });
                        } else {
                            Toast.makeText(getApplicationContext(), "Failed to connect to server", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Failed to connect to server", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<GetStateResponse> call, Throwable t) {
                    String error = t.getMessage();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Second level, following the same pattern as callgetstate, keyed by the chosen state id. The
     * parameter shadows the field of the same name, which is why the guard below reads the field
     * through OperatorRegisterActivity.this.
     */
    private void callgetcounty(String state_id) {
        getCountyResponseList = new ArrayList<>();
        county_name = new ArrayList<>();
        try {
            Call<GetCountyResponse> call = apiService.getcounty(state_id);
            call.enqueue(new Callback<GetCountyResponse>() {
                @Override
                public void onResponse(Call<GetCountyResponse> call, Response<GetCountyResponse> response) {
                    // Drops an answer for a state that is no longer chosen. For example, if the
                    // user picks state 3 and then state 7 and the answer for 3 lands after the
                    // field became 7, that answer is ignored. Without the guard its names would be
                    // appended to the list the later call created, because both callbacks write to
                    // the same fields.
                    if (!state_id.equals(OperatorRegisterActivity.this.state_id)) {
                        return;
                    }
                    if (response.isSuccessful()) {
                        GetCountyResponse countyResponse = response.body();
                        String status = countyResponse.getMessage();
                        int resultCode = countyResponse.getResultCode();
                        if (resultCode == 200) {
                            getCountyResponseList = response.body().getCountyList();
                            if (getCountyResponseList.size() > 0) {
                                for (int i = 0; i < getCountyResponseList.size(); i++) {
                                    county_name.add(getCountyResponseList.get(i).getName());
                                }
                            } else {

                                county_id = "";
                                county_item = "";
                            }
                            // The adapter is rebuilt even when there are no rows, which clears
                            // counties left over from the previous state.
                            ArrayAdapter<String> countydataAdapter = new ArrayAdapter<String>(context, R.layout.item_spinner_textcolor, county_name);
                            countydataAdapter.setDropDownViewResource(R.layout.item_spinner_dropdown);

                            spinArea.setAdapter(countydataAdapter);
                            spinArea.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                                    spinArea.setSelection(position);
                                    county_item = getCountyResponseList.get(position).getName();
                                    county_id = getCountyResponseList.get(position).getId();
                                    // Choosing a county requests its townships and continues the
                                    // chain.
                                    callgettownship(county_id);
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {
                                }
                            });

                        } else {
                            Toast.makeText(getApplicationContext(), "Failed to connect to server", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Failed to connect to server", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<GetCountyResponse> call, Throwable t) {
                    String error = t.getMessage();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Third level, keyed by county id, with the same stale-answer guard. It also toggles the
     * township hint: hidden when rows arrive, shown when the county has none.
     */
    private void callgettownship(String county_id) {
        getTownshipResponseList = new ArrayList<>();
        township_name = new ArrayList<>();
        try {
            Call<GetTownshipResponse> call = apiService.gettownship(county_id);
            call.enqueue(new Callback<GetTownshipResponse>() {
                @Override
                public void onResponse(Call<GetTownshipResponse> call, Response<GetTownshipResponse> response) {
                    if (!county_id.equals(OperatorRegisterActivity.this.county_id)) {
                        return;
                    }
                    if (response.isSuccessful()) {
                        if (response.body().getResultCode() == 200){
                        getTownshipResponseList = response.body().getTownshipList();
                        try {
                            if (getTownshipResponseList.size() > 0) {
                                for (int i = 0; i < getTownshipResponseList.size(); i++) {
                                    township_name.add(getTownshipResponseList.get(i).getName());
                                }
                                txtTownhint.setVisibility(View.GONE);
                            } else {
                                // With no townships the id and name are blanked, and validation
                                // will stop at the township check.
                                txtTownhint.setVisibility(View.VISIBLE);
                                township_id = "";
                                township_item = "";
                            }
                            // Built even for an empty list, so townships from the previous county
                            // never stay visible.
                            ArrayAdapter<String> townshipdataAdapter = new ArrayAdapter<String>(context, R.layout.item_spinner_textcolor, township_name);
                            townshipdataAdapter.setDropDownViewResource(R.layout.item_spinner_dropdown);
                            spinDistrict.setAdapter(townshipdataAdapter);
                            spinDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                                    spinDistrict.setSelection(position);
                                    try {
                                        township_id = getTownshipResponseList.get(position).getId();
                                        township_item = getTownshipResponseList.get(position).getName();
                                        callgetschoolname(township_id);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Failed to connect to server", Toast.LENGTH_SHORT).show();
                    }
                    } else {
                        Toast.makeText(getApplicationContext(), "Failed to connect to server", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<GetTownshipResponse> call, Throwable t) {
                    String error = t.getMessage();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fourth level, keyed by township id, with the same stale-answer guard and a school hint that
     * is shown only when the township has no schools. Choosing a school requests its buses.
     */
    private void callgetschoolname(String township_id) {
        getSchoolNameResponselist = new ArrayList<>();
        school_name = new ArrayList<>();
        try {
            Call<GetSchoolNameResponse> call = apiService.getschoolname(township_id);
            call.enqueue(new Callback<GetSchoolNameResponse>() {
                @Override
                public void onResponse(Call<GetSchoolNameResponse> call, Response<GetSchoolNameResponse> response) {
                    if (!township_id.equals(OperatorRegisterActivity.this.township_id)) {
                        return;
                    }
                    if (response.isSuccessful()) {
                        GetSchoolNameResponse schoolNameResponse = response.body();
                        String status = schoolNameResponse.getMessage();
                        int resultCode = schoolNameResponse.getResultCode();
                        Log.i("Tag", "status" + status);
                        if (resultCode == 200) {
                            getSchoolNameResponselist = response.body().getSchoolList();
                            try {
                                if (getSchoolNameResponselist.size() > 0) {
                                    for (int i = 0; i < getSchoolNameResponselist.size(); i++) {
                                        school_name.add(getSchoolNameResponselist.get(i).getName());
                                    }
                                    txtSchoolhint.setVisibility(View.GONE);
                                } else {
                                    txtSchoolhint.setVisibility(View.VISIBLE);
                                    school_id = "";
                                    school_item = "";
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            ArrayAdapter<String> schooldataAdapter = new ArrayAdapter<String>(context, R.layout.item_spinner_textcolor, school_name);
                            schooldataAdapter.setDropDownViewResource(R.layout.item_spinner_dropdown);
                            spinSchool.setAdapter(schooldataAdapter);
                            spinSchool.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                                    spinSchool.setSelection(position);
                                    school_id = getSchoolNameResponselist.get(position).getId();
                                    school_item = getSchoolNameResponselist.get(position).getName();
                                    callgetbusname(school_id);
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {
                                }
                            });
                        } else {
                            Toast.makeText(getApplicationContext(), "Failed to connect to server", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Failed to connect to server", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<GetSchoolNameResponse> call, Throwable t) {
                    String error = t.getMessage();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Last level, keyed by school id. Each bus is listed by its number, and choosing one only
     * records bus_item and bus_id, which ends the chain.
     */
    private void callgetbusname(String school_id) {
        getBusNameResponselist = new ArrayList<>();
        bus_name = new ArrayList<>();
        Call<GetBusNameResponse> call = apiService.getbusname(school_id);
        call.enqueue(new Callback<GetBusNameResponse>() {
            @Override
            public void onResponse(Call<GetBusNameResponse> call, Response<GetBusNameResponse> response) {
                if (!school_id.equals(OperatorRegisterActivity.this.school_id)) {
                    return;
                }
                if (response.isSuccessful()) {
                    GetBusNameResponse busNameResponse = response.body();
                    String status = busNameResponse.getMessage();
                    int resultcode = busNameResponse.getResultCode();
                    if (resultcode == 200) {
                        getBusNameResponselist = response.body().getBusList();
                        // If the school list held at this moment is empty, any buses returned are
                        // discarded, so the bus spinner shows none and the hint appears.
                        if (getSchoolNameResponselist.size() == 0) {
                            getBusNameResponselist.clear();
                        }
                        try {
                            if (getBusNameResponselist.size() > 0) {
                                for (int i = 0; i < getBusNameResponselist.size(); i++) {
                                    bus_name.add(getBusNameResponselist.get(i).getNumber());
                                }
                                txtBushint.setVisibility(View.GONE);
                            } else {
                                // No buses: the id and number become empty strings, and validation
                                // stops at the bus check.
                                bus_item = "";
                                bus_id = "";
                                txtBushint.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        ArrayAdapter<String> busdataAdapter = new ArrayAdapter<String>(context, R.layout.item_spinner_textcolor, bus_name);
                        busdataAdapter.setDropDownViewResource(R.layout.item_spinner_dropdown);
                        spinBusno.setAdapter(busdataAdapter);
                        spinBusno.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                                spinBusno.setSelection(position);
                                bus_item = getBusNameResponselist.get(position).getNumber();
                                bus_id = getBusNameResponselist.get(position).getId();

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {
                            }
                        });

                    } else {
                        Toast.makeText(getApplicationContext(), "Failed to connect to server", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Failed to connect to server", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<GetBusNameResponse> call, Throwable t) {
                String error = t.getMessage();
            }
        });
    }

    /**
     * Builds the registration request from the text fields and from the fields holding each
     * level's chosen id and name, each sent as a text/plain part, plus the photo as an image part.
     * The text is read again from the views here rather than from the driver_* fields.
     */
    public void UploadImage(File file) {
        // The dialog stays up until registration answers. On result code 200 it is dismissed just
        // before callDriverlogin opens its own dialog; any other answer, and onFailure, dismiss it
        // and show why.
        progressDialog = ProgressDialog.show(context, "", "Please Wait...", true);
        String f_name = edtFirstname.getText().toString();
        String l_name = edtLastname.getText().toString();
        String email = edtEmail.getText().toString();
        String p_no = edtPhoneno.getText().toString();
        String code = edtCode.getText().toString();
        try {
            RequestBody fileReqBody = RequestBody.create(MediaType.parse("image/*"), file);
            RequestBody first_name = RequestBody.create(MediaType.parse("text/plain"), f_name);
            RequestBody last_name = RequestBody.create(MediaType.parse("text/plain"), l_name);
            RequestBody email_id = RequestBody.create(MediaType.parse("text/plain"), email);
            RequestBody phone_number = RequestBody.create(MediaType.parse("text/plain"), p_no);
            RequestBody codes = RequestBody.create(MediaType.parse("text/plain"), code);
            RequestBody school_name = RequestBody.create(MediaType.parse("text/plain"), school_item);
            RequestBody school_id_name = RequestBody.create(MediaType.parse("text/plain"), school_id);
            RequestBody bus_id_name = RequestBody.create(MediaType.parse("text/plain"), bus_id);
            RequestBody bus_number = RequestBody.create(MediaType.parse("text/plain"), bus_item);

            RequestBody state_ids = RequestBody.create(MediaType.parse("text/plain"), state_id);
            RequestBody state_names = RequestBody.create(MediaType.parse("text/plain"), state_item);
            RequestBody county_id_name = RequestBody.create(MediaType.parse("text/plain"), county_id);
            RequestBody county_name_name = RequestBody.create(MediaType.parse("text/plain"), county_item);
            RequestBody township_id_name = RequestBody.create(MediaType.parse("text/plain"), township_id);
            RequestBody township_item_name = RequestBody.create(MediaType.parse("text/plain"), township_item);


            // Keys are the form field names the register endpoint receives. The whole map is
            // passed to getdriverregisterdetails, so renaming a key changes the request.
            Map<String, RequestBody> map = new HashMap<>();
            // the key carries the filename so the photo part is sent as a file
            map.put("photo\"; filename=\"" + file.getName(), fileReqBody);
            map.put("first_name", first_name);
            map.put("last_name", last_name);
            map.put("email", email_id);
            map.put("phone_number", phone_number);
            map.put("code", codes);
            map.put("school_name", school_name);
            map.put("school_id", school_id_name);
            map.put("bus_id", bus_id_name);
            map.put("bus_no", bus_number);
            map.put("state_id", state_ids);
            map.put("state_name", state_names);
            map.put("county_id", county_id_name);
            map.put("county_name", county_name_name);
            map.put("township_id", township_id_name);
            map.put("township_name", township_item_name);
            // The call runs asynchronously and UploadImage returns at once; the non-cancelable
            // progress dialog stays over the form in the meantime.
            Call<GetDriverRegisterResponse> call = apiService.getdriverregisterdetails(map);
            call.enqueue(new Callback<GetDriverRegisterResponse>() {

                @Override
                public void onResponse(Call<GetDriverRegisterResponse> call, Response<GetDriverRegisterResponse> response) {
                    // On result code 200, the user type and approval flag are stored and the new
                    // account is logged in. Any other answer closes the dialog and says why.
                    if (response.isSuccessful() && response.body().getResultCode() == 200) {
                        Toast.makeText(context, "Registered Successfully", Toast.LENGTH_SHORT).show();
                        // Written before login, so the session marks a driver awaiting approval.
                        // The login callback writes profile keys but neither of these two, so they
                        // keep the values set here.
                        editor.putString("usertype", "driver");
                        editor.putString("is_approved", "0");
                        Log.e("IS APPROVEDD", "");
                        editor.commit();
                        // Closed before callDriverlogin shows its own dialog, so the two dialogs
                        // never overlap.
                        progressDialog.dismiss();
                        callDriverlogin();
                        Log.e("Response Successful", new Gson().toJson(response.body()));
                    } else {
                        progressDialog.dismiss();
                        // A reply with a result code other than 200 shows the server's message; an
                        // HTTP error shows the generic text.
                        Toast.makeText(context, response.isSuccessful() ? response.body().getMessage() : "Failed to connect to server", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<GetDriverRegisterResponse> call, Throwable t) {
                    // On a transport failure the exception message is shown, and for longer than
                    // the other toasts.
                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Logs the new account in with the email and code captured in validationOperator and the fixed
     * user type driver. The new dialog replaces the field and is handed to the shared callback,
     * which dismisses that exact instance.
     */
    private void callDriverlogin() {
        progressDialog = ProgressDialog.show(context, "", "Please Wait...", true);
        Call<DriverLoginResponse> call = apiService.getdriverlogindetails(driver_email, driver_code, usertype);
        call.enqueue(driverLoginCallback(this, editor, progressDialog));
    }

    /**
     * Keeps the logged-in driver's session in MyPref and opens the screen that matches the
     * account's approval flag. OperatorLoginActivity logs in through the same callback.
     */
    static Callback<DriverLoginResponse> driverLoginCallback(final Activity context, final SharedPreferences.Editor editor,
                                                             final ProgressDialog progressDialog) {
        return new Callback<DriverLoginResponse>() {
            @Override
            public void onResponse(Call<DriverLoginResponse> call, Response<DriverLoginResponse> response) {
                // Dismissed first, so every answer closes the dialog; the failure branch below
                // does the same.
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    DriverLoginResponse driverLoginResponse = response.body();
                    int resultCode = driverLoginResponse.getResultCode();
                    if (resultCode == 200) {
                        progressDialog.dismiss();
                        // Every profile value comes from the server's user model, not from the
                        // form, so the session holds what the server stored.
                        String id = driverLoginResponse.getUserModel().getUserId();
                        String driver_fname = driverLoginResponse.getUserModel().getFirstName();
                        String driver_lname = driverLoginResponse.getUserModel().getLastName();
                        String drivers_email = driverLoginResponse.getUserModel().getEmail();
                        String driver_school = driverLoginResponse.getUserModel().getSchoolId();
                        String driver_school_name = driverLoginResponse.getUserModel().getSchoolName();
                        String driver_phone = driverLoginResponse.getUserModel().getPhoneNumber();
                        String driver_bus_id = driverLoginResponse.getUserModel().getBusId();
                        String driver_bus_no = driverLoginResponse.getUserModel().getBusNo();
                        String driver_photo = driverLoginResponse.getUserModel().getPhotoUrl();
                        String isapproved = driverLoginResponse.getUserModel().getIsApproved();
                        String driver_state_name = driverLoginResponse.getUserModel().getStateName();
                        String driver_county_name = driverLoginResponse.getUserModel().getCountyName();
                        String driver_township_name = driverLoginResponse.getUserModel().getTownshipName();

                        editor.putString("userId", id);
                        editor.putString("firstname", driver_fname);
                        editor.putString("lastname", driver_lname);
                        editor.putString("email", drivers_email);
                        editor.putString("school_id", driver_school);
                        editor.putString("school_name", driver_school_name);
                        editor.putString("phone_no", driver_phone);
                        editor.putString("bus_id", driver_bus_id);
                        editor.putString("bus_no", driver_bus_no);
                        editor.putString("photo_url", driver_photo);
                        editor.putString("state_name", driver_state_name);
                        editor.putString("county_name", driver_county_name);
                        editor.putString("township_name", driver_township_name);
                        // The township id is stored under town_id, a key name that differs from
                        // the township_name entry.
                        editor.putString("town_id", driverLoginResponse.getUserModel().getTownshipId());
                        editor.commit();
                        // Only the exact flag 1 (case ignored) opens the main screen; any other
                        // value shows a not-approved toast and routes to the message screen.
                        if (isapproved.equalsIgnoreCase("1")) {
                            Intent profile = new Intent(context, OperatorMainActivity.class);
                            // Both targets start a new task and clear the old one, so pressing
                            // back from them cannot return to the sign-up or login screens.
                            profile.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            context.startActivity(profile);
                            Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "User not approved by admin", Toast.LENGTH_SHORT).show();
                            Intent profile = new Intent(context, OperatorMessageActivity.class);
                            profile.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            context.startActivity(profile);
                        }

                    } else {
                        // A reply with another result code shows the server's message and stores
                        // nothing.
                        Toast.makeText(context, driverLoginResponse.getMessage(), Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                } else {
                    // An HTTP error shows a generic toast and leaves the session unchanged.
                    Toast.makeText(context.getApplicationContext(), "Failed to connect to server", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DriverLoginResponse> call, Throwable t) {
                // A transport failure only closes the dialog; no message is shown.
                progressDialog.dismiss();
            }
        };
    }

    /**
     * Each spinner gets its own listener in the call* methods, so selections are handled there and
     * these interface methods have empty bodies.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }


}
