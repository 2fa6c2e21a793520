/*
 * Shows the order-confirmation screen for a cart grouped by seller, which arrives in an Intent
 * bundle and is listed per seller in a recycler view with an address header and a coupon row. On
 * resume it loads the address list. Once an address is known it queries live price and stock for
 * every product line, and only if that check leaves the submit button enabled does it request
 * freight per seller. Each step rewrites the shared seller items in place and redraws the totals.
 * Submitting copies those items, the chosen address and the coupon into a buy-it-now request, then
 * opens either the payment screen or the order center depending on the total. The submit button's
 * enabled state is the gate that the stock, freight and submit steps share.
 */
package com.oblefen.mingluandroidpro.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.oblefen.mingluandroidpro.R;
import com.oblefen.mingluandroidpro.adapter.recycle.BaseAdapterHelper;
import com.oblefen.mingluandroidpro.adapter.recycle.QuickAdapter;
import com.oblefen.mingluandroidpro.base.BaseActivity;
import com.oblefen.mingluandroidpro.bean.Bean4CPpagination;
import com.oblefen.mingluandroidpro.bean.Bean4DeliverAddress;
import com.oblefen.mingluandroidpro.bean.Bean4GetUsableCoupon;
import com.oblefen.mingluandroidpro.bean.Bean4ProductItem;
import com.oblefen.mingluandroidpro.bean.Bean4QuerySku;
import com.oblefen.mingluandroidpro.bean.Bean4SellerItem;
import com.oblefen.mingluandroidpro.bean.params.Params4BuyItNow;
import com.oblefen.mingluandroidpro.bean.params.Params4Freight;
import com.oblefen.mingluandroidpro.bean.params.Params4GetUsableCoupon;
import com.oblefen.mingluandroidpro.bean.params.Params4ProductPostageList;
import com.oblefen.mingluandroidpro.bean.params.Params4Querystore;
import com.oblefen.mingluandroidpro.bean.params.Params4SellerList;
import com.oblefen.mingluandroidpro.bean.params.Params4addressDesc;
import com.oblefen.mingluandroidpro.bean.params.Params4sellerPostageList;
import com.oblefen.mingluandroidpro.bean.response.Bean4ReturnList;
import com.oblefen.mingluandroidpro.bean.response.Res4AddressList;
import com.oblefen.mingluandroidpro.bean.response.Res4CartList;
import com.oblefen.mingluandroidpro.bean.response.Res4GetPersonInfor;
import com.oblefen.mingluandroidpro.bean.response.Res4GetUsableCoupon;
import com.oblefen.mingluandroidpro.bean.response.Res4OrderFreight;
import com.oblefen.mingluandroidpro.bean.response.Res4OrderId;
import com.oblefen.mingluandroidpro.bean.response.Res4QuerySku;
import com.oblefen.mingluandroidpro.manage.BaseActiDatasListener;
import com.oblefen.mingluandroidpro.manage.Mana4AddressShipping;
import com.oblefen.mingluandroidpro.manage.Mana4Coupon;
import com.oblefen.mingluandroidpro.manage.Mana4OrderList;
import com.oblefen.mingluandroidpro.manage.ManagerHelper;
import com.oblefen.mingluandroidpro.utils.Utils;
import com.oblefen.mingluandroidpro.utils.logger.LogF;
import com.oblefen.mingluandroidpro.utils.logger.Logger;
import com.oblefen.mingluandroidpro.views.Dialog4Common;
import com.oblefen.mingluandroidpro.views.Interface4GetPopeditData;
import com.oblefen.mingluandroidpro.views.Listview4Products;
import com.oblefen.mingluandroidpro.views.Popwindow4EditgoodsMessage;
import com.oblefen.mingluandroidpro.views.ScrollListener4HideViews;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 填写订单
 */
@SuppressWarnings("unchecked")
public class Activity4WriteOrder extends BaseActivity {
    private static final String TAG = Activity4WriteOrder.class.getSimpleName();
    /**
     * Cart passed in by the launching screen. Its seller items are the same objects later added to
     * mDatas4Seller4Real, so price, stock, freight and comment changes made through either list
     * are visible through both.
     */
    private Res4CartList mData4ProductReal;
    private QuickAdapter mAdapter4Real;
    /**
     * Fetched from ManagerHelper in initView, which is why initView must run before any stock,
     * freight or submit request.
     */
    private Mana4OrderList mMana4OrderList;//用于管理写订单的数据
    /**
     * The fields ending in _head live in the inflated list header and the others in the activity
     * layout. Both sets are always written with the same receiver, phone and address text.
     */
    private TextView mTvname_head, mTvPhone_head, mTvaddress_head, mTvname, mTvPhone, mTvaddress, mTvtotalPrice, mTvSubmit;
    private TextView mTvTotalMoney;
    private TextView mTvHeadno, mTvHeadno_head;
    private LinearLayout mLyHeadgave, mLyHeadgave_head, ll_HeadEmpty, ll_empty;
    private XRecyclerView mListviewOrders;
    private View mHeaderView;
    /**
     * Backs the recycler adapter and is the list that the stock, freight, total and submit code
     * reads and mutates.
     */
    private List<Bean4SellerItem> mDatas4Seller4Real = new ArrayList<>();
    /**
     * Request code for the address picker; onActivityResult matches it to tell an address result
     * from a coupon result.
     */
    private static int REQUEST_CODE = 101;
    /**
     * Holds the same view as a4wd_view2; the scroll listener slides it up and back using hideViews
     * and showViews.
     */
    private View mView4FrameHeader;
    /**
     * Request code for the coupon picker, matched in onActivityResult.
     */
    private static final int REQUSET_COUPON = 1000;
    private RelativeLayout couponLay;
    private TextView couponPrice;
    /**
     * Read from the "type" extra: getInstance4Real and getInstance4LiangZi set true and
     * getInstance4Virtual sets false. In false mode none of the cart, coupon or submit logic runs.
     */
    private boolean isRealProductsFlag = false; //true:真东西，false:电子券
    /**
     * Summed unit counts, added to in caculateTotalPrice and never reset.
     */
    private int mTotalCout;
    /**
     * Held as a decimal string and computed once in caculateTotalPrice from the cart prices in
     * effect at that time.
     */
    private String mTotalProductMoney = "0";//实物产品总金额
    /**
     * Recomputed from each seller's totalFreight whenever updateUI4RealProducts runs.
     */
    private String mTotalPostage = "0";//实物产品总运费
    private Mana4Coupon mMana4Coupon;
    private List<String> List4ProductId = new ArrayList<>();
    /**
     * Built by initProductIds4Real with a leading comma before each entry and one entry per unit.
     * For example, product A with count 2 and product B with count 1 give ",A,A,B".
     */
    private StringBuilder productIds = new StringBuilder();/*提交订单的商品Id字符串组*/
    /**
     * Address used for stock, freight and submit. The click handlers and genRealProductsOrdes
     * treat null or an id of -1 as "no address yet".
     */
    private Bean4DeliverAddress bean4DeliverAddress = new Bean4DeliverAddress();
    /**
     * Last usable-coupon response. Until it is set, clicks on the coupon row do nothing; once set,
     * the whole object is handed to the coupon picker.
     */
    private Res4GetUsableCoupon response;
    /**
     * One entry per cart product line, holding the product id and the line price scaled by 100; it
     * is sent with the coupon query.
     */
    private ArrayList<Bean4GetUsableCoupon> pcInfos = new ArrayList<>();
    /**
     * Selected coupon id, where 0 means none. It is set to the first available coupon when the
     * list loads and replaced by the picker's result.
     */
    private int cid = 0;
    /**
     * Discount of the selected coupon as a string, empty while no coupon is chosen. It is
     * subtracted from every displayed and submitted total.
     */
    private String bestPrice = "";
    /**
     * Product id that the picked coupon belongs to, set only by the coupon picker. When it is
     * empty, a non-zero cid is attached to the first seller only.
     */
    private String couponPid = "";
    /**
     * Read from the bundle, so it is 0 for the entry points that do not pass it. The value 3001
     * skips the list header, the address bar, the missing-address toast and the submit-time
     * address check.
     */
    private int subjectId;
    /**
     * When true, the next onResume reloads the address list. It starts true so the first resume
     * loads addresses. It is set true before opening the add-address screen, so returning reloads.
     * It is set false before opening the picker, whose choice arrives through onActivityResult
     * instead.
     */
    private boolean mIsAdd = true;

    /**
     * Starts the screen in real-goods mode, with the serializable cart under "list" inside the
     * "args" bundle; the cart is also logged as JSON.
     */
    public static void getInstance4Real(Context context, Res4CartList mBean) {
        Intent intent = new Intent(context, Activity4WriteOrder.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("type", true);
        bundle.putSerializable("list", mBean);
        Logger.t(TAG).d(new Gson().toJson(mBean));
        intent.putExtra("args", bundle);
        context.startActivity(intent);
    }

    /**
     * Same as getInstance4Real but also stores subjectId, which onCreate reads and which changes
     * the address handling when it is 3001.
     */
    public static void getInstance4LiangZi(Context context, Res4CartList mBean, int subjectId) {
        Intent intent = new Intent(context, Activity4WriteOrder.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("type", true);
        bundle.putSerializable("list", mBean);
        bundle.putInt("subjectId", subjectId);
        Logger.t(TAG).d(new Gson().toJson(mBean));
        intent.putExtra("args", bundle);
        context.startActivity(intent);
    }

    /**
     * Starts the screen with "type" false. Here "list" carries a Params4BuyItNow, which onCreate
     * never reads because it only unpacks "list" in real mode.
     */
    public static void getInstance4Virtual(Context context, Params4BuyItNow bean) {
        Intent intent = new Intent(context, Activity4WriteOrder.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("type", false);
        bundle.putSerializable("list", bean);
        intent.putExtra("args", bundle);
        context.startActivity(intent);
    }

    /**
     * Reads the mode and subjectId, builds the views, and in real mode unpacks the cart, computes
     * totals, draws the list and wires the address entry points; address loading itself waits for
     * onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_order);

        actionBarTitle.setText("确定订单");

        // Every starter puts the "args" bundle. getInt returns 0 when "subjectId" is absent.
        Bundle bundle = getIntent().getBundleExtra("args");
        isRealProductsFlag = bundle.getBoolean("type");
        subjectId = bundle.getInt("subjectId");//商城专题ID

        // Must follow reading isRealProductsFlag and subjectId, which decide whether the header is
        // inflated, and must precede the cart code, which uses the coupon views, managers and
        // recycler view that initView looks up.
        initView();

        if (isRealProductsFlag) {//实物商品
            mData4ProductReal = (Res4CartList) bundle.getSerializable("list");
            initProductIds4Real(mData4ProductReal);
            //只有一个商家的订单才有优惠券
            if (mData4ProductReal.cartList.size() == 1) {
                // Multi-seller carts never query coupons, so response stays null and the coupon
                // row never opens the picker.
                getUsableCoupon();
            }
            // Fills each seller's totalNum4Pros and totalPrice and the product total before
            // updateUI4RealProducts draws them.
            caculateTotalPrice(mData4ProductReal.cartList);
            mDatas4Seller4Real.addAll(mData4ProductReal.cartList);

            // Counts product lines, not units. For example, two sellers with three lines each give
            // 6, which is more than 4, so the standalone address bar a4wd_view2 is shown; with
            // four or fewer lines it is hidden.
            int count = 0;
            for (Bean4SellerItem item :
                    mData4ProductReal.cartList) {
                count = count + item.productList.size();
            }

            if (count > 4) {
                findViewById(R.id.a4wd_view2).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.a4wd_view2).setVisibility(View.GONE);
            }

            updateUI4RealProducts();

            // The standalone bar and the list header run the same logic: with a known address they
            // open the picker for a result, otherwise they open the add-address screen and rely on
            // onResume to reload.
            findViewById(R.id.a4wd_view2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mIsAdd is cleared so onResume does not refetch and overwrite the picked
                    // address, which comes back through onActivityResult with REQUEST_CODE.
                    if (bean4DeliverAddress != null && bean4DeliverAddress.id != -1) {
                        mIsAdd = false;
                        Activity4ShippingAddress.getInstance(Activity4WriteOrder.this, true, REQUEST_CODE);
                    } else {
                        mIsAdd = true;
                        Activity4AddAddress.getInstance4Frist(mContext);
                    }

                }
            });

            // mHeaderView is null when initView skipped inflating it, which happens when subjectId
            // is 3001.
            if (mHeaderView != null) {
                mHeaderView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bean4DeliverAddress != null && bean4DeliverAddress.id != -1) {
                            mIsAdd = false;
                            Activity4ShippingAddress.getInstance(Activity4WriteOrder.this, true, REQUEST_CODE);
                        } else {
                            mIsAdd = true;
                            Activity4AddAddress.getInstance4Frist(mContext);
                        }
                    }
                });
            }

        }

        // Runs in both modes and overrides the line-count rule above: with subjectId 3001 the
        // address bar is always hidden.
        if (subjectId != 0 && subjectId == 3001) {
            findViewById(R.id.a4wd_view2).setVisibility(View.GONE);
        }

        setOnClickListener();
    }

    /**
     * The first resume after onCreate always loads addresses, because mIsAdd starts true. The flag
     * is cleared so later resumes, such as returning from the picker, do not reload.
     */
    @Override
    protected void onResume() {
        if (mIsAdd) {
            queryAddressData();
            mIsAdd = false;
        }

        super.onResume();
    }

    /**
     * For each product line, the price sent for coupons is the unit price × 100 × count. curPrice
     * is used unless it parses to 0, in which case cartPrice is used. For example, curPrice "12.5"
     * with count 2 gives the string "2500.0". A null or non-numeric price string makes
     * Double.parseDouble throw.
     */
    private void initProductIds4Real(Res4CartList response) {
        // Only pcInfos is cleared here; productIds keeps whatever it already holds and is appended
        // to.
        pcInfos.clear();
        for (int i = 0; i < response.cartList.size(); i++) {
            Bean4SellerItem bean4SellerItem = response.cartList.get(i);
            for (int j = 0; j < bean4SellerItem.productList.size(); j++) {
                Bean4GetUsableCoupon pcInfo = new Bean4GetUsableCoupon();
                pcInfo.productId = bean4SellerItem.productList.get(j).productId;
                if(Double.parseDouble(bean4SellerItem.productList.get(j).curPrice) != 0){
                    pcInfo.price = "" + (Double.parseDouble(bean4SellerItem.productList.get(j).curPrice) * 100 * bean4SellerItem.productList.get(j).count);
                }else{
                    pcInfo.price = "" + (Double.parseDouble(bean4SellerItem.productList.get(j).cartPrice) * 100 * bean4SellerItem.productList.get(j).count);
                }

                pcInfos.add(pcInfo);
                int num = bean4SellerItem.productList.get(j).count;
                // Both branches end with one entry per unit when count is at least 1; a count of 0
                // still appends one entry. For example, count 3 appends ",id" three times.
                if (num > 1) {
                    for (int k = 0; k < num; k++) {
                        productIds.append(",");
                        productIds.append(bean4SellerItem.productList.get(j).productId);
                    }
                } else {
                    productIds.append(",");
                    productIds.append(bean4SellerItem.productList.get(j).productId);
                }
            }
        }
    }

    /**
     * Builds the coupon request with the user id from the stored profile (left unset when there is
     * no profile or buyer), the per-line prices from pcInfos, and a single page of up to 1000. On
     * success the first available coupon becomes the default choice. On error, or when the list is
     * empty, the coupon row is hidden.
     */
    private void getUsableCoupon() {
        final Params4GetUsableCoupon bean = new Params4GetUsableCoupon();
        Res4GetPersonInfor profile = Utils.getProfile(this);
        if (null != profile && null != profile.buyer){
            bean.userId = profile.buyer.userId;
        }
        bean.pcInfos = pcInfos;

        Bean4CPpagination pagination = new Bean4CPpagination();
        pagination.numPerPage = 1000;
        pagination.currentPage = 1;

        bean.pagination = pagination;

        mMana4Coupon.getUsableCoupon(this, bean, new BaseActiDatasListener<Res4GetUsableCoupon>() {
            @Override
            public void onError(Call call, Exception e) {
                couponLay.setVisibility(View.GONE);
            }

            @Override
            public void onSucces(Res4GetUsableCoupon response) {
                // Kept even when the list is empty, so the picker always receives the latest
                // server answer.
                Activity4WriteOrder.this.response = response;
                if (response.avaList != null && response.avaList.size() > 0) {
                    couponLay.setVisibility(View.VISIBLE);
                    // The server price is divided by 100, the same factor used to scale the
                    // pcInfos prices. Setting cid and bestPrice here means the best coupon is
                    // applied at submit even if the user never opens the picker.
                    couponPrice.setText("-￥" + response.avaList.get(0).price / 100);
                    cid = response.avaList.get(0).cid;
                    bestPrice = "" + response.avaList.get(0).price / 100;
                } else {
                    couponLay.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Fetches the address list and chooses the first entry with isDefault equal to 1, or else the
     * first entry, then shows it in both address views and starts the stock check. An empty list
     * shows the empty prompt and leaves bean4DeliverAddress unchanged. A non-200 code shows an
     * error prompt. Neither of these starts a stock query.
     */
    private void queryAddressData() {
        Mana4AddressShipping manager = (Mana4AddressShipping) ManagerHelper.getInstance().getManager(Mana4AddressShipping.class);
        manager.getAddressList(mContext, new BaseActiDatasListener<Res4AddressList>() {
            @Override
            public void onError(Call call, Exception e) {
                LogF.d(TAG, "@@@@@@@@@-----onError");
                showToast("网络超时，获取地址列表失败");
            }

            @Override
            public void onSucces(Res4AddressList response) {
                if (response.code == 200) {
                    List<Bean4DeliverAddress> bean4AddressInfoList = response.addressInfoList;
                    // The missing-address toast is shown only in real mode and not for subjectId
                    // 3001, matching the submit-time address check.
                    if (null == bean4AddressInfoList || bean4AddressInfoList.size() < 1) {
                        showEmptyHead(true, null);
                        if (isRealProductsFlag && subjectId != 3001) {
                            showdialog();
                        }
                    } else {
                        showEmptyHead(false, null);
                        // Stays true until an entry with isDefault 1 is found; the break keeps the
                        // first such entry.
                        boolean defaultFlag = true;
                        for (int i = 0; i < bean4AddressInfoList.size(); i++) {
                            Bean4DeliverAddress item = bean4AddressInfoList.get(i);
                            if (item.isDefault == 1) {
                                defaultFlag = false;
                                bean4DeliverAddress = item;
                                // The _head views are null when no header was inflated, so the
                                // text is set only when all four exist.
                                if (mTvname != null && mTvPhone != null && mTvname_head != null && mTvPhone_head != null) {
                                    mTvname.setText("收货人：" + item.receiverName);
                                    mTvPhone.setText(item.mobile);
                                    mTvname_head.setText("收货人：" + item.receiverName);
                                    mTvPhone_head.setText(item.mobile);
                                }
                                StringBuilder builder = new StringBuilder();
                                builder.append(item.provinceName).append(" ");
                                builder.append(item.cityName).append(" ");
                                builder.append(item.countyName).append(" ");
                                builder.append(item.address);
                                if (mTvaddress != null && mTvPhone_head != null) {
                                    mTvaddress.setText(builder.toString());
                                    mTvaddress_head.setText(builder.toString());
                                }
                                break;
                            }
                        }
                        if (defaultFlag) {//没有设置默认地址，取列表里面的第一条
                            Bean4DeliverAddress item = bean4AddressInfoList.get(0);
                            bean4DeliverAddress = item;
                            if (mTvname != null && mTvPhone != null && mTvname_head != null && mTvPhone_head != null) {
                                mTvname.setText("收货人：" + item.receiverName);
                                mTvPhone.setText(item.mobile);
                                mTvname_head.setText("收货人：" + item.receiverName);
                                mTvPhone_head.setText(item.mobile);
                            }
                            StringBuilder builder = new StringBuilder();
                            builder.append(item.provinceName).append(" ");
                            builder.append(item.cityName).append(" ");
                            builder.append(item.countyName).append(" ");
                            builder.append(item.address);
                            if (mTvaddress != null && mTvPhone_head != null) {
                                mTvaddress.setText(builder.toString());
                                mTvaddress_head.setText(builder.toString());
                            }
                        }
                        // Runs only after an address has been chosen, because querySku4Real and
                        // queryFreight both read provinceId from bean4DeliverAddress.
                        showLoadingDialog();
                        querySku4Real();
                    }
                } else {
                    showEmptyHead(true, "地址列表请求失败了~");
                }
            }
        });
    }

    /**
     * Sends one entry per product line with the address's province, the seller, product, sku
     * number and storehouse ids. A request error disables submit. A non-200 code only shows a
     * toast. Success refreshes the cart items and, if they pass the stock check, chains the
     * freight query.
     */
    private void querySku4Real() {
        showLoadingDialog();
        //查询商品的实时状态
        Params4Querystore bean = new Params4Querystore();
        bean.sellerList = new ArrayList<>();
        for (int i = 0; i < mDatas4Seller4Real.size(); i++) {
            Bean4SellerItem bean4SellerItem = mDatas4Seller4Real.get(i);
            for (int j = 0; j < bean4SellerItem.productList.size(); j++) {
                Bean4ProductItem bean4ProductItem = bean4SellerItem.productList.get(j);
                Params4SellerList pram = new Params4SellerList();
                pram.provinceId = bean4DeliverAddress.provinceId;
                pram.sellerId = "" + bean4SellerItem.sellerId;
                pram.productId = bean4ProductItem.productId;
                pram.skuNum = bean4ProductItem.sku.skuNum;
                pram.storehouseIds = bean4ProductItem.storehouseIds;
                bean.sellerList.add(pram);
            }
        }
        mMana4OrderList.doOrderByQueryprice(mContext, bean, new BaseActiDatasListener<Res4QuerySku>() {
            @Override
            public void onError(Call call, Exception e) {
                dismissLoadingDialog();
                disableSubmitFunction();//查询失败无法提交订单
                LogF.d(TAG, "onError() called with: var1 = [" + call + "], var2 = [" + e + "]");
            }

            @Override
            public void onSucces(Res4QuerySku response) {
                dismissLoadingDialog();
                if (response.code != 200) {
                    LogF.d(TAG, "==onSucces===查询库存失败=======" + response.desc);
                    showToast("查询库存失败!");
                } else {
                    updateUI4RealStoreLeftNum(response);
                    // showAlertDialog, called inside updateUI4RealStoreLeftNum, has just set the
                    // enabled state, so this reads the result of the stock check.
                    if (mTvSubmit.isEnabled()) {//有货则查询运费
                        queryFreight();
                    }

                }
            }
        });
    }

    //更新真实商品的库存、价格及界面
    private void updateUI4RealStoreLeftNum(Res4QuerySku response) {
        // For each returned SKU record, finds the cart line with the same productId and skuNum and
        // copies the current price, remaining stock, storehouse and original price into it; the
        // break stops at the first match within a seller, but every seller is still scanned.
        // list_1 gathers records with no stock and list_2 gathers lines whose count exceeds the
        // stock. For example, count 5 against stock 3 goes into list_2.
        LogF.d(TAG, "------Res4QuerySku.curPrice111111111111111------------------------->" + response.toString());
        List<String> list_1 = new ArrayList<>();
        List<String> list_2 = new ArrayList<>();
        for (int i = 0; i < response.skuPriceAndStockList.size(); i++) {
            Bean4QuerySku bean4QuerySku = response.skuPriceAndStockList.get(i);
            // A record counts as sold out when its storehouseId or count is 0, and it is added to
            // list_1 even if no cart line matches it.
            if (bean4QuerySku.storehouseId == 0 || bean4QuerySku.count == 0) {//无货
                list_1.add(bean4QuerySku.productId);

            }
            for (int j = 0; j < mDatas4Seller4Real.size(); j++) {
                Bean4SellerItem sellerItem = mDatas4Seller4Real.get(j);
                for (int k = 0; k < sellerItem.productList.size(); k++) {
                    Bean4ProductItem item2 = sellerItem.productList.get(k);
                    if (bean4QuerySku.productId.equals(item2.productId)
                            && bean4QuerySku.skuNum.equals(item2.sku.skuNum)) {
                        // cartPrice now holds the live price used by freight amounts and submit
                        // totals. Per-seller totalPrice and mTotalProductMoney are not recomputed
                        // here and keep the values from caculateTotalPrice.
                        item2.cartPrice = bean4QuerySku.curPrice;
                        LogF.d(TAG, "------bean4QuerySku.curPrice111111111111111------------------------->" + bean4QuerySku.curPrice);
                        item2.rest_amount = bean4QuerySku.count;
                        item2.storehouseId = bean4QuerySku.storehouseId;
                        item2.orgPrice = bean4QuerySku.orgPrice;
                        if (bean4QuerySku.count > 0 && bean4QuerySku.storehouseId != 0) {
                            if (item2.count > bean4QuerySku.count) {//购买数量超过库存个数
                                list_2.add(bean4QuerySku.productId);
                            }
                        }
                        break;
                    }
                }
            }
        }
        // Both lists can hold repeated ids, so these are record counts rather than distinct
        // products.
        showAlertDialog(list_1.size(), list_2.size());
        updateUI4RealProducts();
    }

    /**
     * i is the sold-out count and j the short-stock count. Sold-out only, short-only, and both
     * each disable submit and show their own one-button message. Only when both are 0 is submit
     * enabled, and no dialog is shown.
     */
    private void showAlertDialog(int i, int j) {
        Dialog4Common.Builder builder = new Dialog4Common.Builder(this);
        builder.setCancelBtnGone();
        builder.setStr_sure("确定");
        if (i != 0 && j == 0) {
            disableSubmitFunction();
            builder.setMessage("商品已售罄");
            builder.create().show();
        } else if (i == 0 && j > 0) {
            disableSubmitFunction();
            builder.setMessage("商品库存不足");
            builder.create().show();
        } else if (i > 0 && j > 0) {
            disableSubmitFunction();
            builder.setMessage("有商品库存不足");
            builder.create().show();
        } else {
            enableSubmitFunction();
        }

    }

    /**
     * Sends the address's province and, per seller, each line's count, postage id, sku weight,
     * product id and amount, where amount is cartPrice × count through Utils. On success, submit
     * is enabled and each seller's totalFreight is set from the matching returned entry before the
     * list is redrawn. A request error or a non-200 code disables submit.
     */
    private void queryFreight() {
        showLoadingDialog();
        Params4Freight bean = new Params4Freight();
        bean.provinceId = bean4DeliverAddress.provinceId;
        for (int i = 0; i < mDatas4Seller4Real.size(); i++) {
            Params4sellerPostageList ls = new Params4sellerPostageList();
            ls.sellerId = "" + mDatas4Seller4Real.get(i).sellerId;
            List<Bean4ProductItem> item_ls = mDatas4Seller4Real.get(i).productList;
            for (int j = 0; j < item_ls.size(); j++) {
                Params4ProductPostageList postlist = new Params4ProductPostageList();
                postlist.count = item_ls.get(j).count;
                postlist.postageId = "" + item_ls.get(j).postageId;
                postlist.weight = item_ls.get(j).sku.weight;
                postlist.productId = item_ls.get(j).productId;
                postlist.amount = Utils.getMultiplyResult(item_ls.get(j).cartPrice, item_ls.get(j).count);
                ls.productPostageList.add(postlist);
            }
            bean.sellerPostageList.add(ls);
        }

        mMana4OrderList.doOrderByFreight(mContext, bean, new BaseActiDatasListener<Res4OrderFreight>() {
            @Override
            public void onError(Call call, Exception e) {
                disableSubmitFunction();
                dismissLoadingDialog();
                LogF.d(TAG, "查询运费请求错误：" + e.getMessage());
                showToast("网络异常");
            }

            @Override
            public void onSucces(Res4OrderFreight response) {
                dismissLoadingDialog();
                if (response.code != 200) {
                    disableSubmitFunction();
                    LogF.d(TAG, "运费获取失败：" + response.desc);
                    showToast(response.desc);
                } else {
                    enableSubmitFunction();
                    for (int i = 0; i < response.sellerPostageReturnList.size(); i++) {
                        Bean4ReturnList item4PostageSeller = response.sellerPostageReturnList.get(i);
                        for (Bean4SellerItem item : mDatas4Seller4Real) {
                            // Sellers without a matching returned entry keep their previous
                            // totalFreight.
                            if (item.sellerId == item4PostageSeller.sellerId) {
                                item.totalFreight = item4PostageSeller.postage;
                            }
                        }
                    }
                    updateUI4RealProducts();
                }
            }
        });

    }

    private void setOnClickListener() {
        mTvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only real mode produces an order; in virtual mode the button does nothing.
                if (isRealProductsFlag) {
                    genRealProductsOrdes();
                }
            }
        });
    }

    private void genRealProductsOrdes() {
        final Params4BuyItNow paramsDTO = new Params4BuyItNow();
        boolean goImmediateFlag = true;
        if (isRealProductsFlag && subjectId != 3001) {
            if (bean4DeliverAddress == null || bean4DeliverAddress.id == -1) {
                goImmediateFlag = false;
                showToast("您还没有添加地址哟~");
            }
        }
        // With subjectId 3001 the address check is skipped, so these fields are copied from
        // whatever bean4DeliverAddress holds.
        if (goImmediateFlag) {
            showLoadingDialog();
            paramsDTO.addressDesc = new Params4addressDesc();
            paramsDTO.addressDesc.address = bean4DeliverAddress.address;
            paramsDTO.addressDesc.prvinceName = bean4DeliverAddress.provinceName;
            paramsDTO.addressDesc.cityName = bean4DeliverAddress.cityName;
            paramsDTO.addressDesc.countyName = bean4DeliverAddress.countyName;
            paramsDTO.addressDesc.id = bean4DeliverAddress.id;
            paramsDTO.fromBatch = 2;
            paramsDTO.fromSource = 2;
            String totalprice = "0";
            for (int i = 0; i < mDatas4Seller4Real.size(); i++) {
                for (int j = 0; j < mDatas4Seller4Real.get(i).productList.size(); j++) {
                    Bean4ProductItem proItem = mDatas4Seller4Real.get(i).productList.get(j);
                    String proPrice = Utils.getMultiplyResult(proItem.cartPrice, proItem.count);
                    totalprice = Utils.getAddResult(proPrice, totalprice);
                }
                LogF.d(TAG, "运费=======mDatas4Seller4Real.get(i).totalFreight：--------》" + mDatas4Seller4Real.get(i).totalFreight);
                totalprice = Utils.getAddResult(mDatas4Seller4Real.get(i).totalFreight, totalprice);
                totalprice =  ""+Utils.getSubtractResult(totalprice,bestPrice);
            }
            paramsDTO.totalSum = totalprice;
            paramsDTO.sellerDetailList = new ArrayList<>();
            for (int i = 0; i < mData4ProductReal.cartList.size(); i++) {
                Bean4SellerItem bean4SellerItem = new Bean4SellerItem();
                Bean4SellerItem sellerItem4real = mData4ProductReal.cartList.get(i);
                bean4SellerItem.sellerId = sellerItem4real.sellerId;
                bean4SellerItem.sellerName = sellerItem4real.sellerName;
                bean4SellerItem.buyerComment = sellerItem4real.buyerComment;
                // With no coupon, the first seller gets cid 0 and an empty bestPrice explicitly.
                // With a coupon picked for a product, every seller whose lines contain that
                // product gets it. With the auto-selected default (no couponPid), only the first
                // seller gets it. The remaining sellers keep the defaults of a new
                // Bean4SellerItem.
                if (cid == 0) {
                    if (i == 0) {
                        bean4SellerItem.cid = 0;
                        bean4SellerItem.bestPrice = "";
                    }
                } else {
                    if (couponPid != null && !couponPid.equals("")) {
                        if (isUseCouponToOrder(couponPid, mData4ProductReal.cartList.get(i).productList)) {
                            bean4SellerItem.cid = cid;
                            bean4SellerItem.bestPrice = bestPrice;
                        }
                    } else {
                        if (i == 0){
                            bean4SellerItem.cid = cid;
                            bean4SellerItem.bestPrice = bestPrice;
                        }
                    }
                }
                // The request gets fresh product objects holding only the fields the order needs.
                // The sku number and name are flattened out of sku, and curPrice takes the
                // cartPrice refreshed by the stock query.
                bean4SellerItem.productList = new ArrayList<>();
                for (int j = 0; j < sellerItem4real.productList.size(); j++) {
                    Bean4ProductItem params4productItem = new Bean4ProductItem();
                    Bean4ProductItem bean4ProductItem = sellerItem4real.productList.get(j);
                    params4productItem.count = bean4ProductItem.count;
                    params4productItem.productId = bean4ProductItem.productId;
                    params4productItem.productName = bean4ProductItem.productName;
                    params4productItem.skuNum = bean4ProductItem.sku.skuNum;
                    params4productItem.skuName = bean4ProductItem.sku.skuName;
                    params4productItem.curPrice = bean4ProductItem.cartPrice;
                    params4productItem.postage = bean4ProductItem.postage;
                    params4productItem.imgKey = bean4ProductItem.imgKey;
                    params4productItem.storehouseId = bean4ProductItem.storehouseId;
                    params4productItem.storehouseIds = bean4ProductItem.storehouseIds;
                    params4productItem.postageId = bean4ProductItem.postageId;
                    bean4SellerItem.productList.add(params4productItem);
                }
                paramsDTO.sellerDetailList.add(bean4SellerItem);
            }

            // Captured as final for the callback, which passes this total to the payment screen.
            final String finalTotalprice = totalprice;
            mMana4OrderList.doOrderBySubmitEntity(mContext, paramsDTO, new BaseActiDatasListener<Res4OrderId>() {
                @Override
                public void onError(Call call, Exception e) {
                    showToast("网络异常，请重新尝试");
                    dismissLoadingDialog();
                }

                @Override
                public void onSucces(Res4OrderId response) {
                    dismissLoadingDialog();
                    // An order counts as placed only with code 200 and a non-empty id list.
                    // Utils.compareDouble on totalSum then decides between the payment screen and
                    // the order center opened with 4. The screen finishes in both cases; otherwise
                    // it stays open and shows the server message.
                    if (response.code == 200 && response.orderIdList != null && response.orderIdList.size() > 0) {
                        if (Utils.compareDouble(Double.parseDouble(paramsDTO.totalSum))) {
                            Activity4PayWay.getInstance(Activity4WriteOrder.this, response.orderIdList, finalTotalprice, false);
                        }else {
                            showToast("购买成功");
                            Activity4AllOrderCenter.getInstance(Activity4WriteOrder.this, 4);
                        }
                        finish();
                    } else {
                        showToast(response.desc);
                    }
                }
            });
        }
    }

    /**
     * Returns true when any line's productId equals couponPid; an empty list returns false.
     */
    private boolean isUseCouponToOrder(String couponPid, List<Bean4ProductItem> productList) {
        boolean flag = false;
        for (int i = 0; i < productList.size(); i++) {
            if (couponPid.equals(productList.get(i).productId)) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * Looks up the managers and views. The address header is inflated and added to the recycler
     * only in real mode without subjectId 3001, so the _head fields and header views stay null
     * otherwise. mTvTotalMoney and mTvtotalPrice are looked up from the same id.
     */
    private void initView() {
        mMana4Coupon = (Mana4Coupon) ManagerHelper.getInstance().getManager(Mana4Coupon.class);
        mTvTotalMoney = (TextView) getView(R.id.mTvTotalMoney);
        mListviewOrders = (XRecyclerView) findViewById(R.id.a4wd_listView_orders);
        if (isRealProductsFlag && subjectId != 3001) {
            mHeaderView = View.inflate(this, R.layout.header_write_order, null);
            mTvname_head = (TextView) mHeaderView.findViewById(R.id.orderheader_name);
            mTvPhone_head = (TextView) mHeaderView.findViewById(R.id.orderheader_phone);
            mTvaddress_head = (TextView) mHeaderView.findViewById(R.id.orderheader_address);
            mTvHeadno_head = (TextView) mHeaderView.findViewById(R.id.a4wd_addresslayout_notv);
            mLyHeadgave_head = (LinearLayout) mHeaderView.findViewById(R.id.a4wd_addresslayout_have);
            ll_HeadEmpty = (LinearLayout) mHeaderView.findViewById(R.id.a4wd_addresslayout_no_ll);
            mListviewOrders.addHeaderView(mHeaderView);
        }
        mView4FrameHeader = getView(R.id.a4wd_view2);
        mTvtotalPrice = (TextView) findViewById(R.id.mTvTotalMoney);
        mTvaddress = (TextView) findViewById(R.id.orderheader_address);
        mTvname = (TextView) findViewById(R.id.orderheader_name);
        mTvPhone = (TextView) findViewById(R.id.orderheader_phone);
        mTvSubmit = (TextView) findViewById(R.id.a4wd_textputOrder);
        mTvHeadno = (TextView) findViewById(R.id.a4wd_addresslayout_notv);
        mLyHeadgave = (LinearLayout) findViewById(R.id.a4wd_addresslayout_have);
        ll_empty = (LinearLayout) findViewById(R.id.a4wd_addresslayout_no_ll);

        couponLay = (RelativeLayout) findViewById(R.id.use_coupon_lay);
        couponPrice = (TextView) findViewById(R.id.use_coupon_price_text);

        couponLay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Opens the picker only after a coupon response has arrived, passing the current
                // cid so the picker knows the present choice; the result returns with
                // REQUSET_COUPON.
                if (response != null) {
                    Intent intent = new Intent(Activity4WriteOrder.this, Activity4AvailableCoupon.class);
                    intent.putExtra("response", response);
                    intent.putExtra("cid", cid);
                    startActivityForResult(intent, REQUSET_COUPON);
                }
            }
        });
        // Pull-to-refresh is turned off and the footer hidden, and the scroll listener slides the
        // address bar out and back.
        Utils.initXrecycleView(this, mListviewOrders);
        mListviewOrders.setPullRefreshEnabled(false);
        mListviewOrders.setFootViewInvisible();
        mListviewOrders.addOnScrollListener(new ScrollListener4HideViews() {
            @Override
            public void onHide() {
                hideViews();
            }

            @Override
            public void onShow() {
                showViews();
            }
        });
        mMana4OrderList = (Mana4OrderList) ManagerHelper.getInstance().getManager(Mana4OrderList.class);
    }

    private void caculateTotalPrice(List<Bean4SellerItem> mDatas) {
        // 计算提交按钮上显示的总价
        String tp;
        String totalPrice;
        int num;
        if (mDatas != null) {
            for (Bean4SellerItem item : mDatas) {
                num = 0;
                totalPrice = "0";
                if (item.productList != null) {
                    for (Bean4ProductItem bean : item.productList) {
                        num += bean.count;
                        tp = Utils.getMultiplyResult(bean.cartPrice, bean.count);
                        totalPrice = Utils.getAddResult(totalPrice, tp);
                    }
                    item.totalNum4Pros = num;
                    item.totalPrice = totalPrice;
                    mTotalCout += num;
                    mTotalProductMoney = Utils.getAddResult(totalPrice, mTotalProductMoney);
                }
            }
            // The back-arrow leave dialog is wired only here, so it applies only when a non-null
            // cart list was passed in.
            actionBarLeftArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showGooutdialog();
                }
            });
        }
    }

    /**
     * Recomputes total postage from every seller and shows the product money plus postage minus
     * bestPrice. For example, 28 plus 6 minus "3" shows 31. It then builds and attaches a fresh
     * adapter over mDatas4Seller4Real, which is how each stock, freight and address step redraws
     * the list.
     */
    private void updateUI4RealProducts() {
        String temp_str;
        //总运费
        mTotalPostage = "0";
        for (Bean4SellerItem item : mDatas4Seller4Real) {
            mTotalPostage = Utils.getAddResult(mTotalPostage, item.totalFreight);
            LogF.d(TAG, "运费=======mDatas4Seller4Real.item.totalFreight：--------》" + item.totalFreight);
        }
        temp_str = Utils.getAddResult(mTotalPostage, mTotalProductMoney);
        // bestPrice can be null after the coupon picker returns without "checkedPrice", because
        // getStringExtra returns null for a missing extra.
        if (bestPrice != null) {
            Utils.genTotalMoneyWithTitle(mTvtotalPrice, "" + Utils.getSubtractResult(temp_str, bestPrice));
        } else {
            Utils.genTotalMoneyWithTitle(mTvtotalPrice, "" + Utils.getSubtractResult(temp_str, ""));
        }
        mAdapter4Real = new QuickAdapter<Bean4SellerItem>(this, R.layout.item_writeorder_out, mDatas4Seller4Real) {
            @Override
            protected void convert(BaseAdapterHelper helper, Bean4SellerItem item) {
                // Binds one seller row: its products, buyer comment, freight line and subtotal.
                helper.setText(R.id.item_a4wo_out_title, item.sellerName);
                Listview4Products lv = (Listview4Products) helper.getView(R.id.lv_products);
                LogF.d(TAG, "------item.productList------------------------->" + item.productList.toString());
                lv.setProductDatas(item.productList);
                lv.setTag(R.id.lv_products, item);
                lv.setOnItemClickListener(new Listview4Products.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, Bean4ProductItem bean) {
                        Listview4Products.ViewHolder vh = (Listview4Products.ViewHolder) view.getTag();
                    }
                });

                final TextView tvMessage = helper.getTextView(R.id.item_a4wo_message);
                // An empty comment shows the placeholder prompt instead.
                tvMessage.setText(TextUtils.isEmpty(item.buyerComment) ? "给卖家留言" : item.buyerComment);
                tvMessage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new Popwindow4EditgoodsMessage(mContext, item.buyerComment, new Interface4GetPopeditData() {
                            @Override
                            public void getNum(int num) {
                            }

                            @Override
                            public void getMessage(String message) {
                                // Writes into the shared seller item, which is also an element of
                                // mData4ProductReal.cartList, so genRealProductsOrdes sends the
                                // comment with the order.
                                item.buyerComment = message;//买家留言随订单提交
                                tvMessage.setText(TextUtils.isEmpty(message) ? "给卖家留言" : message);
                            }
                        }).showAtLocation(v, Gravity.BOTTOM, 0, 0);
                    }
                });

                TextView tvTotalPrice = helper.getTextView(R.id.item_total_price);
                TextView tvTotalPostage = helper.getTextView(R.id.item_total_freight);
                LogF.d(TAG, "------------------------------------------------------->" + item.totalPrice);
                LogF.d(TAG, "------------------------------------------------------->" + item.totalFreight);
                LogF.d(TAG, "------------------------------------------------------->" + Utils.getAddResult(item.totalPrice, item.totalFreight));
                // totalFreight is filled only by a successful freight query; while it is empty the
                // row shows the free-shipping label.
                if(!TextUtils.isEmpty(item.totalFreight)){
                    tvTotalPostage.setText("快递 ￥" + item.totalFreight);
                }else{
                    tvTotalPostage.setText("快递 " + "免邮");
                }
                // The subtotal is the seller's product total plus its freight, labelled with the
                // seller's unit count.
                Utils.genTotalMoneyWithAddBefore(tvTotalPrice,
                        Utils.getAddResult(item.totalPrice, item.totalFreight),
                        "共" + item.totalNum4Pros + "件商品 小计");

            }
        };
        mListviewOrders.setAdapter(mAdapter4Real);
    }

    /**
     * Switches both address areas at once: flag true shows the empty-prompt layouts and false
     * shows the address layouts. A null or empty str uses the default prompt. If any checked view
     * is null, as when no header was inflated, nothing changes in either area.
     */
    private void showEmptyHead(boolean flag, String str) {
        if (mTvHeadno != null && mTvHeadno_head != null && ll_empty != null && mLyHeadgave != null && ll_empty != null && mLyHeadgave_head != null) {
            if (TextUtils.isEmpty(str)) {
                mTvHeadno.setText("您还没有收货地址，点击这里添加");
                mTvHeadno_head.setText("您还没有收货地址，点击这里添加");
            } else {
                mTvHeadno.setText(str);
                mTvHeadno_head.setText(str);
            }
            if (flag) {
                ll_empty.setVisibility(View.VISIBLE);
                mLyHeadgave.setVisibility(View.GONE);
                ll_HeadEmpty.setVisibility(View.VISIBLE);
                mLyHeadgave_head.setVisibility(View.GONE);
            } else {
                ll_empty.setVisibility(View.GONE);
                mLyHeadgave.setVisibility(View.VISIBLE);
                ll_HeadEmpty.setVisibility(View.GONE);
                mLyHeadgave_head.setVisibility(View.VISIBLE);
            }
        }
    }

    private void hideViews() {
        // Slides the bar up by its own height so it leaves the top while the list scrolls.
        mView4FrameHeader.animate().translationY(-mView4FrameHeader.getHeight()).setInterpolator(new AccelerateInterpolator(2));
    }

    private void showViews() {
        mView4FrameHeader.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));
    }

    private void showdialog() {
        showToast("您还没有收获地址呢");
    }

    /**
     * The confirm button only closes the dialog's choice without action; the cancel button
     * finishes the screen.
     */
    private void showGooutdialog() {
        Dialog4Common.Builder builder = new Dialog4Common.Builder(this);
        builder.setTitle("这么便宜还不下手？");
        builder.setSureButton("继续下单", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        builder.setCancelButton("返回看看", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        builder.create().show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens the leave dialog instead of closing the screen directly; every key
        // returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showGooutdialog();
        }

        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked; each branch relies only on whether data is null.
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
        if (requestCode == REQUEST_CODE) {
            // A returned address replaces the current one and refills both address areas. With no
            // data the list is reloaded, so a deleted or edited address is picked up.
            if (data != null) {
                Bundle bundle = data.getExtras();
                Bean4DeliverAddress address = (Bean4DeliverAddress) bundle.getSerializable("address");
                bean4DeliverAddress = address;
                // Stock and freight depend on the province, so the check chain restarts for the
                // new address.
                querySku4Real();
                showEmptyHead(false, null);
                mTvname_head.setText("收货人：" + address.receiverName);
                mTvPhone_head.setText(address.mobile);
                mTvaddress_head.setText(address.provinceName + " " + address.cityName + " " + address.countyName + " " + address.address);

                mTvname.setText("收货人：" + address.receiverName);
                mTvPhone.setText(address.mobile);
                mTvaddress.setText(address.provinceName + " " + address.cityName + " " + address.countyName + " " + address.address);
            } else {
                queryAddressData();
            }

        } else if (requestCode == REQUSET_COUPON) {
            if (data != null) {
                // A missing "checkedId" gives 0, which genRealProductsOrdes treats as no coupon.
                cid = data.getIntExtra("checkedId", 0);
                bestPrice = data.getStringExtra("checkedPrice");
                couponPid = data.getStringExtra("couponPid");
                if (bestPrice != null && !bestPrice.equals("")) {
                    couponPrice.setText("-￥" + bestPrice);
                } else {
                    couponPrice.setText("-￥" + "0");
                }
                // Same total formula as updateUI4RealProducts, but without rebuilding the list.
                String temp_str = Utils.getAddResult(mTotalPostage, mTotalProductMoney);
                if (bestPrice != null) {
                    Utils.genTotalMoneyWithTitle(mTvtotalPrice, "" + Utils.getSubtractResult(temp_str, bestPrice));
                } else {
                    Utils.genTotalMoneyWithTitle(mTvtotalPrice, "" + Utils.getSubtractResult(temp_str, ""));
                }
            }
        }
    }

    /**
     * Greys out and disables submit; querySku4Real reads this state to decide whether to ask for
     * freight.
     */
    public void disableSubmitFunction() {
        mTvSubmit.setEnabled(false);
        mTvSubmit.setBackgroundResource(R.color.color_999);
    }

    /**
     * Re-enables submit with the orange background selector.
     */
    public void enableSubmitFunction() {
        mTvSubmit.setEnabled(true);
        mTvSubmit.setBackgroundResource(R.drawable.selector_orange);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
