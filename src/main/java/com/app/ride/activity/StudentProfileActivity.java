/*
 * Shows and edits a student's profile. It loads the stored name and phone, refreshes the stored
 * account data with a login call, then fills five chained spinners (state, county, township,
 * school, bus) from ApiService, and finally posts the edited profile. Values pass through the
 * "MyPref" SharedPreferences and many shared fields. Each spinner's selection listener stores the
 * picked id and requests the next level, and the county, township, school and bus callbacks drop
 * any response whose id is no longer the current one. Stored names choose the starting entry of
 * each spinner, and a successful update writes the new values back to the preferences.
 */
package com.app.ride.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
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

import com.app.ride.MainActivity;
import com.app.ride.R;
import com.app.ride.RetrofitApi.ApiService;
import com.app.ride.RetrofitApi.RetrofitSingleton;
import com.app.ride.model.GetBusNameResponse;
import com.app.ride.model.GetCountyResponse;
import com.app.ride.model.GetSchoolDistrictResponse;
import com.app.ride.model.GetSchoolNameResponse;
import com.app.ride.model.GetStateResponse;
import com.app.ride.model.GetTownshipResponse;
import com.app.ride.model.SendNotification;
import com.app.ride.model.StudentLoginResp;
import com.app.ride.model.StudentProfileResp;
import com.app.ride.utils.Global;
import com.app.ride.utils.PrefConnect;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each spinner gets its own anonymous selection listener below; the class-level onItemSelected and
 * onNothingSelected overrides at the end have empty bodies.
 */
public class StudentProfileActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    @BindView(R.id.linear_tc)
    LinearLayout linearTc;
    @BindView(R.id.linear_logout)
    LinearLayout linearLogout;
    @BindView(R.id.linear_add_account)
    LinearLayout linearAddAccount;
    @BindView(R.id.edt_firstname)
    EditText edtFirstname;
    @BindView(R.id.edt_lastname)
    EditText edtLastname;
    @BindView(R.id.edt_phoneno)
    EditText edtPhoneno;
    @BindView(R.id.edt_password)
    EditText edtPassword;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.btn_update_profile)
    Button btnUpdateProfile;
    /**
     * Built once in onCreate from RetrofitSingleton; every request in this class goes through it
     * and is enqueued, so its callback runs later on the main thread.
     */
    ApiService apiService;
    /**
     * pref and editor both point at the "MyPref" file; writes made through editor become visible
     * to pref.getString once commit runs.
     */
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Context context;
    @BindView(R.id.spinner_state)
    Spinner spinnerState;
    @BindView(R.id.spinner_area)
    Spinner spinnerArea;
    @BindView(R.id.spinner_district)
    Spinner spinnerDistrict;
    @BindView(R.id.spinner_building)
    Spinner spinnerBuilding;
    @BindView(R.id.spinner_bus)
    Spinner spinnerBus;
    @BindView(R.id.spinner_alert)
    Spinner spinnerAlert;
    @BindView(R.id.txt_townhint)
    TextView txtTownhint;
    @BindView(R.id.txt_bushint)
    TextView txtBushint;
    @BindView(R.id.txt_schhint)
    TextView txtSchhint;
    /**
     * Shared by callStudentLogin and callStudentProfile; each call shows a new dialog and stores
     * it here, and the callbacks dismiss whatever dialog the field holds at that moment.
     */
    ProgressDialog progressDialog;

    /**
     * Account values read from preferences in onCreate. validation overwrites them with the edited
     * text, and callStudentProfile sends them to the server.
     */
    String userid, fristname, lastname, email, school_id, school_names, phone_no, password;
    String alert_mile;
    String stu_firstname, stu_lastname, stu_phoneno, stu_password;
    String edt_password;

    /**
     * Ids and labels of the current choice at each level. The selection listeners set them just
     * before starting the next request, and the stale-response checks compare against them. When a
     * level comes back empty they are set to a single space.
     */
    String county_id, state_id, township_id, school_id_selected, bus_id, bus_no,
            pref_state, pref_counety, pref_township, listed_bus_no, alertno;
    /**
     * Display names for the spinners, rebuilt on each request. Index i of a names list always
     * refers to the same entry as index i of the matching response list, because the names are
     * added in list order.
     */
    ArrayList<String> state_name, county_name, township_name, school_district;

    /**
     * Server lists behind the spinners. A listener reads get(i) from these lists, and validation
     * treats an empty list as "nothing selected" for that level.
     */
    List<GetStateResponse.StateList> getStateResponseList = new ArrayList<>();
    List<GetCountyResponse.CountyList> getCountyResponseList = new ArrayList<>();
    List<GetTownshipResponse.TownshipList> getTownshipResponseList = new ArrayList<>();
    List<GetSchoolNameResponse.SchoolList> getSchoolNameResponselist = new ArrayList<>();
    List<GetBusNameResponse.BusList> getBusNameResponselist = new ArrayList<>();
    List<GetSchoolDistrictResponse.AreaInfo> getSchoolDistrictlist = new ArrayList<>();
    /**
     * School and bus display names. callgetschoolname and callgettownship also reset bus_name so
     * that the bus spinner can be cleared.
     */
    ArrayList<String> school_name, bus_name;
    String state_id_selected;
    String county_id_selected;
    String township_id_selected;

    /**
     * Spinner indexes chosen by matching stored names. school_position and town_position are reset
     * to 0 before each match, so the first entry is used when no stored name matches.
     */
    int school_position, town_position;
    /**
     * Sent as the user type in the login request.
     */
    String usertype = "student";
    /**
     * Only bus_position has an explicit initializer; state_position and county_position start at
     * the int default of 0 and keep their last matched value across responses.
     */
    int state_position, county_position, bus_position = 0;


    String distance_in_miles, maptype, countyname, statename, townshipname;
    String s_name, updatestate;
    /**
     * Sent as the user type with sendNotification; it is separate from usertype, which the login
     * call uses.
     */
    String user_type = "1";
    /**
     * Holds the notification text built in onCreate, plus the labels of the current selection at
     * each level.
     */
    String body, bus_item, state_item, county_item, township_item, school_item;
    String content;
    /**
     * True until the first bus response has been handled, then false. While it is true,
     * callgetcounty preselects the county that matches the stored name. After that, a new county
     * list starts at index 0.
     */
    boolean check = true;

    /**
     * Binds views, loads stored profile values and starts the two requests that drive the rest of
     * the screen: the login refresh and the school-area lookup, which in turn starts the state,
     * county, township, school and bus chain.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_profile);
        ButterKnife.bind(this);
        txtTitle.setText("Ride");

        // apiService must exist before callStudentLogin and callgetschooldistrict run a few lines
        // below.
        apiService = RetrofitSingleton.createService(ApiService.class);
        context = this;
        // Uses the application context so that the preferences object is not tied to this activity
        // instance.
        pref = this.getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = pref.edit();


        // An empty string is the default for any key that has never been stored, so every field
        // below is non-null even on a first run.
        userid = pref.getString("userId", "");
        fristname = pref.getString("firstname", "");
        lastname = pref.getString("lastname", "");
        email = pref.getString("email", "");
        school_id = pref.getString("school_id", "");
        school_names = pref.getString("school_name", "");
        bus_no = pref.getString("bus_no", "");
        phone_no = pref.getString("phone_no", "");
        maptype = pref.getString("maptype", "");
        Log.e("MAPTYPE", maptype);
        alert_mile = pref.getString("alert_mile", "");
        password = pref.getString("password", "");
        distance_in_miles = pref.getString("distance_miles", "");
        Log.e("DIST", distance_in_miles);
        // For example, a stored alert_mile of "2" gives "Your bus is 2 miles away."; the text
        // keeps the value from start-up even if the login call later stores a new one.
        body = "Your bus is " + alert_mile + " miles away.";
        content = "";
        // Both calls are asynchronous. Their callbacks cannot run until onCreate returns, so the
        // preference reads just below still see the old values.
        callStudentLogin();
        // Uses school_id as read from preferences above, not a value returned by the login call.
        callgetschooldistrict();
        // These stored area names are placeholders. The school-area callback replaces all three
        // with the server's names before it calls callgetstate.
        pref_state = pref.getString("state_name", "");
        pref_counety = pref.getString("county_name", "");
        pref_township = pref.getString("township_name", "");

        Log.e("firstname", fristname);
        Log.e("lastname", lastname);
        Log.e("phone no", phone_no);
        Log.e("ST", pref_state);
        Log.e("CO", pref_counety);
        Log.e("SCCCC", school_names);
        // Prefills the editable fields from preferences; the login response updates the fields in
        // memory, but the text boxes are not refilled.
        edtFirstname.setText(fristname);
        edtLastname.setText(lastname);
        edtPhoneno.setText(phone_no);

        // Moves each cursor to the end of its prefilled text.
        edtFirstname.setSelection(edtFirstname.getText().length());
        edtLastname.setSelection(edtLastname.getText().length());
        edtPhoneno.setSelection(edtPhoneno.getText().length());
        // The spinner starts on the stored alert distance. ArrayAdapter.getPosition returns -1
        // when the stored text is not one of the R.array.alert entries, such as the empty default.
        String compareValue = alert_mile;
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter(this, R.layout.item_spinner_textcolor,
                getResources().getStringArray(R.array.alert));
        adapter.setDropDownViewResource(R.layout.item_spinner_dropdown);
        spinnerAlert.setAdapter(adapter);
        if (compareValue != null) {
            int spinnerPosition = adapter.getPosition(compareValue);
            spinnerAlert.setSelection(spinnerPosition);
        }
        // Keeps alertno equal to the chosen array entry. callStudentProfile sends this value and
        // saves it as "alert_mile".
        spinnerAlert.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Log.e("Alert Resp", spinnerAlert.getSelectedItem().toString());
                // alertno is first set only when this listener fires, so the update call depends
                // on a selection event having happened.
                alertno = spinnerAlert.getSelectedItem().toString();
                Log.e("Alert no", alertno);
                Log.e("Alert no", "alertno" + i);


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Each of the five touch listeners hides the soft keyboard before the dropdown opens, so
        // that it does not cover the list.
        spinnerState.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                    /* Hide keyboard */
                InputMethodManager inputMethodManager = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(spinnerState.getWindowToken(), 0);
                // Returning false leaves the touch unconsumed, so the spinner still opens as
                // usual.
                return false;
            }
        });
        spinnerArea.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                    /* Hide keyboard */
                InputMethodManager inputMethodManager = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(spinnerArea.getWindowToken(), 0);

                return false;
            }
        });
        spinnerDistrict.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                    /* Hide keyboard */
                InputMethodManager inputMethodManager = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(spinnerDistrict.getWindowToken(), 0);

                return false;
            }
        });
        spinnerBuilding.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                    /* Hide keyboard */
                InputMethodManager inputMethodManager = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(spinnerBuilding.getWindowToken(), 0);

                return false;
            }
        });
        spinnerBus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                    /* Hide keyboard */
                InputMethodManager inputMethodManager = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(spinnerBus.getWindowToken(), 0);

                return false;
            }
        });
    }

    /**
     * ButterKnife routes clicks on the back arrow and on the update button to this method.
     */
    @OnClick({R.id.img_back, R.id.btn_update_profile})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                // NEW_TASK together with CLEAR_TASK removes the existing task before MainActivity
                // starts, so Back from there does not return to this screen.
                Intent intent = new Intent(StudentProfileActivity.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;
            case R.id.btn_update_profile:
                // validation sends the update request only when every check passes and a network
                // is reported.
                validation();
                break;
        }
    }

    /**
     * Reads the edited text into the shared fields and checks them in a fixed order. The first
     * failing check shows its toast and stops the chain of else-ifs, so the user sees one message
     * at a time.
     */
    private void validation() {
        // The password field starts empty, so the user must type a password on each update; the
        // typed value replaces the stored one.
        fristname = edtFirstname.getText().toString();
        lastname = edtLastname.getText().toString();
        password = edtPassword.getText().toString();
        phone_no = edtPhoneno.getText().toString();
        boolean cancel = false;
        if (TextUtils.isEmpty(fristname)) {
            Toast.makeText(context, "Please input your first name", Toast.LENGTH_SHORT).show();
            cancel = true;
        } else if (TextUtils.isEmpty(lastname)) {
            Toast.makeText(context, "Please input your last name", Toast.LENGTH_SHORT).show();
            cancel = true;
        } else if (TextUtils.isEmpty(phone_no)) {
            Toast.makeText(context, "Please input your phone number", Toast.LENGTH_SHORT).show();
            cancel = true;
        } else if (TextUtils.isEmpty(password)) {
            Toast.makeText(context, "Please input your password", Toast.LENGTH_SHORT).show();
            cancel = true;
        } else if (getStateResponseList.isEmpty()) {
            Toast.makeText(context, "Please select state", Toast.LENGTH_SHORT).show();
            cancel = true;
        } else if (getCountyResponseList.isEmpty()) {
            Toast.makeText(context, "Please select county", Toast.LENGTH_SHORT).show();
            cancel = true;
        } else if (getTownshipResponseList.isEmpty()) {
            Toast.makeText(context, "Please select township", Toast.LENGTH_SHORT).show();
            cancel = true;
        } else if (getSchoolNameResponselist.isEmpty()) {
            Toast.makeText(context, "Please select school", Toast.LENGTH_SHORT).show();
            cancel = true;
        } else if (getBusNameResponselist.isEmpty()) {
            Toast.makeText(context, "Please select bus", Toast.LENGTH_SHORT).show();
            cancel = true;
        }
        // cancel stays false only when all nine checks pass.
        if (!cancel) {
            // When Global.isNetworkAvailable reports false, nothing is sent and a toast asks the
            // user to check the connection.
            if (Global.isNetworkAvailable(context)) {
                callStudentProfile();
                Log.e("TAG", "USER ID PROFILE|:" + "userid" + userid + "fsnamae" + fristname + "lsname" + lastname + "phonnum" + phone_no + "schoid" +
                        school_id + "schooname" + school_names + "busid" + bus_id + "buno" + bus_no + "alermiles" + alert_mile);
            } else {
                Toast.makeText(context, "Please check your internet connection", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * First level of the chain, called from the school-area callback. It fills the state spinner,
     * preselects the state whose name matches pref_state, and attaches the listener that requests
     * counties.
     */
    public void callgetstate() {
        // The lists are replaced before the request, so the old names are gone even if the request
        // fails.
        getStateResponseList = new ArrayList<>();
        state_name = new ArrayList<>();
        // Unlike the lower levels, this callback has no stale-id check, because nothing selects a
        // state before it runs.
        apiService.getstate().enqueue(new Callback<GetStateResponse>() {
            @Override
            public void onResponse(Call<GetStateResponse> call, Response<GetStateResponse> response) {
                Log.e("Category Responce", new Gson().toJson(response.body()));
                // An HTTP error shows a toast and leaves the spinner as it was.
                if (!response.isSuccessful()) {
                    Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                    return;
                }
                GetStateResponse getStateResponse = response.body();
                int resultCode = getStateResponse.getResultCode();
                // A resultCode other than 200 inside a successful HTTP response is treated as a
                // failure in the else branch below.
                if (resultCode == 200) {
                    getStateResponseList = response.body().getStateList();
                    Log.e("package", "" + getStateResponseList.size());
                        try {
                            // Builds state_name in list order and records the index of the stored
                            // state, compared without regard to case. If several names match, the
                            // last one wins.
                            if (getStateResponseList.size() > 0) {
                                for (int i = 0; i < getStateResponseList.size(); i++) {
                                    state_name.add(getStateResponseList.get(i).getName());
                                    if (pref_state.equalsIgnoreCase(getStateResponseList.get(i).getName())) {
                                        Log.e("STATE NAME", pref_state);
                                        state_position = i;

                                    }
                                }
                            } else {
                                // For an empty list, state_id and state_item become a single
                                // space; the adapter set just after this branch is set again
                                // below.
                                Log.e("stateelse", "iszero");
                                state_id = " ";
                                state_item = " ";
                                ArrayAdapter<String> stateadapter = new ArrayAdapter<String>(context,
                                        R.layout.item_spinner_textcolor, state_name);
                                stateadapter.setDropDownViewResource(R.layout.item_spinner_dropdown);
                                spinnerState.setAdapter(stateadapter);

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    // Runs for both empty and non-empty lists, replacing the state adapter with
                    // the newly built names.
                    ArrayAdapter<String> stateadapter = new ArrayAdapter<String>(context,
                            R.layout.item_spinner_textcolor, state_name);
                    stateadapter.setDropDownViewResource(R.layout.item_spinner_dropdown);
                    spinnerState.setAdapter(stateadapter);
                        // The spinner reports this selection to its listener once it is laid out,
                        // which starts callgetcounty without a tap. If the listener is attached
                        // afterwards, it still receives that first report.
                        spinnerState.setSelection(state_position);

                    try {
                        // Each state choice stores its id and name and requests that state's
                        // counties. Both branches of the check test do the same work.
                        spinnerState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                try {

                                    // The index i comes from the spinner, and it matches
                                    // getStateResponseList because state_name was filled from that
                                    // list in the same order.
                                    if (check == true) {
                                        state_id = getStateResponseList.get(i).getId();
                                        state_item = getStateResponseList.get(i).getName();
                                        callgetcounty(state_id);
                                        Log.e("TAG","CHECK TRUE");
                                    }
                                    else {
                                        try {
                                            state_id = getStateResponseList.get(i).getId();
                                            state_item = getStateResponseList.get(i).getName();
                                            callgetcounty(state_id);
                                            Log.e("TAG","CHECK FALSE");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }


                                    // The outer catch logs any exception from the lookup, such as
                                    // an index outside the current list, so that the listener does
                                    // not crash the activity.
                                    Log.e("packageAAAAAA", getStateResponseList.size() + state_id);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Log.e("TAG", "" + e.getMessage());
                                }
                            }


                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Log.e("list", "sucess");
                } else {
                    Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                    Log.e("responce", response.body().getMessage());
                }
            }

            // A network failure is read into a local variable and nothing else changes, so the
            // spinners keep their previous content.
            @Override
            public void onFailure(Call<GetStateResponse> call, Throwable t) {
                String error = t.getMessage();
            }
        });

    }

    /**
     * Second level: requests the counties of the given state and rebuilds the county spinner. The
     * parameter shadows the field of the same name, and the callback compares the two to spot
     * stale replies.
     */
    private void callgetcounty(String state_id) {
        getCountyResponseList = new ArrayList<>();
        county_name = new ArrayList<>();
        Log.e("State Id inside County", state_id);
        // The lambda-free anonymous callback captures the parameter value at the time of the
        // request.
        apiService.getcounty(state_id).enqueue(new Callback<GetCountyResponse>() {
            @Override
            public void onResponse(Call<GetCountyResponse> call, Response<GetCountyResponse> response) {
                // Drops a reply for a state that is no longer selected. For example, if the user
                // picks state "5" and then "7" before the "5" counties arrive, the field holds "7"
                // and this reply is ignored.
                if (!state_id.equals(StudentProfileActivity.this.state_id)) {
                    return;
                }
                Log.e("Category Responce", new Gson().toJson(response.body()));
                if (!response.isSuccessful()) {
                    Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                    return;
                }
                GetCountyResponse getCountyResponse = response.body();
                String status = getCountyResponse.getMessage();
                int resultCode = getCountyResponse.getResultCode();
                Log.i("Tag", "status" + status);
                if (resultCode == 200) {
                    getCountyResponseList = response.body().getCountyList();
                        // Fills county_name in list order. On the first pass only (check is true),
                        // the county whose name matches pref_counety, ignoring case, becomes the
                        // starting entry.
                        if (getCountyResponseList.size() > 0) {
                            for (int i = 0; i < getCountyResponseList.size(); i++) {
                                county_name.add(getCountyResponseList.get(i).getName());
                                if(check==true){
                                    Log.e("TAG","TRUE");
                                    if (pref_counety.equalsIgnoreCase(getCountyResponseList.get(i).getName())) {
                                        Log.e("CT NAME", pref_counety);
                                        county_id_selected = getCountyResponseList.get(i).getId();
                                        county_position = i;
                                    }
                                }else {
                                    // After the first full cascade, every new county list starts
                                    // on its first entry instead of the stored county.
                                    Log.e("TAG","FALSE");
                                    county_position=0;
                                }

                            }
                        } else {
                            // With no counties, the id and label become a single space and the
                            // spinner shows an empty adapter. No township request follows, because
                            // an empty spinner reports no selection.
                            county_id = " ";
                            county_item = " ";
                            Log.e("elsearea", "iszero");
                            ArrayAdapter<String> areaadapter = new ArrayAdapter<String>(context,
                                    R.layout.item_spinner_textcolor, county_name);
                            areaadapter.setDropDownViewResource(R.layout.item_spinner_dropdown);
                            spinnerArea.setAdapter(areaadapter);
                        }

                    // Replaces the county adapter and applies the chosen starting index. The
                    // resulting selection event triggers the listener attached below.
                    try {
                        ArrayAdapter<String> areaadapter = new ArrayAdapter<String>(context,
                                R.layout.item_spinner_textcolor, county_name);
                        areaadapter.setDropDownViewResource(R.layout.item_spinner_dropdown);
                        spinnerArea.setAdapter(areaadapter);
                        spinnerArea.setSelection(county_position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Log.e("getCountyResponsesize", "" + getCountyResponseList.size());

                    try {
                        // Each county choice stores its name and id, then requests townships; the
                        // field county_id must be set before the call so that the township stale
                        // check matches.
                        spinnerArea.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                // Both branches are identical, so check has no effect on what a
                                // county selection does.
                                if (check == true) {
                                    county_item = getCountyResponseList.get(i).getName();
                                    county_id = getCountyResponseList.get(i).getId();
                                    callgettownship(county_id);
                                } else {
                                    county_item = getCountyResponseList.get(i).getName();
                                    county_id = getCountyResponseList.get(i).getId();
                                    callgettownship(county_id);
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Log.e("list", "sucess");
                } else {
                    Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                    Log.e("responce", response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<GetCountyResponse> call, Throwable t) {
                String error = t.getMessage();
            }
        });
    }

    /**
     * Third level: requests the townships of a county, preselects the stored township and requests
     * schools. When a county has no townships, it also clears the school and bus levels.
     */
    private void callgettownship(String county_id) {
        getTownshipResponseList = new ArrayList<>();
        township_name = new ArrayList<>();
        Log.e("County Id inside Town", county_id);
        apiService.gettownship(county_id).enqueue(new Callback<GetTownshipResponse>() {
            @Override
            public void onResponse(Call<GetTownshipResponse> call, Response<GetTownshipResponse> response) {
                // Ignores replies for a county that is no longer the current one, in the same way
                // as the county check.
                if (!county_id.equals(StudentProfileActivity.this.county_id)) {
                    return;
                }
                Log.e("Townresponse", new Gson().toJson(response.body()));
                if (!response.isSuccessful()) {
                    Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                    return;
                }
                GetTownshipResponse getTownshipResponse = response.body();
                String status = getTownshipResponse.getMessage();
                int resultCode = getTownshipResponse.getResultCode();
                if (resultCode == 200) {
                    getTownshipResponseList = response.body().getTownshipList();
                    // Reset before matching, so that a list with no name equal to pref_township
                    // starts on its first entry.
                    town_position = 0;

                        try {
                            if (getTownshipResponseList.size() > 0) {
                                for (int i = 0; i < getTownshipResponseList.size(); i++) {
                                    township_name.add(getTownshipResponseList.get(i).getName());
                                    // The match is case-insensitive and is applied on every
                                    // response, not just the first pass. A match also sets
                                    // township_id before the spinner's own selection event sets it
                                    // again.
                                    if (pref_township.equalsIgnoreCase(getTownshipResponseList.get(i).getName())) {
                                        Log.e("TW NAME", pref_township);
                                        township_id_selected = getTownshipResponseList.get(i).getId();
                                        township_id = getTownshipResponseList.get(i).getId();
                                        Log.e("SCHOOL ID student", township_id + i);
                                        town_position = i;
                                    }

                                }
                                // Hides the "no township" hint once the list has entries.
                                txtTownhint.setVisibility(View.GONE);
                                ArrayAdapter<String> townadapter = new ArrayAdapter<String>(context,
                                        R.layout.item_spinner_textcolor, township_name);
                                townadapter.setDropDownViewResource(R.layout.item_spinner_dropdown);
                                spinnerDistrict.setAdapter(townadapter);
                                // The selection event that follows drives the listener below and
                                // starts callgetschoolname for the starting township.
                                spinnerDistrict.setSelection(town_position);
                                try {
                                    // Each township choice stores the id and name, then requests
                                    // schools; township_id is set first so the school stale check
                                    // passes.
                                    spinnerDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                            try {
                                                if (check == true) {
                                                    township_id = getTownshipResponseList.get(i).getId();
                                                    township_item = getTownshipResponseList.get(i).getName();
                                                    callgetschoolname(township_id);

                                                } else {

                                                    township_id = getTownshipResponseList.get(i).getId();
                                                    township_item = getTownshipResponseList.get(i).getName();
                                                    callgetschoolname(township_id);

                                                }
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
                                // No townships: shows the hint and empties the township, school
                                // and bus spinners. No lower request will run to clear them,
                                // because an empty township spinner reports no selection.
                                txtTownhint.setVisibility(View.VISIBLE);
                                township_id = " ";
                                township_item = " ";
                                township_name.clear();
                                ArrayAdapter<String> townadapter = new ArrayAdapter<String>(context,
                                        R.layout.item_spinner_textcolor, township_name);
                                townadapter.setDropDownViewResource(R.layout.item_spinner_dropdown);
                                spinnerDistrict.setAdapter(townadapter);
                                // The school and bus values become a single space rather than
                                // null, so later string concatenation and equality checks still
                                // work.
                                school_id = " ";
                                school_item = " ";
                                school_names = " ";
                                school_name = new ArrayList<>();
                                ArrayAdapter<String> schooladapter = new ArrayAdapter<String>(context,
                                        R.layout.item_spinner_textcolor, school_name);
                                schooladapter.setDropDownViewResource(R.layout.item_spinner_dropdown);
                                spinnerBuilding.setAdapter(schooladapter);
                                // Clearing bus_id and bus_no here also means a later bus list
                                // cannot preselect the previously stored bus.
                                bus_item = " ";
                                bus_id = " ";
                                bus_no = " ";
                                bus_name = new ArrayList<>();
                                ArrayAdapter<String> busadapter = new ArrayAdapter<String>(context,
                                        R.layout.item_spinner_textcolor, bus_name);
                                busadapter.setDropDownViewResource(R.layout.item_spinner_dropdown);
                                spinnerBus.setAdapter(busadapter);
                                busadapter.notifyDataSetChanged();
                                Log.e("township", "iszero" + school_id + "::" + school_item + ":::" + bus_item + ":::" + bus_id);
                            }
                            Log.e("twonshiplist", "sucess");
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e("townshipexp", e.getMessage());
                        }

                } else {
                    Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                    Log.e("responce", response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<GetTownshipResponse> call, Throwable t) {
                String error = t.getMessage();
            }
        });
    }

    /**
     * Fourth level: requests the schools of a township, preselects the school whose name matches
     * school_names and requests its buses. Empty results clear the school and bus spinners.
     */
    private void callgetschoolname(String township_id) {
        getSchoolNameResponselist = new ArrayList<>();
        school_name = new ArrayList<>();
        // bus_name is emptied here as well, so the empty-school branch can show an empty bus
        // spinner.
        bus_name = new ArrayList<>();
        Log.e("schoolresq", township_id);
        apiService.getschoolname(township_id).enqueue(new Callback<GetSchoolNameResponse>() {
            @Override
            public void onResponse(Call<GetSchoolNameResponse> call, Response<GetSchoolNameResponse> response) {
                // Ignores a reply for a township that has since been replaced in the field.
                if (!township_id.equals(StudentProfileActivity.this.township_id)) {
                    return;
                }
                Log.e("schoolresp", new Gson().toJson(response.body()));
                if (!response.isSuccessful()) {
                    Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                    return;
                }
                GetSchoolNameResponse getSchoolNameResponse = response.body();
                String status = getSchoolNameResponse.getMessage();
                int resultCode = getSchoolNameResponse.getResultCode();
                if (resultCode == 200) {
                    getSchoolNameResponselist = response.body().getSchoolList();
                    // Reset before matching, so that an unmatched school list starts on its first
                    // entry.
                    school_position = 0;

                        try {
                            if (getSchoolNameResponselist.size() > 0) {
                                for (int i = 0; i < getSchoolNameResponselist.size(); i++) {
                                    school_name.add(getSchoolNameResponselist.get(i).getName());
                                    // school_names holds either the stored name or the name
                                    // returned by the login call, depending on which callback
                                    // finished first. The comparison ignores case.
                                    if (school_names.equalsIgnoreCase(getSchoolNameResponselist.get(i).getName())) {
                                        school_id_selected = getSchoolNameResponselist.get(i).getId();
                                        // Replaces the stored spelling with the server's spelling
                                        // of the same school.
                                        school_names = getSchoolNameResponselist.get(i).getName();
                                        Log.e("SCHOOL ID student", school_id_selected + i);
                                        school_position = i;
                                    }

                                }

                                // The selection set just below makes the listener fire for the
                                // starting school, which requests its buses.
                                txtSchhint.setVisibility(View.GONE);
                                ArrayAdapter<String> schooladapter = new ArrayAdapter<String>(context,
                                        R.layout.item_spinner_textcolor, school_name);
                                schooladapter.setDropDownViewResource(R.layout.item_spinner_dropdown);
                                spinnerBuilding.setAdapter(schooladapter);
                                spinnerBuilding.setSelection(school_position);
                                try {
                                    // Each school choice updates school_id and school_names, which
                                    // callStudentProfile sends, and requests that school's buses.
                                    spinnerBuilding.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                            if (check == true) {
                                                school_id = getSchoolNameResponselist.get(i).getId();
                                                school_names = getSchoolNameResponselist.get(i).getName();
                                                callgetbusname(school_id);

                                            }else {
                                                school_id = getSchoolNameResponselist.get(i).getId();
                                                school_names = getSchoolNameResponselist.get(i).getName();
                                                callgetbusname(school_id);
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
                                // No schools: shows the hint, empties the school spinner and
                                // clears the school and bus values. No bus request runs, because
                                // there is no selection.
                                txtSchhint.setVisibility(View.VISIBLE);
                                Log.e("elsesch", "iszero");
                                ArrayAdapter<String> schooladapter = new ArrayAdapter<String>(context,
                                        R.layout.item_spinner_textcolor, school_name);
                                schooladapter.setDropDownViewResource(R.layout.item_spinner_dropdown);
                                spinnerBuilding.setAdapter(schooladapter);
                                school_id = " ";
                                school_names = " ";
                                bus_no = " ";
                                bus_id = " ";


                                ArrayAdapter<String> busadapter = new ArrayAdapter<String>(context,
                                        R.layout.item_spinner_textcolor, bus_name);
                                busadapter.setDropDownViewResource(R.layout.item_spinner_dropdown);
                                spinnerBus.setAdapter(busadapter);
                            }
                            // Applies the same school and bus reset whenever the township list is
                            // empty at the time this reply arrives.
                            if (getTownshipResponseList.isEmpty()) {
                                ArrayAdapter<String> schooladapter = new ArrayAdapter<String>(context,
                                        R.layout.item_spinner_textcolor, school_name);
                                schooladapter.setDropDownViewResource(R.layout.item_spinner_dropdown);
                                spinnerBuilding.setAdapter(schooladapter);
                                school_id = " ";
                                school_names = " ";
                                bus_no = " ";
                                bus_id = " ";


                                ArrayAdapter<String> busadapter = new ArrayAdapter<String>(context,
                                        R.layout.item_spinner_textcolor, bus_name);
                                busadapter.setDropDownViewResource(R.layout.item_spinner_dropdown);
                                spinnerBus.setAdapter(busadapter);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    Log.e("list", "sucess");
                } else {
                    Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                    Log.e("responce", response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<GetSchoolNameResponse> call, Throwable t) {
                String error = t.getMessage();
            }
        });
    }

    /**
     * Last level: requests the buses of a school, preselects the bus whose number equals bus_no
     * and records bus_no and bus_id on each selection. After its first reply, check becomes false.
     */
    private void callgetbusname(String school_id) {
        getBusNameResponselist = new ArrayList<>();
        bus_name = new ArrayList<>();
        Log.e("School Id inside Bus", school_id);
        apiService.getbusname(school_id).enqueue(new Callback<GetBusNameResponse>() {
            @Override
            public void onResponse(Call<GetBusNameResponse> call, Response<GetBusNameResponse> response) {
                // Ignores a reply for a school that is no longer the one in the school_id field.
                if (!school_id.equals(StudentProfileActivity.this.school_id)) {
                    return;
                }
                Log.e("Bus Responce", new Gson().toJson(response.body()));
                if (!response.isSuccessful()) {
                    Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                    return;
                }
                GetBusNameResponse getBusNameResponse = response.body();
                String status = getBusNameResponse.getMessage();
                int resultCode = getBusNameResponse.getResultCode();
                Log.i("Tag", "status" + status);
                if (resultCode == 200) {
                    // Replaces the list that validation tests and that the bus listener indexes
                    // into.
                    getBusNameResponselist = response.body().getBusList();
                    // Reset so that a list with no matching number starts on its first bus.
                    bus_position = 0;
                    // If the school list has become empty in the meantime, the bus list is
                    // discarded so that no buses are shown for it.
                    if (getSchoolNameResponselist.size() == 0) {

                        getBusNameResponselist.clear();
                    }
                        try {
                            if (getBusNameResponselist.size() > 0) {
                                // Adds each bus number in list order. The match is exact and
                                // case-sensitive, unlike the name matches above. For example, with
                                // numbers "12", "14" and a stored bus_no of "14", bus_position
                                // becomes 1.
                                for (int i = 0; i < getBusNameResponselist.size(); i++) {
                                    bus_name.add(getBusNameResponselist.get(i).getNumber());
                                    listed_bus_no = getBusNameResponselist.get(i).getNumber();
                                    Log.e("BUS NO", "" + bus_no);
                                    // listed_bus_no ends up holding the last number in the list;
                                    // it is used only for this comparison.
                                    if(listed_bus_no.equals(bus_no)){
                                        bus_position = i;
                                    }
                                }
                                txtBushint.setVisibility(View.GONE);
                            } else {
                                // No buses: shows the hint and clears bus_id. bus_no keeps its
                                // previous value until a bus is selected.
                                txtBushint.setVisibility(View.VISIBLE);
                                listed_bus_no = " ";

                                bus_id = " ";
                                ArrayAdapter<String> busadapter = new ArrayAdapter<String>(context,
                                        R.layout.item_spinner_textcolor, bus_name);
                                busadapter.setDropDownViewResource(R.layout.item_spinner_dropdown);
                                spinnerBus.setAdapter(busadapter);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    // Set for every successful reply, so an empty list also leaves an empty
                    // spinner.
                    ArrayAdapter<String> busadapter = new ArrayAdapter<String>(context,
                            R.layout.item_spinner_textcolor, bus_name);
                    busadapter.setDropDownViewResource(R.layout.item_spinner_dropdown);
                    spinnerBus.setAdapter(busadapter);
                    // The resulting selection event stores bus_no and bus_id through the listener
                    // below, so the update call sends the previously stored bus when it is still
                    // offered.
                    spinnerBus.setSelection(bus_position);
                    try {
                        // Both branches store the same number and id; the catch covers an index
                        // outside the current list.
                        spinnerBus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                try {
                                    if (check == true) {
                                        bus_no = getBusNameResponselist.get(i).getNumber();
                                        bus_id = getBusNameResponselist.get(i).getId();
                                    } else {
                                        bus_no = getBusNameResponselist.get(i).getNumber();
                                        bus_id = getBusNameResponselist.get(i).getId();
                                    }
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

                    // Ends the first pass. From now on, a new state choice starts its county list
                    // at index 0 instead of at the stored county.
                    check=false;
                    Log.e("list", "sucess");
                } else {
                    Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                    Log.e("responce", response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<GetBusNameResponse> call, Throwable t) {
                String error = t.getMessage();
            }
        });
    }

    /**
     * Logs in again with the stored email and password to refresh the profile values. It
     * overwrites the fields and the preferences with the server's account data, which the later
     * school and bus matching then uses.
     */
    private void callStudentLogin() {
        Log.e("email", email);
        Log.e("usertype", usertype);
        // The dialog can't be cancelled (the last argument is true, for indeterminate progress)
        // and stays up until one of the callbacks dismisses it.
        progressDialog = ProgressDialog.show(context, "", "Please Wait...", true);
        // usertype is "student", taken from the field initializer.
        apiService.getStudentLogin(email, password, usertype).enqueue(new Callback<StudentLoginResp>() {
            @Override
            public void onResponse(Call<StudentLoginResp> call, Response<StudentLoginResp> response) {
                Log.e("LoginResp", new Gson().toJson(response.body()));
                // The dialog is dismissed on every reply, including HTTP errors, for which nothing
                // else happens.
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    StudentLoginResp resp = response.body();
                    if (resp.getResultCode() == 200) {
                        progressDialog.dismiss();
                        Log.e("response", "login");
                        // These locals (id, email, photo_url, alert_mile, created_at) are written
                        // only to the preferences; the email and alert_mile fields keep their
                        // start-up values.
                        String id = resp.getUserModel().getUserId();
                        fristname = resp.getUserModel().getFirstName();
                        lastname = resp.getUserModel().getLastName();
                        String email = resp.getUserModel().getEmail();
                        school_id = resp.getUserModel().getSchoolId();
                        school_names = resp.getUserModel().getSchoolName();
                        phone_no = resp.getUserModel().getPhoneNumber();
                        // The server's bus id and number replace the stored ones, so the bus
                        // spinner preselects this bus if its school's list contains it.
                        bus_id = resp.getUserModel().getBusId();
                        bus_no = resp.getUserModel().getBusNo();
                        String photo_url = resp.getUserModel().getPhotoUrl();
                        String alert_mile = resp.getUserModel().getAlertMile();
                        String created_at = resp.getUserModel().getCreatedAt();
                        String duration = resp.getDuration();
                        // duration is read as seconds and stored as milliseconds. For example,
                        // "3600" gives 3600000 and is stored as "3600000"; a non-numeric or null
                        // duration makes Long.parseLong throw here, before any preference is
                        // written.
                        long miSec = TimeUnit.SECONDS.toMillis(Long.parseLong(duration));
                        String ds = String.valueOf(miSec);
                        Log.e("MILLISECONDS", ds);
                        // The editor collects every value first, and all of them are saved
                        // together when commit runs below.
                        editor.putString("userId", id);
                        editor.putString("firstname", fristname);
                        editor.putString("lastname", lastname);
                        editor.putString("email", email);
                        editor.putString("school_id", school_id);
                        editor.putString("school_name", school_names);
                        editor.putString("bus_id", bus_id);
                        editor.putString("bus_no", bus_no);
                        editor.putString("photo_url", photo_url);
                        editor.putString("alert_mile", alert_mile);
                        editor.putString("created_at", created_at);
                        editor.putString("phone_no", phone_no);
                        editor.putString("duration", ds);
                        // Saves the password that was used for this login, not a value from the
                        // server.
                        editor.putString("password", password);
                        Log.e("Duration", ds);
                        Log.e("Tag", "phone" + phone_no);
                        // These log lines read the preferences before commit, so they show the
                        // previously saved values.
                        editor.putString("usertype", "student");
                        Log.e("Usertype", pref.getString("usertype", "") + "2");
                        Log.e("Usertype", pref.getString("phone_no", "") + "3");
                        // commit writes synchronously on the main thread and returns only when the
                        // write is finished.
                        editor.commit();
                    } else {
                        Log.e("LoginResp", new Gson().toJson(response.body()));
                        Log.e("pass", "login");
                        // A non-200 result shows the server's message, and the stored values are
                        // left unchanged.
                        Toast.makeText(StudentProfileActivity.this, resp.getMessage(), Toast.LENGTH_SHORT).show();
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


    /**
     * Looks up the state, county and township names of the stored school. It saves them, puts them
     * in pref_state, pref_counety and pref_township, and then starts the spinner chain with
     * callgetstate.
     */
    private void callgetschooldistrict() {
        getSchoolDistrictlist = new ArrayList<>();
        school_district = new ArrayList<>();
        Log.e("SCHOOL ID", school_id);
        // school_id here is the value read from preferences in onCreate. The login reply may
        // change the field later, but this request has already been sent.
        apiService.getschoolresponse(school_id).enqueue(new Callback<GetSchoolDistrictResponse>() {
            @Override
            public void onResponse(Call<GetSchoolDistrictResponse> call, Response<GetSchoolDistrictResponse> response) {
                Log.e("Category Responce", new Gson().toJson(response.body()));
                if (!response.isSuccessful()) {
                    Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                    return;
                }
                GetSchoolDistrictResponse getSchoolDistrictResponse = response.body();
                String status = getSchoolDistrictResponse.getMessage();
                int resultCode = getSchoolDistrictResponse.getResultCode();
                Log.i("Tag", "status" + status);
                // Any other result code shows a toast, and the chain is never started, so the
                // state spinner stays empty.
                if (resultCode == 200) {
                    statename = getSchoolDistrictResponse.getAreaInfo().getStateName();
                    countyname = getSchoolDistrictResponse.getAreaInfo().getCountyName();
                    townshipname = getSchoolDistrictResponse.getAreaInfo().getTownshipName();
                    // These names are saved for later visits and become the preselection targets
                    // for the state, county and township spinners.
                    editor.putString("state_name", statename);
                    editor.putString("county_name", countyname);
                    editor.putString("township_name", townshipname);
                    Log.e("STATE NAME", statename);
                    Log.e("COUNTY NAME", countyname);
                    Log.e("TOWN NAME", townshipname);
                    editor.commit();
                    // These must be set before callgetstate, because its matching reads pref_state
                    // right away and the lower levels read pref_counety and pref_township.
                    pref_state = statename;
                    pref_counety = countyname;
                    pref_township = townshipname;
                    // Starts the cascade: each level's selection event requests the next level
                    // until the bus spinner is filled.
                    callgetstate();
                    if (getSchoolDistrictlist.size() == 0) {
                        getSchoolDistrictlist.clear();
                    }
                    Log.e("list", "sucess");
                } else {
                    Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                    Log.e("responce", response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<GetSchoolDistrictResponse> call, Throwable t) {
                String error = t.getMessage();
            }
        });
    }

    /**
     * Sends the edited profile together with the current school, bus and alert choices. On a 200
     * result it saves those same values locally.
     */
    private void callStudentProfile() {
        Log.e("onresume", "profilefragment");
        // Replaces progressDialog; the callbacks below dismiss this dialog.
        progressDialog = ProgressDialog.show(context, "", "Please Wait...", true);
        // The argument order of getStudentProfile must match the ApiService declaration. alertno
        // holds the last value reported by the alert spinner.
        Call<StudentProfileResp> doUpdateProfile = apiService.getStudentProfile(userid, fristname, lastname, phone_no, password, school_id, school_names, bus_id, bus_no, alertno);
                Log.e("ALERRR",alertno);
        doUpdateProfile.enqueue(new Callback<StudentProfileResp>() {

            @Override
            public void onResponse(Call<StudentProfileResp> call, Response<StudentProfileResp> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    Log.e("Profile response", new Gson().toJson(response.body()));
                    // A successful HTTP reply with any other result code only dismisses the
                    // dialog, with no message and no local save.
                    if (response.body().getResultCode() == 200) {
                        Log.e("UPDATE", "");
                        Log.e("ALERRRUPDATE",alertno);
                        progressDialog.dismiss();
                        // Saves what was sent, so the next visit starts from the updated profile.
                        // The area names are not rewritten here; they are refreshed by the
                        // school-area lookup on the next visit.
                        editor.putString("firstname", fristname);
                        editor.putString("lastname", lastname);
                        editor.putString("phone_no", phone_no);
                        editor.putString("school_id", school_id);
                        editor.putString("school_name", school_names);
                        editor.putString("bus_id", bus_id);
                        editor.putString("bus_no", bus_no);
                        // The alert choice is saved under "alert_mile", the key onCreate uses to
                        // preselect the alert spinner.
                        editor.putString("alert_mile", alertno);
                        editor.putString("password", password);
                        editor.commit();
                        Toast.makeText(context, "Profile Updated Successfully", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // For an HTTP error, the dialog is closed and the user gets no message.
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<StudentProfileResp> call, Throwable t) {
                Log.e(" Failure Response", "Error:" + t.toString());
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Posts a notification request made up of the user id, user_type "1", the distance text built
     * in onCreate and the empty content string. A non-200 result or a network failure is shown as
     * a toast.
     */
    private void sendNotification() {
        Log.e("NOTIFICATION DATA", userid + "," + user_type + "," + body + "," + content);
        // getApplicationContext is used for the toasts in this callback, so they do not depend on
        // this activity's window.
        apiService.sendnotification(userid, user_type, body, content).enqueue(new Callback<SendNotification>() {
            @Override
            public void onResponse(Call<SendNotification> call, Response<SendNotification> response) {
                if (response.isSuccessful()) {
                    if (response.body().getResultCode() == 200) {
                        Log.e("TAG", "Response Successful");
                    } else {
                        Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }

                }
            }

            @Override
            public void onFailure(Call<SendNotification> call, Throwable t) {
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                Log.e("TAG", "Failure Response");

            }
        });
    }

    /**
     * Required by the interface this class implements; the spinners use their own listeners
     * instead.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
