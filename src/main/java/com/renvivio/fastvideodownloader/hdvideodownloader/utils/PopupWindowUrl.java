/*
 * Shows a full-width drop-down with the page address and, when one is given, its icon. A tap
 * anywhere on the drop-down copies the address to the clipboard as plain text, shows a short
 * notice and closes it. A tap outside also closes it.
 */
package com.renvivio.fastvideodownloader.hdvideodownloader.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.renvivio.fastvideodownloader.hdvideodownloader.R;

/**
 * Shows the page's address and icon under the address bar; a tap on it copies the address.
 */
public class PopupWindowUrl extends PopupWindow {

    public final String url;

    public PopupWindowUrl(Context context, String url, Bitmap favicon) {
        // The three-argument constructor leaves the window not focusable. It spans the parent's
        // width and is only as tall as its content.
        super(LayoutInflater.from(context).inflate(R.layout.popup_url, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.url = url;
        View view = getContentView();
        ((TextView) view.findViewById(R.id.popup_url_text)).setText(url);
        // With no favicon, the icon view keeps whatever the layout gives it.
        if (favicon != null) {
            ((ImageView) view.findViewById(R.id.popup_url_icon)).setImageBitmap(favicon);
        }
        setOutsideTouchable(true);
        // The listener is on the whole content view, so a tap on the text or the icon both copy.
        view.setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("url", url));
            Toast.makeText(context, "Copied", Toast.LENGTH_SHORT).show();
            dismiss();
        });
    }

    public void showPopupWindow(View anchor) {
        // Nothing is shown for a null address, and a second call while it is open does not show it
        // again.
        if (url != null && !isShowing()) {
            showAsDropDown(anchor);
        }
    }
}
