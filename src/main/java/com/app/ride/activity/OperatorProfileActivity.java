/*
 * Runs a bus operator's ride screen. It fills labels and two spinners from values saved in the
 * "MyPref" preferences, lets the operator pick a school and a bus, and reports the ride on/off
 * switch to the server. At startup it sends the saved ride state once, then loads the schools of
 * the saved township. Selecting a school, including the automatic first selection, loads that
 * school's buses, so the spinners fill in a chain. Retrofit delivers each answer later on the main
 * thread, and the callbacks read and write shared fields such as school_id, bus_id and the two
 * response lists. When the server accepts a ride state with result code 200, it is saved back
 * under "is_started", which the next startup reads.
 */
package com.app.ride.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.ride.OperatorMainActivity;
import com.app.ride.R;
import com.app.ride.RetrofitApi.ApiService;
import com.app.ride.RetrofitApi.RetrofitSingleton;
import com.app.ride.model.GetBusNameResponse;
import com.app.ride.model.GetSchoolNameResponse;
import com.app.ride.model.UpdateStudentProfileResponse;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OperatorProfileActivity extends AppCompatActivity {

    Context context;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.profile_txt)
    TextView profileTxt;
    @BindView(R.id.linear_add_account)
    LinearLayout linearAddAccount;
    @BindView(R.id.linear_tc)
    LinearLayout linearTc;
    @BindView(R.id.linear_logout)
    LinearLayout linearLogout;
    @BindView(R.id.spin_school)
    Spinner spinSchool;
    @BindView(R.id.spin_busno)
    Spinner spinBusno;
    @BindView(R.id.switch_ride)
    Switch switchRide;
    @BindView(R.id.state_txt)
    TextView stateTxt;
    @BindView(R.id.county_txt)
    TextView countyTxt;
    @BindView(R.id.town_txt)
    TextView townTxt;
    @BindView(R.id.start_txt)
    TextView startTxt;
    @BindView(R.id.txt_firstname)
    TextView txtFirstname;

    ApiService apiService;
    TextView profile;
    TextView start;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    ProgressDialog progressDialog;
    String userid, user_id,usertype;
    /**
     * Replaced on each load; the spinner listeners index into these lists by position, so each
     * must stay in step with the adapter built from school_name or bus_name.
     */
    List<GetSchoolNameResponse.SchoolList> getSchoolNameResponselist = new ArrayList<>();
    List<GetBusNameResponse.BusList> getBusNameResponselist = new ArrayList<>();
    ArrayAdapter adapter;
    ArrayList<String> school_name;
    ArrayList<String> bus_name;
    String school_item, bus_item;
    String school_id,school_names;
    String bus_id,bus_no;
    String listed_bus_no, is_started;
    String firstname,lastname,notificationstatus;
    /**
     * Index of the saved bus in the latest bus list.
     */
    int bus_position = 0;
    /**
     * Index of the school whose name matches the saved school name; it stays 0 when no name
     * matches, so the first school is preselected.
     */
    int school_position;
    /**
     * Saved location values; town_ship holds the township id that the school list is requested
     * for.
     */
    String StateName, state_id, town_ship,township_id,town_name,county_id,county_name,CountryName;

    @OnClick(R.id.img_back)
    public void onViewClicked(View view) {
        // The two flags clear the current task, so OperatorMainActivity starts as its root and
        // this screen is not left to return to.
        switch (view.getId()) {
            case R.id.img_back:
                Intent i = new Intent(OperatorProfileActivity.this, OperatorMainActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opretor_ride);
        ButterKnife.bind(this);
        txtTitle.setText("Ride");

        apiService = RetrofitSingleton.createService(ApiService.class);
        context = OperatorProfileActivity.this;
        profile = findViewById(R.id.profile_txt);
        profile.setPaintFlags(profile.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        start = findViewById(R.id.start_txt);
        start.setPaintFlags(start.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Every saved value here defaults to an empty string when its key is missing.
        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = pref.edit();
        userid = pref.getString("userId", "");
        school_id = pref.getString("school_id","");
        school_names = pref.getString("school_name","");
        bus_id = pref.getString("bus_id","");
        bus_no = pref.getString("bus_no","");
        StateName = pref.getString("state_name","");
        state_id = pref.getString("state_id","");
        town_ship = pref.getString("town_id", "");
        town_name = pref.getString("township_name","");
        county_id = pref.getString("county_id","");
        county_name = pref.getString("county_name","");
        firstname = pref.getString("firstname","");
        lastname = pref.getString("lastname","");
        notificationstatus = pref.getString("is_started","");

        // Runs before any spinner has loaded, so the server gets the school, bus and ride state
        // exactly as they were read from preferences.
        callOperatorProfile(notificationstatus);

        // With firstname "Ann" and lastname "Lee" this shows "Welcome Ann,Lee".
        txtFirstname.setText("Welcome"+" "+firstname+","+lastname);
        switchRide.setChecked(true);
        stateTxt.setText(StateName);
        countyTxt.setText(county_name);
        townTxt.setText(town_name);
        Log.e("SCHOOL ID", school_id);
        Log.e("SCHOOLNAME",school_names);
        Log.e("BUSNO",bus_no);
        Log.e("State",StateName);
        Log.e("county",county_name);
        Log.e("TownShip", town_name);
        Log.e("State", town_ship);

        // Only the schools are requested here; the bus list follows once a school is selected.
        callgetschoolname(town_ship);
        // Hides the soft keyboard whenever a spinner is touched; returning false lets the spinner
        // still handle the touch and open its drop-down.
        spinSchool.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(spinSchool.getWindowToken(), 0);
                return false;
            }
        });
        spinBusno.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(spinBusno.getWindowToken(), 0);
                return false;
            }
        });


        // Only a saved value of "1", in any case, turns the switch on; the empty default and any
        // other value turn it off. This and the earlier setChecked run before the change listener
        // is attached, so neither calls the server.
        if (notificationstatus .equalsIgnoreCase("1")){

            switchRide.setChecked(true);
            Log.e("Notify","notification"+notificationstatus);
        }else {
            switchRide.setChecked(false);
            Log.e("Notify","notification"+notificationstatus);
        }
        // Each change made by the operator sends "1" or "0" with the current school and bus
        // fields, so a school or bus picked in the spinners is sent with it.
        switchRide.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    callOperatorProfile("1");
                    Toast.makeText(context, "Please start riding your bus.", Toast.LENGTH_SHORT).show();
                    Log.e("Notify","ON"+isChecked);
                } else {
                    callOperatorProfile("0");
                    Toast.makeText(context, "You have stopped your bus riding.", Toast.LENGTH_SHORT).show();
                    Log.e("Notify","ON"+isChecked);
                }
            }
        });

    }
    private void callgetschoolname(String township_id) {
        // New lists on each call, so names from an earlier load are not kept.
        getSchoolNameResponselist = new ArrayList<>();
        school_name = new ArrayList<>();

        Log.e("Town Id inside school",township_id);

        apiService.getschoolname(township_id).enqueue(new Callback<GetSchoolNameResponse>() {
            @Override
            public void onResponse(Call<GetSchoolNameResponse> call, final Response<GetSchoolNameResponse> response) {
                Log.e("Category Responce", new Gson().toJson(response.body()));
                // An HTTP error stops here with a toast, and the school spinner gets no new
                // adapter.
                if (!response.isSuccessful()) {
                    Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                    return;
                }
                GetSchoolNameResponse getSchoolNameResponse = response.body();
                String msg = getSchoolNameResponse.getMessage();
                int status = getSchoolNameResponse.getResultCode();
                Log.i("Tag", "status" + msg);
                // Past an HTTP error, success is judged by the result code inside the body.
                if (status == 200) {
                    getSchoolNameResponselist = response.body().getSchoolList();
                    // A null school list makes size() throw; the exception is caught and the
                    // spinner gets an adapter over the still-empty name list.
                    try {
                        if (getSchoolNameResponselist.size() > 0) {
                            for (int i = 0; i < getSchoolNameResponselist.size(); i++) {
                                Log.e("package", getSchoolNameResponselist.get(0).getName());
                                school_name.add(getSchoolNameResponselist.get(i).getName());
                                // Case-insensitive match against the saved school name; when
                                // several match, the last one wins. Example: a saved name of
                                // "north high" and the list ["Adams", "North High"] give
                                // school_position 1.
                                if (school_names.equalsIgnoreCase(getSchoolNameResponselist.get(i).getName())) {
                                    Log.e("SCHOOL ID student", getSchoolNameResponselist.get(i).getId() + i);
                                    school_position = i;
                                }else {
                                    Log.e("else school ID",school_id);
                                }

                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ArrayAdapter aa = new ArrayAdapter<>(context, R.layout.item_spinner_textcolor, school_name);
                    aa.setDropDownViewResource(R.layout.item_spinner_dropdown);
                    //Setting the ArrayAdapter data on the Spinner
                    spinSchool.setAdapter(aa);
                    spinSchool.setSelection(school_position);

                    // Spinner reports the saved school's position once it is laid out. That call
                    // loads the buses of the saved school without any user action.
                    spinSchool.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        public void onItemSelected(AdapterView<?> parent,
                                                   View v, int position, long id) {
                            spinSchool.setSelection(position);
                            // The chosen id goes into the school_id field before the request, so
                            // callgetbusname can drop answers for schools picked earlier, and the
                            // next callOperatorProfile sends this id.
                            school_item = getSchoolNameResponselist.get(position).getName();
                            school_id = getSchoolNameResponselist.get(position).getId();

                            callgetbusname(school_id);
                            Log.e("school position", "position" + position);


                            Log.e("SELECTED ITEM", school_item);

                        }

                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                    Log.e("list", "sucess");
                } else {
                    // Reached when the HTTP call succeeded but the body's result code is not 200.
                    Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                    Log.e("responce", response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<GetSchoolNameResponse> call, Throwable t) {

                t.getMessage();
            }
        });
    }

    /**
     * Loads the bus numbers for one school into spinBusno and preselects the bus whose number
     * equals the saved bus_no. An answer for a school that is no longer selected is dropped.
     */
    private void callgetbusname(String school_id) {
        getBusNameResponselist = new ArrayList<>();
        bus_name = new ArrayList<>();

        Log.e("School Id inside Bus",school_id);

        apiService.getbusname(school_id).enqueue(new Callback<GetBusNameResponse>() {
            @Override
            public void onResponse(Call<GetBusNameResponse> call, final Response<GetBusNameResponse> response) {
                // The parameter shadows the field, so this compares the school the request was
                // made for with the school selected now. Example: picking school A and then B sets
                // the field to B, so A's answer, arriving later, returns here.
                if (!school_id.equals(OperatorProfileActivity.this.school_id)) {
                    return;
                }
                Log.e("Category Responce", new Gson().toJson(response.body()));
                if (!response.isSuccessful()) {
                    Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                    return;
                }
                GetBusNameResponse getBusNameResponse = response.body();
                String msg = getBusNameResponse.getMessage();
                int status = getBusNameResponse.getResultCode();
                Log.i("Tag", "status" + msg);
                if (status == 200) {
                    getBusNameResponselist = response.body().getBusList();
                    // With no schools loaded, any buses returned are discarded and the spinner
                    // gets an empty list.
                    if (getSchoolNameResponselist.size() == 0) {
                        getBusNameResponselist.clear();
                    }
                    // Reset before each scan so the index never points into an earlier, longer
                    // list.
                    bus_position = 0;
                    // A null bus list throws inside this block; the exception is caught and an
                    // empty spinner results.
                    try {
                        if (getBusNameResponselist.size() > 0) {
                            for (int i = 0; i < getBusNameResponselist.size(); i++) {
                                Log.e("package", getBusNameResponselist.get(0).getNumber());
                                bus_name.add(getBusNameResponselist.get(i).getNumber());
                                listed_bus_no = getBusNameResponselist.get(i).getNumber();
                                // Exact, case-sensitive match. When no bus in this list matches,
                                // the first one is preselected.
                                if (bus_no.equals(listed_bus_no)) {
                                    bus_position = i;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ArrayAdapter aa = new ArrayAdapter<>(context, R.layout.item_spinner_textcolor, bus_name);
                    aa.setDropDownViewResource(R.layout.item_spinner_dropdown);
                    //Setting the ArrayAdapter data on the Spinner
                    spinBusno.setAdapter(aa);
                    spinBusno.setSelection(bus_position);
                    spinBusno.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        public void onItemSelected(AdapterView<?> parent,
                                                   View v, int position, long id) {
                            spinBusno.setSelection(position);
                            // Only bus_item and bus_id follow the operator's choice; bus_no keeps
                            // the saved number, and callOperatorProfile sends both bus_id and
                            // bus_no.
                            bus_item = getBusNameResponselist.get(position).getNumber();
                            bus_id = getBusNameResponselist.get(position).getId();
                            Log.e("bus position", "position" + position);

                            Log.e("SELECTED ITEM", bus_id);


                        }

                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                    Log.e("list", "sucess");
                } else {
                    Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                    Log.e("responce", response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<GetBusNameResponse> call, Throwable t) {

                t.getMessage();
            }
        });
    }

    /**
     * Sends the user id, the current school id and name, the bus id and number, and the given ride
     * state ("1" or "0") while a progress dialog is shown.
     */
    private void callOperatorProfile(final String is_started) {

        Log.i("onresume", "profilefragment");
        Log.i("TAG", "USER ID PROFILE|:" +userid+school_id+school_names+bus_id+bus_no+is_started);
        // This form of show makes a dialog that the back key cannot cancel. Each call replaces the
        // field, and a callback dismisses whichever dialog the field holds when it runs.
        progressDialog = ProgressDialog.show(context, "", "Please Wait...", true);

        apiService.getoperatorpofile(userid,school_id,school_names,bus_id,bus_no,is_started).enqueue(new Callback<UpdateStudentProfileResponse>() {
            @Override
            public void onResponse(Call<UpdateStudentProfileResponse> call, Response<UpdateStudentProfileResponse> response) {
                // Dismissed first, so every answer closes the dialog, even one whose body result
                // code is not 200.
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    Log.e("Profile response", new Gson().toJson(response.body()));

                    // Only a body result code of 200 saves the state. commit writes synchronously,
                    // so the value is stored before this callback returns and the next onCreate
                    // reads it.
                    if (response.body().getResultCode() == 200) {
                        editor.putString("is_started",is_started);
                        editor.commit();
                        progressDialog.dismiss();
                    }

                } else {
                    progressDialog.dismiss();
                }
            }


            @Override
            public void onFailure(Call<UpdateStudentProfileResponse> call, Throwable t) {
                // A network or parsing failure leaves the saved ride state unchanged.
                Log.e(" Failure Response", "Error:" + t.toString());
                progressDialog.dismiss();
            }
        });
    }
}
