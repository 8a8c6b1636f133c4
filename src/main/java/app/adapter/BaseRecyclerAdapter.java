package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A list adapter over items bound into one row layout, with a listener for row clicks.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public int layoutResId;
    public List<T> items;
    public OnItemClickListener listener;

    public interface OnItemClickListener<T> {
        void OnItemClick(int position, Object item);

        void OnItemLongClick(int position, Object item);
    }

    public BaseRecyclerAdapter(int layoutResId, List<T> items) {
        this.layoutResId = layoutResId;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
