package com.renvivio.fastvideodownloader.hdvideodownloader.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's download preferences.
 */
public class SPController {

    public final SharedPreferences preferences;

    public SPController(Context context) {
        preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /** Whether downloads may go on over mobile data. */
    public boolean isUseCellularData() {
        return preferences.getBoolean("use_cellular_data", true);
    }

    /** Clips shorter than this many 15-second steps are not offered for download. */
    public int getTimeFiltering() {
        return preferences.getInt("time_filtering", 0);
    }

    /** Whether the download lists show each item's download count. */
    public boolean isJoinedTrends() {
        return preferences.getBoolean("joined_trends", false);
    }
}
