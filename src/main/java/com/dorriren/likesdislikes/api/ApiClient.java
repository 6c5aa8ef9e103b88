/*
 * Builds the single Retrofit client that every API helper uses to create its service. It takes the
 * base URL from a system property when one is set, and uses generous timeouts. It converts JSON
 * replies with Gson and delivers every callback through the main looper.
 */
package com.dorriren.likesdislikes.api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {


    private static final String BASE_URL = "https://api.example/LikenDislike/api/";
    /** A system property that points the app at another server, such as the stand-in in stubs/. */
    public static final String BASE_URL_PROPERTY = "likesdislikes.api.url";

    private static Retrofit retrofit = null;


    public static Retrofit getClient() {

        // The client is built on the first call and reused afterwards, so the system property is
        // read only once; setting it later changes nothing.
        if (retrofit == null) {
            // Reads and connects each wait up to 160 seconds before the call fails into the
            // callback's onFailure.
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .readTimeout(160, TimeUnit.SECONDS)
                    .connectTimeout(160, TimeUnit.SECONDS)
                    .build();
            // Retrofit rejects a base URL that does not end in a slash, so any override through
            // the property must keep the trailing slash.
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty(BASE_URL_PROPERTY, BASE_URL)).client(okHttpClient)
                    // Callbacks touch views, so they run on the main thread as on a device.
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            new Handler(Looper.getMainLooper()).post(command);
                        }
                    })
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }


        return retrofit;
    }
}
