/*
 * Pages the shared static list fragConst.fraglist in a ViewPager. The count and each page are read
 * from that list on every call, so after the list changes, notifyDataSetChanged shows the new
 * contents.
 */
package app.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.renvivio.fastvideodownloader.hdvideodownloader.utils.fragConst;

public class FragListPagerAdapter extends FragmentStatePagerAdapter {
	@Override
	public int getCount() {
		return fragConst.fraglist.size();
	}

	// Pages are always recreated on data change.
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public Fragment getItem(int position) {
		return fragConst.fraglist.get(position);
	}

	public FragListPagerAdapter(Context context, FragmentManager fm) {
		super(fm);
	}
}
