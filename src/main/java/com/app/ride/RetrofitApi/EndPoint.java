package com.app.ride.RetrofitApi;

public class EndPoint {
     // The system property "ride.base_url" points the app at another server.
     public static String BASE_URL = System.getProperty("ride.base_url", "https://203.0.113.10/app/api/");
}
