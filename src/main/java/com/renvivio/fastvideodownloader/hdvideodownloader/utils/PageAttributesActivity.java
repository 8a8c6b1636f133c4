/*
 * Shows, read-only, the strings passed in the starting intent's extras, one per text view, with a
 * back button that closes the screen.
 */
package com.renvivio.fastvideodownloader.hdvideodownloader.utils;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.renvivio.fastvideodownloader.hdvideodownloader.R;

/**
 * The attributes of a long-pressed image: its address, the page's title, address, size and
 * encoding.
 */
public class PageAttributesActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_attributes);
        Bundle extras = getIntent().getExtras();
        // Without extras the text views keep the layout's own text.
        if (extras == null) {
            return;
        }
        ((TextView) findViewById(R.id.attr_type_url)).setText(extras.getString("typeUrl"));
        ((TextView) findViewById(R.id.attr_title)).setText(extras.getString("title"));
        ((TextView) findViewById(R.id.attr_url)).setText(extras.getString("url"));
        ((TextView) findViewById(R.id.attr_size)).setText(extras.getString("size"));
        ((TextView) findViewById(R.id.attr_encoding)).setText(extras.getString("encoding"));
        // Back only finishes this screen, returning to the one that started it.
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }
}
