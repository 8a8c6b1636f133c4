/*
 * Runs as an AsyncTask: the background step downloads the metadata JSON and maps each quality key
 * to its MP4 address. The highest all-digit quality is also stored under "Download". Any exception
 * empties the map. The main-thread step reports success with the "Download" key, or failure when
 * that key is absent.
 */
package com.renvivio.fastvideodownloader.hdvideodownloader.utils;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Reads the player metadata of a Dailymotion video page (on the page's own host, at
 * /player/metadata/video/ID) and answers, on the main thread, its MP4 links by quality, the best
 * one under "Download".
 */
public class DmService extends AsyncTask<Void, Void, HashMap<String, String>> {

    public interface CompleteListener {
        void onFailure();

        void onSuccess(HashMap<String, String> links, String key);
    }

    public final Context context;
    public final String pageUrl;
    public final boolean quiet;
    public final CompleteListener listener;

    public DmService(Context context, String pageUrl, boolean quiet, CompleteListener listener) {
        this.context = context;
        this.pageUrl = pageUrl;
        this.quiet = quiet;
        this.listener = listener;
    }

    /** The metadata address of the page's video: the same host, the video id last. */
    public static String metadataUrl(String pageUrl) {
        Uri page = Uri.parse(pageUrl);
        String id = page.getLastPathSegment();
        if (id != null && id.contains("_")) {
            id = id.substring(0, id.indexOf('_'));
        }
        return page.getScheme() + "://" + page.getEncodedAuthority() + "/player/metadata/video/" + id;
    }

    @Override
    protected HashMap<String, String> doInBackground(Void... voids) {
        HashMap<String, String> links = new HashMap<>();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(metadataUrl(pageUrl)).openConnection();
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                // A missing "qualities" object throws JSONException, which the outer catch turns
                // into an empty map.
                JSONObject qualities = new JSONObject(out.toString("UTF-8")).getJSONObject("qualities");
                int best = -1;
                for (Iterator<String> keys = qualities.keys(); keys.hasNext(); ) {
                    String quality = keys.next();
                    JSONArray sources = qualities.getJSONArray(quality);
                    for (int i = 0; i < sources.length(); i++) {
                        JSONObject source = sources.getJSONObject(i);
                        if ("video/mp4".equals(source.optString("type"))) {
                            links.put(quality, source.getString("url"));
                            // Only all-digit keys compete for "Download". With keys auto, 380 and
                            // 720, auto keeps its own entry, and Download ends on the 720 address
                            // because 720 > 380. When one quality has two MP4 sources, its own key
                            // ends on the last source, but the strict > leaves Download on the
                            // first.
                            if (quality.matches("\\d+") && Integer.parseInt(quality) > best) {
                                best = Integer.parseInt(quality);
                                links.put("Download", source.getString("url"));
                            }
                        }
                    }
                }
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            // Clearing drops links gathered before the failure, so a half-read response is
            // reported as failure.
            links.clear();
        }
        return links;
    }

    @Override
    protected void onPostExecute(HashMap<String, String> links) {
        // Success needs the "Download" key, so a response whose MP4 qualities are all non-numeric
        // fails even though links holds entries.
        if (links.containsKey("Download")) {
            listener.onSuccess(links, "Download");
        } else {
            listener.onFailure();
        }
    }
}
