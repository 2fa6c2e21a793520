/*
 * Presents a dialog for picking one value in each of a product's specification groups plus a
 * quantity, then either adds the product to the shopping cart or jumps straight to order writing.
 * The constructor inflates the layout, binds views, widens the window, builds one tag row per spec
 * group from the product bean and wires the clicks. Each tag click updates two maps keyed by group
 * index. Once every group has a value, showAllSelected joins them into a sku number and queries
 * the server for stock and price, which fill mParams4AddCart. Submitting validates that request
 * object, then posts it to the cart manager or turns it into a buy-now order.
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
import com.oblefen.mingluandroidpro.bean.params.Params4AddCart;
import com.oblefen.mingluandroidpro.bean.params.Params4BuyItNow;
import com.oblefen.mingluandroidpro.bean.params.Params4QueryStore2Single;
import com.oblefen.mingluandroidpro.bean.response.BaseResponse;
import com.oblefen.mingluandroidpro.bean.response.Res4CartList;
import com.oblefen.mingluandroidpro.bean.response.Res4ProductBaseInfo;
import com.oblefen.mingluandroidpro.bean.response.Res4QueryStore;
import com.oblefen.mingluandroidpro.manage.BaseActiDatasListener;
import com.oblefen.mingluandroidpro.manage.Mana4ShopCar;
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
 * isBuyNow and addinterface are read only when submit is pressed, so setIsBuyNow and setListener
 * may be called any time after construction but before the user submits.
 */
public class Dialog4AddSpCartNew extends Dialog {
    private static final String TAG = Dialog4AddSpCartNew.class.getSimpleName();
    private Activity mContext;
    private View contentview;//添加购物车界面布局
    private LinearLayout mMainview;
    private TextView mTvSubmit, mTvShow, mTvStock, mTvPrice;
    private ImageView mImageView, mImgClose;
    private FrameLayout mLayoutShowLoad, mLyImg;
    private ScrollView mScrollView;
    private AddCartInterface addinterface;
    private Mana4ShopCar manager;

    private View mTitleView;
    private Animation mAnimation;
    private SubAddEditView mViewAdd;
    private Params4AddCart mParams4AddCart;

    private Res4ProductBaseInfo mRes4ProductBaseInfo;
    /**
     * selectedCount counts groups whose choice was restored from the bean while the rows were
     * built; mCount holds the last stock count reported by a query.
     */
    private int selectedCount = 0, mCount;
    private boolean isAllSelected, isBuyNow;
    /**
     * Mirrors mParams4AddCart.count after each plus, minus or stock reply.
     */
    private int mSetNum;//被选的数量
    /**
     * Caps the quantity stepper together with the fixed limit of 99; each successful stock query
     * replaces it with the returned count.
     */
    private int mStoreCount = 999;//库存数量
    /**
     * Filled with the price from each stock reply; initData falls back to the product's minimum
     * current price while it is empty.
     */
    public String mCartPrice = "";

    /**
     * Keyed by spec group index (the tag row index), each entry holding "keyId-valueId" for the
     * chosen value; every group has a value once the map size equals sku.size().
     */
    private Map<Integer, String> map4SkuValues = new HashMap<>();
    /**
     * Same keys as map4SkuValues, holding the display text of the chosen value, later joined into
     * skuNameStr.
     */
    private Map<Integer, String> map4SkuNames = new HashMap<>();
    private List<Bean4ProductInfo2Sku> sku = new ArrayList<>();

    private String showContent = "", skuNameStr;
    /**
     * Built as the colon-joined entries of map4SkuValues, e.g. "3-11:4-20" for two groups.
     */
    private String mSkuNum = "";//规格key
    private String mShowImgKey = "";//展示图片图片key

    /**
     * initView must run before initData, which reads the bound views, and initData runs only after
     * the window attributes are applied, so this order has to be kept.
     */
    public Dialog4AddSpCartNew(Activity context, Res4ProductBaseInfo bean) {
        super(context, R.style.Dialog);
        this.mContext = context;
        mRes4ProductBaseInfo = bean;
        mParams4AddCart = new Params4AddCart();
        mAnimation = AnimationUtils.loadAnimation(context, R.anim.dialog_loading);
        mAnimation.setInterpolator(new LinearInterpolator());
        contentview = LayoutInflater.from(context).inflate(R.layout.contentview4addcart, null);
        initView();
        setContentView(contentview);
        Window window = this.getWindow();
        window.setWindowAnimations(R.style.AnimationFade);
        // The window origin is set to 0,0 and its width to the full display width, so the content
        // spans the screen horizontally.
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = 0;
        WindowManager m = context.getWindowManager();
        Display d = m.getDefaultDisplay();
        wl.width = d.getWidth();
        window.setAttributes(wl);
        initData();
        initClick();
    }

    /**
     * Called after a successful cart add so the host can refresh whatever depends on the cart.
     */
    public interface AddCartInterface {
        void update();
    }

    /**
     * 回调
     */
    public void setListener(AddCartInterface listener) {
        this.addinterface = listener;
    }

    public void setIsBuyNow(boolean isBuyNow) {
        this.isBuyNow = isBuyNow;
    }

    private void initData() {
        //查询StoreHouse
        getData4QueryState("");
        //显示价格
        String price = mCartPrice;
        // While mCartPrice is empty, the price shown is the product's minimum current price.
        if (TextUtils.isEmpty(price)) {
            price = mRes4ProductBaseInfo.minCurPrice;
        }
        Utils.genMoneyNumber(mTvPrice, price);
        //处理图片
        String[] imgheadkeys = mRes4ProductBaseInfo.productInfo.imgKey.split(",");
        final String imgheadkey = mShowImgKey;
        if (!TextUtils.isEmpty(imgheadkey)) {
            initImgView(imgheadkey);
        } else if (imgheadkeys != null && imgheadkeys.length > 0) {
            final String imgheadkey1 = imgheadkeys[0];
            initImgView(imgheadkey1);
        }
        // Request defaults are the minimum price and a count of one; a later stock reply
        // overwrites the price, productId and storehouse and sets the sku number.
        mParams4AddCart.price = mRes4ProductBaseInfo.minCurPrice;
        mParams4AddCart.count = 1;
        mParams4AddCart.productId = mRes4ProductBaseInfo.productInfo.productId;
        // sku is the same list object as productInfo.skuTemplate.sku, so positions written by tag
        // clicks stay in the bean and are restored if another dialog is built from it.
        sku = mRes4ProductBaseInfo.productInfo.skuTemplate.sku;
        final LinearLayout layout = (LinearLayout) contentview.findViewById(R.id.layout2);
        if (sku != null && sku.size() > 0) {
            // With more than one group, the scroll area is fixed to the display width and 40% of
            // the display height (e.g. 768 px on a 1920 px tall display), and the prompt asks for
            // both groups.
            if (sku.size() > 1) {
                WindowManager wm = (WindowManager) mContext.getSystemService(mContext.WINDOW_SERVICE);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 0);
                layoutParams.width = wm.getDefaultDisplay().getWidth();
                layoutParams.height = (int) (wm.getDefaultDisplay().getHeight() * 0.4f);
                mScrollView.setLayoutParams(layoutParams);
                showContent = "请选择 " + "颜色 尺码";
            } else {
                showContent = "请选择 " + sku.get(0).key.value;
            }
            mTvShow.setText(showContent);

            //动态添加颜色分类和尺寸
            for (int i = 0; i < sku.size(); i++) {
                View item = LayoutInflater.from(mContext).inflate(R.layout.item_addcart_color, null);
                final TextView typetext = (TextView) item.findViewById(R.id.item_addcart_text);
                final TagFlowLayout mFlowLayout = (TagFlowLayout) item.findViewById(R.id.item_addcart_flowlayout);
                // The row index is stored as the flow layout's tag so the click handler can tell
                // which group was tapped.
                mFlowLayout.setTag(i);
                typetext.setText(sku.get(i).key.value + ":");
                final List<Bean4ProductInfo2Values> values = sku.get(i).values;
                List<String> mVals = new ArrayList<>();
                for (int j = 0; j < values.size(); j++) {
                    mVals.add(values.get(j).value);
                }
                mFlowLayout.setAdapter(new TagAdapter<String>(mVals) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        View item = LayoutInflater.from(mContext).inflate(R.layout.item_addcart_color_tv, mFlowLayout, false);
                        TextView tv = (TextView) item.findViewById(R.id.item_addcart_tv_tv);
                        tv.setText(s);
                        return item;
                    }
                });
                //恢复默认选中项
                if (sku.get(i).position != -1) {
                    mFlowLayout.getAdapter().setSelectedList(sku.get(i).position);
                    map4SkuValues.put(i, sku.get(i).key.id + "-" + values.get(sku.get(i).position).id);
                    map4SkuNames.put(i, values.get(sku.get(i).position).value);
                    selectedCount++;
                }
                // Only one tag per group can be checked, so each map holds at most one entry per
                // group.
                mFlowLayout.setMaxSelectCount(1);
                mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                        boolean isSet;
                        // The tapped view sits inside a TagView, whose checked state decides
                        // whether this click selects or deselects.
                        TagView tagView = (TagView) view.getParent();
                        //获取tag，是颜色还是尺寸
                        int skuItemIndex = (int) parent.getTag();
                        //当不处于选择状态即为反选，如果二级没有完全点击，则显示提示语，按一个规格显示已选择
                        if (!tagView.isChecked()) {
                            // Deselecting drops the group from both maps and disables submit. The
                            // prompt then names the group just cleared, or asks for both groups
                            // when none remain, and the bean's stored position goes back to -1.
                            map4SkuValues.remove(skuItemIndex);
                            map4SkuNames.remove(skuItemIndex);
                            isSet = false;
                            disableSubmitFunction();
                            if (sku.size() == 1) {
                                showContent = "请选择 " + sku.get(skuItemIndex).key.value;
                            } else if (sku.size() == 2) {
                                if (map4SkuValues.size() == 0) {
                                    showContent = "请选择 " + "颜色 尺码";
                                } else {
                                    showContent = "请选择 " + sku.get(skuItemIndex).key.value;
                                }
                            }
                            mRes4ProductBaseInfo.productInfo.skuTemplate.sku.get(skuItemIndex).position = -1;
                            mTvShow.setText(showContent);
                        } else {
                            // The tapped index is written back into the bean so the choice
                            // survives into the next dialog built from it.
                            mRes4ProductBaseInfo.productInfo.skuTemplate.sku.get(skuItemIndex).position = position;
                            isSet = true;
                            //选择了就将对应的skuId和颜色id或者尺寸id、同时记录选择的位置，以便反选判断
                            String skustrId = sku.get(skuItemIndex).key.id + "-" +
                                    sku.get(skuItemIndex).values.get(position).id;
                            map4SkuValues.put(skuItemIndex, skustrId);
                            map4SkuNames.put(skuItemIndex, sku.get(skuItemIndex).values.get(position).value);

                            // With every group chosen, submit is enabled and showAllSelected
                            // builds the sku number and starts the stock query; if the tapped
                            // value has its own image, that image replaces the header picture and
                            // is kept in mShowImgKey.
                            if (sku.size() == map4SkuValues.size()) {
                                isAllSelected = true;
                                enableSubmitFunction();
                                //全部选择
                                showAllSelected();

                                if (values.get(position).image != null && values.get(position).image.length() > 0) {
                                    String imgkey = values.get(position).image;
                                    mShowImgKey = imgkey;
                                    initImgView(imgkey);
                                }
                            } else {
                                disableSubmitFunction();
                                //否则提示其他选择择项。
                                isAllSelected = false;
                                // When only part of the selection is made, the prompt names the
                                // other group (index 1 when group 0 was tapped, index 0 otherwise)
                                // and false is returned.
                                if (skuItemIndex == 0) {
                                    showContent = "请选择 " + sku.get(1).key.value;
                                } else {
                                    showContent = "请选择 " + sku.get(0).key.value;
                                }
                                mTvShow.setText(showContent);
                                isSet = false;
                            }
                        }
                        // True only when this click completed the selection.
                        return isSet;
                    }
                });

                layout.addView(item);
            }
            // mCount is still zero at this point, so the stock line shows 100 items until a query
            // reply replaces it.
            if (mCount < 0) {
                mCount = 0;
            }
            Log.d(TAG, "initData: mCount==" + mCount);
            if (mCount == 0) {
                mCount = 100;
            }
            mTvStock.setText("库存" + mCount + "件");

            // If every group was restored from the bean, the dialog starts fully selected and at
            // once queries stock for that combination.
            if ((selectedCount == sku.size()) && mCount != 0) {
                mTvSubmit.setBackgroundResource(R.drawable.selector_red_fill);
                mTvSubmit.setEnabled(true);
                isAllSelected = true;
                showAllSelected();
            }
        } else {
            /*如果没有分类则说明不需要选择，就直接显示库存，只选数量*/
            isAllSelected = true;
            // With no spec groups there is nothing to pick, so stock is queried right away with an
            // empty sku number.
            Params4QueryStore2Single params = new Params4QueryStore2Single();
            params.productId = mRes4ProductBaseInfo.productInfo.productId;
            params.sellerId = mRes4ProductBaseInfo.productInfo.sellerId;
            params.provinceId = 110000;
            params.skuNum = "";
            Mana4ShopCar mMana4ShopCar = (Mana4ShopCar) ManagerHelper.getInstance().getManager(Mana4ShopCar.class);
            mMana4ShopCar.getData4Store(mContext, params, new BaseActiDatasListener<Res4QueryStore>() {
                public void onError(Call call, Exception e) {

                }

                public void onSucces(Res4QueryStore bean) {
                    if (bean.code == 200) {
                        // A negative count shows 1000; otherwise the real count is shown, since
                        // isAllSelected was set to true before this request.
                        if (bean.count < 0) {
                            Log.d(TAG, "getData4Store:  count<0   Res4QueryStore==  1000");
                            mTvStock.setText("库存1000件");
                        } else {
                            if (!isAllSelected) {
                                Log.d(TAG, "getData4Store:  count>=0    Res4QueryStore==  1000");
                                mTvStock.setText("库存1000件");
                            } else {
                                Log.d(TAG, "getData4Store:  count>=0    bean.count==" + bean.count);
                                mTvStock.setText("库存" + bean.count + "件");
                            }
                        }
                        // mCount is kept for onAdd, which copies it into mStoreCount for products
                        // without spec groups; with exactly one item in stock, the stepper is
                        // capped at 1.
                        mCount = bean.count;
                        mParams4AddCart.storehouseId = bean.storehouseId;
                        if (bean.count > 0) {
                            mTvSubmit.setBackgroundResource(R.drawable.selector_red_fill);
                            mTvSubmit.setEnabled(true);
                            if (bean.count == 1) {
                                mViewAdd.setText(1, mCount);
                            }
                        } else {
                            // Without stock, the quantity is pinned to 1 with a maximum of 1, and
                            // the toast text depends on whether the product type is 3.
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
            // Set at once, before the stock reply arrives.
            mTvShow.setText("请选择 " + "数量");
        }
    }

    /**
     * Replaces whatever is in the image frame with a new full-size ImageView showing the
     * placeholder color, then asks Utils to load the rounded image for the key into it.
     */
    private void initImgView(String imgkey) {
        ImageView imageView = new ImageView(mContext);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setImageResource(R.color.img_backgroud);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(params);
        mLyImg.removeAllViews();
        mLyImg.addView(imageView);
        Utils.loadImage4Round(mContext, imageView, imgkey);
    }

    /**
     * 初始化点击事件
     */
    private void initClick() {
        //隐藏
        mTitleView.setOnTouchListener(new View.OnTouchListener() {
            // Any touch on the title area hides the dialog and consumes the event.
            public boolean onTouch(View v, MotionEvent event) {
                hide();
                return true;
            }
        });
        mLayoutShowLoad.setOnTouchListener(new View.OnTouchListener() {
            // Returning false leaves the touch to normal handling, where the overlay's click
            // listener absorbs it.
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        //添加、减少数量
        mViewAdd.setOnRefresherListener(mRefreshListener);
        //添加购物车
        mTvSubmit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                initSubmit();
            }
        });
        //关闭弹窗
        mImgClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                hide();
            }
        });
    }

    //数字添加减少操作
    SubAddEditView.OnRefreshListener mRefreshListener = new SubAddEditView.OnRefreshListener() {
        // Typed edits are ignored; the count changes only through the plus and minus buttons.
        public void onEdit(View view, int text) {

        }

        public void onSub(View view, int text) {
            // At 1 a minus press does nothing; otherwise the value drops by one (e.g. 3 to 2), the
            // cap of min(99, mStoreCount) is applied again, and the new count goes into mSetNum
            // and the request.
            if (text != 1) {
                mViewAdd.setText(text - 1, 99 > mStoreCount ? mStoreCount : 99);
                if (null == sku || sku.size() < 1) {
                    mTvShow.setText("已选择" + (text - 1) + "件");
                }
                mSetNum = text - 1;
                mParams4AddCart.count = text - 1;
            }
        }

        public void onAdd(View view, int text) {
            // Stops at the fixed ceiling of 99, or when either stock counter is zero.
            if (text == 99 || mStoreCount == 0 || mCount == 0) {
                return;
            }
            // Products without spec groups never reach the query in getData4QueryState, so their
            // stock exists only in mCount and is copied into mStoreCount here.
            if (null == sku || sku.size() < 1) {
                mStoreCount = mCount;
            }
            // The cap is the smaller of 99 and the stock: with mStoreCount 5, a value of 4 becomes
            // 5, while a value of 5 shows the limit toast.
            int mostNum = 99 > mStoreCount ? mStoreCount : 99;
            if (text < mostNum) {
                mViewAdd.setText(text + 1, mostNum);
                // Because text is below mostNum here, this always yields text + 1.
                mSetNum = mostNum > text + 1 ? text + 1 : mostNum;
                if (null == sku || sku.size() < 1) {
                    mTvShow.setText("已选择" + mSetNum + "件");
                }
                mParams4AddCart.count = mSetNum;
            } else {
                Utils.showToast(mContext, "已经最多啦");
            }
        }
    };

    /**
     * 加入购物车
     */
    private void initSubmit() {
        // Checks run in order: the request's price and productId must be set; a sku number must
        // exist when the product has spec groups, and only a stock query after full selection sets
        // it; the user must be logged in, else the login screen opens.
        LogF.d(TAG, sku + "  " + mParams4AddCart);
        if ((mParams4AddCart.price == null || mParams4AddCart.productId == null)) {
            Utils.showToast(mContext, "请先选择规格");
            return;
        }
        if (sku != null && sku.size() > 0 && TextUtils.isEmpty(mParams4AddCart.skuNum)) {
            Utils.showToast(mContext, "请先选择规格");
            return;
        }
        if (Utils.getUserInfo(mContext) == null) {
            Activity4Login.getInstance(mContext);
            return;
        }
        add4Shopcart();
    }

    private void initView() {
        // The cart manager is fetched once from ManagerHelper and reused for the stock query and
        // the cart add.
        manager = (Mana4ShopCar) ManagerHelper.getInstance().getManager(Mana4ShopCar.class);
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
        // The empty click listener makes the loading overlay clickable, so it swallows taps meant
        // for the views beneath it.
        mLayoutShowLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * 添加到购物车
     */
    private void add4Shopcart() {
        // Taken from the request so that mSetNum matches the count that will be sent.
        mSetNum = mParams4AddCart.count;
        if (mRes4ProductBaseInfo.productInfo.skuTemplate.sku == null ||
                mRes4ProductBaseInfo.productInfo.skuTemplate.sku.size() < 1) {
            showContent = "已选择" + mSetNum + "件";
        }
        // Cart mode shows the loading overlay until the manager calls back; buy-now mode makes no
        // cart request and builds an order directly.
        if (!isBuyNow) {
            loadingshow();
            //不是立即购买，才添加购物车
            manager.addToCart(mContext, mParams4AddCart, new BaseActiDatasListener<BaseResponse>() {
                public void onError(Call call, Exception e) {
                    loadingdismiss();
                    LogF.d(TAG, "Error:" + e.toString());
                }

                @Override
                public void onSucces(BaseResponse o) {
                    loadingdismiss();
                    // On code 200 the dialog hides and addinterface.update is called without a
                    // null check, so cart mode needs a listener set through setListener; other
                    // codes show the server's desc text.
                    if (o.code == 200) {
                        hide();
                        addinterface.update();
                        Utils.showToast(mContext, "加入购物车成功");
                    } else {
                        Utils.showToast(mContext, o.desc);
                    }
                }
            });
        } else {
            doBuyProductNowAction();
        }
    }


    private void doBuyProductNowAction() {
        // Wraps the current request in a buy-now structure of one seller holding one product,
        // reusing the chosen sku number, name, weight, price and count.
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

        // This local sku shadows the field of the same name and carries only the weight, sku
        // number and name.
        Bean4skuNum sku = new Bean4skuNum();
        sku.weight = mParams4AddCart.weight;
        sku.skuNum = mParams4AddCart.skuNum;
        proItem.skuNum = mParams4AddCart.skuNum;
        proItem.storehouseIds = proInfo.storehouseIds;
        LogF.d("http", proItem.storehouseIds + "=" + proInfo.storehouseIds);
        sku.skuName = skuNameStr;
        proItem.skuName = skuNameStr;
        proItem.postageId = proInfo.postageId;
        proItem.count = mParams4AddCart.count;
        // The order image is the first comma-separated product image key, not a spec value image.
        String[] imgheadkeys = mRes4ProductBaseInfo.productInfo.imgKey.split(",");
        if (imgheadkeys != null && imgheadkeys.length > 0) {
            final String imgheadkey = imgheadkeys[0];
            proItem.imgKey = imgheadkey;
        }
        proItem.sku = sku;
        // Overwrites the storehouseIds copied from the product above with the storehouse id from
        // the stock reply.
        proItem.storehouseIds = mParams4AddCart.storehouseId + "";
        proItem.curPrice = mParams4AddCart.price;
        proItem.cartPrice = mParams4AddCart.price;
        proItem.count = mParams4AddCart.count;
        item.productList.add(proItem);
        bean.sellerDetailList.add(item);

        Log.d(TAG, "real -----> BEAN = " + bean.toString());

        // Type "2" orders go to the real-goods order screen as a cart list; any other type goes to
        // the virtual-goods screen marked as buy-now. The host activity is then finished either
        // way.
        if (Utils.getUserInfo(mContext) != null) {
            if (bean.type.equals("2")) {
                Res4CartList bean4Real = new Res4CartList();
                bean4Real.cartList.addAll(bean.sellerDetailList);
                Activity4WriteOrder.getInstance4Real(mContext, bean4Real);
            } else {
                bean.fromSource = 2; // 2 代表 立即购买 结算页面
                bean.fromBatch = 1;
                Activity4WriteOrder.getInstance4Virtual(mContext, bean);
            }
            mContext.finish();
        } else {
            Activity4Login.getInstance(mContext);
        }
    }

    /**
     * 开始显示loading
     */
    private void loadingshow() {
        mLayoutShowLoad.setVisibility(View.VISIBLE);
        // Posting starts the animation only after the now-visible overlay has been laid out.
        mImageView.post(new Runnable() {
            public void run() {
                mImageView.startAnimation(mAnimation);
            }
        });
    }

    /**
     * 隐藏loading
     */
    private void loadingdismiss() {
        mLayoutShowLoad.setVisibility(View.GONE);
    }

    /**
     * 请求服务端，查询商品库存
     *
     * @param mSkuNum 商品属性值id
     */
    private void getData4QueryState(String mSkuNum) {
        // Nothing is requested until isAllSelected is true; the sku number is also copied into the
        // request so initSubmit can check it.
        if (isAllSelected) {
            loadingshow();
            Params4QueryStore2Single params = new Params4QueryStore2Single();
            params.productId = mRes4ProductBaseInfo.productInfo.productId;
            params.sellerId = mRes4ProductBaseInfo.productInfo.sellerId;
            params.provinceId = 110000;
            params.skuNum = mSkuNum;
            mParams4AddCart.skuNum = mSkuNum;
            manager.getData4Store(mContext, params, new BaseActiDatasListener<Res4QueryStore>() {
                public void onError(Call call, Exception e) {
                    // On failure submit stays disabled, so no stale price or storehouse can be
                    // sent.
                    mTvSubmit.setEnabled(false);
                    loadingdismiss();
                }

                public void onSucces(Res4QueryStore bean) {
                    loadingdismiss();
                    LogF.d(TAG, "onSucces: Res4QueryStore--->" + bean.toString());
                    if (bean.code == 200) {
                        // A negative count is shown as 0 but is stored unchanged in mCount and
                        // mStoreCount.
                        if (bean.count < 0) {
                            mTvStock.setText("库存0件");
                        } else {
                            mTvStock.setText("库存" + bean.count + "件");
                        }
                        mCount = bean.count;
                        // The reply's price replaces the shown price and becomes both the request
                        // price and mCartPrice.
                        Utils.genMoneyNumber(mTvPrice, bean.curPrice);
                        mParams4AddCart.price = bean.curPrice;
                        mCartPrice = bean.curPrice;
                        mParams4AddCart.productId = bean.productId;
                        mParams4AddCart.storehouseId = bean.storehouseId;
                        mParams4AddCart.weight = bean.weight;
                        mStoreCount = bean.count;
                        // With stock, the quantity resets to 1 with a cap of min(99, count), e.g.
                        // a count of 40 caps at 40 and 250 caps at 99; without stock, submit is
                        // disabled and the cap is 1.
                        if (bean.count > 0) {
                            mViewAdd.setText(1, 99 > mStoreCount ? mStoreCount : 99);
                            mSetNum = 1;
                            mParams4AddCart.count = 1;
                        } else {
                            mTvSubmit.setEnabled(false);
                            mViewAdd.setText(1, 1);
                        }
                    } else {
                        mTvSubmit.setEnabled(false);
                    }
                }
            });
        }
    }

    /**
     * 规格全部选中：拼出 sku 编号和名称，显示并查询库存
     */
    private void showAllSelected() {
        // For two groups holding "3-11" and "4-20" with names Red and XL, the loop builds
        // "3-11:4-20:" and "Red-XL-", and the trailing separator is then cut off.
        StringBuilder sb = new StringBuilder();
        StringBuilder sbName = new StringBuilder();
        for (int i = 0; i < sku.size(); i++) {
            sb.append(map4SkuValues.get(i)).append(":");
            sbName.append(map4SkuNames.get(i)).append("-");
        }
        String temp = sb.toString();
        mSkuNum = temp.substring(0, temp.lastIndexOf(":"));
        String tempName = sbName.toString();
        skuNameStr = tempName.substring(0, tempName.lastIndexOf("-"));
        Log.d(TAG, "mSkuNum:  " + mSkuNum + "   skskuNameStru = " + skuNameStr);

        showContent = "已选择 " + skuNameStr;
        mTvShow.setText(showContent);
        // This query supplies the price, storehouse and sku number that the submit step relies on.
        getData4QueryState(mSkuNum);
    }

    /**
     * Changes only the enabled state; the red background is set separately.
     */
    private void disableSubmitFunction() {
        mTvSubmit.setEnabled(false);
    }

    /**
     * Changes only the enabled state and leaves the background as it is.
     */
    private void enableSubmitFunction() {
        mTvSubmit.setEnabled(true);
    }
}
