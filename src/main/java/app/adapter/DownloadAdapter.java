/*
 * Binds DownItem records to rows of the download list and keeps the list in step with download
 * updates. onCreateViewHolder looks up each row's views once. It wires row taps to
 * AdapterItemClickListener and the row button to DownloadButtonListener, and both report back
 * through the adapter's listener. onBindViewHolder picks what a row shows from the item's download
 * state. addItem, removeItem and updateItem match entries by download ID, ignoring case, and send
 * the narrowest change notification. The items list, the listener, the layout ID and selectionMode
 * are inherited.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvivio.fastvideodownloader.hdvideodownloader.R;
import com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel.DownItem;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.FileUtil;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.ImageUtil;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.Utils;

import java.util.List;

public class DownloadAdapter extends SelectableRecyclerAdapter {
	public Context context;
	/**
	 * Optional placeholder, which may be null. Binding a null item shows it and binding a real
	 * item hides it.
	 */
	public LinearLayout emptyView;
	public int selectedIndex = -1;
	/**
	 * Read on every bind, so a change only shows after the rows are bound again.
	 */
	public boolean showCount = false;

	/**
	 * The constructor takes a listener of this type, and DownloadButtonListener casts the
	 * adapter's listener to it. Any listener stored on the adapter must therefore implement it.
	 */
	public interface OnDownloadButtonClickListener extends BaseRecyclerAdapter.OnItemClickListener<DownItem> {
		void onDownloadButtonClick(int position, DownItem item);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		DownloadViewHolder holder = new DownloadViewHolder(LayoutInflater.from(this.context).inflate(this.layoutResId, parent, false));
		holder.layoutDownload = (LinearLayout) holder.findView(R.id.layout_download);
		holder.checkBox = (CheckBox) holder.findView(R.id.checkbox);
		holder.line = holder.findView(R.id.line);
		holder.itemImage = (ImageView) holder.findView(R.id.item_iv);
		holder.titleText = (TextView) holder.findView(R.id.item_text_title);
		holder.subText = (TextView) holder.findView(R.id.item_text_sub);
		holder.urlText = (TextView) holder.findView(R.id.item_text_url);
		holder.itemButton = (ImageView) holder.findView(R.id.item_btn);
		holder.progressBar = (ProgressBar) holder.findView(R.id.item_progress);
		TextView textSize = (TextView) holder.findView(R.id.text_size);
		holder.downCountText = (TextView) holder.findView(R.id.text_down_count);
		holder.readyUrlText = (TextView) holder.findView(R.id.item_text_ready_url);
		holder.readySubText = (TextView) holder.findView(R.id.item_text_ready_sub);
		holder.clickListener = new AdapterItemClickListener(this);
		// clickListener and buttonClickListener read adapter.listener at click time, not when the
		// holder is built, so a replaced listener also applies to rows that already exist.
		holder.itemView.setOnClickListener(new HolderClickListener(holder));
		holder.itemView.setOnLongClickListener(new HolderLongClickListener(holder));
		holder.buttonClickListener = new DownloadButtonListener(this);
		ImageView iconImageView = holder.itemButton;
		// Layouts without an item_btn view get no button handler, and bind checks itemButton for
		// null as well.
		if (iconImageView != null) {
			iconImageView.setOnClickListener(new HolderButtonClickListener(holder));
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		DownloadViewHolder downloadHolder = (DownloadViewHolder) holder;
		DownItem item = this.items.get(position);
		// A null entry is treated as an empty list: the placeholder is shown and the row is left
		// unbound.
		if (item == null) {
			if (this.emptyView != null && this.emptyView.getVisibility() == View.GONE) {
				this.emptyView.setVisibility(View.VISIBLE);
			}
			return;
		}
		if (this.emptyView != null && this.emptyView.getVisibility() == View.VISIBLE) {
			this.emptyView.setVisibility(View.GONE);
		}
		TextView titleText = downloadHolder.titleText;
		if (titleText != null) {
			titleText.setText(item.getDownloadFileName());
		}
		// Visibility is set on every bind because holders are reused. Without the GONE branch, a
		// recycled row would keep the checkbox it showed in selection mode.
		downloadHolder.checkBox.setVisibility(this.selectionMode ? View.VISIBLE : View.GONE);
		if (this.selectionMode) {
			downloadHolder.checkBox.setChecked(item.isSelected());
		}
		TextView urlText = downloadHolder.urlText;
		if (urlText != null) {
			urlText.setText(!TextUtils.isEmpty(item.getDownloadSite()) ? item.getDownloadSite().replace("http://", "").replace("https://", "") : "");
		}
		if (downloadHolder.itemButton != null) {
			// The button is reset to visible first because a recycled holder may have been hidden
			// by the state 5 branch.
			downloadHolder.itemButton.setVisibility(View.VISIBLE);
		}
		// In state 5 the row hides its button and progress bar and shows duration and size.
		if (item.getDownloadState() == 5) {
			ImageView itemButton = downloadHolder.itemButton;
			if (itemButton != null) {
				itemButton.setVisibility(View.GONE);
			}
			StringBuilder sb = new StringBuilder();
			// Each part appears only when it is positive. A time of 0 with a size above 0 gives
			// just the size, and both 0 give an empty subtitle.
			sb.append(item.getDownloadFileTime() > 0 ? FileUtil.convertToStringTime(item.getDownloadFileTime()) + " / " :  "");
			sb.append(item.getDownloadFileTotalSize() > 0 ? FileUtil.convertToStringRepresentation(item.getDownloadFileTotalSize()) : "");
			downloadHolder.subText.setText(sb.toString());
			ProgressBar progressBar = downloadHolder.progressBar;
			if (progressBar != null) {
				progressBar.setVisibility(View.GONE);
			}
			if (downloadHolder.downCountText != null) {
				TextView downCount = downloadHolder.downCountText;
				downCount.setVisibility(this.showCount ? View.VISIBLE : View.GONE);
				StringBuilder count = new StringBuilder();
				count.append(item.getDownloadCount());
				downCount.setText(count.toString());
			}
		} else if (item.getDownloadState() == 0) {
			StringBuilder sb = new StringBuilder();
			sb.append(item.getDownloadFileTime() > 0 ? FileUtil.convertToStringTime(item.getDownloadFileTime()) + " / " : "");
			sb.append(item.getDownloadFileTotalSize() > 0 ? FileUtil.convertToStringRepresentation(item.getDownloadFileTotalSize()) : "");
			downloadHolder.subText.setText(sb.toString());
			ProgressBar progressBar = downloadHolder.progressBar;
			if (progressBar != null) {
				progressBar.setVisibility(View.GONE);
			}
			if (downloadHolder.downCountText != null) {
				TextView downCount = downloadHolder.downCountText;
				downCount.setVisibility(this.showCount ? View.VISIBLE : View.GONE);
				StringBuilder count = new StringBuilder();
				count.append(item.getDownloadCount());
				downCount.setText(count.toString());
			}
		} else {
			// Every other state shows the progress bar together with remaining and total sizes.
			ProgressBar progressBar = downloadHolder.progressBar;
			if (progressBar != null) {
				progressBar.setVisibility(View.VISIBLE);
			}
			long totalSize = item.getDownloadFileTotalSize();
			long remainSize = item.getDownloadFileRemainSize();
			// A remaining size of 0 or less shows the text Ready instead of sizes.
			if (remainSize <= 0) {
				downloadHolder.subText.setText("Ready");
			} else {
				downloadHolder.subText.setText(FileUtil.convertToStringRepresentation(remainSize) + " / " + FileUtil.convertToStringRepresentation(totalSize));
			}
			if (progressBar != null) {
				// Sizes above Integer.MAX_VALUE do not fit the int cast and wrap to other numbers.
				progressBar.setMax((int) totalSize);
				downloadHolder.progressBar.setProgress((int) remainSize);
				// State 4 gets the start icon and every other state here gets the pause icon. This
				// code runs only when the layout has a progress bar.
				if (item.getDownloadState() == 4) {
					downloadHolder.itemButton.setImageResource(R.drawable.ic_start_download);
				} else {
					downloadHolder.itemButton.setImageResource(R.drawable.ic_pause);
				}
			}
			TextView readyUrl = downloadHolder.readyUrlText;
			if (readyUrl != null) {
				readyUrl.setText(item.getDownloadUrl());
			}
			// Layouts that have the ready views also get the URL and the duration/size line.
			if (downloadHolder.readySubText != null) {
				StringBuilder sb = new StringBuilder();
				sb.append(item.getDownloadFileTime() > 0 ? FileUtil.convertToStringTime(item.getDownloadFileTime()) + " / " : "");
				sb.append(item.getDownloadFileTotalSize() > 0 ? FileUtil.convertToStringRepresentation(item.getDownloadFileTotalSize()) : "");
				downloadHolder.readySubText.setText(sb.toString());
			}
			if (downloadHolder.downCountText != null) {
				TextView downCount = downloadHolder.downCountText;
				downCount.setVisibility(this.showCount ? View.VISIBLE : View.GONE);
				StringBuilder count = new StringBuilder();
				count.append(item.getDownloadCount());
				downCount.setText(count.toString());
			}
		}
		// Thumbnail order: first the stored thumbnail scaled to 120x68 dp, then a frame read from
		// the file, then a placeholder icon. Each path sets its own scale type so a recycled row
		// does not keep the previous one.
		if (item.getDownloadThumbnail() != null) {
			downloadHolder.itemImage.setImageBitmap(ImageUtil.getImage(item.getDownloadThumbnail(), (int) Utils.convertDpToPixel(120.0f, this.context), (int) Utils.convertDpToPixel(68.0f, this.context)));
			downloadHolder.itemImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
			return;
		}
		Bitmap bitmapThumb = null;
		try {
			// Every .download in the path is removed before reading, so clip.mp4.download becomes
			// clip.mp4. A failure or a missing frame leaves bitmapThumb null, and the row falls
			// through to the icon.
			bitmapThumb = ThumbnailUtils.createVideoThumbnail(item.getDownloadFilePath().replace(".download", ""), MediaStore.Images.Thumbnails.MINI_KIND);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (bitmapThumb != null) {
			downloadHolder.itemImage.setImageBitmap(bitmapThumb);
			downloadHolder.itemImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
			return;
		}
		downloadHolder.itemImage.setImageDrawable(this.context.getDrawable(R.drawable.ic_videocam_gray_36));
		downloadHolder.itemImage.setScaleType(ImageView.ScaleType.CENTER);
	}

	/**
	 * New items are inserted at the top. A null item, or one whose download ID is already listed,
	 * is ignored. An item with a null ID never counts as contained, so it is always added.
	 */
	public void addItem(DownItem item) {
		if (item != null && !containsItem(item)) {
			this.items.add(0, item);
			notifyItemInserted(0);
		}
	}

	/**
	 * Removes only the first entry whose ID matches, ignoring case, and notifies that one
	 * position. An unknown ID changes nothing.
	 */
	public void removeItem(String itemId) {
		if (this.items == null) {
			return;
		}
		for (int i = 0; i < this.items.size(); i++) {
			if (this.items.get(i) != null && this.items.get(i).getDownloadId() != null && this.items.get(i).getDownloadId().equalsIgnoreCase(itemId)) {
				this.items.remove(i);
				notifyItemRemoved(i);
				return;
			}
		}
	}

	public DownloadAdapter(Context context, int itemLayoutResId, List<DownItem> items, LinearLayout emptyView, OnDownloadButtonClickListener listener) {
		super(itemLayoutResId, items, context);
		this.listener = listener;
		// The same context is kept for inflating rows, converting dp sizes and loading drawables.
		this.context = context;
		this.emptyView = emptyView;
	}

	/**
	 * Returns false for a null list, a null item or a null ID. Entries with a null ID are skipped.
	 */
	public boolean containsItem(DownItem item) {
		if (this.items == null) {
			return false;
		}
		if (item != null && item.getDownloadId() != null) {
			for (DownItem downItem : this.items) {
				if (downItem != null && downItem.getDownloadId() != null && downItem.getDownloadId().equalsIgnoreCase(item.getDownloadId())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Copies only the remaining size, state and count onto the stored item, so its name, site and
	 * thumbnail stay as they were. An item that is not listed, or that has a null ID, is dropped
	 * without being added.
	 */
	public void updateItem(DownItem item) {
		if (this.items == null || item == null) {
			return;
		}
		for (int i = 0; i < this.items.size(); i++) {
			if (this.items.get(i) != null && this.items.get(i).getDownloadId() != null && this.items.get(i).getDownloadId().equalsIgnoreCase(item.getDownloadId())) {
				this.items.get(i).setDownloadFileRemainSize(item.getDownloadFileRemainSize());
				this.items.get(i).setDownloadState(item.getDownloadState());
				this.items.get(i).setDownloadCount(item.getDownloadCount());
				notifyItemChanged(i);
				return;
			}
		}
	}
}
