/*
 * Caches a row's child views by id, so the first findView call for an id searches the row layout
 * and later calls read the SparseArray.
 */
package app.adapter;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row holder that finds its views once and keeps them.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public interface OnHolderClickListener {
        void onItemClick(int position, BaseViewHolder viewHolder);

        boolean onItemLongClick(int position, BaseViewHolder viewHolder);
    }

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * A missing id stores null, so views.get returns null again and the search repeats on every
     * call for that id.
     */
    public View findView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }
}
