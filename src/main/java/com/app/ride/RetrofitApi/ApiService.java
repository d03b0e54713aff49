/*
 * Declares the Retrofit interface for every call the app makes to the ride server. Each method
 * names a path that is resolved against the base URL RetrofitSingleton.createService builds with,
 * and it returns a Call that does nothing until it is enqueued or executed. Lookups chain from
 * state to county to township to school to bus, and each request carries the id picked in the step
 * before. Form-encoded methods send their @Field arguments as the POST body, while the multipart
 * methods send each PartMap entry as a part named by its key.
 */
package com.app.ride.RetrofitApi;

import com.app.ride.model.DriverLoginResponse;
import com.app.ride.model.GetBusNameResponse;
import com.app.ride.model.GetCountyResponse;
import com.app.ride.model.GetDriverRegisterResponse;
import com.app.ride.model.GetDriverResponse;
import com.app.ride.model.GetMyDriver;
import com.app.ride.model.GetNearBySchool;
import com.app.ride.model.GetSchoolDistrictResponse;
import com.app.ride.model.GetSchoolNameResponse;
import com.app.ride.model.GetStateResponse;
import com.app.ride.model.GetTownshipResponse;
import com.app.ride.model.ImageUpload;
import com.app.ride.model.OperatorRideResp;
import com.app.ride.model.RegisterToken;
import com.app.ride.model.SendNotification;
import com.app.ride.model.StudentLoginResp;
import com.app.ride.model.StudentProfileResp;
import com.app.ride.model.StudentRegisterResp;
import com.app.ride.model.UpdateDriverLocation;
import com.app.ride.model.UpdateStudentProfileResponse;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface ApiService {

    /**
     * The only GET here; it takes no arguments and starts the state, county, township, school and
     * bus lookup chain.
     */
    @GET("getState")
    Call<GetStateResponse> getstate();

    @FormUrlEncoded
    @POST("getCounty")
    Call<GetCountyResponse> getcounty(@Field("state_id") String state_id);

    @FormUrlEncoded
    @POST("getTownship")
    Call<GetTownshipResponse> gettownship(@Field("county_id") String county_id);

    @FormUrlEncoded
    @POST("getSchool")
    Call<GetSchoolNameResponse> getschoolname(@Field("township_id") String township_id);

    @FormUrlEncoded
    @POST("getBus")
    Call<GetBusNameResponse> getbusname(@Field("school_id") String school_id);

    /**
     * Students log in with a password, while the driver login below sends a code in that place;
     * both send a user_type field.
     */
    @FormUrlEncoded
    @POST("loginStudent")
    Call<StudentLoginResp> getStudentLogin(@Field("email") String email,
                                           @Field("password") String password, @Field("user_type") String user_type);

    @FormUrlEncoded
    @POST("updateStudentProfile")
    Call<StudentProfileResp> getStudentProfile(@Field("user_id") String user_id, @Field("first_name") String first_name,
                                               @Field("last_name") String last_name, @Field("phone_number") String phone_number,
                                               @Field("password") String password, @Field("school_id") String school_id,
                                               @Field("school_name") String school_name, @Field("bus_id") String bus_id,
                                               @Field("bus_no") String bus_no, @Field("alert_mile") String alert_mile);

    /**
     * Posts to the driver path but is parsed into the same response class that a student profile
     * update uses elsewhere.
     */
    @FormUrlEncoded
    @POST("updateDriverProfile")
    Call<UpdateStudentProfileResponse> getoperatorpofile(@Field("user_id") String user_id, @Field("school_id") String school_id,
                                                         @Field("school_name") String school_name, @Field("bus_id") String bus_id,
                                                         @Field("bus_no") String bus_no, @Field("is_started") String is_started);


    @FormUrlEncoded
    @POST("startRide")
    Call<OperatorRideResp> getStartRide(@Field("user_id") String user_id, @Field("is_started") String is_started);

    /**
     * The Double values are written into the form body as their decimal text, for example 40.7128.
     */
    @FormUrlEncoded
    @POST("updateDriverLocation")
    Call<UpdateDriverLocation> updatedriverlocation(@Field("user_id") String user_id, @Field("latitude") Double latitude, @Field("longitude") Double longitude);


    @FormUrlEncoded
    @POST("getSchoolDistrict")
    Call<GetSchoolDistrictResponse> getschoolresponse(@Field("school_id") String school_id);

    @FormUrlEncoded
    @POST("registerToken")
    Call<RegisterToken> registertoken(@Field("user_id") String user_id, @Field("user_type") String user_type,@Field("token") String token);

    /**
     * The map keys become part names, so callers choose the field names the server reads; the
     * three multipart methods share this shape.
     */
    @Multipart
    @POST("doUpload")
    Call<ImageUpload> callUploadImageAPI(@PartMap Map<String, RequestBody> data);

    @Multipart
    @POST("registerDriver")
    Call<GetDriverRegisterResponse> getdriverregisterdetails(@PartMap Map<String, RequestBody> data);

    @Multipart
    @POST("registerStudent")
    Call<StudentRegisterResp> getStudentRegister(@PartMap Map<String, RequestBody> data);

    @FormUrlEncoded
    @POST("loginDriver")
    Call<DriverLoginResponse> getdriverlogindetails(@Field("email") String email,
                                                    @Field("code") String code,
                                                    @Field("user_type") String user_type);

    /**
     * Here the count and the coordinates travel as strings, unlike updatedriverlocation, which
     * takes Double values.
     */
    @FormUrlEncoded
    @POST("getNearbySchool")
    Call<GetNearBySchool> callNearBySchool(@Field("count") String count,
                                           @Field("latitude") String latitude,
                                           @Field("longitude") String longitude);

    @FormUrlEncoded
    @POST("sendNotification")
    Call<SendNotification> sendnotification(@Field("user_id") String user_id,
                                                  @Field("user_type") String user_type,
                                                  @Field("body") String body,
                                                  @Field("content") String content);


    /**
     * This method and getmydriver post the same bus_id to the same path and differ only in the
     * class Gson parses the reply into.
     */
    @FormUrlEncoded
    @POST("getMyDriver")
    Call<GetDriverResponse> getdriverdetails(@Field("bus_id") String bus_id);

    @FormUrlEncoded
    @POST("getMyDriver")
    Call<GetMyDriver> getmydriver(@Field("bus_id") String bus_id);


}
