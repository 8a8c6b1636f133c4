/*
 * Forwards taps and long taps on a DownloadAdapter row to the adapter's item listener, passing the
 * position and the matching DownItem. If there is no listener, or the position is outside the
 * list, the event is ignored.
 */
package app.adapter;

public class AdapterItemClickListener implements BaseViewHolder.OnHolderClickListener {
	public final DownloadAdapter adapter;

	public AdapterItemClickListener(DownloadAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(int position, BaseViewHolder viewHolder) {
		if (adapter.listener == null) {
			return;
		}
		// A position such as -1, or one past the end of the list, is dropped here rather than
		// throwing from items.get.
		if (adapter.items.size() > position && position >= 0) {
			adapter.listener.OnItemClick(position, adapter.items.get(position));
		}
	}

	@Override
	public boolean onItemLongClick(int position, BaseViewHolder viewHolder) {
		if (adapter.listener == null) {
			return true;
		}
		if (adapter.items.size() > position && position >= 0) {
			adapter.listener.OnItemLongClick(position, adapter.items.get(position));
		}
		return true;
	}
}
