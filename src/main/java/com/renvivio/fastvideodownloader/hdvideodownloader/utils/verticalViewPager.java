package com.renvivio.fastvideodownloader.hdvideodownloader.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * The tabs' pager: it pages vertically, and only while paging is enabled (in the tab overview).
 */
public class verticalViewPager extends ViewPager {

    private boolean pageScrollEnabled = true;

    public verticalViewPager(Context context) {
        this(context, null);
    }

    public verticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(true, (View page, float position) -> {
            page.setTranslationX(page.getWidth() * -position);
            page.setTranslationY(position * page.getHeight());
        });
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void setPageScrollEnabled(boolean enabled) {
        this.pageScrollEnabled = enabled;
    }

    /** Turns a vertical move into the horizontal one the pager reads. */
    private MotionEvent swapXY(MotionEvent event) {
        float width = getWidth();
        float height = getHeight();
        event.setLocation((event.getY() / height) * width, (event.getX() / width) * height);
        return event;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!pageScrollEnabled) {
            return false;
        }
        boolean intercepted = super.onInterceptTouchEvent(swapXY(event));
        swapXY(event);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return pageScrollEnabled && super.onTouchEvent(swapXY(event));
    }
}
