/*
 * Runs a three-step province, city, county chooser in one container. Each level is a
 * Fragment4AddrItem added over the hidden previous one and put on the back stack. A fragment's
 * pick calls addItemFragment, which records the pick in mSelected and opens the next level, and
 * after the county setData4Result returns the list. A list passed in the intent only supplies each
 * level's previously chosen title.
 */
package com.oblefen.mingluandroidpro.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.oblefen.mingluandroidpro.R;
import com.oblefen.mingluandroidpro.base.BaseActivity;
import com.oblefen.mingluandroidpro.bean.Bean4Provice;
import com.oblefen.mingluandroidpro.bean.params.Params4CityId;
import com.oblefen.mingluandroidpro.bean.params.Params4ProvinceId;
import com.oblefen.mingluandroidpro.fragment.Fragment4AddrItem;
import com.oblefen.mingluandroidpro.utils.logger.LogF;

import java.util.ArrayList;

/**
 * 选择省、市、县，结果放在 Activity4AddAddress.Data_Key 里返回
 */
public class Activity4ChooseAddr extends BaseActivity {

    private static final String TAG = Activity4ChooseAddr.class.getSimpleName();
    private ArrayList<Bean4Provice> mOldSelected;
    /**
     * Index 0 is the province, 1 the city and 2 the county; the list is saved across recreation as
     * a Serializable.
     */
    private ArrayList<Bean4Provice> mSelected = new ArrayList<>();
    private static final String STATE_SELECTED = "state_selected";

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_addr);
        actionBarTitle.setText("选择地区");
        mOldSelected = (ArrayList<Bean4Provice>) getIntent().getSerializableExtra(Activity4AddAddress.Data_Key);
        // On recreation the FragmentManager restores the stacked fragments itself, so only the
        // selection is restored; adding level 0 again would stack a duplicate.
        if (savedInstanceState == null) {
            showLevel(0, null);
        } else {
            ArrayList<Bean4Provice> saved = (ArrayList<Bean4Provice>) savedInstanceState.getSerializable(STATE_SELECTED);
            if (saved != null) {
                mSelected = saved;
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(STATE_SELECTED, mSelected);
    }

    /**
     * 选中某一级后记下，并打开下一级
     *
     * @param currentLevel 0 省，1 市，2 县
     */
    public void addItemFragment(int currentLevel, Bean4Provice selected) {
        LogF.d(TAG, "addItemFragment() currentLevel = [" + currentLevel + "], selected = [" + selected + "]");
        // Back navigation pops levels without trimming the list, so it may hold more than
        // currentLevel items; trimming first makes the new pick land at its own level. Example:
        // with [P, C, X] and a new city C2 at level 1, the list becomes [P], then [P, C2].
        while (mSelected.size() > currentLevel) {
            mSelected.remove(mSelected.size() - 1);
        }
        mSelected.add(selected);
        selected.title = selected.name;
        Params4ProvinceId province = new Params4ProvinceId();
        province.provinceId = mSelected.get(0).id;
        selected.province = province;
        // For a city pick, index 1 is the pick itself, so its city holds its own id; a county pick
        // copies the chosen city's id.
        if (currentLevel > 0) {
            Params4CityId city = new Params4CityId();
            city.cityId = mSelected.get(1).id;
            selected.city = city;
        }
        if (currentLevel < 2) {
            showLevel(currentLevel + 1, selected);
        }
    }

    /**
     * 县选完后返回省、市、县
     */
    public void setData4Result() {
        Intent intent = new Intent();
        intent.putExtra(Activity4AddAddress.Data_Key, mSelected);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void showLevel(int level, Bean4Provice parent) {
        Fragment4AddrItem fragment = new Fragment4AddrItem();
        Bundle args = new Bundle();
        args.putInt(Fragment4AddrItem.PARAMS_TYPE, level);
        if (mOldSelected != null && mOldSelected.size() > level) {
            args.putString(Fragment4AddrItem.TITLE_NAME, mOldSelected.get(level).title);
        }
        // Levels 1 and 2 read the parent's province or city, which addItemFragment sets, so parent
        // must come from there.
        if (level == 1) {
            args.putSerializable(Fragment4AddrItem.PROVINCE_ID, parent.province);
        } else if (level == 2) {
            args.putSerializable(Fragment4AddrItem.CITY_ID, parent.city);
        }
        fragment.setArguments(args);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment current = fm.findFragmentById(R.id.choose_addr_container);
        // The first level has no fragment below it and is not put on the back stack, so Back on it
        // leaves the activity.
        if (current != null) {
            ft.hide(current);
            ft.addToBackStack(null);
        }
        ft.add(R.id.choose_addr_container, fragment);
        ft.commit();
    }
}
