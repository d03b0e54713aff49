/*
 * Builds Retrofit service proxies that share one lazily created OkHttp builder, with header
 * logging, connection retry, and five-minute connect and read timeouts. Each createService call
 * builds a fresh OkHttpClient and Retrofit from the shared builders and stores the result in
 * retrofit, replacing the previous one.
 */
package com.app.ride.RetrofitApi;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitSingleton {

    /**
     * Built when the class loads, so EndPoint.BASE_URL is read once at that point; changing it
     * later does not move this builder.
     */
    private static Retrofit.Builder builder = new Retrofit.Builder().baseUrl(EndPoint.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create());

    private static OkHttpClient.Builder okhttpclient = null;
    private static OkHttpClient.Builder okhttpclientTwo = null;

    private static Retrofit retrofit = null;
    private static Retrofit retrofitTwo = null;

    private static HttpLoggingInterceptor interceptor = null;
    private static HttpLoggingInterceptor interceptorTwo = null;

    public static <T> T createService(Class<T> serviceClass) {

            if (interceptor == null) {
                interceptor = new HttpLoggingInterceptor();
                // Request bodies carry passwords, so only headers are logged
                interceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);
            }

            if (okhttpclient == null) {
                okhttpclient = new OkHttpClient.Builder();
                okhttpclient.addInterceptor(interceptor);
                okhttpclient.retryOnConnectionFailure(true);
                okhttpclient.connectTimeout(5, TimeUnit.MINUTES);
                okhttpclient.readTimeout(5, TimeUnit.MINUTES);
            }

        // Both builders are reused across calls, so a setting added to them on one call carries
        // over to every later client.
        retrofit = builder.client(okhttpclient.retryOnConnectionFailure(true).build()).build();
        return retrofit.create(serviceClass);
    }
}
