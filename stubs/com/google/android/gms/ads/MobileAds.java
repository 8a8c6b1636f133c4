// Stand-in for Google Mobile Ads (the served 19.0.1 lacks ads.nativead and LoadAdError): a plain
// stand-in that lets the app's code run; it serves no ads.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    /** Calls the listener back on the main thread, as the real initialisation does when it ends. */
    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        AdLoader.MAIN.post(() -> listener.onInitializationComplete(new InitializationStatus() {
        }));
    }
}
