/*
 * Binds DownItem entries into rows of the given layout, showing name, address, an optional
 * duration-and-size line and a thumbnail. In selection mode each row shows a check box that
 * mirrors membership in selectedItems, and the item's own selected flag is updated along with that
 * set. The delete button drops an item from the selection and hands it, with its current position,
 * to the OnDeleteItem callback. setMultiSelect and refreshSelection rebind every row so the check
 * boxes follow the flag and the set.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvivio.fastvideodownloader.hdvideodownloader.R;
import com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel.DownItem;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.FileUtil;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.ImageUtil;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.Utils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The ready-download tray: the videos found in the page, with check boxes to pick the ones to
 * download (when there is more than one) and a button to drop one.
 */
public class ReadyDownAdapter extends SelectableRecyclerAdapter {

    public interface OnDeleteItem {
        void onDeleteItem(DownItem item, int position);
    }

    /**
     * A LinkedHashSet holds each pick once, in the order it was checked; membership relies on
     * DownItem's equals and hashCode.
     */
    public final Set<DownItem> selectedItems = new LinkedHashSet<>();
    public int displayMode;
    public final LinearLayout emptyView;
    public final OnDeleteItem onDeleteItem;

    public ReadyDownAdapter(Context context, int layoutResId, ArrayList<DownItem> items, LinearLayout emptyView, OnDeleteItem onDeleteItem) {
        super(layoutResId, items, context);
        this.emptyView = emptyView;
        this.onDeleteItem = onDeleteItem;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.selectionMode = multiSelect;
        // Every row is rebound because each row's check box visibility depends on selectionMode.
        notifyDataSetChanged();
    }

    /** Drops the picks of videos no longer in the tray and shows the check boxes anew. */
    public void refreshSelection() {
        // retainAll drops picks that are no longer in items. For example, picks {A, C} with items
        // [A, B] leave {A}, and the loop then sets A's flag to true and B's to false.
        selectedItems.retainAll(items);
        for (DownItem item : items) {
            item.setSelected(selectedItems.contains(item));
        }
        notifyDataSetChanged();
    }

    public void addItem(DownItem item) {
        // contains uses equals, so an item equal to one already in the list is not added. The new
        // row's index is size - 1: with three items, the added one lands at index 3.
        if (!items.contains(item)) {
            items.add(item);
            notifyItemInserted(items.size() - 1);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each child view is looked up once here through findView and stored in the holder, so
        // binds only fill it in.
        DownloadViewHolder holder = new DownloadViewHolder(LayoutInflater.from(mContext).inflate(layoutResId, parent, false));
        holder.checkBox = (android.widget.CheckBox) holder.findView(R.id.checkbox);
        holder.itemImage = (ImageView) holder.findView(R.id.item_iv);
        holder.titleText = (TextView) holder.findView(R.id.item_text_title);
        holder.readyUrlText = (TextView) holder.findView(R.id.item_text_ready_url);
        holder.readySubText = (TextView) holder.findView(R.id.item_text_ready_sub);
        holder.itemButton = (ImageView) holder.findView(R.id.item_btn);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        DownloadViewHolder holder = (DownloadViewHolder) viewHolder;
        DownItem item = items.get(position);
        holder.titleText.setText(item.getDownloadFileName());
        holder.readyUrlText.setText(item.getDownloadUrl());
        // The sub line joins an optional time and size: both set gives "time / size", only the
        // size gives just the size, only the time gives "time / ", and neither gives an empty
        // line.
        String time = item.getDownloadFileTime() > 0 ? FileUtil.convertToStringTime(item.getDownloadFileTime()) + " / " : "";
        String size = item.getDownloadFileTotalSize() > 0 ? FileUtil.convertToStringRepresentation(item.getDownloadFileTotalSize()) : "";
        holder.readySubText.setText(time + size);
        if (item.getDownloadThumbnail() != null) {
            // The thumbnail is scaled to 120 by 68 dp, turned into pixels for this context;
            // without a thumbnail a gray camera icon is shown.
            holder.itemImage.setImageBitmap(ImageUtil.getImage(item.getDownloadThumbnail(), (int) Utils.convertDpToPixel(120.0f, mContext), (int) Utils.convertDpToPixel(68.0f, mContext)));
        } else {
            holder.itemImage.setImageResource(R.drawable.ic_videocam_gray_36);
        }
        holder.checkBox.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        // The old listener is removed first because a recycled holder's listener still points at
        // its earlier item, and setChecked would otherwise change that item's selection.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(selectedItems.contains(item));
        holder.checkBox.setOnCheckedChangeListener((button, checked) -> {
            item.setSelected(checked);
            if (checked) {
                selectedItems.add(item);
            } else {
                selectedItems.remove(item);
            }
        });
        holder.itemButton.setImageResource(R.drawable.ic_delete);
        holder.itemButton.setOnClickListener(v -> {
            // The item leaves the selection before the callback runs, and the position is read at
            // click time.
            selectedItems.remove(item);
            onDeleteItem.onDeleteItem(item, holder.getAdapterPosition());
        });
    }
}
