// Replacement for lsjwzh's RecyclerViewPager (served only on the old support library): a
// RecyclerView adapter that hosts one Fragment per page, made by getItem, and keeps the saved
// state of each page whose view is recycled.
package com.lsjwzh.widget.recyclerviewpager;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentStatePagerAdapter extends RecyclerView.Adapter<FragmentStatePagerAdapter.PageHolder> {
    private final FragmentManager fragmentManager;
    private final SparseArray<Fragment.SavedState> states = new SparseArray<>();

    public FragmentStatePagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public abstract Fragment getItem(int position, Fragment.SavedState savedState);

    public abstract void onDestroyItem(int position, Fragment fragment);

    @NonNull
    @Override
    public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FrameLayout page = new FrameLayout(parent.getContext());
        page.setId(View.generateViewId());
        page.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return new PageHolder(page);
    }

    @Override
    public void onBindViewHolder(@NonNull PageHolder holder, int position) {
        removeFragment(holder);
        holder.position = position;
    }

    /** The page's fragment is added once its view is in the pager, where the manager finds it. */
    @Override
    public void onViewAttachedToWindow(@NonNull PageHolder holder) {
        if (holder.fragment != null) {
            return;
        }
        Fragment fragment = getItem(holder.position, states.get(holder.position));
        if (fragment != null) {
            holder.fragment = fragment;
            fragmentManager.beginTransaction().replace(holder.itemView.getId(), fragment)
                    .commitNowAllowingStateLoss();
        }
    }

    @Override
    public void onViewRecycled(@NonNull PageHolder holder) {
        removeFragment(holder);
    }

    private void removeFragment(PageHolder holder) {
        Fragment fragment = holder.fragment;
        if (fragment == null) {
            return;
        }
        holder.fragment = null;
        if (fragment.isAdded()) {
            states.put(holder.position, fragmentManager.saveFragmentInstanceState(fragment));
            fragmentManager.beginTransaction().remove(fragment).commitNowAllowingStateLoss();
        }
        onDestroyItem(holder.position, fragment);
    }

    public static class PageHolder extends RecyclerView.ViewHolder {
        Fragment fragment;
        int position;

        PageHolder(View itemView) {
            super(itemView);
        }
    }
}
