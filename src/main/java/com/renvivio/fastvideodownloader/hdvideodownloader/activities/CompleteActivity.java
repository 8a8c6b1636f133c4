/*
 * Shows the shared saved-file list `Glob.mAllSavedStatusesList` in a two-column grid. A tap opens
 * the item in a video player or an image viewer, and a long press offers share, delete and rename.
 * `onResume` reloads the list, rebuilds the adapter over it and installs `Glob.mSavedHandler`, so
 * other code can post `what`=1 to refresh the grid and the empty-state view. Delete and rename
 * pass the item's position to `DeleteFileCallback` and `RenameClickListener`, which report back
 * through `Glob`'s handlers. A native banner ad is requested only when a connection is present,
 * and each creation logs an analytics event.
 */
package com.renvivio.fastvideodownloader.hdvideodownloader.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.DeleteFileCallback;
import app.ads.ExitDialogClickListener;
import app.ads.CompleteNativeAdListener;
import app.ads.RenameClickListener;
import app.adapter.SavedStatusAdapter;

import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.renvivio.fastvideodownloader.hdvideodownloader.R;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.Glob;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Registered with the adapter as both the tap and long-press listener, so both callbacks receive
 * an adapter position that indexes `Glob.mAllSavedStatusesList` directly.
 */
public class CompleteActivity extends AppCompatActivity implements SavedStatusAdapter.ItemClickListener, SavedStatusAdapter.ItemLongClickListener {

    public LinearLayout adBottomLayout;
    public File currentFile;
    public LinearLayout noDataLayout;
    public NativeBannerAd nativeBannerAd;
    public NativeAdLayout nativeAdLayout;
    public FrameLayout tempLayout, bottomLayout, adPlaceholder;
    public RecyclerView recyclerView;
    public SavedStatusAdapter adapter;
    public Dialog deleteDialog;

    public static final int DEFAULT_INDEX = 0;
    public FirebaseAnalytics analytics;
    public NativeAd adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        // Only `Resources.NotFoundException` from `getDrawable` is caught; on that failure the
        // window keeps its default background and the activity still sets its content.
        try {
            Window window = getWindow();
            // Must be set for setStatusBarColor to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // A color of 0 is fully transparent ARGB, so the window background drawable set next
            // shows through the status bar.
            window.setStatusBarColor(0);
            window.setBackgroundDrawable(getDrawable(R.drawable.status));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        // Must come before every `findViewById` below, which would otherwise return null.
        setContentView(R.layout.activity_complete);



        ImageView back = findViewById(R.id.iv_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });



        noDataLayout = (LinearLayout) findViewById(R.id.linear_layout_no_data_found);
        recyclerView = (RecyclerView) findViewById(R.id.saved_status_recycler_view);
        // Span count 2 gives two items per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter wraps the shared static list itself, so changes made to that list elsewhere
        // show up after `notifyDataSetChanged`.
        adapter = new SavedStatusAdapter(this, Glob.mAllSavedStatusesList, this, this);
        recyclerView.setAdapter(adapter);

        // Needs `recyclerView` and `noDataLayout` found first, because it toggles their
        // visibility.
        updateEmptyState();

        nativeAdLayout = findViewById(R.id.native_ad_container);
        tempLayout = findViewById(R.id.lytTemp1);
        bottomLayout = findViewById(R.id.linear_bottom);
        adPlaceholder = findViewById(R.id.fl_adplaceholder);

        // With no connection no ad object is created, and `nativeBannerAd` stays null for this
        // instance.
        if (Glob.isInternetConnection(this)) {
            nativeBannerAd = new NativeBannerAd(this, Glob.fb_native_banner);

            // The listener receives this activity, so it can reach the public ad container fields
            // looked up just above.
            CompleteNativeAdListener completeNativeAdListener = new CompleteNativeAdListener(this);
            nativeBannerAd.loadAd(
                    nativeBannerAd.buildLoadAdConfig().withAdListener(completeNativeAdListener).build());
        }
        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        // The event carries an empty bundle, so only its name and count are recorded.
        analytics.logEvent("VD_CompleteActivity", bundle);
    }


    /**
     * If nothing has focus, a new detached view stands in, so there is always a view to ask for a
     * window token before hiding the soft keyboard.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(
                Activity.INPUT_METHOD_SERVICE);
        View focusedView = activity.getCurrentFocus();
        if (focusedView == null) {
            focusedView = new View(activity);
        }
        inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
    }


    /**
     * Depth-first: children are removed before their directory, because `File.delete` cannot
     * remove a non-empty directory. Return values are ignored, so a file that fails to delete
     * stays in place without an error.
     */
    public void deleteRecursively(File file) {
        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = null;
        // The match is on the substring ".mp4" anywhere in the name. For example, "clip.mp4" goes
        // to `VideoPlayActivity` and "pic.jpg" goes to `ViewImageActivity`. Only the image viewer
        // also gets the list index as "pos".
        if (Glob.mAllSavedStatusesList.get(position).getFileName().contains(".mp4")) {
            intent = new Intent(CompleteActivity.this, VideoPlayActivity.class);
        } else {
            intent = new Intent(CompleteActivity.this, ViewImageActivity.class);
            intent.putExtra("pos", position);
        }
        // Both target screens receive the absolute file path under "filepath".
        intent.putExtra("filepath", Glob.mAllSavedStatusesList.get(position).filePath);
        startActivity(intent);
    }


    public void updateEmptyState() {
        // A size below 1 means the list is empty: the grid is hidden and the no-data layout is
        // shown; otherwise the reverse.
        if (Glob.mAllSavedStatusesList.size() < 1) {
            recyclerView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            noDataLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onItemLongClick(View view, final int position) {
        // `position` is captured by the menu lambda and read only when an item is chosen, so it
        // indexes whatever the shared list holds at that moment.
        PopupMenu popupMenu = new PopupMenu(this, view);
        popupMenu.inflate(R.menu.mnu_video_option);
        popupMenu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.mnu_share:
                    File shareFile1 = new File(Glob.mAllSavedStatusesList.get(position).filePath);
                    try {
                        Intent intent;
                        // Below API 24 a plain file URI is sent. From 24 on, exposing a file URI
                        // to another app throws `FileUriExposedException`, so the later branches
                        // use a `FileProvider` content URI instead.
                        if (Build.VERSION.SDK_INT < 24) {
                            if (shareFile1.getName().contains(".mp4")) {
                                intent = new Intent(android.content.Intent.ACTION_SEND);
                                intent.setType("video/*");
                                intent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(shareFile1));
                                String extraText = "\n" + getString(R.string.app_name) + ",\nPresent your creativity\n\n";
                                String startLink = "Download Now :  ";
                                String onMarket = "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n";
                                // The shared text is the app name, a tagline and a store link
                                // built from this package name, e.g. "...details?id=" followed by
                                // `getPackageName()`.
                                intent.putExtra(Intent.EXTRA_TEXT, extraText + startLink + onMarket);
                                intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                // Wrapping the intent in a chooser lets the user pick the
                                // receiving app on each share.
                                intent = Intent.createChooser(intent, "Share Video using");
                                startActivity(intent);
                            } else {
                                intent = new Intent(android.content.Intent.ACTION_SEND);
                                intent.setType("image/*");
                                intent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(shareFile1));
                                String extraText = "\n" + getString(R.string.app_name) + ",\nPresent your creativity\n\n";
                                String startLink = "Download Now :  ";
                                String onMarket = "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n";
                                intent.putExtra(Intent.EXTRA_TEXT, extraText + startLink + onMarket);
                                intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                intent = Intent.createChooser(intent, "Share Video using");
                                startActivity(intent);

                            }
                        } else {
                            if (shareFile1.getName().contains(".mp4")) {

                                // The authority string must match a provider declared for this
                                // app, and the file must sit under a path that provider exposes.
                                Uri uri = FileProvider.getUriForFile(this,
                                        "com.renvivio.fastvideodownloader.hdvideodownloader.provider",
                                        shareFile1);
                                intent = new Intent(android.content.Intent.ACTION_SEND);
                                intent.setType("video/*");
                                // The read grant lets the receiving app open the content URI.
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                intent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
                                String extraText = "\n" + getString(R.string.app_name) + ",\nPresent your creativity\n\n";
                                String startLink = "Download Now :  ";
                                String onMarket = "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n";
                                intent.putExtra(Intent.EXTRA_TEXT, extraText + startLink + onMarket);
                                intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                intent = Intent.createChooser(intent, "Share Video using");
                                startActivity(intent);
                            } else {
                                Uri uri = FileProvider.getUriForFile(this,
                                        "com.renvivio.fastvideodownloader.hdvideodownloader.provider",
                                        shareFile1);
                                intent = new Intent(android.content.Intent.ACTION_SEND);
                                intent.setType("image/*");
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                intent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
                                String extraText = "\n" + getString(R.string.app_name) + ",\nPresent your creativity\n\n";
                                String link = getPackageName();
                                String subject = getResources().getString(R.string.app_name);
                                String endLink = "Download Now :  https://play.google.com/store/apps/details?id=" + link + "\n\n";
                                intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                                intent.putExtra(Intent.EXTRA_TEXT, extraText + endLink);
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                startActivity(Intent.createChooser(intent, "Share Video using"));
                            }
                        }
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                case R.id.mnu_delete:
                    // The dialog comes from `Glob`, and its result is delivered to
                    // `Glob.deleteHandler`. That handler is therefore replaced here with one bound
                    // to this position, so the confirm action deletes the right item.
                    deleteDialog = Glob.deleteDialog(this, "Are you sure you want to delete?");
                    Glob.deleteHandler = new Handler(new DeleteFileCallback(this, position, this));
                    // Skipped while finishing. `BadTokenException` is swallowed, so if the window
                    // is already gone the dialog just does not appear.
                    if (!this.isFinishing()) {
                        try {
                            deleteDialog.show();
                        } catch (WindowManager.BadTokenException e) {
                        }
                    }
                    return true;
                case R.id.mnu_rename:
                    // The current name pre-fills the field and is also handed to the submit
                    // listener as the old name.
                    String fileName = Glob.mAllSavedStatusesList.get(position).getFileName();
                    Dialog renameDeleteDialog = new Dialog(this, R.style.AppTheme);
                    // The transparent window background leaves only the inflated layout visible.
                    renameDeleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    LayoutInflater inflater = LayoutInflater.from(this);
                    View dialogView = inflater.inflate(R.layout.dialog_rename_video, null);
                    renameDeleteDialog.setContentView(dialogView);
                    // Not cancelable, so back or an outside touch cannot close it; only the cancel
                    // and submit buttons can.
                    renameDeleteDialog.setCancelable(false);
                    final EditText etVideoName = dialogView.findViewById(R.id.edt_name);
                    etVideoName.requestFocus();
                    etVideoName.setText(fileName);
                    // Places the cursor at the end of the pre-filled name.
                    etVideoName.setSelection(etVideoName.getText().length());
                    LinearLayout dialogCancel = renameDeleteDialog.findViewById(R.id.tvDialogCancel);
                    dialogCancel.setOnClickListener(new ExitDialogClickListener(this, this, renameDeleteDialog));
                    // The same variable is reused for the submit button.
                    dialogCancel = renameDeleteDialog.findViewById(R.id.tvDialogSubmit);
                    // The submit listener gets the edit field, the original name and the list
                    // position, which is what it needs to rename the file and its list entry.
                    dialogCancel.setOnClickListener(new RenameClickListener(this, renameDeleteDialog, this, etVideoName, fileName, position));
                    if (!this.isFinishing()) {
                        try {
                            renameDeleteDialog.show();
                        } catch (WindowManager.BadTokenException e) {
                        }
                    }
                    return true;
                default:
                    // Returning false leaves unhandled menu ids to default processing.
                    return false;
            }
        });
        popupMenu.show();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The shared list is reloaded before a new adapter is built over it, so the grid reflects
        // files changed while this screen was hidden.
        Glob.mLoadSavedStatus();
        // Any failure while rebuilding is logged, and the grid keeps its previous adapter and
        // visibility.
        try {
            adapter = new SavedStatusAdapter(this, Glob.mAllSavedStatusesList, this, this);
            recyclerView.setAdapter(adapter);
            updateEmptyState();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Built on the main thread, so its callback runs there even when a message is sent from a
        // worker thread. It replaces any handler stored earlier, so refresh messages reach the
        // screen resumed most recently.
        Glob.mSavedHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Only `what`=1 triggers a refresh of the grid and the empty-state view; other
                // codes are ignored.
                if (msg.what == 1) {
                    msg.what = 0;
                    adapter.notifyDataSetChanged();
                    updateEmptyState();
                }
                // Returning false also passes the message to the `Handler`'s own `handleMessage`,
                // which does nothing here.
                return false;
            }
        });
    }

}
