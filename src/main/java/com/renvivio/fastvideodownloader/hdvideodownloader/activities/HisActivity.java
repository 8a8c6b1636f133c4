/*
 * Shows the saved history list, lets the user clear all of it, and hands a tapped entry's URL back
 * to the activity that opened this one. Each call to loadHistories makes a new FavAndHisManager,
 * reads every history row from its cursor into Model objects, closes the cursor, puts a new
 * HistoryAdapter on the RecyclerView, and shows or hides the delete icon. The clear dialog reloads
 * through that same method after a successful delete. A native banner ad loads only when a
 * connection is reported, and the app open ad is shown on entry and again on back.
 */
package com.renvivio.fastvideodownloader.hdvideodownloader.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.HisNativeBannerListener;
import app.adapter.HistoryAdapter;
import app.ads2.AppOpenAdManager;

import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.renvivio.fastvideodownloader.hdvideodownloader.R;
import com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel.Model;
import com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel.ModelAdapterListener;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.FavAndHisManager;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.Glob;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;
import com.google.android.gms.ads.nativead.NativeAd;

public class HisActivity extends AppCompatActivity implements ModelAdapterListener, HistoryAdapter.Listener {
  public FavAndHisManager favAndHisManager;
  /**
   * Cursor from the latest loadHistories call; that method closes it after the last row, and
   * finish and onDestroy close it again if it is set.
   */
  public Cursor historyCursor;
  /**
   * Replaced by a new list on every load, and that list is the one handed to the new adapter.
   */
  public List<Model> histories;
  public RecyclerView recyclerView;
  public FirebaseAnalytics analytics;
  /**
   * Used as the status bar colour; colour int 0 is fully transparent, so the window background
   * drawable set below shows through.
   */
  public static final int defaultFlag = 0;
  public FrameLayout bottomFrame, tempFrame, adPlaceholder;
  public LinearLayout bottomLayout;

  public NativeAd interstitialAd;
  public NativeAdLayout nativeAdContainer;
  public ImageView deleteIcon;

  public NativeBannerAd nativeBannerAd;

  public HisActivity() {
    new ArrayList<>();
    histories = null;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Only a missing drawable resource is caught, so the layout is still set if it is absent.
    try {
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      getWindow().setStatusBarColor(defaultFlag);
      getWindow().setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.status));
    } catch (Resources.NotFoundException e) {
      e.printStackTrace();
    }
    setContentView(R.layout.view_history);

    AppOpenAdManager.showAd(HisActivity.this);
    nativeAdContainer = (NativeAdLayout) findViewById(R.id.native_ad_container);
    tempFrame = (FrameLayout) findViewById(R.id.lytTemp1);
    bottomFrame = (FrameLayout) findViewById(R.id.linear_bottom);
    adPlaceholder = (FrameLayout) findViewById(R.id.fl_adplaceholder);

    if (Glob.isInternetConnection(HisActivity.this)) {
        nativeBannerAd = new NativeBannerAd(this, Glob.fb_native_banner);
        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(new HisNativeBannerListener(this)).build());
    }

    ((ImageView) findViewById(R.id.iv_back)).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
          onBackPressed();
      }
    });
    deleteIcon = (ImageView) findViewById(R.id.ic_delete);
    deleteIcon.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

          AlertDialog.Builder builder = new AlertDialog.Builder(HisActivity.this);
          builder.setTitle("Clear history");
          builder.setMessage("Clear history\uff1f");
          DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                  // On success, reloading rebuilds the adapter from the now empty table, which
                  // also hides the delete icon; on failure the list is left as it was.
                  if (favAndHisManager.deleteAllHistories()) {
                      Toast.makeText(HisActivity.this, "History Clear Successfully", Toast.LENGTH_SHORT).show();
                      loadHistories();
                      recyclerView.invalidate();
                  } else {
                      Toast.makeText(HisActivity.this, "Please Try Again", Toast.LENGTH_SHORT).show();
                  }
              }
          };
          builder.setPositiveButton("OK", onClickListener);
          // A null listener means Cancel only dismisses the dialog.
          builder.setNegativeButton("Cancel", null);
          AlertDialog alertDialog = builder.create();
          alertDialog.show();
      }
    });
    recyclerView = (RecyclerView) findViewById(R.id.histories_item_content);
    // Must run after recyclerView and deleteIcon are assigned, because loadHistories uses both
    // without null checks.
    this.loadHistories();
    // Default result when the user just leaves; onContactSelected replaces it with RESULT_CANCELED
    // plus the URL.
    this.setResult(RESULT_OK);
    this.analytics = FirebaseAnalytics.getInstance(this);
    Bundle params = new Bundle();
    this.analytics.logEvent("VD_HisActivity", params);

  }

  @Override
  public void finish() {
    if (this.historyCursor != null) {
      this.historyCursor.close();
    }
    super.finish();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  public void loadHistories() {
    this.favAndHisManager = new FavAndHisManager(this);
    this.historyCursor = this.favAndHisManager.getAllHistory();
    this.histories = new ArrayList<>();
    // On an empty cursor isAfterLast is already true here, so the loop goes straight to the
    // adapter setup with an empty list and the delete icon is hidden.
    this.historyCursor.moveToFirst();

    while (true) {
      if (this.historyCursor.isAfterLast()) {
        this.historyCursor.close();
        recyclerView.setHasFixedSize(true);
        // Orientation 1 is vertical, not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        HistoryAdapter categoryAdapter = new HistoryAdapter(this, this, this.histories, this);
        recyclerView.setAdapter(categoryAdapter);
        if (this.histories == null || this.histories.isEmpty()) {
          this.deleteIcon.setVisibility(View.GONE);
          return;
        } else {
          this.deleteIcon.setVisibility(View.VISIBLE);
          return;
        }
      } else {
        // Column 3 is passed before column 2, so the constructor's third and fourth arguments come
        // from columns 3 and 2. Column 5 becomes true only for the text "true" in any case; null
        // or any other text gives false.
        Model history = new Model(this.historyCursor.getInt(0), this.historyCursor.getString(1), this.historyCursor.getString(3), this.historyCursor.getString(2), this.historyCursor.getBlob(4), Boolean.parseBoolean(this.historyCursor.getString(5)));
        this.histories.add(history);
        this.historyCursor.moveToNext();
      }
    }
  }

  @Override
  public void onDestroy() {
    if (this.historyCursor != null) {
      this.historyCursor.close();
    }
    super.onDestroy();
  }

  @Override
  public void onLongClick() {

  }

  /**
   * A tapped entry ends this screen with its URL in the "url" extra, so the caller can read the
   * address from the result intent.
   */
  @Override
  public void onContactSelected(Model model) {
    Intent resultIntent = new Intent();
    resultIntent.putExtra("url", model.getItemUrl());
    setResult(RESULT_CANCELED, resultIntent);
    finish();
  }

  @Override
  public void onBackPressed() {
    // The ad is requested after the activity has started finishing.
    super.onBackPressed();
    AppOpenAdManager.showAd(HisActivity.this);
  }
}
