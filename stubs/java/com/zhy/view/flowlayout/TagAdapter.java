// Stand-in replacement of hongyang's TagAdapter (com.zhy.view.flowlayout), written for this project.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Gives the views of a TagFlowLayout, one per item of the list, and the positions to show selected.
 */
public abstract class TagAdapter<T> {
    /**
     * The library's TagAdapter also has onSelected and unSelected hooks; this stub has none.
     */
    private final List<T> mTagDatas;
    private final Set<Integer> mSelectedPositions = new HashSet<>();
    private TagFlowLayout mLayout;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Rebuilds the layout's views from the list. */
    public void notifyDataChanged() {
        if (mLayout != null) {
            mLayout.onDataChanged();
        }
    }

    /** Selects these positions (and only these), and shows them so. */
    public void setSelectedList(int... poses) {
        mSelectedPositions.clear();
        for (int pos : poses) {
            mSelectedPositions.add(pos);
        }
        notifyDataChanged();
    }

    Set<Integer> getPreCheckedList() {
        return mSelectedPositions;
    }

    void attach(TagFlowLayout layout) {
        mLayout = layout;
    }
}
