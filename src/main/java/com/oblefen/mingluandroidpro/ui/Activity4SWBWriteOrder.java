/*
 * Shows the order confirmation for an in-store or home-visit appointment and submits it as an
 * order. onCreate binds the views, then initView reads the Bean4GetOffline passed by newInstance,
 * requests usable coupons and fills the screen. The coupon reply, the coupon picker's result and
 * the submit handler share the fields cid, bestPrice and totalPrice, which carry the chosen coupon
 * and the price left to pay. On submit the order is built from those fields and, once the server
 * accepts it, the flow moves to payment or to the order list.
 */
package com.oblefen.mingluandroidpro.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.oblefen.mingluandroidpro.R;
import com.oblefen.mingluandroidpro.base.BaseActivity;
import com.oblefen.mingluandroidpro.bean.Bean4CPpagination;
import com.oblefen.mingluandroidpro.bean.Bean4GetOffline;
import com.oblefen.mingluandroidpro.bean.Bean4GetUsableCoupon;
import com.oblefen.mingluandroidpro.bean.Bean4ProductItem;
import com.oblefen.mingluandroidpro.bean.Bean4SellerItem;
import com.oblefen.mingluandroidpro.bean.params.Params4BuyItNow;
import com.oblefen.mingluandroidpro.bean.params.Params4GetUsableCoupon;
import com.oblefen.mingluandroidpro.bean.params.Params4addressDesc;
import com.oblefen.mingluandroidpro.bean.response.Res4GetPersonInfor;
import com.oblefen.mingluandroidpro.bean.response.Res4GetUsableCoupon;
import com.oblefen.mingluandroidpro.bean.response.Res4OrderId;
import com.oblefen.mingluandroidpro.manage.BaseActiDatasListener;
import com.oblefen.mingluandroidpro.manage.Mana4Coupon;
import com.oblefen.mingluandroidpro.manage.Mana4OrderList;
import com.oblefen.mingluandroidpro.manage.ManagerHelper;
import com.oblefen.mingluandroidpro.utils.Utils;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * 到店付订单预约页面
 */
public class Activity4SWBWriteOrder extends BaseActivity {

    @BindView(R.id.headImg)
    ImageView mHeadImg;
    @BindView(R.id.appointment_type)
    TextView mAppointmentType;
    @BindView(R.id.viewstub_address)
    ViewStub mViewstubAddress;
    @BindView(R.id.viewstub_person)
    ViewStub mViewstubPerson;
    @BindView(R.id.appointment_time)
    TextView mAppointmentTime;
    @BindView(R.id.price)
    TextView mPrice;
    @BindView(R.id.submit)
    TextView mSubmit;
    @BindView(R.id.appointment_productName)
    TextView appointment_productName;
    @BindView(R.id.appointment_price)
    TextView mAppointmentPrice;
    @BindView(R.id.appointment_oldprice)
    TextView mAppointmentOldprice;
    @BindView(R.id.appointment_type2)
    TextView mAppointmentType2;
    /**
     * Intent extra key under which newInstance stores the offline item and initView reads it back.
     */
    private static final String FLAG_OFFLINE = "FLAG_OFFLINE";


    private Bean4GetOffline mBean4GetOffline;
    private Mana4OrderList mManager;
    private static final String TAG = Activity4SWBWriteOrder.class
            .getSimpleName();
    private Mana4Coupon mMana4Coupon;
    /**
     * Holds the single product entry sent with the coupon query; initView adds it before
     * getUsableCoupon reads the list.
     */
    private ArrayList<Bean4GetUsableCoupon> pcInfos = new ArrayList<>();

    private RelativeLayout couponLay;
    private TextView couponPrice;


    private Res4GetUsableCoupon response;
    private final static int REQUSET_COUPON = 1000;
    /**
     * cid 0 means no coupon selected; the submit handler sends it as is, with an empty bestPrice.
     */
    private int cid = 0;
    private String bestPrice = "";
    private String couponPid = "";
    /**
     * Starts as the listed price and is lowered by the chosen coupon; the submit handler sends
     * this value as the order sum and unit price.
     */
    private String totalPrice = "0";

    /**
     * Callers must pass the item here, since initView reads it back without a null check.
     */
    public static void newInstance(Context context, Bean4GetOffline bean4GetOffline) {
        Intent intent = new Intent(context, Activity4SWBWriteOrder.class);
        intent.putExtra(FLAG_OFFLINE, bean4GetOffline);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swbwrite_order);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mBean4GetOffline = (Bean4GetOffline) getIntent().getSerializableExtra(FLAG_OFFLINE);
        mMana4Coupon = (Mana4Coupon) ManagerHelper.getInstance().getManager(Mana4Coupon.class);
        Bean4GetUsableCoupon coupon = new Bean4GetUsableCoupon();
        coupon.productId = mBean4GetOffline.productId;
        // The coupon query takes the price scaled by 100 as a string: a minCurPrice of "99.5"
        // becomes "9950.0". A non-numeric price makes parseDouble throw and the screen fails to
        // open.
        coupon.price = "" + 100 * Double.parseDouble(mBean4GetOffline.minCurPrice);
        totalPrice = mBean4GetOffline.minCurPrice;
        pcInfos.add(coupon);
        //获取可用优惠券
        getUsableCoupon();

        actionBarTitle.setText("确定订单");
        // A personoraddrss of 2 shows the site address stub; any other value shows the visiting
        // person stub. Only one stub is inflated, so the findViewById calls that follow only find
        // views of that branch.
        if (mBean4GetOffline.personoraddrss == 2) {
            //线下商户
            mViewstubAddress.inflate();
            TextView tv_addressName = (TextView) findViewById(R.id.wbsorder_addressname);
            TextView tv_addressDetail = (TextView) findViewById(R.id.wbsorder_addressdetail);
            tv_addressName.setText(mBean4GetOffline.sname);
            tv_addressDetail.setText("地址：" + mBean4GetOffline.addressdesc);

            mAppointmentType.setText("鸣鹿精准健康工作站");
            mAppointmentType2.setText("检测时间");
        } else {
            //线下检测服务
            mViewstubPerson.inflate();
            ImageView img_person = (ImageView) findViewById(R.id.wbsorder_personImg);
            TextView name_person = (TextView) findViewById(R.id.wbsorder_personName);
            Utils.loadImage4Circle(mContext, img_person, mBean4GetOffline.imagekey);
            name_person.setText(mBean4GetOffline.sname);
            mAppointmentType.setText("鸣鹿健康管家");
            mAppointmentType2.setText("上门检测时间");
        }
        Utils.loadImage(mContext, mHeadImg, mBean4GetOffline.imgKey);   //服务图片
        mAppointmentOldprice.setText("￥" + mBean4GetOffline.oldCurPrice);
        // Sets the strike-through flag on the old price so it reads as the price before discount.
        mAppointmentOldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        Utils.genMoneyNumberChangeSize(mAppointmentPrice, totalPrice);
        Utils.genTotalMoneyWithAddBefore(mPrice, totalPrice, "合计");
        String time = mBean4GetOffline.selectTime;
        appointment_productName.setText(mBean4GetOffline.productName);
        // A dataType of 1 appends the morning slot; every other value appends the afternoon slot.
        if (mBean4GetOffline.dataType == 1) {
            time += " 上午8:00-12:00";
        } else {
            time += " 下午13:00-18:00";
        }
        mAppointmentTime.setText(time);
        mManager = (Mana4OrderList) ManagerHelper.getInstance().getManager(Mana4OrderList.class);

        couponLay = (RelativeLayout) findViewById(R.id.swb_use_coupon_lay);
        couponPrice = (TextView) findViewById(R.id.swb_use_coupon_price_text);
        couponLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks do nothing until a coupon reply has arrived, since response stays null
                // before the first successful reply.
                if (response != null) {
                    Intent intent = new Intent(Activity4SWBWriteOrder.this, Activity4AvailableCoupon.class);
                    intent.putExtra("response", response);
                    intent.putExtra("cid", cid);
                    startActivityForResult(intent, REQUSET_COUPON);
                }
            }
        });
    }


    /**
     * 获取可用优惠券
     */
    private void getUsableCoupon() {
        Params4GetUsableCoupon params = new Params4GetUsableCoupon();
        Res4GetPersonInfor infor = Utils.getProfile(this);
        if (infor != null && infor.buyer != null)
            params.userId = infor.buyer.userId;
        params.pcInfos = pcInfos;
        Bean4CPpagination pager = new Bean4CPpagination();
        // Asks for up to 1000 coupons on page 1, so in practice the whole list comes back in one
        // reply.
        pager.numPerPage = 1000;
        pager.currentPage = 1;
        params.pagination = pager;
        mMana4Coupon.getUsableCoupon(this,
                params,
                new BaseActiDatasListener<Res4GetUsableCoupon>() {
                    @Override
                    public void onError(Call call, Exception bean) {
                        // On a failed request the coupon row is hidden and cid stays 0, so the
                        // order goes out without a coupon.
                        couponLay.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSucces(Res4GetUsableCoupon bean) {
                        // Kept so the coupon picker can be opened with the same reply.
                        response = bean;
                        if (bean.avaList != null && bean.avaList.size() > 0) {
                            couponLay.setVisibility(View.VISIBLE);
                            // The first available coupon is applied by default, and its price is
                            // divided by 100 for display and for bestPrice.
                            couponPrice.setText("-￥" + bean.avaList.get(0).price / 100);
                            //默认优惠价格和cid
                            cid = bean.avaList.get(0).cid;
                            bestPrice = "" + bean.avaList.get(0).price / 100;
                            // Subtracts from the current totalPrice, which at this point still
                            // equals minCurPrice.
                            totalPrice = "" + Utils.getSubtractResult(totalPrice, bestPrice);
                            Utils.genTotalMoneyWithAddBefore(mPrice, totalPrice, "合计");
                        } else {
                            couponLay.setVisibility(View.GONE);
                        }
                    }
                }
        );
    }

    @OnClick(R.id.submit)
    public void onViewClicked() {
        showLoadingDialog();
        //提交订单
        Params4BuyItNow params = new Params4BuyItNow();
        params.fromBatch = 2;
        params.fromSource = 2;
        params.totalSum = totalPrice;
        Bean4SellerItem item = new Bean4SellerItem();
        item.sellerId = mBean4GetOffline.sellerId;
        item.sellerName = mBean4GetOffline.sellerName;
        // Both branches set the same values when cid is 0; a nonzero cid sends the chosen coupon
        // with its price.
        if (cid == 0) {
            item.cid = 0;
            item.bestPrice = "";
        } else {
            item.cid = cid;
            item.bestPrice = bestPrice;
        }
        Bean4ProductItem pItem = new Bean4ProductItem();
        pItem.count = 1;
        // The single item is priced at the discounted total, so unit price and order sum match for
        // a count of 1.
        pItem.curPrice = totalPrice;
        pItem.storehouseId = mBean4GetOffline.storehouseId;
        pItem.productId = mBean4GetOffline.productId;
        pItem.productName = mBean4GetOffline.productName;
        pItem.imgKey = mBean4GetOffline.imgKey;
        item.productList.add(pItem);
        params.sellerDetailList.add(item);
        params.addressDesc = new Params4addressDesc();
        params.addressDesc.offlineId = mBean4GetOffline.sid;
        params.addressDesc.oppintmentData = mBean4GetOffline.selectTime;
        params.addressDesc.dataType = "" + mBean4GetOffline.dataType;
        params.addressDesc.siteName = mBean4GetOffline.sname;
        params.addressDesc.productId = mBean4GetOffline.productId;
        // The loading dialog shown above is dismissed in both callbacks, whether the request fails
        // or succeeds.
        mManager.doOrderBySubmitEntity(mContext,
                params,
                new BaseActiDatasListener<Res4OrderId>() {
                    @Override
                    public void onError(Call call, Exception bean) {
                        dismissLoadingDialog();
                        showToast(getResources().getString(R.string.temps_network_timeout));
                    }

                    @Override
                    public void onSucces(Res4OrderId bean) {
                        dismissLoadingDialog();
                        // Only a code of 200 with at least one order id counts as success;
                        // otherwise the server's desc text is shown and the screen stays open.
                        if (bean.code == 200 && bean.orderIdList != null && bean.orderIdList.size() > 0) {
                            // When Utils.compareDouble accepts the submitted total, the order ids
                            // go to the payment screen; otherwise the purchase is reported done
                            // and the order centre opens with 4.
                            if (Utils.compareDouble(Double.parseDouble(params.totalSum)))
                                Activity4PayWay.getInstance(mContext,
                                        bean.orderIdList,
                                        totalPrice,
                                        false);
                            else {
                                showToast("购买成功");
                                Activity4AllOrderCenter.getInstance(mContext, 4);
                            }
                            // Closes this screen after either branch, so going back does not
                            // return to an order that was already placed.
                            finish();
                        } else {
                            showToast(bean.desc);
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUSET_COUPON) {
            //选中优惠券
            if (data != null) {
                // A missing checkedId gives 0, which the submit handler treats as no coupon.
                cid = data.getIntExtra("checkedId", 0);
                bestPrice = data.getStringExtra("checkedPrice");
                couponPid = data.getStringExtra("couponPid");
                // A null or empty price shows "-￥0".
                if (bestPrice != null && !bestPrice.equals(""))
                    couponPrice.setText("-￥" + bestPrice);
                else
                    couponPrice.setText("-￥" + 0);
                // Subtracts from minCurPrice, not from totalPrice, so picking again does not stack
                // discounts. A price of 100 and a coupon of 20 give 80 each time.
                totalPrice = "" + Utils.getSubtractResult(mBean4GetOffline.minCurPrice, bestPrice);
                Utils.genTotalMoneyWithAddBefore(mPrice, totalPrice, "合计");
            }
        }
    }
}
