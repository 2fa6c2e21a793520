/*
 * Shows one order passed in through the fragment arguments: a header with the order state and
 * either delivery or appointment details, a product list, and a footer with coupon, freight, total
 * and timestamps. initView builds everything in a fixed order: the header picked by order type,
 * then the adapter, then the data and state-driven button labels, then the click handlers. Both
 * bottom buttons read the shared result field and branch on its orderState to pay, cancel, fetch
 * an activation code, confirm receipt, open logistics or open a booking. Cancel and confirm go
 * through Mana4OrderList, and on success they update the header and detail text in place and set
 * static change flags on Activity4AllOrderCenter.
 */
package com.oblefen.mingluandroidpro.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblefen.mingluandroidpro.R;
import com.oblefen.mingluandroidpro.adapter.CommonAdapter;
import com.oblefen.mingluandroidpro.adapter.ViewHolder;
import com.oblefen.mingluandroidpro.bean.Bean4ProductItem;
import com.oblefen.mingluandroidpro.bean.Enum4OrderDetailType;
import com.oblefen.mingluandroidpro.bean.params.Params4GetCDKey;
import com.oblefen.mingluandroidpro.bean.params.Params4Order;
import com.oblefen.mingluandroidpro.bean.response.BaseResponse;
import com.oblefen.mingluandroidpro.bean.response.Res4GetCDKey;
import com.oblefen.mingluandroidpro.bean.response.Res4OrderDetail;
import com.oblefen.mingluandroidpro.manage.BaseActiDatasListener;
import com.oblefen.mingluandroidpro.manage.Mana4OrderList;
import com.oblefen.mingluandroidpro.manage.ManagerHelper;
import com.oblefen.mingluandroidpro.ui.Activity4AllOrderCenter;
import com.oblefen.mingluandroidpro.ui.Activity4LookLogistical;
import com.oblefen.mingluandroidpro.ui.Activity4MyBooking;
import com.oblefen.mingluandroidpro.ui.Activity4PayWay;
import com.oblefen.mingluandroidpro.ui.Activity4ProductDetailNew;
import com.oblefen.mingluandroidpro.utils.Utils;
import com.oblefen.mingluandroidpro.views.Dialog4Common;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Every view field below stays null until onCreateView runs initView; showToast is inherited,
 * since it is not declared here.
 */
public class Fragment4OrderDetail extends BaseFragment {

    private static final String TAG = Fragment4OrderDetail.class.getSimpleName();
    /**
     * Bundle key under which getInstance stores the order and from which initView reads it back.
     */
    private static final String ARG_OBJECT = "obj";
    /**
     * Sent to Utils.getDifTime as a string only when the server's timeOutLimit is empty.
     */
    private static final String TIME_LIMIT_PAY = "2880"; //等待买家付款的默认时限
    private static final String TIME_LIMIT_GET = "21600"; //卖家发货后自动确认收货的默认时限

    /**
     * The order read from the arguments; every builder and click handler reads it, and
     * initVertualView may overwrite its dataType.
     */
    private Res4OrderDetail result;

    private RelativeLayout couponLay;
    private TextView couponPrice;
    private ListView mListview;
    private CommonAdapter<Bean4ProductItem> mAdapter;
    /**
     * Backing list handed to the adapter; initData fills it once with the order's products.
     */
    private List<Bean4ProductItem> mDatas = new ArrayList<>();
    private TextView mTv_freight;

    private TextView mTv_totalprice;

    private LinearLayout mLy_bottom;
    private View mViewSplite;
    private TextView mTvGray;
    private TextView mTvOrange;
    private TextView mTv_detail;

    /**
     * These three are set by whichever header initializer runs, so initType must run before
     * setCountTime touches them.
     */
    private RelativeLayout mLy_title;
    private TextView mTvOrderState;
    private TextView mTvWarn;

    private RelativeLayout shouhuoren;
    private RelativeLayout shouhuodizhi;

    /**
     * Replaced in initView with the value decoded from the "type" argument; REAL chooses the
     * delivery header, and other values choose the appointment header.
     */
    private Enum4OrderDetailType mType = Enum4OrderDetailType.REAL;


    /**
     * Puts the order and its type into a Bundle instead of constructor fields, so they are still
     * there when the system recreates the fragment.
     */
    public static Fragment4OrderDetail getInstance(Res4OrderDetail obj, int type) {
        Fragment4OrderDetail f = new Fragment4OrderDetail();
        Bundle args = new Bundle();
        args.putSerializable(ARG_OBJECT, obj);
        args.putInt("type", type);
        f.setArguments(args);
        return f;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail_pay, container, false);
        // The view has to be fully built before it is returned, because initView binds data and
        // listeners right away.
        initView(view);
        return view;
    }

    private void initView(View view) {
        Bundle bundle = getArguments();
        // Assumes the fragment was created through getInstance; without those arguments
        // getArguments returns null and this line throws.
        result = (Res4OrderDetail) bundle.getSerializable(ARG_OBJECT);
        int type = bundle.getInt("type");
        mType = Enum4OrderDetailType.fromInt(type);
        mLy_bottom = (LinearLayout) view.findViewById(R.id.orw2pay_lyBottom);
        mTvGray = (TextView) view.findViewById(R.id.tv_gray_commen);
        mTvOrange = (TextView) view.findViewById(R.id.tv_orange_commen);

        mViewSplite = view.findViewById(R.id.orderdetail_waitpay_splite);
        mListview = (ListView) view.findViewById(R.id.orderdetail_waitpay_listview);
        View footView = View.inflate(getContext(), R.layout.orderdetail_footview, null);
        couponLay = (RelativeLayout) footView.findViewById(R.id.orderfoot_coupon_lay);
        couponPrice = (TextView) footView.findViewById(R.id.orderfoot_coupon_price);
        mTv_freight = (TextView) footView.findViewById(R.id.orderfoot_freight);
        mTv_totalprice = (TextView) footView.findViewById(R.id.orderfoot_totalprice);
        mTv_detail = (TextView) footView.findViewById(R.id.orderfoot_detail);
        // The footer is added before initAdapter calls setAdapter, because older Android releases
        // only accept header and footer views added before an adapter is set.
        mListview.addFooterView(footView);
        // The order is required: initType adds the header and assigns the title views, initAdapter
        // creates mAdapter, and initData then uses both.
        initType();
        initAdapter();
        initData();
        initClick();
    }

    private void initData() {
        // Optional timestamps are appended only when non-empty and, for deliver, success and
        // cancel, when they differ from the fixed "2017-01-01 00:00:00" string, which is treated
        // as unset.
        String detail = "订单编号：" + result.orderId + "\n创建时间：" + result.createTime;
        if (!TextUtils.isEmpty(result.payTime)) {
            detail += "\n付款时间：" + result.payTime;
        }
        if (!TextUtils.isEmpty(result.deliverTime) && !result.deliverTime.equals("2017-01-01 00:00:00")) {
            detail += "\n发货时间：" + result.deliverTime;
        }
        if (!TextUtils.isEmpty(result.successTime) && !result.successTime.equals("2017-01-01 00:00:00")) {
            detail += "\n成交时间：" + result.successTime;
        }
        if (!TextUtils.isEmpty(result.cannelTime) && !result.cannelTime.equals("2017-01-01 00:00:00")) {
            detail += "\n关闭时间：" + result.cannelTime;
        }
        mTv_detail.setText(detail);
        mTv_freight.setText("￥" + result.postage);
        mTv_totalprice.setText("￥" + result.closingPrice);
        // The coupon row is hidden when bestPrice is null or empty; otherwise it shows that value.
        if (result.bestPrice == null || result.bestPrice.equals("")) {
            couponLay.setVisibility(View.GONE);
        } else {
            couponLay.setVisibility(View.VISIBLE);
            couponPrice.setText("￥" + result.bestPrice);
        }
        // This runs before the products are added, so the header state and buttons are set even
        // when productList is empty.
        setCountTime(result.createTime, result.curTime, result.timeOutLimit);
        // addAll throws if productList is null, so the order must always carry a list.
        mDatas.addAll(result.productList);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Sets the header background, state text, warning line and bottom buttons from orderState, and
     * for states 10 and 40 it adds a countdown from Utils.getDifTime.
     */
    private void setCountTime(String creattime, long curTime, String timeOutLimit) {
        if (result.orderState == 10) {//等待买家付款
            mLy_title.setBackgroundResource(R.drawable.ic_order_waitpay);
            // A non-positive remaining time means the payment window has passed, so the order is
            // shown closed even though its state is still 10.
            long difTime = Utils.getDifTime(creattime, curTime, TextUtils.isEmpty(timeOutLimit) ? TIME_LIMIT_PAY : timeOutLimit);
            if (difTime <= 0) {
                mTvOrderState.setText("交易关闭");
                mTvWarn.setVisibility(View.GONE);
                mViewSplite.setVisibility(View.GONE);
                mLy_bottom.setVisibility(View.GONE);
            } else {
                // Integer division drops part minutes: difTime 150000 gives 150000 / 60000 =
                // "2分钟".
                String date = (difTime / (60 * 1000)) + "分钟";
                mTvOrderState.setText("等待买家付款");
                mTvWarn.setVisibility(View.VISIBLE);
                mTvWarn.setText("剩" + date + "自动关闭");
                mLy_bottom.setVisibility(View.VISIBLE);
                mTvOrange.setText("付款");
                mTvGray.setText("取消订单");
            }
        } else if (result.orderState == 30) {//买家已付款
            mLy_title.setBackgroundResource(R.drawable.ic_order_havepay);
            mTvOrderState.setText("买家已付款");
            mTvWarn.setVisibility(View.GONE);
            if (mType == Enum4OrderDetailType.REAL) {
                mLy_bottom.setVisibility(View.GONE);
                mViewSplite.setVisibility(View.GONE);
            } else if (mType == Enum4OrderDetailType.COMADD) {
                mLy_bottom.setVisibility(View.VISIBLE);
                mTvOrange.setVisibility(View.GONE);
                mTvGray.setText("查看预约");
            } else {
                mLy_bottom.setVisibility(View.VISIBLE);
                mTvGray.setVisibility(View.GONE);
                mTvOrange.setText("查看激活码");
            }
        } else if (result.orderState == 40) {//卖家已发货
            mLy_title.setBackgroundResource(R.drawable.ic_order_waitsend);
            // The shipped countdown uses the same helper, but with the longer receipt default.
            long difTime = Utils.getDifTime(creattime, curTime, TextUtils.isEmpty(timeOutLimit) ? TIME_LIMIT_GET : timeOutLimit);
            if (difTime <= 0) {
                mTvOrderState.setText("交易成功");
                mTvWarn.setVisibility(View.GONE);
                mLy_bottom.setVisibility(View.VISIBLE);
                mTvOrange.setVisibility(View.GONE);
                mTvGray.setText("查看物流");
            } else {
                // Splits the remainder into whole days and leftover hours: 97200000 / 86400000 = 1
                // day, and 10800000 / 3600000 = 3 hours, giving "1天3小时".
                String date = (difTime / (24 * 60 * 60 * 1000)) + "天"
                        + (difTime % (24 * 60 * 60 * 1000) / (60 * 60 * 1000)) + "小时";
                mTvOrderState.setText("卖家已发货");
                mTvWarn.setVisibility(View.VISIBLE);
                mTvWarn.setText("还剩" + date + "自动关闭确认");
                mLy_bottom.setVisibility(View.VISIBLE);
                mTvOrange.setText("确认收货");
                mTvGray.setText("查看物流");
            }
        } else if (result.orderState == 51 || result.orderState == 50) {//交易成功
            mLy_title.setBackgroundResource(R.drawable.ic_order_success);
            mTvOrderState.setText("交易成功");
            // tradeCode must be non-null here, or equals throws; orders with code "Z8010" offer
            // only the orange activation-code button.
            if (result.tradeCode.equals("Z8010")) {
                mTvWarn.setVisibility(View.GONE);
                mLy_bottom.setVisibility(View.VISIBLE);
                mTvOrange.setVisibility(View.VISIBLE);
                mTvGray.setVisibility(View.GONE);
                mTvOrange.setText("查看激活码");
            } else {
                mTvWarn.setVisibility(View.GONE);
                mLy_bottom.setVisibility(View.VISIBLE);
                mTvOrange.setVisibility(View.GONE);
                mTvGray.setVisibility(View.VISIBLE);
                if (mType == Enum4OrderDetailType.REAL) {
                    mTvGray.setText("查看物流");
                } else {
                    mTvGray.setText("查看预约");
                }
            }
        } else { // 交易关闭
            mLy_title.setBackgroundResource(R.drawable.ic_order_close);
            mTvOrderState.setText("交易关闭");
            mTvWarn.setVisibility(View.GONE);
            mLy_bottom.setVisibility(View.GONE);
            mViewSplite.setVisibility(View.GONE);
        }
    }

    /**
     * Must run before initData and setCountTime, because each header initializer assigns
     * mLy_title, mTvWarn and mTvOrderState.
     */
    private void initType() {
        if (mType == Enum4OrderDetailType.REAL) {
            initRealView();
        } else {
            initVertualView();
        }
    }

    /**
     * 设置点击事件
     */
    private void initClick() {
        // Orange button: state 10 pays; otherwise tradeCode "Z8010" fetches an activation code,
        // and any other code asks to confirm receipt.
        mTvOrange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (result.orderState == 10) {
                    String ff = "0";
                    String id;
                    // 付款
                    if (mType == Enum4OrderDetailType.REAL) {
                        // Both type branches compute the same amount: each product's curPrice
                        // times count through Utils.getMultiplyResult, summed with
                        // Utils.getAddResult from "0", plus postage.
                        id = result.orderId;
                        for (int i = 0; i < result.productList.size(); i++) {
                            Bean4ProductItem bean4ProductItem = result.productList.get(i);
                            String curTotal = Utils.getMultiplyResult(bean4ProductItem.curPrice, bean4ProductItem.count);
                            ff = Utils.getAddResult(ff, curTotal);
                        }
                        ff = Utils.getAddResult(ff, result.postage);
                    } else {
                        id = result.orderId;
                        for (int i = 0; i < result.productList.size(); i++) {
                            Bean4ProductItem bean4ProductItem = result.productList.get(i);
                            String curTotal = Utils.getMultiplyResult(bean4ProductItem.curPrice, bean4ProductItem.count);
                            ff = Utils.getAddResult(ff, curTotal);
                        }
                        ff = Utils.getAddResult(ff, result.postage);
                    }
                    ArrayList<String> orderList = new ArrayList<>();
                    // The pay screen takes a list of order ids, so this single order is wrapped in
                    // a one-item list.
                    orderList.add(id);
                    Activity4PayWay.getInstance(getActivity(), orderList, ff, true);
                } else {
                    if (result.tradeCode.equals("Z8010")) {
                        Mana4OrderList mana4OrderList = (Mana4OrderList) ManagerHelper.getInstance().getManager(Mana4OrderList.class);
                        Params4GetCDKey params = new Params4GetCDKey();
                        // Asks for the first page of up to 10 keys for this order; only the first
                        // key returned is shown.
                        params.state = 0;
                        params.currPageId = 1;
                        params.pagePerCount = 10;
                        params.orderId = result.orderId;
                        mana4OrderList.getCDKey(getActivity(), params, new BaseActiDatasListener<Res4GetCDKey>() {
                            @Override
                            public void onError(Call call, Exception bean) {
                                showToast("获取激活码失败");
                            }

                            @Override
                            public void onSucces(Res4GetCDKey bean) {
                                // The response may arrive after the fragment is detached, so it
                                // returns before touching views or the Activity.
                                if (Utils.isFragmentDetch(Fragment4OrderDetail.this)) {
                                    return;
                                }
                                // Only a code of 200 is handled; an empty or null cdkeyInfo gives
                                // a "无激活码" toast.
                                if (bean.code == 200) {
                                    if (bean.cdkeyInfo != null && bean.cdkeyInfo.size() > 0) {
                                        showCDKey(bean.cdkeyInfo.get(0).cdkey);
                                    } else {
                                        showToast("无激活码");
                                    }
                                }
                            }
                        });
                    } else {
                        // 确定收货
                        Dialog4Common.Builder builder = new Dialog4Common.Builder(getActivity());
                        builder.setTitle("确认已经收到商品了吗？");
                        builder.setStr_cancel("取消");
                        builder.setSureButton("确定", new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Mana4OrderList mana4OrderList = (Mana4OrderList) ManagerHelper.getInstance().
                                        getManager(Mana4OrderList.class);
                                Params4Order params = new Params4Order();
                                params.orderId = result.orderId;
                                mana4OrderList.doOrderByChangeState(getContext(), params, new BaseActiDatasListener<BaseResponse
                                        >() {

                                    @Override
                                    public void onError(Call call, Exception exception) {

                                    }

                                    @Override
                                    public void onSucces(BaseResponse baseResponse) {
                                        // Same detach guard as the other callbacks, because the
                                        // confirm request finishes asynchronously.
                                        if (Utils.isFragmentDetch(Fragment4OrderDetail.this)) {
                                            return;
                                        }
                                        if (baseResponse.code == 200) {
                                            // Static fields on Activity4AllOrderCenter record that
                                            // an order changed and its new state code, 50, so that
                                            // screen can see the change.
                                            Activity4AllOrderCenter.mHaveChaned = true;
                                            Activity4AllOrderCenter.mChangedState = 50;
                                            showToast("交易成功");
                                            mTvOrderState.setText("交易成功");
                                            mTvWarn.setVisibility(View.GONE);
                                            mLy_bottom.setVisibility(View.GONE);
                                            mViewSplite.setVisibility(View.GONE);
                                            mLy_title.setBackgroundResource(R.drawable.ic_order_success);
                                            // The success time comes from the device clock and is
                                            // appended to the existing detail text, not reloaded
                                            // from the server.
                                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                            String time = format.format(new java.sql.Date(System.currentTimeMillis()));
                                            String detail = mTv_detail.getText().toString();
                                            detail += "\n成功时间：" + time;
                                            mTv_detail.setText(detail);
                                        } else {
                                            Utils.showToast(getActivity(), "收货失败！" + baseResponse.desc);
                                        }
                                    }
                                });
                            }
                        });
                        builder.create().show();
                    }
                }
            }
        });
        // Gray button: state 10 cancels after a confirmation dialog; otherwise REAL orders open
        // logistics and other types open the booking screen.
        mTvGray.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (result.orderState == 10) {//未付款,取消订单
                    Dialog4Common.Builder builder = new Dialog4Common.Builder(getContext());
                    builder.setTitle("确定取消订单");
                    builder.setStr_cancel("取消");
                    builder.setSureButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (Utils.isFragmentDetch(Fragment4OrderDetail.this)) {
                                return;
                            }
                            Params4Order params4Order = new Params4Order();
                            // Cancel request fields: userType 1, this order's id and a fixed
                            // reason string.
                            params4Order.userType = 1;
                            params4Order.orderId = result.orderId;
                            params4Order.reason = "就是任性";
                            Mana4OrderList mana4OrderList = (Mana4OrderList) ManagerHelper.getInstance().getManager(Mana4OrderList.class);
                            mana4OrderList.doCancelOrder(getContext(), params4Order, new BaseActiDatasListener<BaseResponse>() {
                                @Override
                                public void onError(Call call, Exception exception) {
                                    if (Utils.isFragmentDetch(Fragment4OrderDetail.this)) {
                                        return;
                                    }
                                    showToast(R.string.temps_network_timeout);
                                }

                                @Override
                                public void onSucces(BaseResponse bean) {
                                    if (Utils.isFragmentDetch(Fragment4OrderDetail.this)) {
                                        return;
                                    }
                                    // Any code other than 200 is shown with the server's desc; on
                                    // 200 the header switches to closed and change state 60 is
                                    // recorded.
                                    if (bean.code != 200) {
                                        showToast("取消订单失败：" + bean.desc);
                                    } else {
                                        mTvOrderState.setText("交易关闭");
                                        mTvWarn.setVisibility(View.GONE);
                                        mLy_bottom.setVisibility(View.GONE);
                                        mViewSplite.setVisibility(View.GONE);
                                        mLy_title.setBackgroundResource(R.drawable.ic_order_close);
                                        Activity4AllOrderCenter.mHaveChaned = true;
                                        Activity4AllOrderCenter.mChangedState = 60;
                                        // As with confirm, the close time is taken from the device
                                        // clock and appended to the footer detail text.
                                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                        String time = format.format(new java.sql.Date(System.currentTimeMillis()));
                                        String detail = mTv_detail.getText().toString();
                                        detail += "\n关闭时间：" + time;
                                        mTv_detail.setText(detail);
                                    }
                                }
                            });
                        }
                    });
                    builder.create().show();
                } else {
                    if (mType == Enum4OrderDetailType.REAL) {
                        Activity4LookLogistical.getInstance(getActivity(), result.orderId, result.expressId, result.expressNo);
                    } else {
                        Activity4MyBooking.newInstance(getActivity(), result.orderId);
                    }
                }
            }
        });
    }

    /**
     * Shows the key in a custom layout inside a cancelable AlertDialog; it has no buttons, so it
     * is closed by back or by tapping outside.
     */
    private void showCDKey(String cdkey) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = View.inflate(getActivity(), R.layout.dialog_jihuoma, null);
        TextView key_text = (TextView) view.findViewById(R.id.cd_key_text);
        key_text.setText(cdkey);
        builder.setView(view);
        builder.setCancelable(true);
        builder.create().show();
    }

    /**
     * 初始化ListView适配器
     */
    private void initAdapter() {
        // Each row binds name, SKU name, price, count and image; sku must be non-null or the
        // skuName lookup throws.
        mAdapter = new CommonAdapter<Bean4ProductItem>(getActivity(), mDatas, R.layout.item_order_product_commen) {

            @Override
            public void convert(ViewHolder holder, Bean4ProductItem bean4ProductItem) {
                holder.setText(R.id.item_order_commen_content, bean4ProductItem.productName);
                holder.setText(R.id.item_order_commen_nature, bean4ProductItem.sku.skuName);
                holder.setText(R.id.item_order_commen_price, bean4ProductItem.curPrice);
                holder.setText(R.id.item_order_commen_num, "x" + bean4ProductItem.count);
                ImageView img = (ImageView) holder.getView(R.id.item_order_commen_img);
                Utils.loadImage(getActivity(), img, bean4ProductItem.imgKey);
            }
        };
        mListview.setAdapter(mAdapter);
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 位置0为头部视图
                if (position < 1 || position > mDatas.size()) {
                    return;
                }
                Bean4ProductItem bean4ProductItem = mDatas.get(position - 1);
                Activity4ProductDetailNew.newInstance(getActivity(), bean4ProductItem.productId, result.orderType);
            }
        });
    }

    /**
     * Builds the appointment header for non-REAL orders; COMADD gets the checkpoint label, and
     * every other type gets the health-steward label.
     */
    private void initVertualView() {
        View headview = View.inflate(getContext(), R.layout.orderdetail_headview_vitual, null);
        TextView tv_appointmentTime = (TextView) headview.findViewById(R.id.orderheader_time);
        TextView tv_appointmentType = (TextView) headview.findViewById(R.id.orderheader_type);
        TextView tv_appointmentadd = (TextView) headview.findViewById(R.id.orderheader_address_appointment);
        TextView tv_sellerName = (TextView) headview.findViewById(R.id.orderheader_sellerName);
        if (mType == Enum4OrderDetailType.COMADD) {
            tv_appointmentType.setText("预约检测点");
        } else {
            tv_appointmentType.setText("预约健康管家");
        }
        mLy_title = (RelativeLayout) headview.findViewById(R.id.title);
        mTvWarn = (TextView) headview.findViewById(R.id.orw2pay_tvWarntime);
        mTvOrderState = (TextView) headview.findViewById(R.id.orw2pay_state);
        // Added to the list before initAdapter sets the adapter, for the same header and footer
        // ordering reason as in initView.
        mListview.addHeaderView(headview);


        String time = result.oppintmentData;
        // An empty dataType is written back into the order as "1", which means the morning slot;
        // any other value selects the afternoon slot.
        if (TextUtils.isEmpty(result.dataType)) {
            result.dataType = "1";
        }
        if (result.dataType.equals("1")) {
            time += "  上午8:00-12:00";
        } else {
            time += "  下午13:00-19:00";
        }
        tv_appointmentTime.setText(time);
        tv_sellerName.setText(result.sellerName);
        tv_appointmentadd.setText(result.address);
    }

    /**
     * Builds the delivery header with consignee, phone, address and seller, and assigns the shared
     * title views.
     */
    private void initRealView() {
        View headview = View.inflate(getContext(), R.layout.orderdetail_headview_real, null);
        // 收货人
        TextView tv_consignee = (TextView) headview.findViewById(R.id.orderheader_name);
        TextView tv_phone = (TextView) headview.findViewById(R.id.orderheader_phone);
        TextView tv_address = (TextView) headview.findViewById(R.id.orderheader_address);
        TextView tv_sellerName = (TextView) headview.findViewById(R.id.orderheader_sellerName);
        mLy_title = (RelativeLayout) headview.findViewById(R.id.title);
        mTvWarn = (TextView) headview.findViewById(R.id.orw2pay_tvWarntime);
        mTvOrderState = (TextView) headview.findViewById(R.id.orw2pay_state);
        shouhuoren = (RelativeLayout) headview.findViewById(R.id.orderdetail_shouhuoren_lay);
        shouhuodizhi = (RelativeLayout) headview.findViewById(R.id.orderdetail_shouhuodizhi_lay);
        mListview.addHeaderView(headview);
        if (result != null) {
            tv_address.setText(result.address);
            tv_consignee.setText("收货人：" + result.receiverName);
            tv_phone.setText(result.mobile);
            tv_sellerName.setText(result.sellerName);
        }
        // For tradeCode "Z8010" the consignee and address rows are hidden; tradeCode must be
        // non-null here.
        if (result.tradeCode.equals("Z8010")) {
            shouhuoren.setVisibility(View.GONE);
            shouhuodizhi.setVisibility(View.GONE);
        }
    }
}
