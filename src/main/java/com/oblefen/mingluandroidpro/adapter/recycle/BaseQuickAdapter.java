/*
 * Base for RecyclerView adapters that bind a list of items through convert, which subclasses
 * implement. The adapter uses the caller's list directly, so each mutator here changes that list
 * and then calls notifyDataSetChanged, which rebinds every row.
 */
package com.oblefen.mingluandroidpro.adapter.recycle;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import java.util.List;

/**
 * 描述: RecyclerView 通用适配器基类，直接持有调用方传入的数据列表
 */
public abstract class BaseQuickAdapter<T, H extends BaseAdapterHelper> extends RecyclerView.Adapter<H> {

    final LayoutInflater mInflater;
    final int mLayoutResId;
    /**
     * This is the caller's own list, so changes the caller makes elsewhere appear here only after
     * a notify call.
     */
    private final List<T> mData;
    private OnItemClickListener mOnItemClickListener;

    public BaseQuickAdapter(Context context, int layoutResId, List<T> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mLayoutResId = layoutResId;
        this.mData = data;
    }

    protected abstract void convert(H helper, T item);

    @Override
    public void onBindViewHolder(H holder, final int position) {
        // A new listener is attached on each bind and captures this position, which stays correct
        // because every mutator rebinds all rows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check runs at click time, so a listener set after binding still receives
                // clicks.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });
        convert(holder, getItem(position));
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty, but getItem and the mutators dereference mData, so those
        // need a non-null list.
        return mData == null ? 0 : mData.size();
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public List<T> getDatasSource() {
        return mData;
    }

    public void remove(int position) {
        // With a List of Integer, remove(int) here and remove(T) below can be confused, and a
        // plain int argument picks the position overload.
        mData.remove(position);
        notifyDataSetChanged();
    }

    public void remove(T item) {
        mData.remove(item);
        notifyDataSetChanged();
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    public void addAll(List<T> items) {
        mData.addAll(items);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * 条目点击，position 为数据下标
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
