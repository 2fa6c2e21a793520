/*
 * Shows a full-width dialog where a shopper picks one value for each product specification and a
 * quantity, then either adds the item to the cart or opens the order-writing screen. The
 * constructor inflates the layout, binds the views, sizes the window and calls initData. initData
 * builds one tag row per specification, preselects each row's first value and queries stock and
 * price for that combination. Tag clicks keep two index-keyed maps of chosen value ids and names.
 * Once every row has a choice, the maps are joined into mSkuNum and a new stock query refreshes
 * the price, the stock, the quantity ceiling and whether submit is enabled. The quantity stepper
 * writes into the shared mParams4AddCart, which the submit path sends to the cart or copies into a
 * buy-now order.
 */
package com.oblefen.mingluandroidpro.views;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.oblefen.mingluandroidpro.R;
import com.oblefen.mingluandroidpro.bean.Bean4ProductInfo;
import com.oblefen.mingluandroidpro.bean.Bean4ProductInfo2Sku;
import com.oblefen.mingluandroidpro.bean.Bean4ProductInfo2Values;
import com.oblefen.mingluandroidpro.bean.Bean4ProductItem;
import com.oblefen.mingluandroidpro.bean.Bean4SellerItem;
import com.oblefen.mingluandroidpro.bean.Bean4skuNum;
import com.oblefen.mingluandroidpro.bean.params.BaseParams;
import com.oblefen.mingluandroidpro.bean.params.Params4AddCart;
import com.oblefen.mingluandroidpro.bean.params.Params4BuyItNow;
import com.oblefen.mingluandroidpro.bean.params.Params4QueryStore2Single;
import com.oblefen.mingluandroidpro.bean.response.BaseResponse;
import com.oblefen.mingluandroidpro.bean.response.Res4CartList;
import com.oblefen.mingluandroidpro.bean.response.Res4GetPersonInfor;
import com.oblefen.mingluandroidpro.bean.response.Res4ProductBaseInfo;
import com.oblefen.mingluandroidpro.bean.response.Res4QueryStore;
import com.oblefen.mingluandroidpro.bean.response.Res4QueryTrialState;
import com.oblefen.mingluandroidpro.manage.BaseActiDatasListener;
import com.oblefen.mingluandroidpro.manage.Mana4ShopCar;
import com.oblefen.mingluandroidpro.manage.Mana4StoragePower;
import com.oblefen.mingluandroidpro.manage.ManagerHelper;
import com.oblefen.mingluandroidpro.ui.Activity4Login;
import com.oblefen.mingluandroidpro.ui.Activity4WriteOrder;
import com.oblefen.mingluandroidpro.utils.Utils;
import com.oblefen.mingluandroidpro.utils.logger.LogF;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Selection state lives in fields because several callbacks share it: the tag listeners, the stock
 * replies, the stepper and submit all read and write mParams4AddCart, mCount and mStoreCount.
 */
public class Dialog4AddCartNew extends Dialog {
    private FrameLayout mLayoutShowLoad;
    private TextView mTvSubmit;
    private TextView mTvPrice;
    private TextView mTvStock;
    private LinearLayout mMainview;
    private TextView mTvShow;
    private ImageView mImageView;
    private SubAddEditView mViewAdd;
    private ImageView mImgClose;
    private FrameLayout mLyImg;
    private View mTitleView;
    private ScrollView mScrollView;
    private Mana4ShopCar manager;
    private Animation mAnimation;
    private static final String TAG = Dialog4AddCartNew.class.getSimpleName();
    private Activity mContext;
    private Res4ProductBaseInfo mRes4ProductBaseInfo;
    private View contentview;
    private int selectedCount = 0;
    /**
     * Set true when the product has no specifications or when every row has a value, and false
     * while a row is still unchosen; the no-specification stock reply reads it to pick the stock
     * label.
     */
    private boolean isAllSelected;
    /**
     * Last stock count taken from a server reply; the stepper treats 0 as no stock and ignores add
     * presses.
     */
    private int mCount;
    /**
     * Upper bound for the stepper; starting at 999 means the 99 cap governs until a stock reply
     * lowers it.
     */
    private int mStoreCount = 999;
    private Params4AddCart mParams4AddCart;
    /**
     * When non-empty at initData time it is shown instead of the minimum price; every successful
     * stock reply overwrites it with the current price.
     */
    public String mCartPrice = "";
    /**
     * Read at submit time to choose between the add-to-cart request and the buy-now order screen.
     */
    private boolean isBuyNow;
    /**
     * Keyed by specification row index; each value has the form keyId-valueId for that row's
     * chosen value.
     */
    private Map<Integer, String> map4SkuValues = new HashMap<>();
    /**
     * Same row-index keys as map4SkuValues, holding the display name of the chosen value.
     */
    private Map<Integer, String> map4SkuNames = new HashMap<>();
    private List<Bean4ProductInfo2Sku> sku = new ArrayList<>();
    /**
     * Chosen value names joined with "-" in row order; used for the prompt and copied into the
     * buy-now order.
     */
    private String skuNameStr;
    private AddCartInterface addinterface;
    private String showContent = "";
    private int mSetNum;
    private Mana4StoragePower mMana4StoragePower;
    /**
     * Row entries of map4SkuValues joined with ":" in row order; for example key 5 value 7 plus
     * key 8 value 9 gives "5-7:8-9".
     */
    private String mSkuNum = "";
    /**
     * Image key of the last chosen value that has its own image; initData prefers it over the
     * product's first image.
     */
    private String mShowImgKey = "";
    /**
     * Stepper callbacks keep the displayed number, mSetNum and mParams4AddCart.count in step.
     */
    SubAddEditView.OnRefreshListener mRefreshListener = new SubAddEditView.OnRefreshListener() {
        @Override
        public void onSub(View v, int number) {
            // Decrements stop at 1. The ceiling passed back is min(99, mStoreCount); for example,
            // number 3 with mStoreCount 40 shows 2 with a maximum of 40.
            if (number != 1) {
                mViewAdd.setText(number - 1, 99 > mStoreCount ? mStoreCount : 99);
                // Without specifications the prompt shows the quantity; with specifications it
                // keeps showing the chosen value names.
                if (sku == null || sku.size() < 1) {
                    mTvShow.setText("已选择" + (number - 1) + "件");
                }
                mSetNum = number - 1;
                mParams4AddCart.count = number - 1;
            }
        }

        @Override
        public void onAdd(View v, int number) {
            // Add presses are ignored entirely for subjectId 3001, so the quantity stays at the 1
            // that the stock reply set.
            if (mRes4ProductBaseInfo.productInfo.subjectId != 3001) {
                // No increment at 99, or when either stock field is 0.
                if (number == 99 || mStoreCount == 0 || mCount == 0) {
                    return;
                }
                if (sku == null || sku.size() < 1) {
                    // The no-specification stock reply updates mCount but not mStoreCount, so the
                    // two are synced here before the ceiling is computed.
                    mStoreCount = mCount;
                }
                // The ceiling is min(99, mStoreCount); with mStoreCount 5, number 4 becomes 5, and
                // a press at 5 shows the toast instead.
                int maxNumber = 99;
                if (99 > mStoreCount) {
                    maxNumber = mStoreCount;
                }
                if (number < maxNumber) {
                    mViewAdd.setText(number + 1, maxNumber);
                    mSetNum = maxNumber > (number + 1) ? (number + 1) : maxNumber;
                    if (sku == null || sku.size() < 1) {
                        mTvShow.setText("已选择" + mSetNum + "件");
                    }
                    mParams4AddCart.count = mSetNum;
                } else {
                    Utils.showToast(mContext, "已经最多啦");
                }
            }
        }

        @Override
        public void onEdit(View v, int number) {

        }
    };

    /**
     * initView must run before setContentView and initData, because initData writes into the views
     * it binds. Click handlers are attached last, once the data is in place.
     */
    public Dialog4AddCartNew(Activity context, Res4ProductBaseInfo bean) {
        super(context, R.style.Dialog);
        mContext = context;
        mRes4ProductBaseInfo = bean;
        mParams4AddCart = new Params4AddCart();
        // Rotating animation that loadingshow plays on the loading overlay's image.
        mAnimation = AnimationUtils.loadAnimation(context, R.anim.dialog_loading);
        LinearInterpolator interpolator = new LinearInterpolator();
        mAnimation.setInterpolator(interpolator);
        contentview = LayoutInflater.from(context).inflate(R.layout.contentview4addcart, null);
        initView();
        setContentView(contentview);
        Window window = getWindow();
        window.setWindowAnimations(R.style.AnimationFade);
        // Pins the window at the origin and stretches its width to the screen width taken from the
        // activity's display.
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = 0;
        WindowManager m = context.getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        wl.width = d.getWidth();
        window.setAttributes(wl);
        initData();
        initClick();
    }

    //回调更新
    public interface AddCartInterface {
        public void update();
    }

    /**
     * Must be set before a cart submit succeeds, because the success callback calls update() on it
     * directly.
     */
    public void setListener(AddCartInterface addinterface) {
        this.addinterface = addinterface;
    }

    /**
     * Can be set at any time before the user taps submit, since it is only read in add4Shopcart.
     */
    public void setIsBuyNow(boolean isBuyNow) {
        this.isBuyNow = isBuyNow;
    }

    private void initData() {
        String price = "";
        // Uses mCartPrice when set, otherwise the product's minimum price; a later stock reply
        // replaces the shown price with the current one.
        if (TextUtils.isEmpty(mCartPrice)) {
            price = mRes4ProductBaseInfo.minCurPrice;
        } else {
            price = mCartPrice;
        }
        Utils.genMoneyNumber(mTvPrice, price);
        // imgKey is a comma-separated list; the first entry is shown unless a value-specific image
        // key has been remembered.
        String[] imgheadkeys = mRes4ProductBaseInfo.productInfo.imgKey.split(",");
        String imgheadkey = "";
        if (!TextUtils.isEmpty(mShowImgKey)) {
            imgheadkey = mShowImgKey;
            initImgView(imgheadkey);
        } else {
            if (imgheadkeys != null && imgheadkeys.length > 0) {
                imgheadkey = imgheadkeys[0];
                initImgView(imgheadkey);
            }
        }
        // Defaults to the minimum price and a count of 1 until a stock reply supplies the real
        // price, store house and weight.
        mParams4AddCart.price = mRes4ProductBaseInfo.minCurPrice;
        mParams4AddCart.count = 1;
        mParams4AddCart.productId = mRes4ProductBaseInfo.productInfo.productId;
        // A null or empty list sends the code down the no-specification branch, which queries
        // stock without a sku number.
        sku = mRes4ProductBaseInfo.productInfo.skuTemplate.sku;
        LinearLayout layout = (LinearLayout) contentview.findViewById(R.id.layout2);
        if (sku != null && sku.size() > 0) {
            //获取规格信息
            if (sku.size() > 1) {
                // With two or more rows, the scroll area is fixed at 40% of the screen height; for
                // example, a 1920-pixel-high screen gives 768.
                WindowManager wm = (WindowManager) mContext.getSystemService(mContext.WINDOW_SERVICE);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
                int width = wm.getDefaultDisplay().getWidth();
                int height4Pop = (int) (wm.getDefaultDisplay().getHeight() * 0.4f);
                layoutParams.width = width;
                layoutParams.height = height4Pop;
                mScrollView.setLayoutParams(layoutParams);
                showContent = "请选择 颜色 尺码";
            } else {
                // With a single row the prompt names that row's key.
                showContent = "请选择 " + sku.get(0).key.value;
            }
            // getSkuNum on the next line replaces this prompt with the names of the default
            // choices.
            mTvShow.setText(showContent);
            // getSkuNum fills both maps and mSkuNum with each row's first value; the stock query
            // that follows sends that combination. Every row needs at least one value, because
            // values.get(0) is read.
            getData4QueryState(getSkuNum(sku));   //获取默认的规格
            //动态创建规格条目
            for (int i = 0; i < sku.size(); i++) {
                View item = LayoutInflater.from(mContext).inflate(R.layout.item_addcart_color, null);
                TextView typetext = (TextView) item.findViewById(R.id.item_addcart_text);
                TagFlowLayout mFlowLayout = (TagFlowLayout) item.findViewById(R.id.item_addcart_flowlayout);
                // The row index stored as the tag is read back in onTagClick and used as the key
                // into both maps.
                mFlowLayout.setTag(i);
                typetext.setText(sku.get(i).key.value + ":");
                // Final so that the click listener can look up the clicked value's image.
                final List<Bean4ProductInfo2Values> values = sku.get(i).values;
                List<String> mVals = new ArrayList<>();
                for (int j = 0; j < values.size(); j++) {
                    mVals.add(values.get(j).value);
                }

                mFlowLayout.setAdapter(new TagAdapter<String>(mVals) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        View item = LayoutInflater.from(mContext).inflate(R.layout.item_addcart_color_tv
                                , mFlowLayout, false);
                        TextView tv = (TextView) item.findViewById(R.id.item_addcart_tv_tv);
                        tv.setText(s);
                        return item;
                    }
                });
//                默认选中
                mFlowLayout.getAdapter().setSelectedList(0);
                // Allows only one value per row, so each map key holds at most one choice.
                mFlowLayout.setMaxSelectCount(1);
                mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                        // The TagView that wraps the clicked item reports whether this click left
                        // the value checked; the rest of the method branches on that.
                        TagView view1 = (TagView) view.getParent();
                        boolean isChecked = false;
                        int parenttag = (int) parent.getTag();
                        // Deselecting removes the row from both maps, disables submit, rewrites
                        // the prompt and marks the row's position as -1.
                        if (!view1.isChecked()) {  //取消选中值
                            map4SkuValues.remove(parenttag);
                            map4SkuNames.remove(parenttag);
                            disableSubmitFunction();
                            if (sku.size() == 1) {
                                showContent = "请选择 " + sku.get(parenttag).key.value;
                            } else if (sku.size() == 2) {
                                // With two rows: if both are now empty the general prompt returns,
                                // otherwise the prompt asks for the row just cleared.
                                if (map4SkuValues.size() == 0) {
                                    showContent = "请选择 颜色 尺码";
                                } else {
                                    showContent = "请选择 " + sku.get(parenttag).key.value;
                                }
                            }
                            // Writes into the Res4ProductBaseInfo object passed to the
                            // constructor, so its holder sees -1 for this row.
                            mRes4ProductBaseInfo.productInfo.skuTemplate.sku.get(parenttag).position = -1;
                            mTvShow.setText(showContent);
                        } else {  //选中值
                            isChecked = true;
                            // Records the chosen index on the same shared product info object.
                            mRes4ProductBaseInfo.productInfo.skuTemplate.sku.get(parenttag).position = position;
                            String skustrId = sku.get(parenttag).key.id + "-" + sku.get(parenttag).values.get(position).id;
                            map4SkuValues.put(parenttag, skustrId);
                            map4SkuNames.put(parenttag, sku.get(parenttag).values.get(position).value);
                            // The selection counts as complete only when every row index has an
                            // entry in the map.
                            if (sku.size() == map4SkuValues.size()) {  //当前都选中
                                isAllSelected = true;
                                enableSubmitFunction();
                                StringBuilder sb = new StringBuilder();
                                StringBuilder sbName = new StringBuilder();
                                // Joins the entries in row order 0..n-1; for example entries "5-7"
                                // and "8-9" produce "5-7:8-9:", and the trailing separator is cut
                                // off next.
                                for (int i = 0; i < sku.size(); i++) {
                                    sb.append(map4SkuValues.get(i)).append(":");
                                    sbName.append(map4SkuNames.get(i)).append("-");
                                }
                                String temp = sb.toString();
                                mSkuNum = temp.substring(0, temp.lastIndexOf(":"));
                                temp = sbName.toString();
                                skuNameStr = temp.substring(0, temp.lastIndexOf("-"));
                                Log.d(TAG, "mSkuNum:  " + mSkuNum + "   skskuNameStru = " + skuNameStr);
                                showContent = "已选择 " + skuNameStr;
                                mTvShow.setText(showContent);
                                // Re-queries stock and price for the full combination; that call
                                // also stores the sku number in mParams4AddCart.
                                getData4QueryState(mSkuNum);
//                                改变图片
                                if (values.get(position).image != null && values.get(position).image.length() > 0) {
                                    String imgkey = values.get(position).image;
                                    mShowImgKey = imgkey;
                                    initImgView(imgkey);
                                }
                                //subjectId 为 3001 的这几个规格需查询试用状态
                                if (mRes4ProductBaseInfo.productInfo.subjectId == 3001 &&
                                        (mSkuNum.equals("1-1:100-101")
                                                || mSkuNum.equals("1-2:100-101")
                                                || mSkuNum.equals("1-3:100-101")
                                                || mSkuNum.equals("1-4:100-101"))) {
                                    // For these combinations submit stays as the stock reply left
                                    // it until the trial-state reply enables or disables it.
                                    queryTrialState();
                                }
                                isChecked = true;
                            } else {
                                disableSubmitFunction();
                                isAllSelected = false;
                                isChecked = false;
                                // With two rows, the prompt names the row other than the one just
                                // clicked.
                                if (parenttag == 0) {
                                    showContent = "请选择 " + sku.get(1).key.value;
                                } else {
                                    showContent = "请选择 " + sku.get(0).key.value;
                                }
                                mTvShow.setText(showContent);
                            }
                        }
                        // Returns true only when this click completed the selection.
                        return isChecked;
                    }

                });
                layout.addView(item);
            }

            // Negative counts are clamped to 0, and 0 is then shown as 100; a stock reply later
            // rewrites the label and mCount.
            if (mCount < 0) {
                mCount = 0;
            }
            Log.d(TAG, "initData: mCount==" + mCount);
            if (mCount == 0) {
                mCount = 100;
            }
            mTvStock.setText("库存" + mCount + "件");
            if (selectedCount == sku.size()) {
                if (mCount != 0) {
                    mTvSubmit.setBackgroundResource(R.drawable.selector_red_fill);
                    enableSubmitFunction();
                }
            }
        } else {//没有规格信息，直接显示库存等参数信息
            // With no specifications there is nothing to choose, so the selection counts as
            // complete and stock is queried with an empty sku number.
            isAllSelected = true;
            Params4QueryStore2Single params = new Params4QueryStore2Single();
            params.productId = mRes4ProductBaseInfo.productInfo.productId;
            params.sellerId = mRes4ProductBaseInfo.productInfo.sellerId;
            params.provinceId = 110000;
            params.skuNum = "";
            Mana4ShopCar mMana4ShopCar = (Mana4ShopCar) ManagerHelper.getInstance().getManager(Mana4ShopCar.class);
            mMana4ShopCar.getData4Store(mContext, params, new BaseActiDatasListener<Res4QueryStore>() {
                @Override
                public void onError(Call call, Exception e) {

                }

                @Override
                public void onSucces(Res4QueryStore bean) {
                    // Labels a negative count, or an incomplete selection, as 1000 in stock;
                    // otherwise the real count is shown. The raw count is stored in mCount either
                    // way.
                    if (bean.code == 200) {
                        if (bean.count < 0) {
                            Log.d(TAG, "getData4Store:  count<0   Res4QueryStore==  1000");
                            mTvStock.setText("库存1000件");
                        } else if (!isAllSelected) {
                            Log.d(TAG, "getData4Store:  count>=0    Res4QueryStore==  1000");
                            mTvStock.setText("库存1000件");
                        } else {
                            Log.d(TAG, "getData4Store:  count>=0    bean.count==" + bean.count);
                            mTvStock.setText("库存" + bean.count + "件");
                        }
                        mCount = bean.count;
                        mParams4AddCart.storehouseId = bean.storehouseId;
                        // Any positive stock enables submit. A count of exactly 1 also caps the
                        // stepper at 1.
                        if (bean.count > 0) {
                            mTvSubmit.setBackgroundResource(R.drawable.selector_red_fill);
                            enableSubmitFunction();
                            if (bean.count == 1) {
                                mViewAdd.setText(1, mCount);
                            }
                        } else {
                            // Zero or negative stock pins the stepper to 1 and shows a shortage
                            // toast whose text depends on whether the product type is 3.
                            mViewAdd.setText(1, 1);
                            if (mRes4ProductBaseInfo.productInfo.type == 3) {
                                Utils.showToast(mContext, "商品库存不足");
                            } else {
                                Utils.showToast(mContext, "本地商品不足");
                            }
                        }
                    }
                }
            });
            mTvShow.setText("请选择 数量");
        }

    }
    /**
     * 以每个规格的第一个值生成默认的 skuNum
     */
    private String getSkuNum(List<Bean4ProductInfo2Sku> sku) {
        // Fills both maps with each row's first value, so later tag clicks only need to replace
        // single row entries.
        for (int i = 0; i < sku.size(); i++) {
            String skuNum = sku.get(i).key.id + "-" + sku.get(i).values.get(0).id;
            map4SkuValues.put(i, skuNum);
            map4SkuNames.put(i, sku.get(i).values.get(0).value);
        }
        StringBuilder sb = new StringBuilder();
        StringBuilder sbName = new StringBuilder();
        // Joins in row order with the same separators the tag listener uses; for example "5-7" and
        // "8-9" become "5-7:8-9", and names "Red" and "M" become "Red-M".
        for (int i = 0; i < sku.size(); i++) {
            sb.append(map4SkuValues.get(i)).append(":");
            sbName.append(map4SkuNames.get(i)).append("-");
        }
        String temp = sb.toString();
        mSkuNum = temp.substring(0, temp.lastIndexOf(":"));
        temp = sbName.toString();
        skuNameStr = temp.substring(0, temp.lastIndexOf("-"));
        Log.d(TAG, "mSkuNum:  " + mSkuNum + "   skskuNameStru = " + skuNameStr);
        showContent = "已选择 " + skuNameStr;
        mTvShow.setText(showContent);
        return mSkuNum;
    }

    /**
     * Sends the buyer's user id when the stored profile has a buyer. On a 200 reply, state 1
     * disables submit and any other state enables it; errors and other codes leave the button
     * unchanged.
     */
    private void queryTrialState() {
        Res4GetPersonInfor profile = Utils.getProfile(mContext);
        BaseParams baseParams = new BaseParams();
        if (profile.buyer != null) {
            baseParams.userId = profile.buyer.userId;
        }
        mMana4StoragePower.queryTrialState(mContext, baseParams, new BaseActiDatasListener<Res4QueryTrialState>() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onSucces(Res4QueryTrialState bean) {
                if (bean.code == 200) {
                    if (bean.state == 1) {
                        disableSubmitFunction();
                    } else {
                        enableSubmitFunction();
                    }
                }
            }
        });
    }

    /**
     * Replaces whatever is in the image frame with a new ImageView that shows the placeholder
     * colour until the rounded image loads.
     */
    private void initImgView(String imgkey) {
        ImageView imageView = new ImageView(mContext);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setImageResource(R.color.img_backgroud);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(params);
        mLyImg.removeAllViews();
        mLyImg.addView(imageView);
        Utils.loadImage4Round(mContext, imageView, imgkey);
    }

    private void initClick() {
        // Any touch event on the title area hides the dialog, and returning true consumes the
        // event.
        mTitleView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hide();
                return true;
            }
        });
        // Returning false passes the touch to the overlay's own handling; because initView gave it
        // a click listener, the overlay is clickable and swallows taps while loading, so the
        // controls underneath don't react.
        mLayoutShowLoad.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        mViewAdd.setOnRefresherListener(mRefreshListener);

        mTvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initSubmit();
            }
        });
        mImgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
    }

    /**
     * Submission needs a price and a product id, and, when specifications exist, a recorded sku
     * number; otherwise it asks the user to choose a specification.
     */
    private void initSubmit() {
        LogF.d(TAG, sku + "  " + mParams4AddCart);
        if (mParams4AddCart.price == null || mParams4AddCart.productId == null) {
            Utils.showToast(mContext, "请先选择规格");
            return;
        }
        if (sku != null && sku.size() > 0 && TextUtils.isEmpty(mParams4AddCart.skuNum)) {
            Utils.showToast(mContext, "请先选择规格");
            return;
        }

        // A user who is not logged in is sent to login, and the selection remains in the dialog.
        if (Utils.getUserInfo(mContext) == null) {
            Activity4Login.getInstance(mContext);
        } else {

            add4Shopcart();
        }
    }

    /**
     * Fetches the shared managers and binds every view field; this must happen before initData and
     * initClick use them.
     */
    private void initView() {
        manager = (Mana4ShopCar) ManagerHelper.getInstance().getManager(Mana4ShopCar.class);
        mMana4StoragePower = (Mana4StoragePower) ManagerHelper.getInstance().getManager(Mana4StoragePower.class);
        mImageView = (ImageView) contentview.findViewById(R.id.iv_rotate);
        mTvSubmit = (TextView) contentview.findViewById(R.id.addcart_submit);
        mTvShow = (TextView) contentview.findViewById(R.id.addcart_showSelected);
        mImgClose = (ImageView) contentview.findViewById(R.id.addcart_close);
        mMainview = (LinearLayout) contentview.findViewById(R.id.addcart_contentlayout);
        mScrollView = (ScrollView) contentview.findViewById(R.id.layout3);
        mTvPrice = (TextView) contentview.findViewById(R.id.addcart_price);
        mTvStock = (TextView) contentview.findViewById(R.id.addcart_stock);
        mLyImg = (FrameLayout) contentview.findViewById(R.id.img_layout);
        mViewAdd = (SubAddEditView) contentview.findViewById(R.id.addcart_count);
        mLayoutShowLoad = (FrameLayout) contentview.findViewById(R.id.addcart_loading);
        mTitleView = contentview.findViewById(R.id.addcart_title);
        mLayoutShowLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * 添加商品到购物车
     */
    private void add4Shopcart() {
        // Syncs mSetNum with the count that is about to be submitted.
        mSetNum = mParams4AddCart.count;
        if (mRes4ProductBaseInfo.productInfo.skuTemplate.sku == null ||
                mRes4ProductBaseInfo.productInfo.skuTemplate.sku.size() < 1) {
            showContent = "已选择" + mSetNum + "件";
        }
        if (!isBuyNow) {
            loadingshow();
            // The loading overlay covers the dialog for the whole request, and both callbacks
            // remove it.
            manager.addToCart(mContext, mParams4AddCart, new BaseActiDatasListener<BaseResponse>() {
                @Override
                public void onError(Call call, Exception e) {
                    loadingdismiss();
                    LogF.d(TAG, "Error:" + e.toString());
                }

                @Override
                public void onSucces(BaseResponse bean) {
                    loadingdismiss();
                    // On code 200 the dialog hides, the listener is notified and a success toast
                    // appears; any other code shows the server's desc text.
                    if (bean.code == 200) {
                        hide();
                        addinterface.update();
                        Utils.showToast(mContext, "加入购物车成功");
                    } else {
                        Utils.showToast(mContext, bean.desc);
                    }
                }
            });
        } else {
            doBuyProductNowAction();
        }
    }

    /**
     * Builds a one-seller, one-product order from the product info and the request fields
     * collected so far, then opens the order screen that matches the product type.
     */
    private void doBuyProductNowAction() {
        Params4BuyItNow bean = new Params4BuyItNow();
        Bean4ProductInfo proInfo = mRes4ProductBaseInfo.productInfo;
        bean.type = proInfo.type + "";

        Bean4SellerItem item = new Bean4SellerItem();
        item.sellerId = proInfo.sellerId;
        item.sellerName = proInfo.sellerName;
        item.productList = new ArrayList<>();

        Bean4ProductItem proItem = new Bean4ProductItem();
        proItem.productId = proInfo.productId;
        proItem.productName = proInfo.productName;

        Bean4skuNum sku = new Bean4skuNum();
        sku.weight = mParams4AddCart.weight;
        sku.skuNum = mParams4AddCart.skuNum;
        proItem.skuNum = mParams4AddCart.skuNum;

        // Set from the product here, then overwritten below with the store house id from the last
        // stock reply.
        proItem.storehouseIds = proInfo.storehouseIds;
        LogF.d("http", proItem.storehouseIds + "=" + proInfo.storehouseIds);

        sku.skuName = skuNameStr;

        proItem.skuName = skuNameStr;

        proItem.postageId = proInfo.postageId;

        proItem.count = mParams4AddCart.count;

        // Uses the product's first image key, not the value-specific image shown in the dialog.
        String[] imgheadkeys = mRes4ProductBaseInfo.productInfo.imgKey.split(",");
        if (imgheadkeys != null && imgheadkeys.length > 0) {
            String imgheadkey = imgheadkeys[0];
            proItem.imgKey = imgheadkey;
        }
        proItem.sku = sku;

        proItem.storehouseIds = mParams4AddCart.storehouseId + "";
        proItem.curPrice = mParams4AddCart.price;

        proItem.cartPrice = mParams4AddCart.price;

        proItem.count = mParams4AddCart.count;
        item.productList.add(proItem);

        bean.sellerDetailList.add(item);

        Log.d(TAG, "real -----> BEAN = " + bean.toString());

        // Without a logged-in user, the login screen opens and the host activity stays open.
        if (Utils.getUserInfo(mContext) != null) {
            // Type "2" goes through a cart-list wrapper, with a separate launcher for subjectId
            // 3001; every other type opens the virtual-order screen with fromSource 2 and
            // fromBatch 1.
            if (bean.type.equals("2")) {//实物订单
                Res4CartList bean4Real = new Res4CartList();
                bean4Real.cartList.addAll(bean.sellerDetailList);
                if (proInfo.subjectId == 3001) {
                    Activity4WriteOrder.getInstance4LiangZi(mContext, bean4Real, proInfo.subjectId);
                } else {
                    Activity4WriteOrder.getInstance4Real(mContext, bean4Real);
                }
            } else {            //虚拟订单
                bean.fromSource = 2;
                bean.fromBatch = 1;
                Activity4WriteOrder.getInstance4Virtual(mContext, bean);
            }
            // Finishes the host activity after starting the order screen.
            mContext.finish();
        } else {
            Activity4Login.getInstance(mContext);
        }
    }

    private void loadingshow() {
        mLayoutShowLoad.setVisibility(View.VISIBLE);
        // Posting the start lets the animation begin on a later pass of the message loop, after
        // the overlay has become visible.
        mImageView.post(new Runnable() {
            @Override
            public void run() {
                mImageView.startAnimation(mAnimation);
            }
        });
    }

    private void loadingdismiss() {
        mLayoutShowLoad.setVisibility(View.GONE);
    }

    /**
     * The parameter shadows the field of the same name, and the subjectId check below reads the
     * field; both callers pass the field itself, so the two hold the same value.
     */
    private void getData4QueryState(String mSkuNum) {
        loadingshow();
        Params4QueryStore2Single params = new Params4QueryStore2Single();
        params.productId = mRes4ProductBaseInfo.productInfo.productId;
        params.sellerId = mRes4ProductBaseInfo.productInfo.sellerId;
        params.provinceId = 110000;
        params.skuNum = mSkuNum;

        // Stored as soon as the request is made, before any reply arrives.
        mParams4AddCart.skuNum = mSkuNum;
        manager.getData4Store(mContext, params, new BaseActiDatasListener<Res4QueryStore>() {
            @Override
            public void onError(Call call, Exception e) {
                disableSubmitFunction();
                loadingdismiss();
            }

            @Override
            public void onSucces(Res4QueryStore bean) {
                loadingdismiss();
                LogF.d(TAG, "onSucces: Res4QueryStore--->" + bean.toString());
                if (bean.code == 200) {
                    // A negative count is shown as 0, but mCount keeps the raw value.
                    if (bean.count < 0) {
                        mTvStock.setText("库存0件");
                    } else {
                        mTvStock.setText("库存" + bean.count + "件");
                    }

                    mCount = bean.count;
                    Utils.genMoneyNumber(mTvPrice, bean.curPrice);
                    mParams4AddCart.price = bean.curPrice;
                    mCartPrice = bean.curPrice;
                    mParams4AddCart.productId = bean.productId;
                    mParams4AddCart.storehouseId = bean.storehouseId;
                    mParams4AddCart.weight = bean.weight;
                    // Positive stock resets the quantity to 1 with mStoreCount as the ceiling; for
                    // example, a count of 12 shows 1 with a maximum of 12.
                    if (bean.count >= 1) {
                        mStoreCount = bean.count;
                        mViewAdd.setText(1, mStoreCount);
                        mSetNum = 1;
                        mParams4AddCart.count = 1;
                        //subjectId 为 3001 的这几个规格由试用状态决定是否可提交
                        if (mRes4ProductBaseInfo.productInfo.subjectId == 3001) {
                            // For subjectId 3001, the listed combinations are left to the
                            // trial-state query, and every other combination is enabled here.
                            if (!(mSkuNum.equals("1-1:100-101")
                                    || mSkuNum.equals("1-2:100-101")
                                    || mSkuNum.equals("1-3:100-101")
                                    || mSkuNum.equals("1-4:100-101"))) {
                                enableSubmitFunction();
                            }
                        } else {
                            enableSubmitFunction();
                        }
                    } else {
                        // Zero or negative stock pins the stepper to 1 and blocks submit.
                        mStoreCount = 1;
                        mViewAdd.setText(1, 1);
                        disableSubmitFunction();
                    }
                } else {
                    // A reply code other than 200 also blocks submit, just as a network error
                    // does.
                    disableSubmitFunction();
                }
            }
        });
    }

    private void disableSubmitFunction() {
        mTvSubmit.setEnabled(false);
    }

    private void enableSubmitFunction() {
        mTvSubmit.setEnabled(true);
    }

}
