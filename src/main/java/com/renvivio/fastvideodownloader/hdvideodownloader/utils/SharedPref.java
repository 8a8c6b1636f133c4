/*
 * Keeps the browser's tabs as one JSON string in a private preferences file. Gson turns a list of
 * GsonModel to and from it. A flag records whether the browser was started before.
 */
package com.renvivio.fastvideodownloader.hdvideodownloader.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel.GsonModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The browser's kept state: its open tabs, and whether it has been started before.
 */
public class SharedPref {

    public final SharedPreferences preferences;

    public SharedPref(Context context) {
        preferences = context.getSharedPreferences("browser", Context.MODE_PRIVATE);
    }

    /** True from the second start on. */
    public boolean getVERSIONPref() {
        // Reading the flag and then setting it means the first call returns false and every later
        // call returns true, so each call counts as a start.
        boolean started = preferences.getBoolean("started", false);
        preferences.edit().putBoolean("started", true).apply();
        return started;
    }

    public List<GsonModel> getFragmentTabList() {
        // A missing key reads as "[]", giving an empty list.
        List<GsonModel> tabs = new Gson().fromJson(preferences.getString("tabs", "[]"), new TypeToken<List<GsonModel>>() { }.getType());
        // A stored JSON null makes Gson return null, which is replaced by an empty list.
        return tabs == null ? new ArrayList<>() : tabs;
    }

    public void setFragmentTabList(List<GsonModel> tabs) {
        // The whole stored list is overwritten on each call, never merged.
        preferences.edit().putString("tabs", new Gson().toJson(tabs)).apply();
    }

    public void removePref() {
        // After this, getFragmentTabList returns an empty list.
        preferences.edit().remove("tabs").apply();
    }
}
