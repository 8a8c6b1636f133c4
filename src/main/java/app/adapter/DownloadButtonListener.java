/*
 * Handles taps on a download row's button. It checks the listener and the position, then casts the
 * adapter's listener to OnDownloadButtonClickListener and calls onDownloadButtonClick with the
 * item. Long taps return false.
 */
package app.adapter;

public class DownloadButtonListener implements BaseViewHolder.OnHolderClickListener {
	public final DownloadAdapter adapter;

	public DownloadButtonListener(DownloadAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(int position, BaseViewHolder viewHolder) {
		if (adapter.listener == null) {
			return;
		}
		if (adapter.items.size() > position && position >= 0) {
			((DownloadAdapter.OnDownloadButtonClickListener) adapter.listener).onDownloadButtonClick(position, adapter.items.get(position));
		}
	}

	@Override
	public boolean onItemLongClick(int position, BaseViewHolder viewHolder) {
		return false;
	}
}
