/*
 * Adds a context and a selectionMode flag to the base adapter for DownItem lists, plus a holder
 * type with a slot for each view a download row may have. Three listener classes forward row
 * clicks, long presses and button clicks to the OnHolderClickListener stored in the holder,
 * reading the holder's adapter position when the event happens. Subclasses fill the holder's view
 * fields and listeners; a slot they never assign stays null.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel.DownItem;

import java.util.List;

/**
 * A list of download items whose rows can show check boxes to pick items.
 */
public abstract class SelectableRecyclerAdapter extends BaseRecyclerAdapter<DownItem> {

    public Context mContext;
    /**
     * Starts false; rows show a change to it only after they are rebound.
     */
    public boolean selectionMode;

    public SelectableRecyclerAdapter(int layoutResId, List<DownItem> items, Context context) {
        super(layoutResId, items);
        this.mContext = context;
    }

    /** The views of one download row. */
    public static class DownloadViewHolder extends BaseViewHolder {
        public LinearLayout layoutDownload;
        public CheckBox checkBox;
        public View line;
        public ImageView itemImage;
        public TextView titleText;
        public TextView subText;
        public TextView urlText;
        public ImageView itemButton;
        public ProgressBar progressBar;
        public TextView downCountText;
        public TextView readyUrlText;
        public TextView readySubText;
        /**
         * clickListener serves both the row click and the long press, and buttonClickListener
         * serves the button; each must be set before its listener class receives an event.
         */
        public OnHolderClickListener clickListener;
        public OnHolderClickListener buttonClickListener;

        public DownloadViewHolder(View itemView) {
            super(itemView);
        }
    }

    /** A row click, passed on with the row's position. */
    public static class HolderClickListener implements View.OnClickListener {
        public final DownloadViewHolder holder;

        public HolderClickListener(DownloadViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View view) {
            // The listener is read from the holder at click time, so it can be assigned after this
            // object is made.
            holder.clickListener.onItemClick(holder.getAdapterPosition(), holder);
        }
    }

    /** A long press on a row, passed on with the row's position. */
    public static class HolderLongClickListener implements View.OnLongClickListener {
        public final DownloadViewHolder holder;

        public HolderLongClickListener(DownloadViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public boolean onLongClick(View view) {
            // The long press counts as handled only when the listener returns true.
            return holder.clickListener.onItemLongClick(holder.getAdapterPosition(), holder);
        }
    }

    /** A click on the row's button, passed on with the row's position. */
    public static class HolderButtonClickListener implements View.OnClickListener {
        public final DownloadViewHolder holder;

        public HolderButtonClickListener(DownloadViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View view) {
            // Uses buttonClickListener, so button clicks can reach a different listener than row
            // clicks.
            holder.buttonClickListener.onItemClick(holder.getAdapterPosition(), holder);
        }
    }
}
