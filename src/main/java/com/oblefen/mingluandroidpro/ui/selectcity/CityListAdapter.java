/*
 * Groups a list of cities into rows, one per run of adjacent cities that share the first letter of
 * their pinyin, and shows each row as a letter heading above a grid of that run's cities. The
 * constructor walks the input once, comparing each city's letter with the previous city's. A
 * change of letter starts a new Bean4CityList row and records that row's index in letterIndexes,
 * which getLetterPosition reads. Only adjacent cities are merged, so the input should already be
 * ordered by letter, for example with PinyinComparator. getView gives each row its own grid
 * adapter and forwards grid taps to the listener set through setOnCityClickListener.
 */
package com.oblefen.mingluandroidpro.ui.selectcity;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.oblefen.mingluandroidpro.R;
import com.oblefen.mingluandroidpro.bean.Bean4CityList;
import com.oblefen.mingluandroidpro.utils.logger.LogF;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CityListAdapter extends BaseAdapter {


    private Context mContext;
    private LayoutInflater inflater;
    private List<Bean4CityList> mCities = new ArrayList<>();


    /**
     * Maps a letter to the index of its row in mCities, not to an input index; for letters B, B, C
     * it holds B→0 and C→1, and a later run of the same letter overwrites the earlier entry.
     */
    private HashMap<String, Integer> letterIndexes;
    /**
     * Sized to the city count; a slot gets a letter only at an input index where the letter
     * differs from the previous city.
     */
    private String[] sections;

    /**
     * Returns the row index for a letter, or -1 when no row starts with it.
     */
    public int getLetterPosition(String letter) {
        Integer integer = letterIndexes.get(letter);
        return integer == null ? -1 : integer;
    }


    public CityListAdapter(Context context, List<Bean4City> cities) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        int size = cities.size();
        letterIndexes = new HashMap<>();
        sections = new String[size];
        String currentStr;
        String previewStr ;
        // This first instance is used only by the i == 0 branch; every later group gets a new
        // instance.
        Bean4CityList bean4CityList=new Bean4CityList();
        // 按首字母把相邻的城市归为一组
        for (int i = 0; i < size; i++) {
             currentStr = PinyinUtils.getFirstLetter(cities.get(i).getPinyin());
             // For the first city the previous letter is set equal to the current one, so it
             // always reaches the i == 0 branch below.
             if (i>=1){
                 previewStr  = PinyinUtils.getFirstLetter(cities.get(i-1).getPinyin());
             }else {
                 previewStr =currentStr;
             }

            Log.d("Activity4SelectCity","currentLetter: "+currentStr+"  previousLetter="+previewStr);
            // Tracing letters B, B, C: i=0 creates row 0 for B, i=1 joins row 0, and i=2 differs
            // from B, so row 1 starts for C and sections[2] becomes C.
            if (!TextUtils.equals(currentStr,previewStr)){
                // mCities.size() is read before the add, so it is the index the new row will take.
                letterIndexes.put(currentStr, mCities.size());
                sections[i] = currentStr;
                bean4CityList =new Bean4CityList();
                bean4CityList.letter=currentStr;
                bean4CityList.citys.add(cities.get(i));
                mCities.add(bean4CityList);
            } else {
                if (i==0){
                    letterIndexes.put(currentStr, 0);
                    bean4CityList.letter=currentStr;
                    bean4CityList.citys.add(cities.get(i));
                    mCities.add(bean4CityList);
                }else {
                    // Appends to the newest row, which holds the same letter; the reassignment
                    // leaves the value unchanged.
                    mCities.get(mCities.size()-1).letter=currentStr;
                    mCities.get(mCities.size()-1).citys.add(cities.get(i));
                }
            }


        }
        LogF.d("Activity4SelectCity", "adapter  mCities.toString()" + mCities.toString());
    }


    @Override
    public int getCount() {
        return mCities == null ? 0 : mCities.size();
    }

    @Override
    public Bean4CityList getItem(int position) {
        return mCities == null ? null : mCities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Row views are recycled through the holder tag, but a new grid adapter and click listener are
     * bound on every call.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CityViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cp_view_hot_city, parent, false);
            holder = new CityViewHolder();
            holder.letter = (TextView) convertView.findViewById(R.id.gridview_hot_letter);
            holder.gridView = (WrapHeightGridView) convertView.findViewById(R.id.gridview_hot_city);
            convertView.setTag(holder);
        } else {
            holder = (CityViewHolder) convertView.getTag();
        }
        final List<Bean4City> citys = mCities.get(position).citys;
        HotCityGridAdapter gridAdapter = new HotCityGridAdapter(mContext, citys);
        holder.gridView.setAdapter(gridAdapter);
        holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener field is read at tap time, so one set after binding still gets
                // clicks; the position here indexes into this row's cities.
                if (onCityClickListener != null) {
                    onCityClickListener.onCityClick(citys.get(position));
                }
            }

        });

        String currentStr = PinyinUtils.getFirstLetter(mCities.get(position).letter);

        holder.letter.setText(currentStr);
        holder.letter.setVisibility(View.VISIBLE);
        return convertView;
    }


    public static class CityViewHolder {
        TextView letter;
        WrapHeightGridView gridView;
    }

    public interface OnCityClickListener {
        void onCityClick(Bean4City city);
    }

    /**
     * Stays null until set, and until then taps on cities do nothing.
     */
    private OnCityClickListener onCityClickListener;

    public void setOnCityClickListener(OnCityClickListener onCityClickListener) {
        this.onCityClickListener = onCityClickListener;
    }

}
