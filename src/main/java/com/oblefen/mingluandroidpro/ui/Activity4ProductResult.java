/*
 * Shows a product result list that the user can sort by hot, by price (toggling between two
 * directions) or by new, with each sort order held in its own Fragment4SearchProduct. getInstance
 * starts the screen with its extras, and initViews reads them, hides the parts of the header this
 * entry mode does not use, and selects the hot tab through onCheckedChanged. Each fragment is
 * created once under its own tag. After that it is only hidden or shown, and it is reloaded from
 * page 1 when shown again. The fields sortFlag, isTop, isHot and isNew are shared between onClick
 * and onCheckedChanged to remember the active sort and the next price direction.
 */
package com.oblefen.mingluandroidpro.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.oblefen.mingluandroidpro.R;
import com.oblefen.mingluandroidpro.base.BaseActivity;
import com.oblefen.mingluandroidpro.fragment.Fragment4SearchProduct;

/**
 * A single click listener serves every clickable view, and onClick dispatches on the view id.
 */
public class Activity4ProductResult extends BaseActivity implements View.OnClickListener {
    /**
     * These four flag values are stored in sortFlag so that the search button can replay whichever
     * sort is active.
     */
    private static String UP_FRAGMENT_FLAG = "upfragmentflag";
    private static String DOWN_FRAGMENT_FLAG = "downfragmentflag";
    private static String HOT_FRAGMENT_FLAG = "hotfragmentflag";
    private static String NEW_FRAGMENT_FLAG = "newfragmentflag";
    /**
     * These are the intent extra keys. getInstance writes only the tag, title, subject id and
     * seller keys, so a launch through it reads isFromCoupon as false and str_discount as null.
     */
    private static String GET_TAG = "gettag";
    private static String GET_TITLE = "gettitle";
    private static String GET_SUBJECTID = "getsubjectid";
    private static String GET_ISSELLER = "getisseller";
    private static String GET_ISFROMCOUPON = "getisfromcoupon";
    private static String GET_DISCOUNT = "getdiscount";
    private static String TAG = Activity4ProductResult.class.getCanonicalName();

    /**
     * 视图
     */
    private ImageView mImgBack, mImgTop;
    private RadioButton mTvhot, mTvprice, mTvnew;
    private View mHeadView;
    private TextView mBtnsearch, mEtsearch, mTv_discount_msg;
    private LinearLayout mLySearchHead, mLySearchTerm;
    /**
     * 其它
     */
    public int mPage = 1;
    // 价格的箭头,true向上，false向下
    private boolean isShowsearh, isTop = true, isSeller, isFromCoupon;
    /**
     * These tags let onCheckedChanged find existing fragments in the FragmentManager, so each sort
     * order is added only once.
     */
    private String fragmentHotTag = "fragmenthot";
    private String fragmentPriceUpTag = "fragmentpriceup";
    private String fragmentPriceDownTag = "fragmentpricedown";
    private String fragmentNewTag = "fragmentpricenew";
    // 是否是新品或最热按钮
    private boolean isHot = false;
    private boolean isNew = false;
    // 排序方式
    private String sortFlag = "";
    /**
     * 数据
     */
    private String title, tmpType, str_discount = "";
    /**
     * subjectId defaults to 0 when the extra is absent.
     */
    private int subjectId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchproduct);
        initViews();
    }

    /**
     * Despite its name, this returns nothing. It only builds the intent with four extras and
     * starts the activity.
     */
    public static void getInstance(Context mContext, boolean isShowsearh, String titlename, int subjectId, boolean isSeller) {
        Intent intent = new Intent(mContext, Activity4ProductResult.class);
        intent.putExtra(GET_TAG, isShowsearh);
        intent.putExtra(GET_TITLE, titlename);
        intent.putExtra(GET_SUBJECTID, subjectId);
        intent.putExtra(GET_ISSELLER, isSeller);
        mContext.startActivity(intent);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        mImgTop = (ImageView) findViewById(R.id.go_top);
        this.mLySearchHead = (LinearLayout) findViewById(R.id.search_ll_top);
        mLySearchTerm = (LinearLayout) findViewById(R.id.search_ll_term);
        mTv_discount_msg = (TextView) findViewById(R.id.tv_coupon_msg);
        mEtsearch = (TextView) findViewById(R.id.include_search_etsearch);
        mBtnsearch = (TextView) findViewById(R.id.include_search_btnsearch);
        mImgBack = (ImageView) findViewById(R.id.include_search_imgback);
        mTvhot = (RadioButton) findViewById(R.id.include_search_tvhot);
        mTvprice = (RadioButton) findViewById(R.id.include_search_tvprice);
        mTvnew = (RadioButton) findViewById(R.id.include_search_tvnew);
        mEtsearch.setOnClickListener(this);
        mBtnsearch.setOnClickListener(this);
        mImgBack.setOnClickListener(this);
        mTvhot.setOnClickListener(this);
        mTvprice.setOnClickListener(this);
        mTvnew.setOnClickListener(this);
        mImgTop.setOnClickListener(this);
        // 获得从其他页面过来的数据
        Intent intent = getIntent();
        title = intent.getStringExtra(GET_TITLE);
        // The title may be null when the extra is missing, and the same value is later passed to
        // the fragments.
        this.actionBarTitle.setText(title);
        isShowsearh = intent.getBooleanExtra(GET_TAG, false);
        subjectId = intent.getIntExtra(GET_SUBJECTID, 0);
        isSeller = intent.getBooleanExtra(GET_ISSELLER, false);
        isFromCoupon = intent.getBooleanExtra(GET_ISFROMCOUPON, false);
        str_discount = intent.getStringExtra(GET_DISCOUNT);

        // The discount line is visible only for coupon entries and shows str_discount as given.
        if (isFromCoupon){
            mTv_discount_msg.setText(str_discount);
            mTv_discount_msg.setVisibility(View.VISIBLE);
        }else {
            mTv_discount_msg.setVisibility(View.GONE);
        }


        // 判断是从那个页面过来,隐藏多余的控件
        if (isShowsearh) {
            actionbarView.setVisibility(View.GONE);
            mEtsearch.setText(title);
        } else {
            mLySearchHead.setVisibility(View.GONE);
        }
        // For this one subject id the whole sort-term row is hidden, so the user cannot switch
        // sort orders.
        if (this.subjectId == 2006) {
            mLySearchTerm.setVisibility(View.GONE);
        }
        mTvhot.setChecked(true);
        // 设置选择了最热，并模拟选择的方法
        onCheckedChanged(R.id.include_search_tvhot);
    }

    @Override
    public void onClick(View v) {
        // Clicks on the back, search-field, search-button and three sort views are handled here.
        // Any other id falls through and does nothing.
        switch (v.getId()) {
            case R.id.include_search_imgback:
                finish();
                break;
            case R.id.include_search_etsearch:
                // Opens the search screen prefilled with the current title, and this result screen
                // closes.
                Activity4Search.getInstance(Activity4ProductResult.this, title);
                finish();
                break;
            case R.id.include_search_btnsearch:
                // 判断目前正在显示哪个Fragment
                isHot = false;
                isNew = false;
                if (sortFlag.equals(HOT_FRAGMENT_FLAG)) {
                    onCheckedChanged(R.id.include_search_tvhot);
                } else if (sortFlag.equals(UP_FRAGMENT_FLAG)) {
                    isTop = true;
                    onCheckedChanged(R.id.include_search_tvprice);
                } else if (sortFlag.equals(DOWN_FRAGMENT_FLAG)) {
                    isTop = false;
                    onCheckedChanged(R.id.include_search_tvprice);
                } else if (sortFlag.equals(NEW_FRAGMENT_FLAG)) {
                    onCheckedChanged(R.id.include_search_tvnew);
                }
                break;
            case R.id.include_search_tvhot:
                onCheckedChanged(R.id.include_search_tvhot);
                break;
            case R.id.include_search_tvprice:
                onCheckedChanged(R.id.include_search_tvprice);
                break;
            case R.id.include_search_tvnew:
                onCheckedChanged(R.id.include_search_tvnew);
                break;
        }
    }

    // 将点击的按钮存进去,若已经点击即返回(避免重复点)
    public void onCheckedChanged(int checkedId) {
        // 判断正在显示哪个fragment，那么在搜索时则重新加载哪一个Fragment
        mTvprice.setChecked(false);
        mTvhot.setChecked(false);
        mTvnew.setChecked(false);
        // These arguments reach a fragment only when it is first created. An existing fragment
        // keeps the arguments it was built with.
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putBoolean("isSearch", isShowsearh);
        args.putInt("subjectId", subjectId);
        args.putBoolean("isSeller", isSeller);
        args.putBoolean("isFromCoupon",isFromCoupon); //是否从优惠券进来的
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment4SearchProduct fragmentHot = (Fragment4SearchProduct) fm.findFragmentByTag(fragmentHotTag);
        Fragment4SearchProduct fragmentPriceUp = (Fragment4SearchProduct) fm.findFragmentByTag(fragmentPriceUpTag);
        Fragment4SearchProduct fragmentPriceDown = (Fragment4SearchProduct) fm.findFragmentByTag(fragmentPriceDownTag);
        Fragment4SearchProduct fragmentNew = (Fragment4SearchProduct) fm.findFragmentByTag(fragmentNewTag);
        // 先全部隐藏，再添加用户操作时，再进行显示
        if (fragmentHot != null)
            ft.hide(fragmentHot);
        if (fragmentPriceUp != null)
            ft.hide(fragmentPriceUp);
        if (fragmentPriceDown != null)
            ft.hide(fragmentPriceDown);
        if (fragmentNew != null)
            ft.hide(fragmentNew);
        switch (checkedId) {
            case R.id.include_search_tvhot:
                // Choosing hot resets isTop to true, so the next price click opens the up
                // fragment. It also puts the neutral arrow icon back on the price tab.
                sortFlag = HOT_FRAGMENT_FLAG;
                this.isTop = true;
                mTvhot.setChecked(true);
                Drawable dw = getResources().getDrawable(R.drawable.icon_updown_gray);
                /// 这一步必须要做,否则不会显示.
                dw.setBounds(0, 0, dw.getMinimumWidth(), dw.getMinimumHeight());
                mTvprice.setCompoundDrawables(null, null, dw, null);
                // Returns when hot was already active, after the tab and icon are refreshed but
                // before any reload or commit.
                if (isHot)
                    return;
                isHot = true;
                isNew = false;
                // On first use the fragment is added with type "4". On later uses it is shown,
                // reset to page 1, reloaded with initSearchData or initData depending on isSeller,
                // and scrolled to the top.
                if (fragmentHot == null) {
                    fragmentHot = new Fragment4SearchProduct();
                    args.putString("type", "4");
                    fragmentHot.setArguments(args);
                    ft.add(R.id.container, fragmentHot, fragmentHotTag);
                } else {
                    ft.show(fragmentHot);
                    fragmentHot.mPage = 1;
                    if (!isSeller) {
                        fragmentHot.initSearchData();
                    } else {
                        fragmentHot.initData();
                    }
                    fragmentHot.mRecycleView.scrollToPosition(0);
                }
                break;
            case R.id.include_search_tvprice:
                // isTop改变背景图
                isHot = false;
                isNew = false;
                mTvprice.setChecked(true);
                // isTop alternates on each price click. The first click (isTop true) opens the up
                // fragment with type "3", shows the down-arrow icon and sets isTop false. The
                // second click opens the down fragment with type "2", shows the up-arrow icon and
                // sets isTop true again.
                if (isTop) {
                    sortFlag = UP_FRAGMENT_FLAG;
                    this.isTop = false;
                    Drawable dw1 = Activity4ProductResult.this.getResources().getDrawable(R.drawable.icon_updown_graydown);
                    /// 这一步必须要做,否则不会显示.
                    dw1.setBounds(0, 0, dw1.getMinimumWidth(), dw1.getMinimumHeight());
                    mTvprice.setCompoundDrawables(null, null, dw1, null);
                    if (fragmentPriceUp == null) {
                        fragmentPriceUp = new Fragment4SearchProduct();
                        args.putString("type", "3");
                        fragmentPriceUp.setArguments(args);
                        ft.add(R.id.container, fragmentPriceUp, fragmentPriceUpTag);
                    } else {
                        ft.show(fragmentPriceUp);
                        fragmentPriceUp.mPage = 1;
                        if (!isSeller) {
                            fragmentPriceUp.initSearchData();
                        } else {
                            fragmentPriceUp.initData();
                        }
                        fragmentPriceUp.mRecycleView.scrollToPosition(0);
                    }
                } else {
                    sortFlag = DOWN_FRAGMENT_FLAG;
                    this.isTop = true;
                    Drawable dw2 = Activity4ProductResult.this.getResources().getDrawable(R.drawable.icon_updown_grayup);
                    /// 这一步必须要做,否则不会显示.
                    dw2.setBounds(0, 0, dw2.getMinimumWidth(), dw2.getMinimumHeight());
                    mTvprice.setCompoundDrawables(null, null, dw2, null);
                    if (fragmentPriceDown == null) {
                        fragmentPriceDown = new Fragment4SearchProduct();
                        args.putString("type", "2");
                        fragmentPriceDown.setArguments(args);
                        ft.add(R.id.container, fragmentPriceDown, fragmentPriceDownTag);
                    } else {
                        ft.show(fragmentPriceDown);
                        fragmentPriceDown.mPage = 1;
                        if (!isSeller) {
                            fragmentPriceDown.initSearchData();
                        } else {
                            fragmentPriceDown.initData();
                        }
                        fragmentPriceDown.mRecycleView.scrollToPosition(0);
                    }
                }
                break;
            case R.id.include_search_tvnew:
                // New also resets isTop, so leaving and returning to price always starts with the
                // up fragment.
                sortFlag = NEW_FRAGMENT_FLAG;
                this.isTop = true;
                mTvnew.setChecked(true);
                // Reloads only when new was not already active. A repeated tap returns without
                // committing.
                if (!isNew) {
                    isNew = true;
                    isHot = false;
                    if (fragmentNew == null) {
                        fragmentNew = new Fragment4SearchProduct();
                        args.putString("type", "1");
                        fragmentNew.setArguments(args);
                        ft.add(R.id.container, fragmentNew, fragmentNewTag);
                    } else {
                        ft.show(fragmentNew);
                        fragmentNew.mPage = 1;
                        if (!isSeller) {
                            fragmentNew.initSearchData();
                        } else {
                            fragmentNew.initData();
                        }
                        fragmentNew.mRecycleView.scrollToPosition(0);
                    }
                } else {
                    return;
                }
                break;
        }
        // Reached only when a fragment was added or shown, so the hides and the show are applied
        // together.
        ft.commit();

    }
}
