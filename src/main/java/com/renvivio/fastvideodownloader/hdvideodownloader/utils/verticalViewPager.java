package com.renvivio.fastvideodownloader.hdvideodownloader.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The tabs' pager: it pages only while paging is enabled (in the tab overview), and then by
 * sideways swipes, so that an up or down drag reaches the card under the finger, which closes it.
 */
public class verticalViewPager extends ViewPager {

    private boolean pageScrollEnabled = true;

    public verticalViewPager(Context context) {
        this(context, null);
    }

    public verticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void setPageScrollEnabled(boolean enabled) {
        this.pageScrollEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return pageScrollEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return pageScrollEnabled && super.onTouchEvent(event);
    }
}
