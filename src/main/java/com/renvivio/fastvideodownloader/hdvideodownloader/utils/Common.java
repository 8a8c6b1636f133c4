package com.renvivio.fastvideodownloader.hdvideodownloader.utils;

import android.content.Context;

import java.util.Locale;


/**
 * Helpers of the download path.
 */
public class Common {

    private static final String[] VIDEO_EXTENSIONS = {".mp4", ".m4v", ".webm", ".3gp", ".mkv", ".mov", ".flv", ".avi"};
    /**
     * Whether a resource of a page may be a video file, to be confirmed by its Content-Type: the
     * video extension in its address, or "novideo".
     */
    public static String checkAvailableDownload(String url) {
        String path = url.toLowerCase(Locale.US).replaceAll("[?#].*$", "");
        for (String extension : VIDEO_EXTENSIONS) {
            if (path.startsWith("http") && path.endsWith(extension)) {
                return extension;
            }
        }
        return "novideo";
    }

    /** The video extension of the address, with its dot; ".mp4" when it names none. */
    public static String checkVideoExtension(String url) {
        String extension = checkAvailableDownload(url);
        return extension.startsWith(".") ? extension : ".mp4";
    }

    /** The folder finished downloads go to, with a separator at the end: the app folder. */
    public static String getVideoDir(Context context) {
        return Utils.getVideoDir(context);
    }
}
