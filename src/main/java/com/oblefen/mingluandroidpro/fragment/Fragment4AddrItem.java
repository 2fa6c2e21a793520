/*
 * A list screen for one level of a three-step address picker: level 0 lists provinces, level 1
 * lists the cities of a given province, and level 2 lists the entries of a given city.
 * onCreateView reads the level, the currently chosen name and the parent ids from the arguments.
 * onActivityCreated uses them to start the matching request through the address manager. Each
 * successful response replaces the contents of mDatas, the list the adapter renders, with the name
 * matching titleName pre-checked. Tapping a row makes it the only checked entry and passes it to
 * the hosting Activity4ChooseAddr, which at the last level is also asked to deliver the result.
 */
package com.oblefen.mingluandroidpro.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.oblefen.mingluandroidpro.R;
import com.oblefen.mingluandroidpro.adapter.CommonAdapter;
import com.oblefen.mingluandroidpro.adapter.ViewHolder;
import com.oblefen.mingluandroidpro.bean.Bean4Provice;
import com.oblefen.mingluandroidpro.bean.params.Params4CityId;
import com.oblefen.mingluandroidpro.bean.params.Params4ProvinceId;
import com.oblefen.mingluandroidpro.bean.response.Res4GetProvice;
import com.oblefen.mingluandroidpro.manage.BaseActiDatasListener;
import com.oblefen.mingluandroidpro.manage.Mana4AddressShipping;
import com.oblefen.mingluandroidpro.manage.ManagerHelper;
import com.oblefen.mingluandroidpro.ui.Activity4ChooseAddr;
import com.oblefen.mingluandroidpro.utils.Utils;
import com.oblefen.mingluandroidpro.utils.logger.LogF;
import com.oblefen.mingluandroidpro.views.loadingview.LoadViewHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class Fragment4AddrItem extends BaseFragment {

    /**
     * Filled by ButterKnife.bind in onCreateView, so it is only usable between that call and
     * unbind.
     */
    @BindView(R.id.lv_addr)
    ListView mListview;

    /**
     * Shared with the adapter by reference; responses mutate it in place with clear/addAll so
     * notifyDataSetChanged is enough to redraw.
     */
    private List<Bean4Provice> mDatas = new ArrayList<>();
    private CommonAdapter mAdapter;
    private Mana4AddressShipping addressMana;
    private static final String TAG = "Fragment4AddrItem";

    /**
     * Argument keys read in onCreateView; whoever builds this fragment must put its values under
     * these keys.
     */
    public static final String PARAMS_TYPE = "Params_type";
    public static final String PROVINCE_ID = "Params_provinceid";
    public static final String CITY_ID = "Params_cityid";
    public static final String TEMP_NAME = "tempName";
    /**
     * Key of the name compared against each fetched entry to decide which row starts checked.
     */
    public static final String TITLE_NAME = "titleName";

    /**
     * Swaps the list for loading and error views; created in onActivityCreated before any fetch,
     * because each fetch uses it.
     */
    private LoadViewHelper helper;

    /**
     * 0, 1 or 2 selects provinces, cities or the third level; any other value starts no request
     * and leaves the list empty.
     */
    private int currentLevel = 0;
    private String titleName;

    /**
     * Parent ids from the arguments: province feeds the city request and city feeds the level 2
     * request.
     */
    public  Params4ProvinceId province;
    public Params4CityId city;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View contextView = inflater.inflate(R.layout.fragment_item, container, false);
        ButterKnife.bind(this, contextView);
        addressMana = ManagerHelper.getInstance().getManager(Mana4AddressShipping.class);
        // Arguments are required here: the bundle is dereferenced without a null check.
        Bundle mBundle = getArguments();
        // Bundle.getInt returns 0 for a missing key, so a fragment without a type shows provinces.
        currentLevel = mBundle.getInt(PARAMS_TYPE);
        titleName = mBundle.getString(TITLE_NAME);
        province = (Params4ProvinceId) mBundle.getSerializable(PROVINCE_ID);
        city = (Params4CityId) mBundle.getSerializable(CITY_ID);
        return contextView;
    }

    public void refreshData(Bean4Provice province, int currentLevel){

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must come before the fetch calls below, which call helper.showLoading immediately.
        helper = new LoadViewHelper(mListview);
        // Example: PARAMS_TYPE 1 calls getCitesList, which requests cities for the province id
        // from the arguments.
        if (currentLevel == 0) {
            getProvicesList();
        } else if (currentLevel == 1){
            getCitesList();
        } else if (currentLevel == 2) {
            getCountryList();
        }
        // Each row shows the entry name and shows the check icon only when isSelected is true.
        mAdapter = new CommonAdapter<Bean4Provice>(getActivity(), mDatas,R.layout.item_address_place) {
            @Override
            public void convert(ViewHolder holder, Bean4Provice bean) {
                holder.setText(R.id.tv_addr_name, bean.name);
                if (bean.isSelected) {
                    holder.setVisible(R.id.iv_is_checked, true);
                } else {
                    holder.setVisible(R.id.iv_is_checked, false);
                }
            }
        };
        mListview.setAdapter(mAdapter);
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing every flag first keeps at most one row checked.
                for (Bean4Provice province:mDatas) {
                    province.isSelected = false;
                }
                mDatas.get(position).isSelected = true;
                mAdapter.notifyDataSetChanged();
                // The host must be Activity4ChooseAddr, otherwise this cast throws
                // ClassCastException.
                Activity4ChooseAddr activity = (Activity4ChooseAddr) getActivity();
                // Level 2 is the deepest level, so after adding the choice the activity is also
                // told to set its result; levels 0 and 1 only add the next step.
                if( currentLevel == 2 ){
                    activity.addItemFragment(currentLevel, mDatas.get(position));
                    activity.setData4Result();
                } else {
                    activity.addItemFragment(currentLevel, mDatas.get(position));
                }
            }
        });
    }
    /**
     * Loads the top-level list; shows a loading view, then either a retry view or the new rows.
     */
    private void getProvicesList(){
        // Skips the request when the fragment is detached, since it needs the activity and the
        // views.
        if( Utils.isFragmentDetch(this) ) return;
        helper.showLoading("加载中");
        addressMana.getAddressProvincesList(getActivity(), new BaseActiDatasListener<Res4GetProvice>() {
            @Override
            public void onError(Call call, Exception e) {
                // Late callbacks after detach return here so they don't touch released views.
                if( Utils.isFragmentDetch(Fragment4AddrItem.this) ) return;
                // The error view's click handler re-runs this same method, which shows the loading
                // view again.
                helper.showError(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getProvicesList();
                            }
                        }
                );
            }

            @Override
            public void onSucces(Res4GetProvice bean) {
                if( Utils.isFragmentDetch(Fragment4AddrItem.this) ) return;
                // Restored before the code check, so a non-200 response keeps showing the previous
                // list.
                helper.restore();
                // Only code 200 updates anything; other codes and a null response leave the list
                // untouched.
                if (bean != null && bean.code == 200) {
                    for (int i = 0; i < bean.provicnceList.size(); i++) {
                        // Each entry is tagged with the level it came from before it is handed on
                        // by a click.
                        bean.provicnceList.get(i).level = 0;

                        // Example: with titleName equal to one entry's name, only that entry gets
                        // isSelected true; every other entry is reset to false.
                        if (bean.provicnceList.get(i).name.equals(titleName)) {
                            bean.provicnceList.get(i).isSelected = true;
                        }else {
                            bean.provicnceList.get(i).isSelected = false;
                        }
                    }
                    // An empty response keeps the previous rows rather than clearing them.
                    if (bean.provicnceList.size() > 0) {
                        mDatas.clear();
                        mDatas.addAll(bean.provicnceList);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Same flow as getProvicesList, but the request takes the province id and entries are tagged
     * level 1.
     */
    private void getCitesList(){
        if( Utils.isFragmentDetch(this) ) return;
        helper.showLoading("加载中");
        addressMana.getAddressCitysList(getActivity(), province, new BaseActiDatasListener<Res4GetProvice>() {
            @Override
            public void onError(Call call, Exception e) {
                if( Utils.isFragmentDetch(Fragment4AddrItem.this) ) return;
                helper.showError(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getCitesList();
                            }
                        }
                );
            }

            @Override
            public void onSucces(Res4GetProvice bean) {
                if( Utils.isFragmentDetch(Fragment4AddrItem.this) ) return;
                helper.restore();
                if (bean != null && bean.code == 200) {
                    for (int i = 0; i < bean.cityList.size(); i++) {
                        bean.cityList.get(i).level = 1;
                        if (bean.cityList.get(i).name.equals(titleName)) {
                            bean.cityList.get(i).isSelected = true;
                        }else {
                            bean.cityList.get(i).isSelected = false;
                        }
                    }
                    if (bean.cityList.size() > 0) {
                        mDatas.clear();
                        mDatas.addAll(bean.cityList);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Third-level counterpart, requested with the city id and tagged level 2.
     */
    private void getCountryList(){
        if( Utils.isFragmentDetch(this) ) return;

        addressMana.getAddressCountysList(getActivity(), city, new BaseActiDatasListener<Res4GetProvice>() {

            @Override
            public void onError(Call call, Exception e) {
                if( Utils.isFragmentDetch(Fragment4AddrItem.this) ) return;
                helper.showError(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getCountryList();
                            }
                        }
                );
            }

            @Override
            public void onSucces(Res4GetProvice bean) {
                LogF.d(TAG, "onSucces() called with: bean = [" + bean + "]");
                if( Utils.isFragmentDetch(Fragment4AddrItem.this) ) return;
                helper.restore();
                if (bean != null && bean.code == 200) {
                    for(Bean4Provice province : bean.countyList){
                        province.level = 2;
                        province.isSelected = false;
                    }
                    // Pre-checks the entry whose name equals titleName and clears all the others.
                    for (int i = 0; i < bean.countyList.size(); i++) {
                        bean.countyList.get(i).level = 2;
                        if (bean.countyList.get(i).name.equals(titleName)) {
                            bean.countyList.get(i).isSelected = true;
                        }else {
                            bean.countyList.get(i).isSelected = false;
                        }
                    }
                    // As with the other levels, an empty list leaves the current rows in place.
                    if (bean.countyList.size() > 0) {
                        mDatas.clear();
                        mDatas.addAll(bean.countyList);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
