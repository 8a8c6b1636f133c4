/*
 * Click handler for the delete control of a HistoryAdapter row. It removes the item at its stored
 * position from the in-memory list and deletes the saved history entry through FavAndHisManager,
 * keyed by the model's item ID as text. It then shows a short toast and redraws the whole list.
 */
package app.adapter;

import android.view.View;
import android.widget.Toast;

import com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel.Model;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.FavAndHisManager;

public class DeleteItemClickListener implements View.OnClickListener {
	public final HistoryAdapter owner;
	public final int position;
	public final Model model;

	public DeleteItemClickListener(HistoryAdapter owner, Model model, int position) {
		this.owner = owner;
		this.model = model;
		this.position = position;
	}

	@Override
	public void onClick(View viewHolder) {
		HistoryAdapter historyAdapter = this.owner;
		Model contact = this.model;
		int i = this.position;
		historyAdapter.items.remove(i);
		new FavAndHisManager(historyAdapter.context).deleteHistory(String.valueOf(contact.getItemID()));
		Toast.makeText(historyAdapter.context, "Item Deleted!", Toast.LENGTH_SHORT).show();
		historyAdapter.notifyDataSetChanged();
	}
}
