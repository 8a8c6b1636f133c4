package com.renvivio.fastvideodownloader.hdvideodownloader.utils;

import android.content.Context;

import java.util.Locale;


/**
 * Helpers of the download path.
 */
public class Common {

    private static final String[] VIDEO_EXTENSIONS = {".mp4", ".m4v", ".webm", ".3gp", ".mkv", ".mov", ".flv", ".avi"};
    private static final String[] NOT_VIDEO = {".js", ".css", ".png", ".jpg", ".jpeg", ".gif", ".webp", ".svg", ".ico",
            ".woff", ".woff2", ".ttf", ".json", ".html", ".htm", ".php", ".xml", ".txt", ".m3u8", ".ts", ".vtt"};

    /**
     * Whether a resource of a page may be a video, to be confirmed by its Content-Type: its video
     * extension, "video" for one with none, or "novideo" for what is plainly not a video file.
     */
    public static String checkAvailableDownload(String url) {
        String path = url.toLowerCase(Locale.US).replaceAll("[?#].*$", "");
        if (!path.startsWith("http")) {
            return "novideo";
        }
        for (String extension : VIDEO_EXTENSIONS) {
            if (path.endsWith(extension)) {
                return extension;
            }
        }
        for (String extension : NOT_VIDEO) {
            if (path.endsWith(extension)) {
                return "novideo";
            }
        }
        return "video";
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
