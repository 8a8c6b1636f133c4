package com.renvivio.fastvideodownloader.hdvideodownloader.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A panel that folds open and shut: the ready-download tray.
 */
public class ExpandLayout extends FrameLayout {

    private boolean expanded = false;

    public ExpandLayout(Context context) {
        super(context);
    }

    public ExpandLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setVisibility(expanded ? View.VISIBLE : View.GONE);
    }

    public void expand(boolean animate) {
        expanded = true;
        setVisibility(View.VISIBLE);
        if (animate) {
            setAlpha(0f);
            animate().alpha(1f).setDuration(200).start();
        }
    }

    public void collapse(boolean animate) {
        expanded = false;
        setVisibility(View.GONE);
    }

    public boolean isExpanded() {
        return expanded;
    }
}
