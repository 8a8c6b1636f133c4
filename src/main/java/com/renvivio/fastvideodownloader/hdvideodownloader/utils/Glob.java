package com.renvivio.fastvideodownloader.hdvideodownloader.utils;

/**
 * The app's shared state: ad unit ids (from Remote Config at start), folders, lists and handlers.
 */
public class Glob {

    public static String google_native_banner = "";
    public static String google_native = "";
    public static String google_banner = "";
    public static String google_InterAds = "";
    public static String fb_native_banner = "";
    public static String fb_native = "";
    public static String fb_banner = "";
    public static String firebase_inter = "";
    public static String App_Open = "";
}
