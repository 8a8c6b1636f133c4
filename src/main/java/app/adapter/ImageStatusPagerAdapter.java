/*
 * Shows a list of image files in a ViewPager, one zoomable page each. instantiateItem inflates a
 * page, loads the file path into its TouchImageView with Glide and adds the page to the container.
 * The page view itself is returned as the key, and isViewFromObject and destroyItem both rely on
 * that.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.renvivio.fastvideodownloader.hdvideodownloader.R;
import com.renvivio.fastvideodownloader.hdvideodownloader.eventnmodel.fileInfo;
import com.renvivio.fastvideodownloader.hdvideodownloader.utils.TouchImageView;

import java.util.ArrayList;

public class ImageStatusPagerAdapter extends PagerAdapter {
	public final Context context;
	public final LayoutInflater inflater;
	public final ArrayList<fileInfo> items;

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The key is the page view from instantiateItem, so this cast requires the page layout's
		// root view to be a LinearLayout.
		return view == ((LinearLayout) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View viewLayout = this.inflater.inflate(R.layout.item_image_statuses_pager_adapter, container, false);
		TouchImageView imageView = (TouchImageView) viewLayout.findViewById(R.id.mImageView);
		imageView.setMaxZoom(4f);
		// asBitmap loads the file as a single still image, without animation.
		Glide.with(this.context)
				.asBitmap()
				.load(items.get(position).getFilePath())
				.into(imageView);
		// The page must be added to the container here because the pager only gets the key back.
		container.addView(viewLayout);
		return viewLayout;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((LinearLayout) object);
	}

	public ImageStatusPagerAdapter(Context context, ArrayList<fileInfo> items) {
		this.context = context;
		// The inflater is fetched once and reused for every page.
		this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = items;
	}
}
