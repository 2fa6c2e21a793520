/*
 * Shows the user's shopping cart as one ListView of seller headers, each followed by that seller's
 * products, and fetches it from Mana4ShopCar every time the screen starts. initCartData flattens
 * the server response into mData. ShopCarAdapter renders mData, and the select-all box, the
 * totals, submit and quantity changes all read and change it in place. A DataSetObserver on the
 * adapter reruns updateTotalPrice after every notifyDataSetChanged, so the price and the
 * select-all box follow the item check states. The action-bar toggle switches between COMPLETE,
 * where submit sends the checked items to Activity4WriteOrder, and EDIT, where submit deletes them
 * after a confirmation dialog and then reloads the cart.
 */
package com.oblefen.mingluandroidpro.ui;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.v4.app.SharedElementCallback;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblefen.mingluandroidpro.R;
import com.oblefen.mingluandroidpro.adapter.ShopCarAdapter;
import com.oblefen.mingluandroidpro.base.BaseActivity;
import com.oblefen.mingluandroidpro.bean.BaseBean;
import com.oblefen.mingluandroidpro.bean.Bean4DeleteCart;
import com.oblefen.mingluandroidpro.bean.Bean4ProductItem;
import com.oblefen.mingluandroidpro.bean.Bean4SaveIds;
import com.oblefen.mingluandroidpro.bean.Bean4SellerItem;
import com.oblefen.mingluandroidpro.bean.Bean4sellerPostageTemplate;
import com.oblefen.mingluandroidpro.bean.Enum4GroupType;
import com.oblefen.mingluandroidpro.bean.Enum4ShopCarState;
import com.oblefen.mingluandroidpro.bean.params.Params4ChCartAmount;
import com.oblefen.mingluandroidpro.bean.params.Params4DeleteCart;
import com.oblefen.mingluandroidpro.bean.response.BaseResponse;
import com.oblefen.mingluandroidpro.bean.response.Res4CartList;
import com.oblefen.mingluandroidpro.fragment.Fragment4Shopcar;
import com.oblefen.mingluandroidpro.manage.BaseActiDatasListener;
import com.oblefen.mingluandroidpro.manage.Mana4ShopCar;
import com.oblefen.mingluandroidpro.manage.ManagerHelper;
import com.oblefen.mingluandroidpro.utils.Utils;
import com.oblefen.mingluandroidpro.utils.logger.LogF;
import com.oblefen.mingluandroidpro.views.Dialog4Common;
import com.oblefen.mingluandroidpro.views.DialogProgressLoading;
import com.oblefen.mingluandroidpro.views.Interface4GetPopeditData;
import com.oblefen.mingluandroidpro.views.MyFootView;
import com.oblefen.mingluandroidpro.views.Popwindow4EditgoodsNum;
import com.oblefen.mingluandroidpro.views.SubAddEditView;
import com.oblefen.mingluandroidpro.views.loadingview.LoadViewHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Receives quantity callbacks from SubAddEditView (onSub, onAdd, onEdit), whose view tag carries
 * the list position. It also receives MyFootView's clear callback, which reloads the cart.
 */
public class Activity4ShopCart extends BaseActivity implements SubAddEditView.OnRefreshListener,
        MyFootView.ClearListener {
    private final static String TAG = Fragment4Shopcar.class.getSimpleName();
    private static final String ARG_TEXT = "text";
    int mGoodsnum = 0;
    private ImageView mCbAll;
    private TextView mBtnSubmit, mTextviewPrice;
    private ListView mListview;
    private ShopCarAdapter mAdapter;
    /**
     * Select-all state. updateTotalPrice sets it from the product check flags, and the select-all
     * click reads it to choose the next state.
     */
    private Enum4GroupType mCbstate = Enum4GroupType.unCheck;
    /**
     * Flat list of Bean4SellerItem headers, each followed by its Bean4ProductItem rows. It is null
     * until the first load that has goods, and it is replaced with a new list on every such load.
     */
    private List<BaseBean> mData;
    /**
     * Starts in COMPLETE, so the submit button first acts as checkout; setEditState flips it.
     */
    private Enum4ShopCarState mShopCarState = Enum4ShopCarState.COMPLETE;
    private Mana4ShopCar mMana4ShopCar;
    private Popwindow4EditgoodsNum mPopwindow;
    private RelativeLayout mView_content, mView_empty, mRlcbAll, mRlBottom, mHaveLayout;
    private DialogProgressLoading dialog4SubOrPlus;
    private LoadViewHelper helper;
    /**
     * Footer that lists the invalid items. It is kept in a field so it can be removed before a new
     * one is added.
     */
    private MyFootView mMyFootView;

    /**
     * Opens the screen with no extras; the cart itself is fetched from the server in onStart.
     */
    public static void newInstance(Context context) {
        Intent intent = new Intent(context, Activity4ShopCart.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_fragment4_shopcar);

        // Must run before onStart, because getData4Shopcar needs helper and mMana4ShopCar, which
        // initView sets.
        initView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads on every start, so the cart is current again after the user returns from another
        // screen such as the order page.
        getData4Shopcar();
    }

    /**
     * Flips between the two states and restyles the submit button. The total price is hidden in
     * EDIT because submit then deletes instead of checking out. The caller updates the action-bar
     * label afterwards.
     */
    private void setEditState() {
        switch (mShopCarState) {
            case EDIT:
                mShopCarState = Enum4ShopCarState.COMPLETE;
                mBtnSubmit.setBackgroundResource(R.drawable.selector_orange);
                mBtnSubmit.setText("结算");
                mTextviewPrice.setVisibility(View.VISIBLE);
                break;
            case COMPLETE:
                mShopCarState = Enum4ShopCarState.EDIT;
                mBtnSubmit.setBackgroundResource(R.color.shopcar_delete);
                mBtnSubmit.setText("删除");
                mTextviewPrice.setVisibility(View.GONE);
                break;
        }

    }

    private void getData4Shopcar() {
        Log.d(TAG, "getData4Shopcar() called  enter");
        // Skips the request when the activity is finishing, so no loading dialog or callback is
        // started for a closing screen.
        if (Activity4ShopCart.this != null && !isFinishing()) {
            Log.d(TAG, "getData4Shopcar() called  net");
            showLoadingDialog();
            mMana4ShopCar.getCartList(mContext, new BaseActiDatasListener<Res4CartList>() {
                @Override
                public void onError(Call call, Exception exception) {
                    Activity4ShopCart.this.dismissLoadingDialog();
                    // On failure the content area is replaced by the helper's error view, and its
                    // retry click runs this whole load again.
                    helper.showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getData4Shopcar();
                        }
                    });
                }

                @Override
                public void onSucces(Res4CartList bean) {
                    LogF.d(TAG, "onSucces() called with: o = [" + bean + "]");
                    Activity4ShopCart.this.dismissLoadingDialog();
                    // A 500 code only shows the server's desc in a toast and leaves the current
                    // views as they are.
                    if (bean.code == 500) {
                        showToast("请求失败：" + bean.desc);
                    } else {
                        LogF.d(TAG, "====================>" + bean.toString());
                        helper.restore();
                        helper.restore();

                        // Both the normal list and the invalid list are empty, so only the empty
                        // view is shown.
                        if (bean == null || (isEmptyList(bean.cartList) && isEmptyList(bean.invList))) {
                            showEmptyViews();
                        } else if (isEmptyList(bean.cartList) || (bean.cartList.size() == 1 && bean.cartList.get(0).sellerId == -1)) {
                            if (mData != null) {
                                mData.clear();
                                if (mAdapter != null)
                                    mAdapter.notifyDataSetChanged();
                            }
                            if (isEmptyList(bean.invList)) {
                                showEmptyViews();
                            } else {
                                initFootView(bean);
                            }
                            // Skips the explicit updateTotalPrice below. When an adapter exists,
                            // the notifyDataSetChanged above has already rerun it through the
                            // observer.
                            return;
                        } else {
                            // Normal case: a fresh mData and a fresh adapter are built, and the
                            // bottom checkout bar is shown.
                            showDatasViews(bean);
                            mRlBottom.setVisibility(View.VISIBLE);
                        }
                        updateTotalPrice();
                    }
                }
            });
        }
    }

    /**
     * Hides the list and the edit toggle. It is also called by the adapter's delete-product
     * callback.
     */
    public void showEmptyViews() {
        mView_empty.setVisibility(View.VISIBLE);
        mView_content.setVisibility(View.GONE);
        actionBarRightTitle.setVisibility(View.GONE);
    }

    public void showDatasViews(Res4CartList bean) {
        actionBarRightTitle.setVisibility(View.VISIBLE);
        initFootView(bean);
        setHavegoodsView(bean);
    }

    /**
     * Treats null and size 0 the same, so a missing list from the server counts as empty.
     */
    private boolean isEmptyList(List list) {
        return list == null || list.size() == 0;
    }

    /**
     * Shows the content area and rebuilds the footer of invalid items from bean.invList, or
     * removes the footer when that list is empty.
     */
    private void initFootView(Res4CartList bean) {
        mView_empty.setVisibility(View.GONE);
        mView_content.setVisibility(View.VISIBLE);
        LogF.d(TAG, "bean.toString()----------->" + bean.toString()
                + "\nbean.cartList.size()----------->" + (bean.cartList == null ? 0 : bean.cartList.size()));
        if (!isEmptyList(bean.invList)) {
            //清空底部失效商品
            if (mMyFootView != null) {
                // The old footer is removed first, so repeated loads replace it instead of
                // stacking several footers.
                mListview.removeFooterView(mMyFootView);
            }
            mMyFootView = new MyFootView(mContext, null, bean.invList);
            mMyFootView.setClearListener(this);
            mListview.addFooterView(mMyFootView);
        } else {
            if (mMyFootView != null)
                mListview.removeFooterView(mMyFootView);
        }
    }

    /**
     * Builds a new list and a new adapter on each load. initCartData fills mData before
     * setAdapter, so the first draw already has every row. The total observer is registered on
     * this new adapter only.
     */
    private void setHavegoodsView(Res4CartList bean) {
        mData = new ArrayList<BaseBean>();
        // These listeners read the mData and mAdapter fields when clicked, so they always act on
        // the list from the latest load. Calling setOnClickListener again replaces the earlier
        // listener.
        setViewListeners();
        mAdapter = new ShopCarAdapter(mContext, mData, this);
        initCartData(bean);
        mListview.setAdapter(mAdapter);
        mAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                updateTotalPrice();
            }
        });
        if (mAdapter != null)
            mAdapter.setOnDelProduct(new ShopCarAdapter.delCallBack() {
                @Override
                public void delProduct() {
                    // Called by ShopCarAdapter through delCallBack. It switches to the empty view
                    // and refreshes the list.
                    showEmptyViews();
                    mAdapter.notifyDataSetChanged();
                }
            });

    }

    /**
     * Recomputes the price text and the select-all state from the checked products. Prices are
     * summed as strings through Utils. For example, checked items at 12.5 × 2 and 3 × 1 build the
     * total from 0 to 25 and then to 28. Unchecked items add nothing to the price or to the counts
     * that are used.
     */
    private void updateTotalPrice() {

        String totalprice = "0";
        int totalnum = 0;
        int totalcheck = 0;//所有被选中的商品数量   不代表卖家数量
        int totalgoodsItem = 0;//所有商品item数量   不代表卖家数量
        if (mData != null && mData.size() > 0) {

            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i) instanceof Bean4ProductItem) {
                    totalgoodsItem++;
                    Bean4ProductItem bitem = (Bean4ProductItem) mData.get(i);
                    if (bitem.isItemchecked) {
                        totalprice = Utils.getAddResult(totalprice, Utils.getMultiplyResult(bitem.cartPrice, bitem.count));
                        totalnum = totalnum + bitem.count;
                        totalcheck++;
                    } else {
                        Bean4SaveIds bean4SaveIds = new Bean4SaveIds();
                        bean4SaveIds.productId = bitem.productId;
                        bean4SaveIds.skuNum = bitem.sku.skuNum;
                    }
                }
            }
        }

        // Writes the total into mTextviewPrice with the given prefix; Utils does the formatting.
        Utils.genMoneyNumber(mTextviewPrice, totalprice, "合计:");


        // 如果商品总条数等于选中的条数 说明全选
        if (totalcheck == totalgoodsItem) {
            // With no products, both counts are 0, so an empty list ends up in this branch and
            // shows the checked drawable.
            mCbstate = Enum4GroupType.check;
            mCbAll.setBackgroundResource(R.drawable.checked);
        }
        // 都没选选中的条目是0 说明全不选
        else if (totalcheck == 0) {
            mCbstate = Enum4GroupType.unCheck;
            mCbAll.setBackgroundResource(R.drawable.unchecked);
        }
        // 选中的条目总数小于总商品数  半选
        else {
            mCbstate = Enum4GroupType.halfCheck;
            // A partly selected cart shows the same drawable as an unchecked one. A click from
            // halfCheck selects everything.
            mCbAll.setBackgroundResource(R.drawable.unchecked);
        }
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    public void setEnterSharedElementCallback(SharedElementCallback callback) {
        super.setEnterSharedElementCallback(callback);
    }


    /**
     * The first pass copies each seller and product into new beans in display order. A seller's
     * remark is taken from the first postage template whose sellerId matches. Each product gets
     * the seller's id, which later links it to its header. isItemchecked is not copied, so each
     * product starts with whatever a new Bean4ProductItem holds.
     */
    private void initCartData(Res4CartList bean) {
        for (int i = 0; i < bean.cartList.size(); i++) {//遍历卖家
            Bean4SellerItem seller = new Bean4SellerItem();
            Bean4SellerItem sellerItem = bean.cartList.get(i);
            seller.sellerId = sellerItem.sellerId;
            seller.sellerName = sellerItem.sellerName;
            // Calls isEmpty on bean.sellerPostageTemplate, so the response must carry a non-null
            // list here.
            if (!bean.sellerPostageTemplate.isEmpty()) {
                List<Bean4sellerPostageTemplate> sellers = bean.sellerPostageTemplate;
                for (int j = 0; j < sellers.size(); j++) {
                    Bean4sellerPostageTemplate sellerPostageTemplate = sellers.get(j);
                    if (sellerPostageTemplate.sellerId == seller.sellerId) {
                        seller.remark = sellerPostageTemplate.remark;
                        break;
                    }
                }
            }

            mData.add(seller);
            if ((sellerItem.productList != null)) {
                Bean4ProductItem orgProductItem;
                for (int j = 0; j < sellerItem.productList.size(); j++) {
                    Bean4ProductItem product = new Bean4ProductItem();
                    orgProductItem = sellerItem.productList.get(j);
                    product.count = orgProductItem.count;
                    product.orgPrice = orgProductItem.orgPrice;
                    product.cartPrice = orgProductItem.cartPrice;
                    product.sellerId = sellerItem.sellerId;
                    product.imgKey = orgProductItem.imgKey;
                    product.productId = orgProductItem.productId;
                    product.productName = orgProductItem.productName;
                    product.skuCount = orgProductItem.skuCount;
                    product.postageId = orgProductItem.postageId;
                    product.storehouseIds = orgProductItem.storehouseIds;
                    if (orgProductItem.sku != null) {
                        product.sku.skuName = orgProductItem.sku.skuName;
                        product.sku.skuNum = orgProductItem.sku.skuNum;
                        product.sku.weight = orgProductItem.sku.weight;
                    }

                    mData.add(product);
                }
            }

        }

        // The second pass derives each seller's cbstate from its products, matched by sellerId
        // across the whole list. For example, a seller with 3 products of which 1 is checked
        // becomes halfCheck, 0 checked becomes unCheck, and 3 checked becomes check.
        Bean4SellerItem sellerItem;
        for (int i = 0; i < mData.size(); i++) {//遍历卖家
            int checkCount = 0;//一个卖家所有的被选中的商品计数
            int productSize = 0;//一个卖家所有的商品数量
            if (mData.get(i) instanceof Bean4SellerItem) {
                sellerItem = (Bean4SellerItem) mData.get(i);
                int sellerId = sellerItem.sellerId;
                for (int j = 0; j < mData.size(); j++) {//遍历商品
                    if (mData.get(j) instanceof Bean4ProductItem) {
                        Bean4ProductItem productItem = (Bean4ProductItem) mData.get(j);
                        if (productItem.sellerId == sellerId) {//判断商品的卖家ID是否等于同一个卖家ID,如果是同一个卖家
                            productSize++;
                            if (productItem.isItemchecked)//判断商品是否被选中
                                checkCount++;//如果选中 一个卖家所有的被选中的商品计数
                        }
                    }
                }

                //如果一个卖家的商品选中数量为0 则设置卖家状态为unCheck
                if (checkCount == 0) {
                    sellerItem.cbstate = Enum4GroupType.unCheck;
                }
                //如果一个卖家的商品选中数量小于商品总数量 则设置卖家状态为halfCheck
                else if (checkCount < productSize) {
                    sellerItem.cbstate = Enum4GroupType.halfCheck;
                }
                //如果一个卖家的商品选中数量等于商品总数量 则设置卖家状态为check
                else if (checkCount == productSize) {
                    sellerItem.cbstate = Enum4GroupType.check;
                }
            }

        }

    }

    private void setViewListeners() {
        mRlcbAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // check goes to all unchecked, while halfCheck and unCheck both go to all checked.
                // Seller headers are set to the same state as the products. Any entry that is not
                // a product is cast to Bean4SellerItem, so mData must hold only these two types.
                switch (mCbstate) {
                    case check:
                        mCbAll.setBackgroundResource(R.drawable.unchecked);
                        mCbstate = Enum4GroupType.unCheck;
                        for (int i = 0; i < mData.size(); i++) {
                            if (mData.get(i) instanceof Bean4ProductItem) {
                                Bean4ProductItem bitem = (Bean4ProductItem) mData
                                        .get(i);
                                bitem.isItemchecked = false;
                            } else {
                                Bean4SellerItem btitle = (Bean4SellerItem) mData
                                        .get(i);
                                btitle.cbstate = Enum4GroupType.unCheck;
                            }

                        }
                        // Also fires the observer, so updateTotalPrice recalculates the price and
                        // sets mCbstate again from the new flags.
                        mAdapter.notifyDataSetChanged();
                        break;
                    case halfCheck://选中的条目总数小于总商品数  变为全选
                    {
                        mCbAll.setBackgroundResource(R.drawable.checked);
                        mCbstate = Enum4GroupType.check;
                        for (int i = 0; i < mData.size(); i++) {
                            if (mData.get(i) instanceof Bean4ProductItem) {
                                Bean4ProductItem bitem = (Bean4ProductItem) mData
                                        .get(i);
                                bitem.isItemchecked = true;
                            } else {
                                Bean4SellerItem btitle = (Bean4SellerItem) mData
                                        .get(i);
                                btitle.cbstate = Enum4GroupType.check;
                            }

                        }
                        mAdapter.notifyDataSetChanged();
                        break;
                    }
                    case unCheck://都没选选中的条目是0 说明全不选 变为全选
                        mCbAll.setBackgroundResource(R.drawable.checked);
                        mCbstate = Enum4GroupType.check;


                        for (int i = 0; i < mData.size(); i++) {
                            if (mData.get(i) instanceof Bean4ProductItem) {
                                Bean4ProductItem bitem = (Bean4ProductItem) mData
                                        .get(i);
                                bitem.isItemchecked = true;
                            } else {
                                Bean4SellerItem btitle = (Bean4SellerItem) mData
                                        .get(i);
                                btitle.cbstate = Enum4GroupType.check;
                            }

                        }
                        mAdapter.notifyDataSetChanged();
                        break;
                }

            }
        });

        // Groups the checked products under their sellers into a new Res4CartList. A seller is
        // scanned only if its header is not unCheck. The product objects themselves go into the
        // new lists. For example, seller A with 2 of 3 products checked gives one entry with those
        // 2 products.
        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Res4CartList cartList = new Res4CartList();
                cartList.cartList = new ArrayList<Bean4SellerItem>();
                for (int i = 0; i < mData.size(); i++) {//遍历卖家
                    Bean4SellerItem list = new Bean4SellerItem();
                    list.productList = new ArrayList<Bean4ProductItem>();
                    if (mData.get(i) instanceof Bean4SellerItem && ((Bean4SellerItem) mData
                            .get(i)).cbstate != Enum4GroupType.unCheck) {//第i个为卖家item并且卖家item不为不被选中的
                        Bean4SellerItem sellerItem = (Bean4SellerItem) mData.get(i);
                        list.sellerId = sellerItem.sellerId;
                        list.remark = sellerItem.remark;
                        list.sellerName = sellerItem.sellerName;
                        LogF.d(TAG, "--Res4CartList------------>" + list.sellerId);
                        for (int j = 0; j < mData.size(); j++) {//遍历商品
                            if (mData.get(j) instanceof Bean4ProductItem) {
                                Bean4ProductItem productItem = (Bean4ProductItem) mData.get(j);
                                if (productItem.sellerId == list.sellerId) {//判断商品的卖家ID是否等于同一个卖家ID,如果是同一个卖家
                                    if (productItem.isItemchecked) {//判断商品是否被选中
                                        list.productList.add(productItem);//如果选中 把商品加入到一个卖家的商品列表
                                        LogF.d(TAG, "--list.productList------------>" + list.productList.size());
                                    }
                                }
                            }
                        }
                    }
                    // Only sellers with at least one checked product are sent, so an empty result
                    // means nothing is selected.
                    if (list != null && list.productList.size() > 0)
                        cartList.cartList.add(list);
                }

                if (cartList == null || cartList.cartList == null || cartList.cartList.size() <= 0)
                    showToast("您还没有选中商品");
                else {
                    // In EDIT, every selected product becomes a delete key of productId plus
                    // skuNum. In COMPLETE, the grouped cart goes to the order screen.
                    if (mShopCarState == Enum4ShopCarState.EDIT) {
                        List<Bean4DeleteCart> deletList = new ArrayList<>();
                        for (int i = 0; i < cartList.cartList.size(); i++) {

                            Bean4SellerItem bean4SellerItem = cartList.cartList.get(i);
                            List<Bean4ProductItem> productList = bean4SellerItem.productList;
                            for (int j = 0; j < productList.size(); j++) {
                                Bean4ProductItem item = productList.get(j);
                                Bean4DeleteCart bean4DeleteCart = new Bean4DeleteCart();
                                bean4DeleteCart.productId = item.productId;
                                bean4DeleteCart.skuNum = item.sku.skuNum;
                                deletList.add(bean4DeleteCart);

                            }
                        }
                        showDelete(deletList);
                    } else {
                        Activity4WriteOrder.getInstance4Real(mContext, cartList);
                    }
                }
            }
        });


    }

    /**
     * Nothing is deleted unless the user presses the confirm button; cancel only closes the
     * dialog.
     */
    private void showDelete(final List<Bean4DeleteCart> deletList) {
        Dialog4Common.Builder builder = new Dialog4Common.Builder(mContext);
        builder.setTitle("确定要删除选中商品吗？");
        builder.setStr_cancel("取消");
        builder.setSureButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteProducts(deletList);
            }
        });
        builder.create().show();
    }

    /**
     * Sends all keys in one request. A 200 reply reloads the whole cart from the server rather
     * than removing rows locally. Any other code only shows a toast, and a network error shows the
     * timeout message.
     */
    private void deleteProducts(List<Bean4DeleteCart> bitem) {
        Params4DeleteCart params4DeleteCart = new Params4DeleteCart();
        params4DeleteCart.source = 2;
        params4DeleteCart.cartKey.addAll(bitem);
        mMana4ShopCar.deleteCartGoods(mContext, params4DeleteCart, new BaseActiDatasListener<BaseResponse>() {
            @Override
            public void onError(Call call, Exception exception) {
                showToast(R.string.temps_network_timeout);
            }

            @Override
            public void onSucces(BaseResponse bean) {
                if (bean.code == 200) {
                    getData4Shopcar();
                } else {
                    showToast("删除失败");
                }
            }
        });
    }

    /**
     * Binds the views, creates the progress dialog used for quantity changes and gets the cart
     * manager from ManagerHelper by class. The bottom bar stays hidden until a load returns goods.
     * helper and mView_content wrap the same rl_content view.
     */
    private void initView() {
        mListview = findViewById(R.id.f4sc_listview);
        mTextviewPrice = findViewById(R.id.f4sc_totalprice);
        mBtnSubmit = findViewById(R.id.f4sc_textjiesuan);
        mCbAll = findViewById(R.id.f4sc_cball);
        mRlcbAll = findViewById(R.id.f4sc_cball_layout);
        mRlBottom = findViewById(R.id.f4sc_bottom_layout);
        mHaveLayout = findViewById(R.id.f4sc_main_havegoods);
        dialog4SubOrPlus = new DialogProgressLoading(mContext);
        mRlBottom.setVisibility(View.GONE);

        helper = new LoadViewHelper(findViewById(R.id.rl_content));
        mView_content = findViewById(R.id.rl_content);
        mView_empty = findViewById(R.id.show_empty);
        mMana4ShopCar = (Mana4ShopCar) ManagerHelper.getInstance().getManager(Mana4ShopCar.class);
        actionBarTitle.setText("购物车");
        actionBarRightTitle.setVisibility(View.VISIBLE);
        // The label names the action the next tap performs, so the initial COMPLETE state shows
        // the edit label.
        switch (mShopCarState) {
            case EDIT:
                actionBarRightTitle.setText("完成");
                break;
            case COMPLETE:
                actionBarRightTitle.setText("编辑");
                break;
        }
        actionBarRightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is flipped first, so the label set below matches the state that is now
                // active.
                setEditState();
                switch (mShopCarState) {
                    case EDIT:
                        actionBarRightTitle.setText("完成");
                        break;
                    case COMPLETE:
                        actionBarRightTitle.setText("编辑");
                        break;
                }
            }
        });
    }

    /**
     * Decrease request. The view's tag must hold the list position as an Integer. The target is
     * number − 1, but if the stock skuCount is below number, the target drops to skuCount instead.
     * For example, number 5 with skuCount 3 gives 3, and number 1 gives 0, which is refused.
     */
    @Override
    public void onSub(View view, int number) {
        int lvposition = -1;
        Object tag = view.getTag();
        if (tag != null && tag instanceof Integer) {
            // Turns the Integer tag into an int through its string form.
            lvposition = Integer.valueOf(String.valueOf(tag));
        }
        int sub = number - 1;
        Bean4ProductItem bitem = (Bean4ProductItem) mData.get(lvposition);
        if (bitem.skuCount < number) {
            sub = bitem.skuCount;
        }

        // A quantity below 1 is never sent; the user gets a toast instead.
        if (sub < 1) {
            showToast("不能再少了哟！");
        } else {
            changeCount(sub, lvposition);
        }

    }

    @Override
    public void onAdd(View view, int number) {
        int lvposition = -1;
        Object tag = view.getTag();
        if (tag != null && tag instanceof Integer) {
            lvposition = Integer.valueOf(String.valueOf(tag));
        }
        // The increase is refused above 99 or above skuCount. For example, number 99 gives 100,
        // which is refused, and number 5 with skuCount 5 gives 6, which is refused too.
        int plus = number + 1;
        Bean4ProductItem bitem = (Bean4ProductItem) mData.get(lvposition);
        if (plus > 99 || plus > bitem.skuCount) {
            showToast("已经最多啦！");
        } else {
            changeCount(plus, lvposition);

        }

    }

    /**
     * Opens the number popup with the current number and skuCount. The item's count is set to
     * number right away. The value chosen in the popup then goes through changeCount like the plus
     * and minus buttons.
     */
    @Override
    public void onEdit(View view, int number) {
        int lvposition = -1;


        Object tag = view.getTag();
        if (tag != null && tag instanceof Integer) {
            lvposition = Integer.valueOf(String.valueOf(tag));
        }
        Bean4ProductItem bitem = (Bean4ProductItem) mData.get(lvposition);
        bitem.count = number;

        // Copied into a final variable so the anonymous popup callback can capture it.
        final int finalLvposition = lvposition;
        mPopwindow = new Popwindow4EditgoodsNum(mContext, number, bitem.skuCount,
                new Interface4GetPopeditData() {

                    @Override
                    public void getNum(int num) {
                        changeCount(num, finalLvposition);
                    }

                    @Override
                    public void getMessage(String message) {
                    }
                });
        mPopwindow.showAtLocation(mView_content, Gravity.CENTER, 0, 0);
    }

    /**
     * Shows a blocking progress dialog and sends the new count with productId, skuNum and the cart
     * price as a string. The local count changes only on a 200 reply. The adapter refresh then
     * reruns updateTotalPrice through the observer.
     */
    private void changeCount(final int number, int position) {
        dialog4SubOrPlus.show();
        final Bean4ProductItem bitem = (Bean4ProductItem) mData.get(position);
        LogF.d(TAG, "bitem------>" + bitem.toString());
        LogF.d(TAG, "bitem.productId------>" + bitem.productId);
        LogF.d(TAG, "bitem.sku.skuNum------>" + bitem.sku.skuNum);
        LogF.d(TAG, "bitem.cartPrice------>" + bitem.cartPrice);
        Params4ChCartAmount params = new Params4ChCartAmount();
        params.count = number;
        params.productId = bitem.productId;
        params.skuNum = bitem.sku.skuNum;
        params.price = String.valueOf(bitem.cartPrice);

        mMana4ShopCar.changeCartAmount(mContext, params, new BaseActiDatasListener<BaseResponse>() {
            @Override
            public void onError(Call call, Exception exception) {
                LogF.d(TAG, "--------->onError");
                // The progress dialog is dismissed on both paths, so a failed request does not
                // leave the screen blocked.
                dialog4SubOrPlus.dismiss();
                showToast(R.string.temps_network_timeout);
            }

            @Override
            public void onSucces(BaseResponse bean) {
                LogF.d(TAG, "--BaseResponsebean------->" + bean.toString());
                dialog4SubOrPlus.dismiss();
                if (bean.code == 200) {
                    bitem.count = number;
                    mAdapter.notifyDataSetChanged();
                } else {
                    showToast("请求失败！");
                }

            }
        });
    }

    /**
     * Called by the invalid-items footer after its clear request. A null response is ignored, a
     * 200 code reloads the cart and any other code shows a toast.
     */
    @Override
    public void clear(BaseResponse response) {
        if (response != null) {
            if (response.code == 200) {
                getData4Shopcar();
            } else {
                showToast("清除失败，请重试");
            }
        }
    }

}
