/*
 * Lets the user enter a new delivery address or edit an existing one, then sends it to
 * Mana4AddressShipping. The launcher's boolean extra picks add or edit mode. In edit mode the
 * passed Bean4DeliverAddress fills the fields and a three-entry province, city and county list.
 * Tapping the region row sends that list to Activity4ChooseAddr, and onActivityResult replaces it
 * with the chosen list. Save stays disabled until all four text fields are non-empty. Tapping it
 * validates the input and calls addAddress or editAddress; each finishes the screen on a 200
 * response.
 */
package com.oblefen.mingluandroidpro.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.oblefen.mingluandroidpro.R;
import com.oblefen.mingluandroidpro.base.BaseActivity;
import com.oblefen.mingluandroidpro.bean.Bean4DeliverAddress;
import com.oblefen.mingluandroidpro.bean.Bean4Provice;
import com.oblefen.mingluandroidpro.bean.params.Params4AddAddress;
import com.oblefen.mingluandroidpro.bean.response.BaseResponse;
import com.oblefen.mingluandroidpro.manage.BaseActiDatasListener;
import com.oblefen.mingluandroidpro.manage.Mana4AddressShipping;
import com.oblefen.mingluandroidpro.manage.ManagerHelper;
import com.oblefen.mingluandroidpro.utils.Utils;
import com.oblefen.mingluandroidpro.views.ClearEditText;
import com.oblefen.mingluandroidpro.views.Dialog4Common;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

/**
 * usage: 收货地址添加  编辑
 */
public class Activity4AddAddress extends BaseActivity implements View.OnClickListener {
    private static final String TAG = Activity4AddAddress.class.getSimpleName();
    /**
     * Extra key for the add-or-edit flag; true means add, and onCreate also treats a missing extra
     * as add.
     */
    public static final String ISFROMADD = "is_from";
    /**
     * Extra key carrying the address to edit; only getInstance with isFrom false puts it.
     */
    public static final String ADDRESS_DADA = "Address_data";
    @BindView(R.id.addaddress_et_name)
    ClearEditText mName;
    @BindView(R.id.addaddress_et_phone)
    ClearEditText mPhone;
    @BindView(R.id.addaddress_tv_province)
    TextView mAddress;
    @BindView(R.id.addaddress_et_detail)
    ClearEditText mDetailAddress;
    @BindView(R.id.content_area)
    LinearLayout mContentArea;
    @BindView(R.id.addaddress_ll_city)
    LinearLayout addaddressLlCity;
    @BindView(R.id.editaddress_cb_default)
    CheckBox mCheckBox;
    private InputMethodManager imm;//隐藏软键盘



    private Mana4AddressShipping mAddressManager;
    private String title = "";

    /**
     * Request code for the region chooser; onActivityResult switches on the result code alone and
     * never compares this value.
     */
    private static int requestCode4Addr = 90;
    private boolean isFromAdd;
    /**
     * Read from Frist_Empty_Flag; when true the default checkbox is checked and disabled, so this
     * address is always sent with isDefault 1.
     */
    private boolean isFirstAdd = false;//是否是从第一个地址添加过来的

    public Bean4DeliverAddress mAddressData;
    /**
     * Stays 0 in add mode, so addAddress sends addrId "0".
     */
    private int mAddressId;

    private String receiverName;
    private String phoneNum;
    private String detailAddress;//详细地址

    /**
     * Key used both to send the current region list to Activity4ChooseAddr and to read the chosen
     * list back from its result.
     */
    public static final String Data_Key = "Data_Key";
    public static final String Frist_Empty_Flag = "Frist_Empty_Flag";
    /**
     * Holds province, city and county at indices 0, 1 and 2. addAddress and editAddress read all
     * three, so the list needs at least three entries before a save.
     */
    private ArrayList<Bean4Provice> bean4ProviceArrayList = new ArrayList<Bean4Provice>();


    /**
     * Set at save time to 1 when the default box is ticked and 0 otherwise, then sent as
     * isDefault.
     */
    private int isSeleted = 0;// 是否选中


    /**
     * isFrom true means add and sends no address; false means edit and also puts mAddressBean
     * under ADDRESS_DADA.
     */
    public static void getInstance(Context mContext, boolean isFrom, Bean4DeliverAddress mAddressBean) {

        Intent i = new Intent(mContext, Activity4AddAddress.class);

        Bundle mBundle = new Bundle();

        mBundle.putBoolean(ISFROMADD, isFrom);//是添加，或编辑

        if (!isFrom) {
            //为false 时是 编辑
            mBundle.putSerializable(ADDRESS_DADA, mAddressBean);
        }

        i.putExtras(mBundle);

        mContext.startActivity(i);
    }

    /**
     * 第一次进入添加页面，单独处理
     *
     * @param mContext
     */
    public static void getInstance4Frist(Context mContext) {

        Intent i = new Intent(mContext, Activity4AddAddress.class);

        Bundle mBundle = new Bundle();

        mBundle.putBoolean(ISFROMADD, true);//是添加，或编辑
        mBundle.putBoolean(Frist_Empty_Flag, true);// 是否从新增第一个地址过来的

        i.putExtras(mBundle);

        mContext.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        ButterKnife.bind(this);

        actionBarRightTitle.setText("保存");
        actionBarRightTitle.setVisibility(View.VISIBLE);

        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mAddressManager = ManagerHelper.getInstance().getManager(Mana4AddressShipping.class);

        isFromAdd = getIntent().getBooleanExtra(ISFROMADD, true);//是添加，或编辑(true 添加)

        isFirstAdd = getIntent().getBooleanExtra(Frist_Empty_Flag, false);

        if (isFirstAdd) {
            //第一次添加地址，默认选中
            mCheckBox.setChecked(true);
            mCheckBox.setEnabled(false);
        }

        if (isFromAdd) {
            actionBarTitle.setText("添加收货地址");
        } else {
            actionBarTitle.setText("编辑收货地址");
        }

        // In add mode this extra is absent and the field stays null; initData reads it only in
        // edit mode.
        mAddressData = (Bean4DeliverAddress) getIntent().getSerializableExtra(ADDRESS_DADA);//获取编辑地址


        addaddressLlCity.setOnClickListener(this);

        // All four fields share one watcher, so any change re-runs the enable check; mAddress is
        // included because the chosen region arrives through setText.
        mName.addTextChangedListener(mTextWatcher);
        mPhone.addTextChangedListener(mTextWatcher);
        mAddress.addTextChangedListener(mTextWatcher);
        mDetailAddress.addTextChangedListener(mTextWatcher);


        // Sets the starting enabled state; the fields are still empty at this point, so save
        // starts disabled in both modes.
        if (TextUtils.isEmpty(mName.getText().toString())
                || TextUtils.isEmpty(mPhone.getText().toString())
                || TextUtils.isEmpty(mAddress.getText().toString())
                || TextUtils.isEmpty(mDetailAddress.getText().toString())) {
            setRightTitleEnable(false);
        } else {
            setRightTitleEnable(true);
        }

        //保存
        actionBarRightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);//强制隐藏键盘
                // Checks run in a fixed order and stop at the first failure with a single toast.
                // The order is phone, name present, detail present, name length, detail length,
                // then allowed characters in name and detail. An empty result from
                // Utils.dealPhoneNum counts as an invalid number.
                phoneNum = Utils.dealPhoneNum(mPhone.getText().toString());
                if (TextUtils.isEmpty(phoneNum)) {
                    showToast("请输入正确的手机号");
                    return;
                }
                receiverName = mName.getText().toString().trim();
                if (TextUtils.isEmpty(receiverName)) {
                   showToast("请输入正确的收货人");
                    return;
                }
                detailAddress = mDetailAddress.getText().toString().trim();
                if (TextUtils.isEmpty(detailAddress)) {
                    showToast("请输入正确的详细地址");
                    return;
                }


                // The name limit counts the untrimmed text, so a 15-character name with a trailing
                // space is 16 long and fails.
                if (mName.getText().toString()!=null

                &&mName.getText().toString().length()>15
                        ){
                    showToast("最多输入15个字符");
                    return;
                }

                // The detail length uses the trimmed text and both ends are inclusive: 7 and 40
                // characters pass, 6 and 41 fail.
                if (detailAddress.length() < 7 || detailAddress.length() > 40) {
                    showToast("详细地址请输入7-40个字符");
                    return;
                }


                if (!checkCharacter(receiverName)) {//判断收货人名称字符

                    showToast("收货人姓名：存在非法字符，请重新输入");
                    return;
                }
                if (!checkCharacter(detailAddress)) {//判断收货人地址字符
                    showToast("详细地址：存在非法字符，请重新输入");
                    return;
                }
                if (mCheckBox.isChecked()) {
                    isSeleted = 1;
                } else {
                    isSeleted = 0;
                }
                if (isFromAdd) {
                    addAddress();
                } else {
                    //编辑地址
                    editAddress();
                }
            }
        });


        // initData runs after the watchers are attached, so in edit mode its setText calls pass
        // through the watcher and enable save.
        initData();

        actionBarLeftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);//强制隐藏键盘
                initBack();
            }
        });


        mContentArea.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //点击空白处，隐藏软键盘
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        break;
                    default:
                        break;
                }
                // Returning false leaves the touch unconsumed after the keyboard is hidden.
                return false;
            }
        });
    }

    /**
     * In edit mode with an address present, fills the fields and rebuilds the region list from the
     * stored names and ids. Index 0 is the province, 1 the city with its province id and 2 the
     * county with its city id. The region row later sends this same list to Activity4ChooseAddr.
     */
    private void initData() {


        if (!isFromAdd) {
            //编辑时，初始化数据
            if (mAddressData != null) {
                mName.setText(mAddressData.receiverName);
                mPhone.setText(mAddressData.mobile);
                mAddressId = mAddressData.id;
                // The label joins the three names with no separator, the same way onActivityResult
                // builds it.
                mAddress.setText(mAddressData.provinceName + mAddressData.cityName + mAddressData.countyName);
                Bean4Provice b1 = new Bean4Provice();
                b1.title = mAddressData.provinceName;
                b1.id = Integer.valueOf(mAddressData.provinceId);
                bean4ProviceArrayList.add(b1);
                Bean4Provice b2 = new Bean4Provice();
                b2.title = mAddressData.cityName;
                b2.province.provinceId = Integer.valueOf(mAddressData.provinceId);
                b2.id = Integer.valueOf(mAddressData.cityId);
                bean4ProviceArrayList.add(b2);
                Bean4Provice b3 = new Bean4Provice();
                b3.title = mAddressData.countyName;
                b3.city.cityId = Integer.valueOf(mAddressData.cityId);
                b3.id = Integer.valueOf(mAddressData.countyId);
                bean4ProviceArrayList.add(b3);
                Log.d(TAG, "initData() called with: " + bean4ProviceArrayList.toString());
                mDetailAddress.setText(mAddressData.address);
                // Any isDefault value other than 1 leaves the box unchecked.
                if (mAddressData.isDefault == 1) {
                    mCheckBox.setChecked(true);
                } else {
                    mCheckBox.setChecked(false);
                }
            }
        }
    }

    //检测字符串是否有非法字符
    public boolean checkCharacter(String earningsStr) {
        Pattern p = Pattern.compile("^[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？a-zA-Z0-9_\u4e00-\u9fa5 ]+$");
        Matcher m = p.matcher(earningsStr);
        return m.matches();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addaddress_ll_city://选择省市县
                // Passes the current region list, which stays empty in add mode until a choice
                // returns, and waits for a result under requestCode4Addr.
                Intent mIntent = new Intent(Activity4AddAddress.this, Activity4ChooseAddr.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable(Data_Key, bean4ProviceArrayList);
                mIntent.putExtras(bundle);
                startActivityForResult(mIntent, requestCode4Addr);
                break;

        }

    }


    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {


        }

        @Override
        public void afterTextChanged(Editable s) {

            // Enables save only when every field has at least one character; whitespace counts
            // here, so the trimmed checks at save time can still reject the input.
            if (TextUtils.isEmpty(mName.getText().toString())
                    || TextUtils.isEmpty(mPhone.getText().toString())
                    || TextUtils.isEmpty(mAddress.getText().toString())
                    || TextUtils.isEmpty(mDetailAddress.getText().toString())) {
                setRightTitleEnable(false);
            } else {
                setRightTitleEnable(true);
            }
        }
    };

    private void initBack() {
        // Leaves without asking only when all four fields are empty and the box is unchecked.
        // After getInstance4Frist the box is forced on, so that screen always asks first.
        if (TextUtils.isEmpty(mName.getText().toString())
                && TextUtils.isEmpty(mPhone.getText().toString())
                && TextUtils.isEmpty(mAddress.getText().toString())
                && TextUtils.isEmpty(mDetailAddress.getText().toString())
                && !mCheckBox.isChecked()) {
            finish();
        } else {

            Dialog4Common.Builder builder = new Dialog4Common.Builder(mContext);
            builder.setTitle("信息尚未保存，确定返回吗？");
            builder.setStr_cancel("取消");
            builder.setSureButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            builder.create().show();
        }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key returns false and super is never called; only the back key does anything, by
        // routing to initBack.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            initBack();

        }
        return false;
    }

    private void editAddress() {
        showLoadingDialog();

        Params4AddAddress mBean = new Params4AddAddress();
        mBean.receiverName = receiverName;
        mBean.mobile = phoneNum;
        // Reads indices 0 to 2 of the region list for ids and names; with fewer than three entries
        // get throws IndexOutOfBoundsException.
        mBean.provinceId = bean4ProviceArrayList.get(0).id;
        mBean.cityId = bean4ProviceArrayList.get(1).id;
        mBean.countyId = bean4ProviceArrayList.get(2).id;
        mBean.cityName = bean4ProviceArrayList.get(1).title;
        mBean.provinceName = bean4ProviceArrayList.get(0).title;
        mBean.countyName = bean4ProviceArrayList.get(2).title;
        mBean.address = detailAddress;
        mBean.postCode = "110000";
        mBean.addrId = String.valueOf(mAddressId);
        mBean.isDefault = isSeleted;

        mAddressManager.updateAddressShipping(mContext, mBean, new BaseActiDatasListener() {
            @Override
            public void onError(Call call, Exception exception) {
                dismissLoadingDialog();
            }

            @Override
            public void onSucces(Object response) {
                dismissLoadingDialog();

                BaseResponse bean = (BaseResponse) response;
                int code = bean.code;
                // A non-200 code only dismisses the dialog and leaves the screen open with no
                // message.
                if (code == 200) {
                    finish();
                    showToast("编辑成功");
                }
            }
        });
    }

    private void addAddress() {
        showLoadingDialog();

        Params4AddAddress mBean = new Params4AddAddress();
        mBean.receiverName = receiverName;
        mBean.mobile = phoneNum;
        // Builds the same parameters as editAddress but calls addAddressShipping; onSucces casts
        // the untyped response to BaseResponse to read its code.
        mBean.provinceId = bean4ProviceArrayList.get(0).id;
        mBean.cityId = bean4ProviceArrayList.get(1).id;
        mBean.countyId = bean4ProviceArrayList.get(2).id;
        mBean.cityName = bean4ProviceArrayList.get(1).title;
        mBean.provinceName = bean4ProviceArrayList.get(0).title;
        mBean.countyName = bean4ProviceArrayList.get(2).title;
        mBean.address = detailAddress;
        mBean.postCode = "110000";
        mBean.addrId = String.valueOf(mAddressId);
        mBean.isDefault = isSeleted;

        mAddressManager.addAddressShipping(mContext, mBean, new BaseActiDatasListener() {

            @Override
            public void onError(Call call, Exception exception) {
                dismissLoadingDialog();
            }

            @Override
            public void onSucces(Object response) {
                dismissLoadingDialog();
                Log.d(TAG, "onSucces() called with: " + "var1 = [" + response + "]");
                BaseResponse bean = (BaseResponse) response;
                int code = bean.code;
                if (code == 200) {
                    finish();
                    showToast("添加成功");
                }


            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Switches on the result code alone, so a RESULT_OK from any request replaces the region
        // list with the extra under Data_Key.
        switch (resultCode) {
            case RESULT_OK://选择地址后
                bean4ProviceArrayList = (ArrayList<Bean4Provice>) data.getSerializableExtra(Data_Key);
                if (bean4ProviceArrayList != null) {
                    // title is reset first so that a second choice does not append to the earlier
                    // label; titles "A", "B" and "C" give "ABC".
                    title = "";
                    for (Bean4Provice mProvince : bean4ProviceArrayList) {
                        title = title + mProvince.title;
                    }
                    mAddress.setText(title);
                }
                break;


        }
    }
}
