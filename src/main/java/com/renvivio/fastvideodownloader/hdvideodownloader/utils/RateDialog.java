/*
 * Builds and shows a two-button dialog. "Rate" opens this app's store page, and "Later" just
 * closes the dialog.
 */
package com.renvivio.fastvideodownloader.hdvideodownloader.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

/**
 * Asks the user to rate the app in the store.
 */
public class RateDialog {

    public static void showDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Rate Us")
                .setMessage("If you enjoy this app, please rate it.")
                .setPositiveButton("Rate", (dialog, which) -> {
                    // The market scheme opens an installed store app directly.
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                    } catch (ActivityNotFoundException e) {
                        // When no app handles the market link, the same page is opened as a web
                        // address instead.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                    }
                })
                .setNegativeButton("Later", null)
                .show();
    }
}
