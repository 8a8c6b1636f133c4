package com.renvivio.fastvideodownloader.hdvideodownloader.utils;

import android.content.Context;


/**
 * Helpers of the download path.
 */
public class Common {

    /** The folder finished downloads go to, with a separator at the end: the app folder. */
    public static String getVideoDir(Context context) {
        return Utils.getVideoDir(context);
    }
}
