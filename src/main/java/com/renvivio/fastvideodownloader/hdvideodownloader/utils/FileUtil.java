package com.renvivio.fastvideodownloader.hdvideodownloader.utils;

import java.util.Locale;

/**
 * Names, durations and sizes as the lists show them.
 */
public class FileUtil {

    /** The last part of a path or URL, without its query. */
    public static String getFileName(String path) {
        String name = path.replaceAll("[?#].*$", "");
        return name.substring(name.lastIndexOf('/') + 1);
    }

    /** A duration in milliseconds as m:ss, or h:mm:ss from an hour on. */
    public static String convertToStringTime(long millis) {
        long seconds = millis / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    /** A size in bytes in the largest unit that keeps it at 1 or more, with one decimal. */
    public static String convertToStringRepresentation(long bytes) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double value = bytes;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return unit == 0 ? bytes + " B" : String.format(Locale.US, "%.1f %s", value, units[unit]);
    }
}
