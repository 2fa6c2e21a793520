/*
 * Builds every row from one layout resource and leaves only the data binding in convert to
 * subclasses.
 */
package com.oblefen.mingluandroidpro.adapter.recycle;

import android.content.Context;
import android.view.ViewGroup;

import java.util.List;

/**
 * 描述: 单一条目布局的 RecyclerView 适配器，子类只需实现 convert()
 */
public abstract class QuickAdapter<T> extends BaseQuickAdapter<T, BaseAdapterHelper> {

    public QuickAdapter(Context context, int layoutResId, List<T> data) {
        super(context, layoutResId, data);
    }

    @Override
    public BaseAdapterHelper onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot set to false, so the RecyclerView adds the item view itself,
        // while the parent still supplies the layout params.
        return new BaseAdapterHelper(mInflater.inflate(mLayoutResId, parent, false));
    }
}
