package com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The calls of the video and more-apps API.
 */
public interface ApiInterface {

    /** The addresses of the token, category and video calls. */
    @GET("provider")
    Call<JsonObject> getVideoStatusProvider();

    @GET
    Call<CategoryData> getCatList(@Url String url, @Header("Authorization") String token);

    @GET
    Call<StatusData> getVideoList(@Url String url, @Header("Authorization") String token, @Query("page") String page, @Query("type") String type);

    @GET("apps")
    Call<MyMoreAppsData> getAppData(@Query("account") String account);
}
