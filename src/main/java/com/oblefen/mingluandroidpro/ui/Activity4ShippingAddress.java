/*
 * Shows the user's delivery addresses in a list and lets them set a default, edit, delete or add
 * one, or, when opened for selection, pick one to hand back to the caller. initView reads the
 * selection flag, builds the loading helper and an adapter over mDatas, and wires the row and
 * button handlers. onResume then calls initData, which fetches the list through the address
 * manager and refills mDatas, so every return to the screen reloads it. The row actions call the
 * same manager and edit mDatas in place before notifying the adapter. The list is capped at 20
 * entries, and the add button enforces that cap.
 */
package com.oblefen.mingluandroidpro.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;

import com.oblefen.mingluandroidpro.R;
import com.oblefen.mingluandroidpro.adapter.CommonAdapter;
import com.oblefen.mingluandroidpro.adapter.ViewHolder;
import com.oblefen.mingluandroidpro.base.BaseActivity;
import com.oblefen.mingluandroidpro.bean.Bean4DeliverAddress;
import com.oblefen.mingluandroidpro.bean.params.Params4DefaultAdd;
import com.oblefen.mingluandroidpro.bean.params.Params4DeleteAddress;
import com.oblefen.mingluandroidpro.bean.response.BaseResponse;
import com.oblefen.mingluandroidpro.bean.response.Res4AddressList;
import com.oblefen.mingluandroidpro.manage.BaseActiDatasListener;
import com.oblefen.mingluandroidpro.manage.Mana4AddressShipping;
import com.oblefen.mingluandroidpro.manage.ManagerHelper;
import com.oblefen.mingluandroidpro.utils.logger.LogF;
import com.oblefen.mingluandroidpro.views.Dialog4Common;
import com.oblefen.mingluandroidpro.views.loadingview.LoadViewHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * @Description: 收货地址管理界面
 */

public class Activity4ShippingAddress extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "Acti4ShippingAddress";
    /**
     * Intent extra key carrying whether rows can be tapped to pick an address and return it as the
     * result.
     */
    private static final String FLAG_CLICKRETURN = "FLAG_CLICKRETURN";
    private View view4Parent;
    private Button btn_add;
    private ListView mListview;
    /**
     * Backing list shared with the adapter; each change to it is followed by notifyDataSetChanged
     * so the ListView matches.
     */
    private List<Bean4DeliverAddress> mDatas = new ArrayList<>();
    private CommonAdapter<Bean4DeliverAddress> mAdapter;
    private LoadViewHelper helper;
    private Mana4AddressShipping mAddressShipping;
    /**
     * Scratch list used only while reordering rows after a default change; it is cleared at the
     * end of that step so the next reorder starts empty.
     */
    private List<Bean4DeliverAddress> tempDatas = new ArrayList<>();
    /**
     * When true the title reads as an address chooser and an item tap finishes with the tapped
     * address; otherwise taps on rows do nothing.
     */
    private boolean isClickItem = false;

    /**
     * Starts the screen for a result, so requsetcode comes back to the caller's onActivityResult;
     * isClickItem decides whether a tapped row is returned.
     */
    public static void getInstance(Activity mContext, boolean isClickItem, int requsetcode) {
        Intent intent = new Intent(mContext, Activity4ShippingAddress.class);
        intent.putExtra(FLAG_CLICKRETURN, isClickItem);
        mContext.startActivityForResult(intent, requsetcode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate() called with: savedInstanceState = [" + savedInstanceState + "]");
        setContentView(R.layout.activity_shippingaddress_existing);
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogF.d(TAG, "onStart() called with: ");
    }

    /**
     * Reloading here rather than only in onCreate means that coming back from the add or edit
     * screen shows the updated list.
     */
    @Override
    protected void onResume() {
        LogF.d(TAG, "onResume() called with: ");
        super.onResume();
        initData();
    }

    /**
     * Shows the loading view, then requests the address list; a network error or a non-200 code
     * shows an error view whose tap retries initData. A 200 reply with no addresses switches to
     * the empty view; otherwise the rows replace mDatas.
     */
    private void initData() {

        helper.showLoading("加载中");
        Log.d(TAG, "initData() called with: ");
        // The manager is fetched here, before any rows exist, so the row handlers that call
        // mAddressShipping find it already set.
        mAddressShipping = (Mana4AddressShipping) ManagerHelper.getInstance().getManager(Mana4AddressShipping.class);
        mAddressShipping.getAddressList(mContext, new BaseActiDatasListener<Res4AddressList>() {
            @Override
            public void onError(Call call, Exception e) {
                LogF.d("flog", "-----------var2var2var2----------------->" + e.getMessage());
                helper.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        initData();
                    }
                });
            }

            @Override
            public void onSucces(Res4AddressList bean) {
                Log.d(TAG, "onSucces() called with: bean = [" + bean.toString() + "]");


                if (bean.code == 200) {
                    LogF.d("flog", "---------beanbeanbean------------------->" + bean.toString());
                    List<Bean4DeliverAddress> addressInfoList = bean.addressInfoList;
                    if (addressInfoList == null || addressInfoList.size() < 1) {
                        showEmptyView();
                        return;
                    }
                    mDatas.clear();
                    mDatas.addAll(addressInfoList);
                    // At exactly 20 addresses the add button is greyed; the limit itself is
                    // checked again in onClick, so the colour is only a visual hint.
                    if (mDatas.size() == 20) {
                        btn_add.setBackgroundResource(R.color.color_999);
                    }
                    // restore hides the loading or error overlay so the list becomes visible
                    // again.
                    helper.restore();
                    mAdapter.notifyDataSetChanged();
                } else {
                    helper.showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            initData();
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "onPause() called with: ");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogF.d(TAG, "onStop() called with: ");
    }

    /**
     * Must run before initData because it creates helper, btn_add and mAdapter, which initData
     * uses; onCreate calls it before onResume triggers the first load.
     */
    private void initView() {
        isClickItem = getIntent().getBooleanExtra(FLAG_CLICKRETURN, false);
        if (isClickItem) {
            actionBarTitle.setText("选择地址");

        } else {
            actionBarTitle.setText("收货地址管理");

        }
        view4Parent = getView(R.id.ll_wraper);
        btn_add = (Button) findViewById(R.id.shippaddress_existing_btn_add);
        mListview = (ListView) findViewById(R.id.shippaddress_existing_lv_result);
        helper = new LoadViewHelper(view4Parent);

        // Each row binds name, phone and a space-joined province, city, county and street line,
        // and marks the address with isDefault == 1 using the checked drawable.
        mAdapter = new CommonAdapter<Bean4DeliverAddress>(this, mDatas, R.layout.item_shippingaddress_adapter) {
            @Override
            public void convert(ViewHolder holder, final Bean4DeliverAddress bean4AddressList) {


                RadioButton rb = holder.getView(R.id.shippaddress_rb_default);
                holder.setText(R.id.shippaddress_adapter_tv_name, bean4AddressList.receiverName);
                holder.setText(R.id.shippaddress_adapter_tv_phone, bean4AddressList.mobile);
                holder.setText(R.id.shippaddress_adapter_tv_address, bean4AddressList.provinceName + " " + bean4AddressList.cityName + " " + bean4AddressList.countyName + " " + bean4AddressList.address);
                if (bean4AddressList.isDefault == 1) {
                    rb.setButtonDrawable(R.drawable.address_checked);
                } else {
                    rb.setButtonDrawable(R.drawable.address_unchecked);
                }

                // 设置默认按钮点击事件
                holder.setOnClickListener(R.id.shippaddress_rb_default, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only a non-default address sends a request; tapping the current default
                        // does nothing.
                        if (bean4AddressList.isDefault == 0) {
                            Params4DefaultAdd params4DefaultAdd = new Params4DefaultAdd();
                            params4DefaultAdd.id = bean4AddressList.id;

                            mAddressShipping.setDefaultAddress(Activity4ShippingAddress.this, params4DefaultAdd, new BaseActiDatasListener<BaseResponse>() {
                                @Override
                                public void onError(Call call, Exception e) {
                                    showToast("网络异常");
                                }

                                @Override
                                public void onSucces(BaseResponse bean) {
                                    if (bean.code == 200) {

                                        // On success the chosen address moves to the top: every
                                        // other item is copied to tempDatas in order, then mDatas
                                        // is rebuilt as the chosen item followed by those.
                                        // Example: rows A, B (default), C with C tapped become C,
                                        // A, B, and after the flag reset below only C has
                                        // isDefault 1.
                                        for (Bean4DeliverAddress item : mDatas) {


                                            // Compared by reference, so only the exact object
                                            // bound to this row is skipped, even if another entry
                                            // holds equal data.
                                            if (item != bean4AddressList) {

                                                tempDatas.add(item);

                                            }
                                        }

                                        mDatas.clear();

                                        mDatas.add(bean4AddressList);

                                        mDatas.addAll(tempDatas);

                                        // Clears the flag on every row, the chosen one included,
                                        // then sets it back on the chosen one alone, so the local
                                        // list shows one default without a reload.
                                        for (int i = 0; i < mDatas.size(); i++) {
                                            mDatas.get(i).isDefault = 0;
                                        }
                                        bean4AddressList.isDefault = 1;

                                        tempDatas.clear();
                                        mAdapter.notifyDataSetChanged();

                                        rb.setButtonDrawable(R.drawable.checked);
                                        showToast("设为默认成功！");
                                    } else {
                                        showToast("设为默认失败了");
                                    }
                                }
                            });
                        }

                    }
                });

                //编辑按钮点击事件
                holder.setOnClickListener(R.id.shippaddress_adapter_tv_edit, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the edit screen with this row's address; the list reloads in
                        // onResume on return.
                        Activity4AddAddress.getInstance(Activity4ShippingAddress.this, false, bean4AddressList);
                    }
                });
                //删除按钮点击事件
                holder.setOnClickListener(R.id.shippaddress_adapter_tv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Deletion asks for confirmation first; the request is sent only from the
                        // dialog's sure button.
                        Dialog4Common.Builder builder = new Dialog4Common.Builder(Activity4ShippingAddress.this);
                        builder.setTitle("确认删除地址吗？");
                        builder.setStr_cancel("取消");
                        builder.setSureButton("删除", new View.OnClickListener() {
                            @Override
                            public void onClick(View view1) {
                                Params4DeleteAddress params4DeleteAddress = new Params4DeleteAddress();
                                // The delete parameters carry the id as a string, while the
                                // default parameters take the id as is.
                                params4DeleteAddress.addrId = String.valueOf(bean4AddressList.id);

                                mAddressShipping.deleteAddressShipping(mContext, params4DeleteAddress, new BaseActiDatasListener<BaseResponse>() {
                                    @Override
                                    public void onError(Call call, Exception e) {
                                        showToast("删除失败~");
                                    }

                                    @Override
                                    public void onSucces(BaseResponse bean) {
                                        LogF.d("flag", "---mAddressShipping-------->" + bean.toString());

                                        if (bean.code == 200) {
                                            // Removes the row locally instead of reloading; with
                                            // the count now below 20 the add button's normal
                                            // background is restored, and when the last row goes
                                            // the empty view replaces the list.
                                            mDatas.remove(bean4AddressList);
                                            showToast("删除成功");
                                            btn_add.setBackgroundResource(R.drawable.selector_red_fill);
                                            mAdapter.notifyDataSetChanged();
                                            if (mDatas.size() == 0) {
                                                showEmptyView();
                                            }
                                        } else {
                                            LogF.d("flag", "---mAddressShipping-------->删除失败");
                                            showToast("删除失败！");
                                        }
                                    }
                                });

                            }
                        });

                        builder.create().show();
                    }
                });

            }
        };
        mListview.setAdapter(mAdapter);

        // Back arrow and hardware back both finish with Activity4Orderdetail.REQUEST_CODE as the
        // result code and no data, unlike a picked address, which returns RESULT_OK with data.
        actionBarLeftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(Activity4Orderdetail.REQUEST_CODE, null);
                finish();

            }
        });


        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                if (isClickItem) {

                    // position indexes mDatas directly, which holds because the adapter renders
                    // mDatas in the same order.
                    Bean4DeliverAddress bean4DeliverAddress = mDatas.get(position);
                    LogF.d("ffffffffff", "---addressaddressaddress------------->" + bean4DeliverAddress.toString());
                    Intent data = new Intent();
                    Bundle bundle = new Bundle();
                    // The caller reads the chosen address from the extras under the key "address"
                    // as a Serializable.
                    bundle.putSerializable("address", bean4DeliverAddress);
                    data.putExtras(bundle);
                    setResult(RESULT_OK, data);
                    finish();

                }
            }
        });


        btn_add.setOnClickListener(this);

    }


    /**
     * A tap on the empty view goes to the first-address entry of the add screen rather than the
     * normal add path.
     */
    private void showEmptyView() {
        helper.showEmpty4Address(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Activity4AddAddress.getInstance4Frist(Activity4ShippingAddress.this);
            }
        });
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            // 添加新地址
            case R.id.shippaddress_existing_btn_add:

                // Caps the list at 20 addresses; at 20 or more only a toast is shown and no add
                // screen opens.
                if (mDatas.size() >= 20) {
                    showToast("您的地址列表已达上限，请删除无效地址后添加");
                    break;
                }
                Activity4AddAddress.getInstance(Activity4ShippingAddress.this, true, null);


                break;
        }
    }


    /**
     * Back finishes with the same result as the back arrow; returning false reports the key as
     * unhandled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(Activity4Orderdetail.REQUEST_CODE, null);
            finish();
        }
        return false;
    }


}
