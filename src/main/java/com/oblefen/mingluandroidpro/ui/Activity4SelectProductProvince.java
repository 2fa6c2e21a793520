/*
 * Shows the provinces returned by the address manager and reports the picked one through a static
 * callback. getInstance starts it with a product's current province name. onCreate binds the
 * views, builds the adapter over mDatas, then loads the provinces and marks the one whose name
 * equals that extra. Tapping a row makes it the only selected province, passes its name and id to
 * the listener registered with setOnRefreshListener, and finishes. A failed load, an empty list or
 * a non-200 code shows a retry view that loads again.
 */
package com.oblefen.mingluandroidpro.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.oblefen.mingluandroidpro.R;
import com.oblefen.mingluandroidpro.adapter.CommonAdapter;
import com.oblefen.mingluandroidpro.adapter.ViewHolder;
import com.oblefen.mingluandroidpro.base.BaseActivity;
import com.oblefen.mingluandroidpro.bean.Bean4Provice;
import com.oblefen.mingluandroidpro.bean.response.Res4GetProvice;
import com.oblefen.mingluandroidpro.manage.BaseActiDatasListener;
import com.oblefen.mingluandroidpro.manage.Mana4AddressShipping;
import com.oblefen.mingluandroidpro.manage.ManagerHelper;
import com.oblefen.mingluandroidpro.views.loadingview.LoadViewHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class Activity4SelectProductProvince extends BaseActivity {


    @BindView(R.id.lv_genders)
    ListView mListView;

    private List<Bean4Provice> mDatas = new ArrayList<>();
    private CommonAdapter<Bean4Provice> mAdapter;
    /**
     * Static, so it is shared by every instance and must be set before a row is tapped; this class
     * never clears it.
     */
    private static OnRefreshProvince listener;
    private Mana4AddressShipping addressMana;
    private LoadViewHelper helper;
    private String productName;
    @BindView(R.id.ll_select_province)
    LinearLayout llSelect;

    public static void setOnRefreshListener(OnRefreshProvince mlistener) {
        listener = mlistener;
    }


    public interface OnRefreshProvince {
        /**
         * Receives the chosen province's name and its id.
         */
        void onRefreshProvinceName(String province,int area_id);
    }

    public static void getInstance(Activity context, String str) {
        Intent intent = new Intent(context, Activity4SelectProductProvince.class);
        intent.putExtra("product", str);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_gender);
        ButterKnife.bind(this);
        helper = new LoadViewHelper(llSelect);
        mListView = (ListView) getView(R.id.lv_genders);
        actionBarTitle.setText("选择配送区域");
        productName = getIntent().getStringExtra("product");
        initView();
        getAddressData();

    }

    private void initView() {
        // The adapter holds mDatas itself, so rows appear only after addAll plus
        // notifyDataSetChanged; the check icon follows each bean's isSelected flag.
        mAdapter = new CommonAdapter<Bean4Provice>(this, mDatas, R.layout.item_gender) {
            @Override
            public void convert(ViewHolder holder, Bean4Provice bean) {
                holder.setVisible(R.id.iv_is_checked, bean.isSelected);
                holder.setText(R.id.tv_gender_name, bean.name);
            }
        };
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bean4Provice bean = mDatas.get(position);
                // Clears every flag first, so at most one province stays marked.
                for (int i = 0; i < mDatas.size(); i++) {
                    mDatas.get(i).isSelected = false;
                }
                bean.isSelected = true;
                // With no listener registered, the click only updates the flags and the activity
                // stays open.
                if (listener != null) {
                    listener.onRefreshProvinceName(bean.name,bean.id);
                    finish();
                }

            }
        });
    }

    private void getAddressData() {
        // The loading view is shown on each attempt, including retries started from the error
        // view.
        helper.showLoading("加载中");
        addressMana = (Mana4AddressShipping) ManagerHelper.getInstance().getManager(Mana4AddressShipping.class);
        final List<Bean4Provice> list = new ArrayList<>();
        addressMana.getAddressProvincesList(mContext, new BaseActiDatasListener<Res4GetProvice>() {
            @Override
            public void onError(Call call, Exception exception) {
                showRetryError();
            }
            @Override
            public void onSucces(Res4GetProvice bean) {

                if (bean != null && bean.code == 200) {
                    // A 200 response whose list is null or empty is handled like a failure.
                    if (bean.provicnceList != null && bean.provicnceList.size() != 0) {
                        helper.restore();
                        // With no product extra the flags are left as they came in the response.
                        if(productName!=null){
                            for (Bean4Provice province : bean.provicnceList) {
                                // Exact string match: the row whose name equals the extra is
                                // marked and every other row is unmarked.
                                if (province.name.equals(productName)) {
                                    province.isSelected = true;
                                } else {
                                    province.isSelected = false;
                                }
                            }
                        }
                        mDatas.addAll(bean.provicnceList);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        showRetryError();
                    }

                } else {
                    showRetryError();
                }
            }
        });

    }

    private void showRetryError() {
        helper.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAddressData();
            }
        });
    }

}
