/*
 * Auto-scrolls by posting one Runnable to a main-thread Handler. Each run moves one page on and
 * posts itself again while autoScroll is set. startAutoScroll and stopAutoScroll flip that flag
 * and clear pending posts. A touch down can stop scrolling, and detaching from the window always
 * does, so no post outlives the view.
 */
package com.renvivio.fastvideodownloader.hdvideodownloader.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A pager that turns to the next page every interval, from the last back to the first when it
 * cycles, and stops once touched when asked to.
 */
public class ScrollViewPager extends ViewPager {

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * In milliseconds; a new value applies from the next posting.
     */
    private long interval = 1500;
    private boolean cycle;
    private boolean stopScrollWhenTouch;
    private boolean autoScroll;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // With no adapter, or only one page, nothing moves but the timer keeps running.
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                int page = getCurrentItem() + 1;
                if (page >= getAdapter().getCount()) {
                    // Example with 3 pages on page 2: page becomes 3, which is not below 3, so
                    // cycling goes to 0; otherwise it stays on 2. Without cycling it rests on the
                    // last page while still re-posting.
                    page = cycle ? 0 : getCurrentItem();
                }
                setCurrentItem(page, true);
            }
            // stopAutoScroll clears the flag, so a run already in progress does not post itself
            // again.
            if (autoScroll) {
                handler.postDelayed(this, interval);
            }
        }
    };

    public ScrollViewPager(Context context) {
        super(context);
    }

    public ScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        this.stopScrollWhenTouch = stopScrollWhenTouch;
    }

    public void startAutoScroll() {
        autoScroll = true;
        // Removing first keeps repeated start calls from stacking several chains of posts.
        handler.removeCallbacks(next);
        handler.postDelayed(next, interval);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        handler.removeCallbacks(next);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the first finger down stops scrolling, and lifting it does not start it again.
        if (stopScrollWhenTouch && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            stopAutoScroll();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping here keeps the handler from scrolling a view that is no longer shown.
        stopAutoScroll();
        super.onDetachedFromWindow();
    }
}
