/*
 * Shows a start button that opens MainActivity once both read and write external storage
 * permissions are granted, and otherwise requests them together with request code 1. On create it
 * asks AppOpenAdManager to show an ad and, when online, adds a banner AdView to a container and
 * hides a placeholder layout. A permission result either opens MainActivity or shows one of two
 * non-cancelable dialogs, whose buttons are handled by listeners from app.ads that receive this
 * activity. A return with request code 101 rechecks the permissions and then proceeds or asks
 * again.
 */
package com.renvivio.fastvideodownloader.hdvideodownloader.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import app.ads.ExitOnClickListener;
import app.ads.OpenSettingsListener;
import app.ads.StartupAdListener;
import app.ads.StartupDialogClickListener;
import app.ads2.AppOpenAdManager;

import com.renvivio.fastvideodownloader.hdvideodownloader.R;
import com.renvivio.fastvideodownloader.hdvideodownloader.mainactivity.MainActivity;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.Glob;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Arrays;

public class StartupActivity extends AppCompatActivity {

    public static final int defaultValue = 0;
    /**
     * Both are looked up only when online, so they stay null when there is no connection.
     */
    public FrameLayout tempLayout, adViewContainer;
    public AdView bannerAdView;
    public FirebaseAnalytics firebaseAnalytics;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().setBackgroundDrawable(getDrawable(R.drawable.status));
        } catch (Resources.NotFoundException exception) {
            exception.printStackTrace();
        }
        setContentView(R.layout.activity_startup);
        AppOpenAdManager.showAd(this);

        if (Glob.isInternetConnection(this)) {

            // The placeholder is hidden as soon as the banner view is added, before any ad has
            // loaded.
            tempLayout = findViewById(R.id.lytTemp);
            adViewContainer = findViewById(R.id.ad_view_container);
            bannerAdView = new AdView(StartupActivity.this);
            bannerAdView.setAdUnitId(Glob.google_banner);
            adViewContainer.addView(bannerAdView);
            tempLayout.setVisibility(View.GONE);

            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            AdRequest adRequest = adRequestBuilder.build();
            // The size is set before loadAd. The listener is attached right after the load call.
            bannerAdView.setAdSize(AdSize.BANNER);
            bannerAdView.loadAd(adRequest);
            bannerAdView.setAdListener(new StartupAdListener(this));
        }
        Button startBtn = findViewById(R.id.button_start);

        startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap rechecks the permissions, so a grant made elsewhere, such as in system
                // settings, is picked up on the next press.
                if (hasStoragePermissions()) {
                    openMainActivity();
                } else {
                    requestStoragePermissions();
                }
            }
        });

        startBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only visual feedback: pressing fades to half opacity over 200 ms, and releasing
                // restores full opacity.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Button is pressed, reduce opacity to 50%
                        v.animate().alpha(0.5f).setDuration(200).start();
                        break;
                    case MotionEvent.ACTION_UP:
                        // Button is released, restore opacity to 100%
                        v.animate().alpha(1.0f).setDuration(200).start();
                        // Sets full opacity at once, so the view is opaque even before the 200 ms
                        // restore animation has run.
                        v.setAlpha(1.0f);
                        break;
                    // Any other action, such as a move while pressed or a cancel, snaps opacity
                    // back to full without animation.
                    default:
                        v.setAlpha(1.0f);
                        break;
                }
                // Return false to allow the button's click listener to handle the click event
                return false;
            }
        });

        // Obtain the FirebaseAnalytics instance.
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Log a custom event
        Bundle params = new Bundle();

        firebaseAnalytics.logEvent("VD_StartupActivity", params);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        Arrays.toString(grantResults);

        switch (requestCode) {
            // Matches the request code passed in requestStoragePermissions.
            case 1:
                // Starts true only for a non-empty array, so an empty result counts as denied.
                // Each result is then ANDed in, so [GRANTED, DENIED] gives false.
                boolean isPermissionGranted = grantResults.length > 0;
                for (int result : grantResults) {
                    isPermissionGranted &= result == PackageManager.PERMISSION_GRANTED;
                }

                if (isPermissionGranted) {
                    Toast.makeText(this, "Permission granted successfully", Toast.LENGTH_SHORT).show();
                    openMainActivity();

                } else {
                    boolean writeCheck = shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    boolean readCheck = shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE);

                    // Both rationale checks return false after a denial, as when the user chose
                    // not to be asked again, so the user is sent to app settings rather than asked
                    // once more.
                    if (!writeCheck && !readCheck) {

                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(StartupActivity.this);
                        alertDialogBuilder.setTitle("Required Permissions");
                        // Non-cancelable, so the user must choose settings or Cancel. Cancel is
                        // handled by ExitOnClickListener.
                        alertDialogBuilder.setCancelable(false);
                        alertDialogBuilder.setMessage("This app require permission to use awesome feature. Grant them in app settings.");
                        alertDialogBuilder.setPositiveButton("Take Me To SETTINGS", new OpenSettingsListener(StartupActivity.this));
                        alertDialogBuilder.setNegativeButton("Cancel", new ExitOnClickListener(this));

                        AlertDialog alert = alertDialogBuilder.create();
                        alert.show();

                        // Buttons exist only after show, so they are colored here rather than on
                        // the builder.
                        alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorAccent));
                        alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorAccent));

                    } else {

                        // The rationale case: a single OK button whose listener receives this
                        // activity.
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(StartupActivity.this);
                        alertDialogBuilder.setTitle("Required Permission");
                        alertDialogBuilder.setCancelable(false);
                        alertDialogBuilder.setMessage("Give permission to access storage audio file");
                        alertDialogBuilder.setCancelable(false);
                        alertDialogBuilder.setPositiveButton("OK", new StartupDialogClickListener(StartupActivity.this));
                        AlertDialog dialog = alertDialogBuilder.create();
                        dialog.setTitle("Required Permission");
                        dialog.show();

                        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorAccent));
                        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorAccent));
                    }
                }
        }
    }

    /**
     * Finishing removes this screen, so back from MainActivity does not return here.
     */
    public void openMainActivity() {
        startActivity((new Intent(StartupActivity.this, MainActivity.class)));
        finish();
    }

    /**
     * True only when both permissions are granted. One missing permission is enough to return
     * false.
     */
    public final boolean hasStoragePermissions() {
        int readPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (readPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;

    }

    public final void requestStoragePermissions(){
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        // Both permissions go in one request with code 1. The outcome arrives in
        // onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Rechecks rather than trusting resultCode, since a return with code 101 does not
            // itself say whether permissions changed.
            case 101:
                if (hasStoragePermissions()) {
                    openMainActivity();
                } else {
                    requestStoragePermissions();
                }
                break;

        }
    }

    /**
     * Uses the default back handling only. Unlike SettingsActivity, no app-open ad is requested
     * here.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }




}
