/*
 * Feeds fragments from a SparseArray to a FragmentPagerAdapter, using the pager position as the
 * array key.
 */
package com.oblefen.mingluandroidpro.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;

/**
 * 描述: 以 SparseArray 保存页面的 Fragment 翻页适配器（引导页）
 */
public class PagerAdapter extends FragmentPagerAdapter {

    private final SparseArray<? extends Fragment> mFragments;

    public PagerAdapter(FragmentManager fm, SparseArray<? extends Fragment> fragments) {
        super(fm);
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // SparseArray.get looks up by key, not by index, so the keys must be 0 to size-1; a
        // missing key returns null.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
