/*
 * A ViewPager that adds no behaviour of its own: both constructors pass the context, and the XML
 * attributes, straight to ViewPager.
 */
package com.renvivio.fastvideodownloader.hdvideodownloader.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the online-video categories.
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
