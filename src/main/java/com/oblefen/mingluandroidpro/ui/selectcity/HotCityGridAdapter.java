/*
 * Adapts a list of Bean4City to a grid, showing each city's name in a reused cp_item_hot_city_grid
 * cell.
 */
package com.oblefen.mingluandroidpro.ui.selectcity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.oblefen.mingluandroidpro.R;

import java.util.List;

/**
 * 描述: 同一首字母下的城市名网格
 */
public class HotCityGridAdapter extends BaseAdapter {

    private Context mContext;
    private List<Bean4City> mCities;

    public HotCityGridAdapter(Context context, List<Bean4City> cities) {
        this.mContext = context;
        // The list is held by reference, not copied, so changes to it appear after
        // notifyDataSetChanged.
        this.mCities = cities;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, which also keeps getItem from being called on it.
        return mCities == null ? 0 : mCities.size();
    }

    @Override
    public Bean4City getItem(int position) {
        return mCities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when no cell can be reused, with attachToRoot false so the parent's
            // layout params apply while the grid adds the cell itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.cp_item_hot_city_grid, parent, false);
        }
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_hot_city_name);
        tvName.setText(getItem(position).getName());
        return convertView;
    }
}
