/*
 * Click handler tied to one HistoryAdapter row. On click it passes the item at its stored position
 * to the adapter listener's onContactSelected.
 */
package app.adapter;

import android.view.View;

public class ContactClickListener implements View.OnClickListener {
	public final HistoryAdapter owner;
	public final int position;

	public ContactClickListener(HistoryAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View viewHolder) {
		HistoryAdapter historyAdapter = this.owner;
		historyAdapter.listener.onContactSelected(historyAdapter.items.get(position));
	}
}
