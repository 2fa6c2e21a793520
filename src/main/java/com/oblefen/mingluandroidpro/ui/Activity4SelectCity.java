/*
 * Lets the user pick a city from a server-fetched list and returns it to the launching activity as
 * a result. newInstance starts it for a result with a site type and the name of the currently
 * located city. onCreate binds the views, runs initView to wire the side letter bar to the list,
 * then runs initData to read the extras and request the city list. On success each city gets a
 * pinyin string, the list is sorted by it and handed to CityListAdapter, and a city click sets the
 * result and finishes. Failures show an error view whose click reruns initData.
 */
package com.oblefen.mingluandroidpro.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.promeg.pinyinhelper.Pinyin;
import com.oblefen.mingluandroidpro.R;
import com.oblefen.mingluandroidpro.base.BaseActivity;
import com.oblefen.mingluandroidpro.bean.params.Params4CityList;
import com.oblefen.mingluandroidpro.bean.response.Res4CityList;
import com.oblefen.mingluandroidpro.manage.BaseActiDatasListener;
import com.oblefen.mingluandroidpro.manage.Mana4Detectpr;
import com.oblefen.mingluandroidpro.manage.ManagerHelper;
import com.oblefen.mingluandroidpro.ui.selectcity.Bean4City;
import com.oblefen.mingluandroidpro.ui.selectcity.CityListAdapter;
import com.oblefen.mingluandroidpro.ui.selectcity.SideLetterBar;
import com.oblefen.mingluandroidpro.utils.PinyinComparator;
import com.oblefen.mingluandroidpro.utils.logger.LogF;
import com.oblefen.mingluandroidpro.views.loadingview.LoadViewHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;

/**
 * 描述: 选择城市
 */
public class Activity4SelectCity extends BaseActivity implements CityListAdapter.OnCityClickListener {
    /**
     * Intent extra keys written by newInstance and read back by initData; both sides must use the
     * same key for the extras to arrive.
     */
    private static final String FLAG_SITETYPE = "SITETYPE";
    private static final String FLAG_NAME = "FLAG_NAME";
    private static final String TAG = Activity4SelectCity.class.getSimpleName();

    @BindView(R.id.location_city)
    TextView mLocationCity;
    @BindView(R.id.location_listview)
    ListView mListView;
    @BindView(R.id.location_letter_overlay)
    TextView mOverlay;
    @BindView(R.id.side_letter_bar)
    SideLetterBar mLetterBar;

    private CityListAdapter mCityAdapter;
    private List<Bean4City> mCities = new ArrayList<>();
    /**
     * Site type sent with the city list request; 1 is both the initial value and the fallback when
     * the extra is missing.
     */
    private int mSitetype = 1;
    private LoadViewHelper helper;
    private Mana4Detectpr mMana4Detectpr;
    /**
     * City name passed in by the caller; it is shown as the located city and compared on click to
     * decide whether a result is returned.
     */
    private String mName;

    /**
     * Starts the picker for a result; requestcode comes back in the caller's onActivityResult,
     * with extras cityname and cityId only when a different city was chosen.
     */
    public static void newInstance(Activity context, int type, String name, int requestcode) {
        Intent intent = new Intent(context, Activity4SelectCity.class);
        intent.putExtra(Activity4SelectCity.FLAG_SITETYPE, type);
        intent.putExtra(Activity4SelectCity.FLAG_NAME, name);
        context.startActivityForResult(intent, requestcode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);
        ButterKnife.bind(this);
        // initView must run before initData, because initData and its callbacks use the manager
        // and the load helper that initView creates.
        initView();
        initData();
    }


    private void initData() {
        mSitetype = getIntent().getIntExtra(Activity4SelectCity.FLAG_SITETYPE, 1);
        mName = getIntent().getStringExtra(Activity4SelectCity.FLAG_NAME);
        mLocationCity.setText("当前定位城市：" + mName);
        Params4CityList parmas = new Params4CityList();
        parmas.sitetype = mSitetype;
        // Asynchronous request; the listener below chooses between filling the list and showing
        // the retry view.
        mMana4Detectpr.GetOfflineSiteCityList(mContext, parmas, new BaseActiDatasListener<Res4CityList>() {
            @Override
            public void onError(Call call, Exception bean) {
                showToast(R.string.temps_network_timeout);
                helper.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry reruns the whole load, including re-reading the intent extras and
                        // resetting the label.
                        initData();
                    }
                });
            }

            @Override
            public void onSucces(Res4CityList bean) {
                // Only code 200 counts as success; a non-null response with any other code falls
                // to the same retry view as a network error.
                if (bean != null && bean.code == 200) {
                    for (Bean4City bean4city : bean.data) {
                        // The empty separator joins the syllables, so each name gets one
                        // continuous pinyin string to sort by.
                        String pinyin = Pinyin.toPinyin(bean4city.getName(), "");
                        bean4city.setPinyin(pinyin);
                    }
                    initAdapter(bean);
                } else {
                    helper.showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            initData();
                        }
                    });
                }
            }
        });
    }

    private void initAdapter(Res4CityList bean) {
        // Adds to the existing list rather than replacing it, then sorts the whole list with
        // PinyinComparator so the adapter receives the cities in pinyin order.
        mCities.addAll(bean.data);
        Collections.sort(mCities, new PinyinComparator());
        LogF.d(TAG, "mCities.toString()----> " + mCities.toString());
        mCityAdapter = new CityListAdapter(mContext, mCities);
        mCityAdapter.setOnCityClickListener(this);
        mListView.setAdapter(mCityAdapter);
    }

    private void initView() {
        mMana4Detectpr = (Mana4Detectpr) ManagerHelper.getInstance().getManager(Mana4Detectpr.class);
        helper = new LoadViewHelper(findViewById(R.id.activity_select_city));
        actionBarTitle.setText("选择城市");
        mLetterBar.setOverlay(mOverlay);
        mLetterBar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                // The letter bar can be touched before the list has loaded; without an adapter
                // there is no position to jump to.
                if (mCityAdapter == null) {
                    return;
                }
                // The adapter maps the touched letter to a list index, and setSelection scrolls so
                // that row is at the top.
                int position = mCityAdapter.getLetterPosition(letter);
                mListView.setSelection(position);
            }
        });
    }

    @Override
    public void onCityClick(Bean4City bean4City) {
        mLocationCity.setText(bean4City.getName());
        Intent intent = new Intent();
        intent.putExtra("cityname", bean4City.getName());
        intent.putExtra("cityId", bean4City.getCityId());
        // Picking the city already named by the caller finishes without setResult, so the caller
        // gets RESULT_CANCELED and no extras; any other city returns RESULT_OK with its name and
        // id.
        if (mName.equals(bean4City.getName())) {
            finish();
        } else {
            setResult(RESULT_OK, intent);
            finish();
        }
    }

}
