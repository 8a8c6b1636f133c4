package app.adapter;

import com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel.DownItem;

/**
 * Passes the row button's click to the adapter's listener. The cast requires that listener to be
 * an OnDownloadButtonClickListener.
 */
public class DownloadButtonListener implements BaseViewHolder.OnHolderClickListener {
	public final DownloadAdapter adapter;

	public DownloadButtonListener(DownloadAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(int position, BaseViewHolder viewHolder) {
		BaseRecyclerAdapter abs_listener = adapter;
		if (abs_listener.listener == null) {
			return;
		}
		if (abs_listener.items.size() > position && position >= 0) {
			BaseRecyclerAdapter abs_listener2 = adapter;
			((DownloadAdapter.OnDownloadButtonClickListener) abs_listener2.listener).onDownloadButtonClick(position, (DownItem) abs_listener2.items.get(position));
		}
	}

	@Override
	public boolean onItemLongClick(int position, BaseViewHolder viewHolder) {
		// Long clicks on the button are never consumed.
		return false;
	}
}
