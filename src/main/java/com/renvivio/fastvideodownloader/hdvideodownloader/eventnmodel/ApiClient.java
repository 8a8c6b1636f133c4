/*
 * Builds and caches one Retrofit client for the API, with Gson conversion and callbacks delivered
 * on the main looper. Both service getters create the same ApiInterface from it.
 */
package com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel;

import android.os.Handler;
import android.os.Looper;

import com.renvivio.fastvideodownloader.hdvideodownloader.R;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.BvdApp;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit clients of the API, whose address is the api_base_url setting.
 */
public class ApiClient {

    public static String baseUrl;
    private static Retrofit retrofit;

    public static Retrofit getAppClient() {
        // Other code may assign baseUrl first; the resource is read only while it is still null.
        if (baseUrl == null) {
            baseUrl = BvdApp.getInstance().getString(R.string.api_base_url);
        }
        // Rebuilt when no client exists or when baseUrl no longer matches the cached client's
        // address, so assigning a new baseUrl takes effect on the next call.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            // Answers come on the main thread, where the screens take them.
            Handler main = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder().baseUrl(baseUrl).callbackExecutor(main::post)
                    .addConverterFactory(GsonConverterFactory.create()).build();
        }
        return retrofit;
    }

    public static ApiInterface getVideoStatusClient() {
        return getAppClient().create(ApiInterface.class);
    }

    public static ApiInterface getVideoClient() {
        return getVideoStatusClient();
    }
}
