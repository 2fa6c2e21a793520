/*
 * Shows the shopping cart as one flat list and keeps the total price, the select-all box and each
 * seller's check state in step with it. getData4Shopcar fetches the cart through Mana4ShopCar. Its
 * success path chooses the empty view, a footer of invalid goods, or the full list; the full list
 * is rebuilt as seller headers, each followed by that seller's products, and handed to
 * ShopCarAdapter. A data-set observer on the adapter calls updateTotalPrice, so any count change,
 * check toggle or reload that ends in notifyDataSetChanged recomputes the total. Quantity edits
 * arrive from list rows through onSub, onAdd and onEdit, are sent to the server by changeCount,
 * and are applied locally only after a 200 reply; the static mShopCarState decides whether the
 * submit button checks out or deletes.
 */
package com.oblefen.mingluandroidpro.fragment;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.v4.app.SharedElementCallback;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblefen.mingluandroidpro.R;
import com.oblefen.mingluandroidpro.adapter.ShopCarAdapter;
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
import com.oblefen.mingluandroidpro.manage.BaseActiDatasListener;
import com.oblefen.mingluandroidpro.manage.Mana4ShopCar;
import com.oblefen.mingluandroidpro.manage.ManagerHelper;
import com.oblefen.mingluandroidpro.ui.Activity4MainEnter;
import com.oblefen.mingluandroidpro.ui.Activity4WriteOrder;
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
 * Implements the row quantity callbacks of SubAddEditView and the clear callback of the
 * invalid-goods footer; both lead back into the server calls made here.
 */
public class Fragment4Shopcar extends BaseFragment implements SubAddEditView.OnRefreshListener, MyFootView.ClearListener {
    private static final String ARG_TEXT = "text";
    private static final String TAG = Fragment4Shopcar.class.getSimpleName();
    private ImageView mCbAll;
    private View mView;
    private LoadViewHelper helper;
    private DialogProgressLoading dialog4SubOrPlus;
    private ListView mListview;
    private TextView mTextviewPrice;
    private RelativeLayout mView_empty, mView_content;
    private RelativeLayout mRlcbAll;
    private TextView mBtnSubmit;
    private RelativeLayout mHaveLayout;
    private ShopCarAdapter mAdapter;
    /**
     * Flat list behind the adapter: each Bean4SellerItem is followed by that seller's
     * Bean4ProductItem rows, and the positions that rows carry as view tags index straight into
     * it. A new list is built on every full load.
     */
    private List<BaseBean> mData;
    private Popwindow4EditgoodsNum mPopwindow;
    int mGoodsnum = 0;
    private Mana4ShopCar mMana4ShopCar;
    private Enum4GroupType mCbstate = Enum4GroupType.unCheck;//全选按钮状态值
    private MyFootView mMyFootView;
    /**
     * Static, so the edit/complete mode is shared by every instance of this fragment and survives
     * reloads; setEditState flips it and the submit click reads it at the moment of the click.
     */
    public static Enum4ShopCarState mShopCarState = Enum4ShopCarState.COMPLETE;

    /**
     * Stores the text under ARG_TEXT in the arguments bundle; nothing in this class reads it back.
     */
    public static Fragment4Shopcar newInstance(String text) {
        Fragment4Shopcar f = new Fragment4Shopcar();
        Bundle args = new Bundle();
        args.putString(ARG_TEXT, text);
        f.setArguments(args);
        return f;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_fragment4_shopcar, container, false);
        // initView must run after mView is assigned, because it looks up rl_content and show_empty
        // through mView instead of its parameter.
        initView(mView);
        // One progress dialog is created here and reused by every quantity change in changeCount.
        dialog4SubOrPlus = new DialogProgressLoading(getActivity());
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The helper wraps the content area, and getData4Shopcar calls showError and restore on
        // it, so a load must not start before this point.
        helper = new LoadViewHelper(mView.findViewById(R.id.rl_content));
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Flips between the two modes. COMPLETE to EDIT turns the button into a red delete button and
     * hides the total; EDIT to COMPLETE restores the orange checkout button and shows the total
     * again. Only the looks change here; the submit listener decides what to do by reading
     * mShopCarState.
     */
    public void setEditState() {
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

    /**
     * Does nothing while the fragment is detached; otherwise shows the loading dialog, which is
     * dismissed in both the error and success callbacks.
     */
    public void getData4Shopcar() {
        android.util.Log.d(TAG, "getData4Shopcar() called  enter");
        if (!Utils.isFragmentDetch(this)) {
            android.util.Log.d(TAG, "getData4Shopcar() called  net");
            showLoadingDialog();
            mMana4ShopCar.getCartList(getContext(), new BaseActiDatasListener<Res4CartList>() {
                @Override
                public void onError(Call call, Exception e) {
                    dismissLoadingDialog();
                    // The error view's click handler repeats the whole load.
                    helper.showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getData4Shopcar();
                        }
                    });
                }

                @Override
                public void onSucces(Res4CartList response) {
                    LogF.d(TAG, "onSucces() called with: o = [" + response + "]");
                    dismissLoadingDialog();
                    // Checked again because the reply can arrive after the fragment has been
                    // detached.
                    if (!Utils.isFragmentDetch(Fragment4Shopcar.this)) {
                        Res4CartList bean = response;
                        // A code of 500 only shows a toast with the server's desc; the views keep
                        // whatever they showed before.
                        if (bean.code == 500) {
                            showToast("请求失败：" + bean.desc);
                        } else {
                            LogF.d(TAG, "====================>" + bean.toString());
                            helper.restore();
                            if (bean != null) {
                                // Three outcomes: both lists empty gives the empty view; no real
                                // sellers but some invalid goods gives only the footer; otherwise
                                // the full list is built.
                                if ((!isEmptyList(bean.cartList)) || (!isEmptyList(bean.invList))) {
                                    // a single placeholder seller (id -1) means only invalid goods are left
                                    if (isEmptyList(bean.cartList) || (bean.cartList.size() == 1 && bean.cartList.get(0).sellerId == -1)) {
                                        // Drops the old rows and refreshes the adapter so earlier
                                        // products vanish while the footer or the empty view takes
                                        // over.
                                        if (mData != null) {
                                            mData.clear();
                                        }
                                        if (mAdapter != null) {
                                            mAdapter.notifyDataSetChanged();
                                        }
                                        if (isEmptyList(bean.invList)) {
                                            showEmptyViews();
                                        } else {
                                            initFootView(bean);
                                        }
                                        // The return skips the updateTotalPrice at the end, so it
                                        // is called here. With mData empty the total reads 0, and
                                        // because 0 checked equals 0 products the select-all box
                                        // is drawn as checked.
                                        updateTotalPrice();
                                        return;
                                    } else {
                                        showDatasViews(bean);
                                    }
                                } else {
                                    showEmptyViews();
                                }
                            } else {
                                showEmptyViews();
                            }
                            updateTotalPrice();
                        }
                    }
                }
            });
        }
    }

    /**
     * True for a null list or one of size 0.
     */
    private boolean isEmptyList(List list) {
        return list == null || list.size() == 0 ? true : false;
    }


    /**
     * Hides the content and the action bar's right title. The cast requires the host activity to
     * be Activity4MainEnter, otherwise it throws ClassCastException.
     */
    private void showEmptyViews() {
        mView_empty.setVisibility(View.VISIBLE);
        mView_content.setVisibility(View.GONE);
        ((Activity4MainEnter) getActivity()).actionBarRightTitle.setVisibility(View.GONE);
    }

    /**
     * Same cast requirement as showEmptyViews; the footer is set up before the list rows are
     * built.
     */
    public void showDatasViews(Res4CartList bean) {
        ((Activity4MainEnter) getActivity()).actionBarRightTitle.setVisibility(View.VISIBLE);
        initFootView(bean);
        setHavegoodsView(bean);

    }

    /**
     * Makes the content visible, then removes any earlier footer before adding a new one, so
     * repeated loads never stack footers. With no invalid goods only the removal happens.
     */
    private void initFootView(Res4CartList bean) {
        mView_empty.setVisibility(View.GONE);
        mView_content.setVisibility(View.VISIBLE);
        LogF.d(TAG, "bean.toString()----------->" + bean.toString() + "\nbean.cartList.size()----------->" + (bean.cartList == null ? 0 : bean.cartList.size()));
        if (!isEmptyList(bean.invList)) {
            if (mMyFootView != null) {
                mListview.removeFooterView(mMyFootView);
            }
            mMyFootView = new MyFootView(getActivity(), null, bean.invList);
            mMyFootView.setClearListener(this);
            mListview.addFooterView(mMyFootView);
        } else {
            if (mMyFootView != null) {
                mListview.removeFooterView(mMyFootView);
            }
        }
    }

    /**
     * Every load builds a fresh mData and adapter and sets the click listeners again so they act
     * on the new list. initCartData fills mData before setAdapter, so the first draw already has
     * all rows.
     */
    private void setHavegoodsView(Res4CartList bean) {
        mData = new ArrayList<>();
        setViewListeners();
        mAdapter = new ShopCarAdapter(getActivity(), mData, this);
        initCartData(bean);
        mListview.setAdapter(mAdapter);
        // From here on any notifyDataSetChanged, from this fragment or from the adapter,
        // recomputes the total and the select-all box.
        mAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                updateTotalPrice();
            }
        });
        if (mAdapter != null) {
            // When the adapter reports a deleted product, the fragment switches to the empty view
            // and refreshes the list.
            mAdapter.setOnDelProduct(new ShopCarAdapter.delCallBack() {
                @Override
                public void delProduct() {
                    showEmptyViews();
                    mAdapter.notifyDataSetChanged();
                }
            });
        }

    }

    /**
     * Sums cartPrice times count over checked products only, using Utils arithmetic on values
     * starting from the string "0", and counts checked and total products. Example: A checked at
     * 2.5 with count 2 and B unchecked at 10 with count 1 give a total of 5, with 1 of 2 checked.
     */
    private void updateTotalPrice() {
        String totalprice = "0";
        Bean4ProductItem bitem;
        int totalnum = 0, totalcheck = 0, totalgoodsItem = 0;
        if (mData != null && mData.size() > 0) {
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i) instanceof Bean4ProductItem) {
                    totalgoodsItem++;
                    bitem = (Bean4ProductItem) mData.get(i);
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
        Utils.genMoneyNumber(mTextviewPrice, totalprice, "合计:");
        //全选的状态更新
        if (totalcheck == totalgoodsItem) {
            mCbstate = Enum4GroupType.check;
            mCbAll.setBackgroundResource(R.drawable.checked);
        } else if (totalcheck == 0) {
            mCbstate = Enum4GroupType.unCheck;
            mCbAll.setBackgroundResource(R.drawable.unchecked);
        } else {
            mCbstate = Enum4GroupType.halfCheck;
            mCbAll.setBackgroundResource(R.drawable.unchecked);
        }
    }

    @Override
    public void setEnterSharedElementCallback(SharedElementCallback callback) {
        super.setEnterSharedElementCallback(callback);
    }

    @Override
    public void setInitialSavedState(SavedState state) {
        super.setInitialSavedState(state);
    }

    /**
     * Copies each seller and its products from the response into new objects, putting the products
     * right after their seller to form the flat order. The copy does not carry isItemchecked over,
     * so the check state is whatever a new Bean4ProductItem starts with.
     */
    private void initCartData(Res4CartList bean) {
        Bean4SellerItem seller;
        int i, j;
        for (i = 0; i < bean.cartList.size(); i++) {
            seller = new Bean4SellerItem();
            Bean4SellerItem sellerItem = bean.cartList.get(i);
            seller.sellerId = sellerItem.sellerId;
            seller.sellerName = sellerItem.sellerName;
            // The remark comes from the first postage template whose sellerId matches; a seller
            // with no template keeps the default remark.
            if (!(bean.sellerPostageTemplate.isEmpty())) {
                List<Bean4sellerPostageTemplate> sellers = bean.sellerPostageTemplate;
                Bean4sellerPostageTemplate sellerPostageTemplate;
                for (j = 0; j < sellers.size(); j++) {
                    sellerPostageTemplate = sellers.get(j);
                    if (sellerPostageTemplate.sellerId == seller.sellerId) {
                        seller.remark = sellerPostageTemplate.remark;
                        break;
                    }
                }
            }

            mData.add(seller);
            if (sellerItem.productList != null) {
                for (j = 0; j < sellerItem.productList.size(); j++) {
                    Bean4ProductItem product = new Bean4ProductItem();
                    Bean4ProductItem orgProductItem = sellerItem.productList.get(j);
                    product.count = orgProductItem.count;
                    product.orgPrice = orgProductItem.orgPrice;
                    product.cartPrice = orgProductItem.cartPrice;
                    // The seller's id is stamped on each product because every later grouping
                    // (seller check state, submit) matches products to sellers by sellerId, not by
                    // position.
                    product.sellerId = sellerItem.sellerId;
                    product.imgKey = orgProductItem.imgKey;
                    product.productId = orgProductItem.productId;
                    product.productName = orgProductItem.productName;
                    product.skuCount = orgProductItem.skuCount;
                    product.postageId = orgProductItem.postageId;
                    product.storehouseIds = orgProductItem.storehouseIds;
                    // The sku fields are written into product.sku, so this relies on a new
                    // Bean4ProductItem already holding a sku object; without a source sku they
                    // stay at their defaults.
                    if (orgProductItem.sku != null) {
                        product.sku.skuName = orgProductItem.sku.skuName;
                        product.sku.skuNum = orgProductItem.sku.skuNum;
                        product.sku.weight = orgProductItem.sku.weight;
                    }
                    mData.add(product);
                }
            }
        }

        // Second pass: for each seller header, scans the whole list, counting products with that
        // sellerId and how many are checked. Example: 3 products with 1 checked gives halfCheck; a
        // seller with no products has a checkCount of 0 and so gets unCheck.
        int checkCount, productSize, sellerId;
        for (i = 0; i < mData.size(); i++) {
            if (mData.get(i) instanceof Bean4SellerItem) {
                checkCount = 0;
                Bean4SellerItem sellerItem = (Bean4SellerItem) mData.get(i);
                sellerId = sellerItem.sellerId;
                productSize = 0;
                for (j = 0; j < mData.size(); j++) {
                    if (mData.get(j) instanceof Bean4ProductItem) {
                        Bean4ProductItem productItem = (Bean4ProductItem) mData.get(j);
                        if (productItem.sellerId == sellerId) {
                            productSize++;
                            if (productItem.isItemchecked) {
                                checkCount++;
                            }
                        }
                    }
                }

                if (checkCount == 0) {//全没钩
                    sellerItem.cbstate = Enum4GroupType.unCheck;
                } else if (checkCount < productSize) {//部分
                    sellerItem.cbstate = Enum4GroupType.halfCheck;
                } else if (checkCount == productSize) {//全部
                    sellerItem.cbstate = Enum4GroupType.check;
                }
            }
        }
    }

    private void setViewListeners() {
        // From check, everything is unchecked; from halfCheck or unCheck, everything is checked.
        // Each branch sets every product flag and every seller state, then notifies, which
        // recomputes the total through the observer.
        mRlcbAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (mCbstate) {
                    case check://原来全钩
                        mCbAll.setBackgroundResource(R.drawable.unchecked);
                        mCbstate = Enum4GroupType.unCheck;
                        for (int i = 0; i < mData.size(); i++) {
                            if (mData.get(i) instanceof Bean4ProductItem) {
                                ((Bean4ProductItem) mData.get(i)).isItemchecked = false;
                            } else {
                                Bean4SellerItem btitle = (Bean4SellerItem) mData.get(i);
                                btitle.cbstate = Enum4GroupType.unCheck;
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                        break;
                    case halfCheck://原来半钩
                    case unCheck://原来全没钩
                        mCbAll.setBackgroundResource(R.drawable.checked);
                        mCbstate = Enum4GroupType.check;
                        for (int i = 0; i < mData.size(); i++) {
                            if (mData.get(i) instanceof Bean4ProductItem) {
                                Bean4ProductItem bitem = (Bean4ProductItem) mData.get(i);
                                bitem.isItemchecked = true;
                            } else {
                                Bean4SellerItem btitle = (Bean4SellerItem) mData.get(i);
                                btitle.cbstate = Enum4GroupType.check;
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }
        });
        // Collects, for each seller not in unCheck, its checked products into a new Res4CartList.
        // Example: seller A with 1 of 2 products checked yields one entry holding one product, and
        // an unchecked seller B is skipped.
        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Res4CartList cartList = new Res4CartList();
                Bean4SellerItem bean4SellerItem;
                Bean4ProductItem productItem;
                cartList.cartList = new ArrayList<>();
                for (int i = 0; i < mData.size(); i++) {
                    // A new holder is made for every index; for product indexes it stays empty and
                    // the size check below drops it.
                    Bean4SellerItem list = new Bean4SellerItem();
                    list.productList = new ArrayList<>();
                    if (mData.get(i) instanceof Bean4SellerItem) {
                        if (((Bean4SellerItem) mData.get(i)).cbstate != Enum4GroupType.unCheck) {
                            bean4SellerItem = (Bean4SellerItem) mData.get(i);
                            list.sellerId = bean4SellerItem.sellerId;
                            list.remark = bean4SellerItem.remark;
                            list.sellerName = bean4SellerItem.sellerName;
                            LogF.d(TAG, "--Res4CartList------------>" + list.sellerId);
                            for (int j = 0; j < mData.size(); j++) {
                                if (mData.get(j) instanceof Bean4ProductItem) {
                                    productItem = (Bean4ProductItem) mData.get(j);
                                    if (productItem.sellerId == list.sellerId && productItem.isItemchecked) {
                                        list.productList.add(productItem);
                                        LogF.d(TAG, "--list.productList------------>" + list.productList.size());
                                    }
                                }
                            }
                        }
                    }
                    if (list != null && list.productList.size() > 0) {
                        cartList.cartList.add(list);
                    }
                }

                if (cartList == null || cartList.cartList == null || cartList.cartList.size() <= 0) {
                    showToast("您还没有选中商品");
                } else {
                    // In EDIT mode the selection becomes productId and skuNum pairs that are
                    // deleted after confirmation; in COMPLETE mode the selected cart opens the
                    // order-writing screen.
                    if (mShopCarState == Enum4ShopCarState.EDIT) {
                        List<Bean4DeleteCart> deletList = new ArrayList<>();
                        for (int i = 0; i < cartList.cartList.size(); i++) {
                            Bean4SellerItem bean4SellerItemp = cartList.cartList.get(i);
                            List<Bean4ProductItem> productList = bean4SellerItemp.productList;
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
                        Activity4WriteOrder.getInstance4Real(getActivity(), cartList);
                    }

                }

            }
        });


    }

    /**
     * Deletion starts only when the confirm button is pressed; cancel leaves the cart as is.
     */
    private void showDelete(List<Bean4DeleteCart> deletList) {
        Dialog4Common.Builder builder = new Dialog4Common.Builder(getActivity());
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
     * Sets source to 2 and sends all selected keys in one request. On 200 it reloads the whole
     * cart instead of editing mData locally; other codes and network errors only show a toast.
     */
    private void deleteProducts(List<Bean4DeleteCart> bitem) {
        Params4DeleteCart params = new Params4DeleteCart();
        params.source = 2;
        params.cartKey.addAll(bitem);
        mMana4ShopCar.deleteCartGoods(getActivity(), params, new BaseActiDatasListener<BaseResponse>() {
            @Override
            public void onError(Call call, Exception e) {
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

    private void initView(View v) {
        // The manager is fetched from ManagerHelper's registry by class, not constructed here.
        mMana4ShopCar = (Mana4ShopCar) ManagerHelper.getInstance().getManager(Mana4ShopCar.class);
        mListview = (ListView) v.findViewById(R.id.f4sc_listview);
        mTextviewPrice = (TextView) v.findViewById(R.id.f4sc_totalprice);
        mBtnSubmit = (TextView) v.findViewById(R.id.f4sc_textjiesuan);
        mCbAll = (ImageView) v.findViewById(R.id.f4sc_cball);
        mRlcbAll = (RelativeLayout) v.findViewById(R.id.f4sc_cball_layout);
        mHaveLayout = (RelativeLayout) v.findViewById(R.id.f4sc_main_havegoods);
        mView_content = (RelativeLayout) mView.findViewById(R.id.rl_content);
        mView_empty = (RelativeLayout) mView.findViewById(R.id.show_empty);
    }

    @Override
    public void onSub(View view, int number) {
        // Rows carry their list position as an Integer tag; it indexes mData and must point at a
        // product row.
        Object tag = view.getTag();
        int lvposition = -1;
        if (tag != null && (tag instanceof Integer)) {
            lvposition = (int) tag;
        }
        Bean4ProductItem bitem = (Bean4ProductItem) (mData.get(lvposition));
        int skuCount;
        // A number above the stock is clamped down to skuCount, otherwise it drops by one.
        // Example: number 5 with skuCount 3 sends 3, and 5 with skuCount 10 sends 4. Number 1
        // gives 0, which hits the toast.
        if (bitem.skuCount < number) {
            skuCount = bitem.skuCount;
        } else {
            skuCount = number - 1;
        }
        if (skuCount < 1) {
            showToast("不能再少了哟！");
        } else {
            changeCount((skuCount), lvposition);
        }
    }

    @Override
    public void onAdd(View view, int number) {
        Object tag = view.getTag();
        int lvposition = -1;
        if (tag != null && (tag instanceof Integer)) {
            lvposition = (int) tag;
        }
        // Adds one, then rejects anything above 99 or above the stock. Example: number 5 with
        // skuCount 5 becomes 6, which exceeds 5 and only shows the toast.
        number++;
        Bean4ProductItem bitem = (Bean4ProductItem) (mData.get(lvposition));
        if (number > 99 || number > bitem.skuCount) {
            showToast("已经最多啦！");
        } else {
            changeCount((number), lvposition);
        }
    }

    @Override
    public void onEdit(View view, int number) {
        Object tag = view.getTag();
        int lvposition = -1;
        if (tag != null && (tag instanceof Integer)) {
            lvposition = (int) tag;
        }
        Bean4ProductItem bitem = (Bean4ProductItem) (mData.get(lvposition));
        // The typed number is written into the item at once, before the server sees it; the popup
        // is then opened with it and the stock limit.
        bitem.count = number;
        final int finalLvposition = lvposition;
        mPopwindow = new Popwindow4EditgoodsNum(getActivity(), number, bitem.skuCount, new Interface4GetPopeditData() {
            @Override
            public void getNum(int num) {
                // The number picked in the popup goes through the same server update as the plus
                // and minus buttons.
                changeCount(num, finalLvposition);
            }

            @Override
            public void getMessage(String message) {
            }
        });
        mPopwindow.showAtLocation(mView, Gravity.CENTER, 0, 0);
    }

    /**
     * Server-first update: sends count, productId, skuNum and cartPrice as a string, and changes
     * the local count only after a 200 reply. The adapter refresh that follows also recomputes the
     * total through the observer. The item is taken from mData before the request, and the
     * callback updates that same object.
     */
    private void changeCount(final int number, final int position) {
        if (!Utils.isFragmentDetch(this)) {
            dialog4SubOrPlus.show();
            final Bean4ProductItem bitem = (Bean4ProductItem) (mData.get(position));
            LogF.d(TAG, "bitem------>" + bitem.toString());
            LogF.d(TAG, "bitem.productId------>" + bitem.productId);
            LogF.d(TAG, "bitem.sku.skuNum------>" + bitem.sku.skuNum);
            LogF.d(TAG, "bitem.cartPrice------>" + bitem.cartPrice);
            Params4ChCartAmount params = new Params4ChCartAmount();
            params.count = number;
            params.productId = bitem.productId;
            params.skuNum = bitem.sku.skuNum;
            params.price = String.valueOf(bitem.cartPrice);
            mMana4ShopCar.changeCartAmount(getActivity(), params, new BaseActiDatasListener<BaseResponse>() {
                @Override
                public void onError(Call call, Exception e) {
                    // Both callbacks do nothing once the fragment is detached, so the progress
                    // dialog is dismissed only while it is attached.
                    if (!Utils.isFragmentDetch(Fragment4Shopcar.this)) {
                        LogF.d(TAG, "--------->onError");
                        dialog4SubOrPlus.dismiss();
                        showToast(R.string.temps_network_timeout);
                    }
                }

                @Override
                public void onSucces(BaseResponse bean) {
                    if (!Utils.isFragmentDetch(Fragment4Shopcar.this)) {
                        LogF.d(TAG, "--BaseResponsebean------->" + bean.toString());
                        dialog4SubOrPlus.dismiss();
                        if (bean.code == 200) {
                            bitem.count = number;
                            mAdapter.notifyDataSetChanged();
                        } else {
                            showToast("请求失败！");
                        }
                    }
                }
            });
        }
    }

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
