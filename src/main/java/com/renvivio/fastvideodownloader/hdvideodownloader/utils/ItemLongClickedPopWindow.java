package com.renvivio.fastvideodownloader.hdvideodownloader.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.renvivio.fastvideodownloader.hdvideodownloader.R;

/**
 * The menu of a long press in a page: for an image (5) view, save or its attributes; for a link
 * (6) open or copy.
 */
public class ItemLongClickedPopWindow extends PopupWindow {

    public static final int IMAGE_VIEW_POPUPWINDOW = 5;
    public static final int ACHOR_VIEW_POPUPWINDOW = 6;

    public ItemLongClickedPopWindow(Context context, int type) {
        super(LayoutInflater.from(context).inflate(type == IMAGE_VIEW_POPUPWINDOW ? R.layout.list_item_longclicked_img : R.layout.list_item_longclicked_achor, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setOutsideTouchable(true);
    }

    public View getView(int id) {
        return getContentView().findViewById(id);
    }
}
