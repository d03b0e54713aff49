package com.app.ride.RetrofitApi;

public class EndPoint {
     public static String BASE_URL = "http://203.0.113.10/app/api/";
}
