/*
 * Supplies the status tabs of a ViewPager. Positions 0 to 2 each create a new image, video or
 * online fragment and get a title by position. Positions outside those cases give a null title and
 * a null fragment.
 */
package app.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.videos.list.ImageStatusFragment;
import app.videos.list.OnlineStatusFragment;
import app.videos.list.VideoStatusFragment;

public class StatusTabsAdapter extends FragmentPagerAdapter {
	public String[] titles = new String[]{"Images", "Videos", "Saved"};
	public Context context;

	@Override
	public int getCount() {
		// The count is fixed at three, so getItem and getPageTitle must cover positions 0 to 2 to
		// stay in step with it.
		return 3;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		if (position == 0) {
			return "Images";
		}
		if (position == 1) {
			return "Videos";
		}
		if (position == 2) {
			return "Online";
		}
		if (position == 3) {
			return "Saved";
		}
		return null;
	}

	@Override
	public Fragment getItem(int position) {
		if (position == 0) {
			return new ImageStatusFragment();
		}
		if (position == 1) {
			return new VideoStatusFragment();
		}
		if (position == 2) {
			return new OnlineStatusFragment();
		}
		return null;
	}

	public StatusTabsAdapter(Context c, FragmentManager fm) {
		super(fm);
		this.context = c;
	}
}
