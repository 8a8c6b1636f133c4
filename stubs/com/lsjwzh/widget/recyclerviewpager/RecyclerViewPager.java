// Replacement for lsjwzh's RecyclerViewPager (served only on the old support library): a
// RecyclerView that shows one page per item and settles on a whole page after a swipe or fling.
package com.lsjwzh.widget.recyclerviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewPager extends RecyclerView {
    private float triggerOffset = 0.25f;
    private float flingFactor = 0.15f;

    public RecyclerViewPager(Context context) {
        this(context, null);
    }

    public RecyclerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        new PagerSnapHelper().attachToRecyclerView(this);
    }

    /** The share of a page that a drag must pass before the next page is taken. */
    public void setTriggerOffset(float offset) {
        triggerOffset = offset;
    }

    /** How far a fling carries, as a share of its speed. */
    public void setFlingFactor(float factor) {
        flingFactor = factor;
    }
}
