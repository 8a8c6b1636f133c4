/*
 * Stores the token, category and main-video addresses from the response body in Glob's static
 * fields; a failed call shows the no-connection view instead.
 */
package app.ads;

import com.google.gson.JsonObject;
import com.renvivio.fastvideodownloader.hdvideodownloader.activities.AllVideoActivity;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.Glob;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Takes the addresses of the token, category and video calls from the API's provider call.
 */
public class AllVideoSongUrlCallback implements Callback<JsonObject> {

    public final AllVideoActivity activity;

    public AllVideoSongUrlCallback(AllVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        JsonObject urls = response.body();
        // A null body, as from a non-success response, leaves the earlier Glob values in place.
        if (urls != null) {
            Glob.token_url = urls.get("token_url").getAsString();
            Glob.category_url = urls.get("category_url").getAsString();
            Glob.main_video_url = urls.get("main_video_url").getAsString();
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        // Only the view changes here, and Glob keeps whatever addresses it held before.
        activity.noConnectionLayout.setVisibility(android.view.View.VISIBLE);
    }
}
