/*
 * Shows the user's orders on five pages, with one radio button and one pager page for each order
 * filter. The launcher puts a start page index into the intent, and onCreate reads it. onCreate
 * then attaches a five-page fragment adapter and moves the pager and tabs to that index. Tapping a
 * radio button moves the pager, and each page change calls openOrderByStatus, so the checked
 * button, the underline and statusPosition follow the visible page. Static flags set elsewhere
 * tell onResume to refresh the current page's list, and onDestroy resets those flags.
 */
package com.oblefen.mingluandroidpro.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.oblefen.mingluandroidpro.R;
import com.oblefen.mingluandroidpro.base.BaseActivity;
import com.oblefen.mingluandroidpro.bean.Bean4StoreMsgOrderPoints;
import com.oblefen.mingluandroidpro.bean.Bean4UserInfo;
import com.oblefen.mingluandroidpro.fragment.BaseFragment;
import com.oblefen.mingluandroidpro.fragment.Fragment4OrderCenter2All;
import com.oblefen.mingluandroidpro.utils.Utils;
import com.oblefen.mingluandroidpro.views.LazyViewPager;

/**
 * Description：我的订单界面
 */
public class Activity4AllOrderCenter extends BaseActivity {
    @BindView(R.id.rb_order_all)
    RadioButton rbOrderAll;
    @BindView(R.id.rb_order_pay)
    RadioButton rbOrderPay;
    @BindView(R.id.rb_order_send)
    RadioButton rbOrderSend;
    @BindView(R.id.rb_order_get)
    RadioButton rbOrderGet;
    @BindView(R.id.rb_order_completed)
    RadioButton rbOrderCompleted;
    @BindView(R.id.rb_orderGroup)
    RadioGroup rbOrderGroup;
    @BindView(R.id.view_pager_fragment)
    LazyViewPager mOrderPager;

    private static final String Order_Flag = "Order_Flag";
    private static final String Points_Flag = "Points_Flag";
    /**
     * Intent extra key whose value is a page index from 0 to 4, not one of the status numbers
     * passed to the fragments.
     */
    public static final String ORDER_STATUS = "order_status";//订单状态标识

    /**
     * One fragment per page, created lazily in getItem or taken from instantiateItem; onResume
     * calls methods on these fields directly.
     */
    private Fragment4OrderCenter2All mFragment4OrderCenter2All, mFragmentOrderCompleted, mFragmentOrderGet,
            mFragmentOrderPay, mFragmentOrderSend;
    private ContainerAdapter containerAdapter;
    private FragmentManager fm;
    /**
     * Index of the page last opened, 0 to 4; it starts from the intent extra and is overwritten by
     * every openOrderByStatus call.
     */
    private int statusPosition;
    /**
     * One underline drawable shared by all five buttons; setDrawableLineVisibleOrGone moves it to
     * a single button at a time.
     */
    private Drawable drawable;

    /**
     * Static, so one value is shared by all instances and can be set from other screens; onDestroy
     * resets both fields.
     */
    public static int mChangedState = -1;//修改后的订单状态
    public static boolean mHaveChaned = false;//是否更改了订单状态

    /**
     * Passes the application context, which is not an activity, so the intent needs
     * FLAG_ACTIVITY_NEW_TASK to start.
     */
    public static void getInstance(Context context, int status) {
        Intent intent = new Intent(context.getApplicationContext(), Activity4AllOrderCenter.class);
        intent.putExtra(ORDER_STATUS, status);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_ordercenter);
        ButterKnife.bind(this);
        // 通知status标识
        Bean4UserInfo bean = Utils.getUserInfo(mContext);
        if (bean != null) {
            Bean4StoreMsgOrderPoints temp = new Bean4StoreMsgOrderPoints();
            temp.userId = bean.userId;
            temp.flag4Order = false;
        }
        // A missing extra gives 0, which opens the all-orders page.
        statusPosition = getIntent().getIntExtra(ORDER_STATUS, 0);

        actionBarTitle.setText("我的订单");
        fm = getSupportFragmentManager();
        containerAdapter = new ContainerAdapter(fm);
        mOrderPager.setAdapter(containerAdapter);

        // Runs before the check-change listener is attached, so checking a button here does not
        // move the pager; setCurrentItem below does that.
        openOrderByStatus(statusPosition);
        //下滑线
        drawable = getResources().getDrawable(R.drawable.shape_order_center_line);
        /** 设置图片可视范围 */
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        // Maps each tab id to a page index from 0 to 4 and moves the pager and the underline
        // together; other ids fall through with no effect.
        rbOrderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_order_all:
                        mOrderPager.setCurrentItem(0);
                        setDrawableLineVisibleOrGone(0);
                        break;
                    case R.id.rb_order_pay:
                        mOrderPager.setCurrentItem(1);
                        setDrawableLineVisibleOrGone(1);
                        break;
                    case R.id.rb_order_send:
                        mOrderPager.setCurrentItem(2);
                        setDrawableLineVisibleOrGone(2);
                        break;
                    case R.id.rb_order_get:
                        mOrderPager.setCurrentItem(3);
                        setDrawableLineVisibleOrGone(3);
                        break;
                    case R.id.rb_order_completed:
                        mOrderPager.setCurrentItem(4);
                        setDrawableLineVisibleOrGone(4);
                        break;
                }
            }
        });

        // Keeps the tabs in step when the user swipes by passing the new page index to
        // openOrderByStatus. After a tap, that call re-checks a button that is already checked,
        // which changes nothing, so no loop back into the group listener follows.
        mOrderPager.setOnPageChangeListener(new LazyViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                openOrderByStatus(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Moves the pager to the requested start page; for example, statusPosition 3 shows the
        // fourth page.
        mOrderPager.setCurrentItem(statusPosition);
        // The toolbar arrow opens the main entry screen and closes this one, the same as the back
        // key.
        actionBarLeftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity4MainEnter.getInstance(mContext, null);
                finish();
            }
        });
    }

    /**
     * Draws the underline only in the bottom slot of the button at this position and clears the
     * other four buttons. For example, position 2 underlines only rbOrderSend. A value outside 0
     * to 4 leaves every button as it was.
     */
    private void setDrawableLineVisibleOrGone(int position) {
        if (position == 0) {
            rbOrderAll.setCompoundDrawables(null, null, null, drawable);
            rbOrderPay.setCompoundDrawables(null, null, null, null);
            rbOrderSend.setCompoundDrawables(null, null, null, null);
            rbOrderGet.setCompoundDrawables(null, null, null, null);
            rbOrderCompleted.setCompoundDrawables(null, null, null, null);
        } else if (position == 1) {
            rbOrderAll.setCompoundDrawables(null, null, null, null);
            rbOrderPay.setCompoundDrawables(null, null, null, drawable);
            rbOrderSend.setCompoundDrawables(null, null, null, null);
            rbOrderGet.setCompoundDrawables(null, null, null, null);
            rbOrderCompleted.setCompoundDrawables(null, null, null, null);
        } else if (position == 2) {
            rbOrderAll.setCompoundDrawables(null, null, null, null);
            rbOrderPay.setCompoundDrawables(null, null, null, null);
            rbOrderSend.setCompoundDrawables(null, null, null, drawable);
            rbOrderGet.setCompoundDrawables(null, null, null, null);
            rbOrderCompleted.setCompoundDrawables(null, null, null, null);
        } else if (position == 3) {
            rbOrderAll.setCompoundDrawables(null, null, null, null);
            rbOrderPay.setCompoundDrawables(null, null, null, null);
            rbOrderSend.setCompoundDrawables(null, null, null, null);
            rbOrderGet.setCompoundDrawables(null, null, null, drawable);
            rbOrderCompleted.setCompoundDrawables(null, null, null, null);
        } else if (position == 4) {
            rbOrderAll.setCompoundDrawables(null, null, null, null);
            rbOrderPay.setCompoundDrawables(null, null, null, null);
            rbOrderSend.setCompoundDrawables(null, null, null, null);
            rbOrderGet.setCompoundDrawables(null, null, null, null);
            rbOrderCompleted.setCompoundDrawables(null, null, null, drawable);
        }
    }

    /**
     * Serves five pages, each a Fragment4OrderCenter2All built with its own status argument.
     */
    public class ContainerAdapter extends FragmentPagerAdapter {
        private FragmentManager fm;

        public ContainerAdapter(FragmentManager fm) {
            super(fm);
            this.fm = fm;
        }

        /**
         * Reuses the cached fragment when its field is set, otherwise creates one. Page 0 passes 0
         * to getInstance, and pages 1 to 4 pass 10, 30, 40 and 50. Creating a page also moves the
         * underline to that page's button. Any position outside 0 to 4 returns null, but getCount
         * keeps positions in that range.
         */
        @Override
        public BaseFragment getItem(int position) {
            BaseFragment fragment = null;
            switch (position) {
                case 0:
                    if (mFragment4OrderCenter2All == null)
                        mFragment4OrderCenter2All = Fragment4OrderCenter2All.getInstance(0);
                    setDrawableLineVisibleOrGone(0);
                    fragment = mFragment4OrderCenter2All;
                    break;
                case 1:
                    if (mFragmentOrderPay == null)
                        mFragmentOrderPay = Fragment4OrderCenter2All.getInstance(10);
                    setDrawableLineVisibleOrGone(1);
                    fragment = mFragmentOrderPay;
                    break;
                case 2:
                    if (mFragmentOrderSend == null)
                        mFragmentOrderSend = Fragment4OrderCenter2All.getInstance(30);
                    setDrawableLineVisibleOrGone(2);
                    fragment = mFragmentOrderSend;
                    break;
                case 3:
                    if (mFragmentOrderGet == null)
                        mFragmentOrderGet = Fragment4OrderCenter2All.getInstance(40);
                    setDrawableLineVisibleOrGone(3);
                    fragment = mFragmentOrderGet;
                    break;
                case 4:
                    if (mFragmentOrderCompleted == null)
                        mFragmentOrderCompleted = Fragment4OrderCenter2All.getInstance(50);
                    setDrawableLineVisibleOrGone(4);
                    fragment = mFragmentOrderCompleted;
                    break;
            }
            return fragment;
        }

        /**
         * FragmentPagerAdapter can hand back a fragment the manager already holds, for example
         * after recreation, without calling getItem. Storing the result here keeps the five fields
         * pointing at the fragments actually shown, which onResume relies on.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            switch (position) {
                case 0:
                    mFragment4OrderCenter2All = (Fragment4OrderCenter2All) item;
                    break;
                case 1:
                    mFragmentOrderPay = (Fragment4OrderCenter2All) item;
                    break;
                case 2:
                    mFragmentOrderSend = (Fragment4OrderCenter2All) item;
                    break;
                case 3:
                    mFragmentOrderGet = (Fragment4OrderCenter2All) item;
                    break;
                case 4:
                    mFragmentOrderCompleted = (Fragment4OrderCenter2All) item;
                    break;
            }
            return item;
        }

        /**
         * Fixed at five to match the five radio buttons and the cases in getItem.
         */
        @Override
        public int getCount() {
            return 5;
        }
    }

    /**
     * Records the position first, and does so even before the adapter exists. It then checks the
     * matching button and moves the underline; positions outside 0 to 4 update only
     * statusPosition.
     */
    private void openOrderByStatus(int position) {
        statusPosition = position;
        if (containerAdapter != null) {
            if (position == 0) {
                rbOrderAll.setChecked(true);
                setDrawableLineVisibleOrGone(0);
            }
            if (position == 1) {
                rbOrderPay.setChecked(true);
                setDrawableLineVisibleOrGone(1);
            }
            if (position == 2) {
                rbOrderSend.setChecked(true);
                setDrawableLineVisibleOrGone(2);
            }
            if (position == 3) {
                rbOrderGet.setChecked(true);
                setDrawableLineVisibleOrGone(3);
            }
            if (position == 4) {
                rbOrderCompleted.setChecked(true);
                setDrawableLineVisibleOrGone(4);
            }
        }
    }

    @Override
    protected void onResume() {
        // When another screen has flagged a change, acts on the current page: page 0 calls update,
        // and pages 1 and 3 call remove. Pages 2 and 4 are left unchanged. The flag is not cleared
        // here, so it stays set until onDestroy.
        if (mHaveChaned) {
            if (statusPosition == 0)
                mFragment4OrderCenter2All.update();
            else if (statusPosition == 1)
                mFragmentOrderPay.remove();
            else if (statusPosition == 3)
                mFragmentOrderGet.remove();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Resets the shared static state so that a later instance starts with no pending change.
        mChangedState = -1;
        mHaveChaned = false;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the main entry screen rather than the previous one. The method returns
        // false for every key and never calls super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Activity4MainEnter.getInstance(mContext, null);
            finish();
        }
        return false;
    }
}
