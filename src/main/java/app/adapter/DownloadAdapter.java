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

/**
 * Download list. Rows show a subtitle, progress and thumbnail that depend on state, and items
 * match by download id, ignoring case.
 */
public class DownloadAdapter extends SelectableRecyclerAdapter {
	public Context context;
	public LinearLayout emptyView;
	public int selectedIndex = -1;
	public boolean showCount = false;

	public interface OnDownloadButtonClickListener extends BaseRecyclerAdapter.OnItemClickListener<DownItem> {
		void onDownloadButtonClick(int position, DownItem item);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Most views are null-checked when binding, so item layouts may leave those views out.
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
		// Listeners are made once per holder and read the adapter on each click, so they always
		// see the current items.
		holder.clickListener = new AdapterItemClickListener(this);
		holder.itemView.setOnClickListener(new HolderClickListener(holder));
		holder.itemView.setOnLongClickListener(new HolderLongClickListener(holder));
		holder.buttonClickListener = new DownloadButtonListener(this);
		ImageView iconImageView = holder.itemButton;
		if (iconImageView != null) {
			// Only layouts that contain item_btn get a button click handler.
			iconImageView.setOnClickListener(new HolderButtonClickListener(holder));
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		DownloadViewHolder holder2 = (DownloadViewHolder) holder;
		DownItem item = this.items.get(position);
		// A null item is a placeholder. It shows emptyView and binds nothing else. Any real item
		// hides emptyView again.
		if (item == null) {
			if (this.emptyView != null && this.emptyView.getVisibility() == 8) {
				this.emptyView.setVisibility(0);
			}
			return;
		}
		if (this.emptyView != null && this.emptyView.getVisibility() == 0) {
			this.emptyView.setVisibility(8);
		}
		TextView textView = holder2.titleText;
		if (textView != null) {
			textView.setText(item.getDownloadFileName());
		}
		holder2.checkBox.setVisibility(this.selectionMode ? View.VISIBLE : View.GONE);
		if (this.selectionMode) {
			holder2.checkBox.setChecked(item.isSelected());
			if (holder2.layoutDownload != null) {
				item.isSelected();
			}
		}
		TextView textView2 = holder2.urlText;
		if (textView2 != null) {
			textView2.setText(!TextUtils.isEmpty(item.getDownloadSite()) ? item.getDownloadSite().replace("http://", "").replace("https://", "") : "");
		}
		// States 5 and 0 render alike, except that 5 also hides the button. Every other state is
		// treated as in progress.
		if (holder2.itemButton != null) {
			holder2.itemButton.setVisibility(View.VISIBLE);
		}
		if (item.getDownloadState() == 5) {
			ImageView imageView = holder2.itemButton;
			if (imageView != null) {
				imageView.setVisibility(View.GONE);
			}
			StringBuilder sb = new StringBuilder();
			// The text is "time / size", and a part is left out when its value is not positive.
			// With both left out the text is empty.
			sb.append(item.getDownloadFileTime() > 0 ? FileUtil.convertToStringTime(item.getDownloadFileTime()) + " / " :  "");
			sb.append(item.getDownloadFileTotalSize() > 0 ? FileUtil.convertToStringRepresentation(item.getDownloadFileTotalSize()) : "");
			holder2.subText.setText(sb.toString());
			ProgressBar progressBar = holder2.progressBar;
			if (progressBar != null) {
				progressBar.setVisibility(View.GONE);
			}
			if (holder2.downCountText != null) {
				TextView tv = holder2.downCountText;
				tv.setVisibility(this.showCount ? View.VISIBLE : View.GONE);
				tv = holder2.downCountText;
				StringBuilder sb2 = new StringBuilder();
				sb2.append("");
				sb2.append(item.getDownloadCount());
				tv.setText(sb2.toString());
			}
		} else if (item.getDownloadState() == 0) {
			StringBuilder sb3 = new StringBuilder();
			sb3.append(item.getDownloadFileTime() > 0 ? FileUtil.convertToStringTime(item.getDownloadFileTime()) + " / " : "");
			sb3.append(item.getDownloadFileTotalSize() > 0 ? FileUtil.convertToStringRepresentation(item.getDownloadFileTotalSize()) : "");
			holder2.subText.setText(sb3.toString());
			ProgressBar progressBar2 = holder2.progressBar;
			if (progressBar2 != null) {
				progressBar2.setVisibility(View.GONE);
			}
			if (holder2.downCountText != null) {
				TextView tv3 = holder2.downCountText;
				tv3.setVisibility(this.showCount ? View.VISIBLE : View.GONE);
				tv3 = holder2.downCountText;
				StringBuilder sb6 = new StringBuilder();
				sb6.append("");
				sb6.append(item.getDownloadCount());
				tv3.setText(sb6.toString());
			}
		} else {
			ProgressBar progressBar3 = holder2.progressBar;
			if (progressBar3 != null) {
				progressBar3.setVisibility(View.VISIBLE);
			}
			long totalSize = item.getDownloadFileTotalSize();
			long remainSize = item.getDownloadFileRemainSize();
			// A remaining size of zero or less shows "Ready" instead of sizes.
			if (remainSize <= 0) {
				holder2.subText.setText("Ready");
			} else {
				holder2.subText.setText(FileUtil.convertToStringRepresentation(remainSize) + " / " + FileUtil.convertToStringRepresentation(totalSize));
			}
			ProgressBar progressBar4 = holder2.progressBar;
			if (progressBar4 != null) {
				progressBar4.setMax((int) totalSize);
				holder2.progressBar.setProgress((int) remainSize);
				// State 4 shows the start icon and every other in-progress state shows the pause
				// icon.
				if (item.getDownloadState() == 4) {
					holder2.itemButton.setImageResource(R.drawable.ic_start_download);
				} else {
					holder2.itemButton.setImageResource(R.drawable.ic_pause);
				}
			}
			TextView url = holder2.readyUrlText;
			if (url != null) {
				url.setText(item.getDownloadUrl());
			}
			if (holder2.readySubText != null) {
				StringBuilder sb4 = new StringBuilder();
				sb4.append(item.getDownloadFileTime() > 0 ? FileUtil.convertToStringTime(item.getDownloadFileTime()) + " / " : "");
				sb4.append(item.getDownloadFileTotalSize() > 0 ? FileUtil.convertToStringRepresentation(item.getDownloadFileTotalSize()) : "");
				holder2.readySubText.setText(sb4.toString());
			}
			if (holder2.downCountText != null) {
				TextView tv2 = holder2.downCountText;
				tv2.setVisibility(this.showCount ? View.VISIBLE : View.GONE);
				tv2 = holder2.downCountText;
				StringBuilder sb5 = new StringBuilder();
				sb5.append("");
				sb5.append(item.getDownloadCount());
				tv2.setText(sb5.toString());
			}
		}
		// Thumbnail order: the stored thumbnail scaled to 120x68 dp, then a frame from the file,
		// then a generic video icon.
		if (item.getDownloadThumbnail() != null) {
			holder2.itemImage.setImageBitmap(ImageUtil.getImage(item.getDownloadThumbnail(), (int) Utils.convertDpToPixel(120.0f, this.context), (int) Utils.convertDpToPixel(68.0f, this.context)));
			holder2.itemImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
			return;
		}
		Bitmap bitmapThumb = null;
		try {
			// Strips ".download" so the frame is read from the finished file, for example
			// "clip.mp4.download" becomes "clip.mp4".
			bitmapThumb = ThumbnailUtils.createVideoThumbnail(item.getDownloadFilePath().replace(".download", ""), MediaStore.Images.Thumbnails.MINI_KIND);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (bitmapThumb != null) {
			holder2.itemImage.setImageBitmap(bitmapThumb);
			holder2.itemImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
			return;
		}
		holder2.itemImage.setImageDrawable(this.context.getDrawable(R.drawable.ic_videocam_gray_36));
		holder2.itemImage.setScaleType(ImageView.ScaleType.CENTER);
	}

	/**
	 * Null items and ids already present are ignored. New items go to the top.
	 */
	public void addItem(DownItem item) {
		if (item != null && !containsItem(item)) {
			this.items.add(0, item);
			notifyItemInserted(0);
		}
	}

	/**
	 * Removes only the first item whose id matches, ignoring case.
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
		this.context = context;
		this.emptyView = emptyView;
	}

	/**
	 * Items with no id never match, so they can be added more than once.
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
	 * Only remaining size, state and count are copied onto the first matching item. Other fields
	 * keep their values.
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
