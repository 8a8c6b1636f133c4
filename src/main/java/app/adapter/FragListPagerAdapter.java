package app.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.renvivio.fastvideodownloader.hdvideodownloader.utils.fragConst;

/**
 * Pages come from the shared fragConst.fraglist, so the same Fragment instances are reused instead
 * of being created per page.
 */
public class FragListPagerAdapter extends b.m.a.r {
	@Override
	public int getCount() {
		return fragConst.fraglist.size();
	}

	// POSITION_NONE: pages are always recreated on data change
	@Override
	public int getItemPosition(Object object) {
		return -2;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		Fragment fragment = (Fragment) object;
		if (e == null) {
			e = c_4.a();
		}
		// Pads with nulls so that set(position) cannot go out of bounds.
		while (f.size() <= position) {
			f.add(null);
		}
		f.set(position, fragment.isAdded() ? c_4.h(fragment) : null);
		// Clearing the slot makes the next instantiateItem for this position add the fragment
		// again.
		g.set(position, null);
		e.f(fragment);
		if (fragment == h) {
			h = null;
		}
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// An already added fragment for this position is returned instead of being added twice.
		if (g.size() > position) {
			Fragment fragment = g.get(position);
			if (fragment != null) {
				return fragment;
			}
		}
		if (e == null) {
			e = c_4.a();
		}
		Fragment fragment = fragConst.fraglist.get(position);
		Fragment.SavedState savedState;
		// Saved state is restored only if destroyItem stored one for this position.
		if (f.size() > position && (savedState = f.get(position)) != null) {
			fragment.setInitialSavedState(savedState);
		}
		while (g.size() <= position) {
			g.add(null);
		}
		fragment.setMenuVisibility(false);
		if (d == 0) {
			fragment.setUserVisibleHint(false);
		}
		g.set(position, fragment);
		e.e(container.getId(), fragment, null, 1);
		if (d == 1) {
			e.g(fragment, Lifecycle.State.STARTED);
		}
		return fragment;
	}

	public FragListPagerAdapter(Context context, b.m.a.i_2 fm) {
		super(fm);
	}


}
