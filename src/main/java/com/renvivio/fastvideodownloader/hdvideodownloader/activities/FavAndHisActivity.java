/*
 * Shows the stored bookmarks in a list that reuses the history layout, with a native banner ad
 * requested only when online. loadFavorites reads every bookmark row through FavAndHisManager into
 * favorites and sets a fresh adapter, and a row delete reloads the same way. A tap on a row sets a
 * result carrying the address and finishes. The default result set in onCreate covers leaving by
 * Back.
 */
package com.renvivio.fastvideodownloader.hdvideodownloader.activities;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.FavAndHisNativeBannerListener;
import app.ads2.AppOpenAdManager;

import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.renvivio.fastvideodownloader.hdvideodownloader.R;
import com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel.Model;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.FavAndHisManager;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.Glob;

import java.util.ArrayList;
import java.util.List;

/**
 * The bookmarks: a tap returns the page's address to the browser, as the history screen does; the
 * bin deletes a bookmark.
 */
public class FavAndHisActivity extends AppCompatActivity {

    public static int requestCode = 0;

    public FavAndHisManager favAndHisManager;
    public final List<Model> favorites = new ArrayList<>();
    public RecyclerView recyclerView;
    public LinearLayout noDataLayout;

    public NativeAd nativeAd;
    public View adPlaceholder;
    public ViewGroup googleAdContainer;
    public NativeAdLayout nativeAdContainer;
    public NativeBannerAd nativeBannerAd;
    public LinearLayout nativeBannerLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_history);
        // Leaving without a pick answers RESULT_OK, as History does: the browser stays on its page.
        setResult(RESULT_OK);
        AppOpenAdManager.showAd(this);
        ((TextView) findViewById(R.id.txt_title)).setText("Bookmarks");
        nativeAdContainer = findViewById(R.id.native_ad_container);
        adPlaceholder = findViewById(R.id.lytTemp1);
        googleAdContainer = (FrameLayout) findViewById(R.id.fl_adplaceholder);
        // Without a connection no banner ad is requested, and the ad views stay as laid out.
        if (Glob.isInternetConnection(this)) {
            nativeBannerAd = new NativeBannerAd(this, Glob.fb_native_banner);
            nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(new FavAndHisNativeBannerListener(this)).build());
        }
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        // The shared layout's delete icon is hidden, because here bookmarks are deleted one at a
        // time from each row's bin.
        findViewById(R.id.ic_delete).setVisibility(View.GONE);
        recyclerView = findViewById(R.id.histories_item_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        favAndHisManager = new FavAndHisManager(this);
        loadFavorites();
        FirebaseAnalytics.getInstance(this).logEvent("VD_FavAndHisActivity", new Bundle());
    }

    public void loadFavorites() {
        // Cleared first, so that each reload, including the one after a delete, does not append
        // duplicates.
        favorites.clear();
        // Try-with-resources closes the cursor even when reading a column throws.
        try (Cursor cursor = favAndHisManager.getAllFavorites()) {
            while (cursor.moveToNext()) {
                // Columns are read as 0 id, 1 title, 2 address and 3 image. Bookmarks carry no
                // date, so an empty string takes its place.
                favorites.add(new Model(cursor.getInt(0), cursor.getString(1), "", cursor.getString(2), cursor.getBlob(3), false));
            }
        }
        // A new adapter rebinds every row, which is how a delete shows up without any item
        // notifications.
        recyclerView.setAdapter(new FavoritesAdapter());
    }

    /** Hands the picked page's address back to the browser and closes. */
    public void pick(Model model) {
        Intent result = new Intent();
        result.putExtra("url", model.getItemUrl());
        // The address goes back under RESULT_CANCELED, which differs from the RESULT_OK set in
        // onCreate. The caller can therefore tell a pick from a plain exit by the result code as
        // well as by the "url" extra.
        setResult(RESULT_CANCELED, result);
        finish();
    }

    /**
     * An inner class, so rows read favorites and call this activity's pick and loadFavorites
     * directly.
     */
    public class FavoritesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // An empty anonymous ViewHolder is enough, because binding looks up the views by id
            // each time.
            return new RecyclerView.ViewHolder(LayoutInflater.from(FavAndHisActivity.this).inflate(R.layout.item_history, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Model model = favorites.get(position);
            ((TextView) holder.itemView.findViewById(R.id.item_history_title)).setText(model.getItemName());
            ((TextView) holder.itemView.findViewById(R.id.item_history_url)).setText(model.getItemUrl());
            // The listener captures this bind's model, so a recycled row always picks the bookmark
            // it now shows.
            holder.itemView.setOnClickListener(v -> pick(model));
            ((ImageView) holder.itemView.findViewById(R.id.item_history_delete)).setOnClickListener(v -> {
                // Deletes by the row's id in text form, then reloads the whole list from the
                // database.
                favAndHisManager.deleteFavorite(String.valueOf(model.getItemID()));
                Toast.makeText(FavAndHisActivity.this, "Item Deleted!", Toast.LENGTH_SHORT).show();
                loadFavorites();
            });
        }

        @Override
        public int getItemCount() {
            return favorites.size();
        }
    }
}
