/*
 * Main screen with four bottom tabs (home, shop, cart, me) whose fragments share one container,
 * switched by NavigateBar clicks through selectTab. Cart and me need a logged-in user; otherwise
 * login opens and the bar goes back to the previous tab. Entry extras can open a product detail or
 * the login screen. The cart badge is refreshed on every resume and on login. A Bean4UserInfo
 * listener, registered in onCreate and removed in onDestroy, reloads data on login and returns to
 * home on logout. The right action-bar title shows edit or done only while the cart tab is active.
 */
package com.oblefen.mingluandroidpro.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.oblefen.mingluandroidpro.R;
import com.oblefen.mingluandroidpro.base.BaseActivity;
import com.oblefen.mingluandroidpro.bean.BaseBean;
import com.oblefen.mingluandroidpro.bean.Bean4EnterMain;
import com.oblefen.mingluandroidpro.bean.Bean4MainTitle;
import com.oblefen.mingluandroidpro.bean.Bean4UserInfo;
import com.oblefen.mingluandroidpro.bean.Enum4ShopCarState;
import com.oblefen.mingluandroidpro.bean.response.Res4CartCount;
import com.oblefen.mingluandroidpro.bean.response.Res4GetPersonInfor;
import com.oblefen.mingluandroidpro.fragment.Fragment4AbouMe;
import com.oblefen.mingluandroidpro.fragment.Fragment4HealthCare;
import com.oblefen.mingluandroidpro.fragment.Fragment4HomeRefresh;
import com.oblefen.mingluandroidpro.fragment.Fragment4Shopcar;
import com.oblefen.mingluandroidpro.manage.BaseActiDatasListener;
import com.oblefen.mingluandroidpro.manage.Mana4PersonInfor;
import com.oblefen.mingluandroidpro.manage.Mana4ShopCar;
import com.oblefen.mingluandroidpro.manage.ManagerHelper;
import com.oblefen.mingluandroidpro.utils.Utils;
import com.oblefen.mingluandroidpro.utils.logger.LogF;
import com.oblefen.mingluandroidpro.views.NavigateBar;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 主界面：首页、商城、购物车、我的
 */
public class Activity4MainEnter extends BaseActivity {

    private static final String TAG = Activity4MainEnter.class.getSimpleName();
    /**
     * Extra key under which getInstance stores the optional Bean4EnterMain and dealEnterIntent
     * reads it.
     */
    private static final String ENTER_MAIN = "Bean4EnterMain";
    /**
     * Tab indices index both TAB_TAGS and mTitles, so they must match the order in which initView
     * adds the titles.
     */
    private static final int TAB_HOME = 0;
    private static final int TAB_SHOP = 1;
    private static final int TAB_CART = 2;
    private static final int TAB_ME = 3;
    private static final String[] TAB_TAGS = {"tab_home", "tab_shop", "tab_cart", "tab_me"};

    private NavigateBar mNavigateBar;
    private List<Bean4MainTitle> mTitles = new ArrayList<>();
    /**
     * −1 means no tab has been selected yet, so selectTab's same-tab check skips nothing on the
     * first call.
     */
    private int mCurrentIndex = -1;
    private Mana4ShopCar mMana4ShopCar;
    private ManagerHelper.DataListener mUserListener;

    /**
     * @param bean 可为空；productId 打开该商品，toLogin 打开登录
     */
    public static void getInstance(Context context, Bean4EnterMain bean) {
        Intent intent = new Intent(context, Activity4MainEnter.class);
        // CLEAR_TOP removes activities stacked above an existing main screen in the task; NEW_TASK
        // lets non-Activity contexts call this.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (bean != null) {
            intent.putExtra(ENTER_MAIN, bean);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_enter);
        mMana4ShopCar = (Mana4ShopCar) ManagerHelper.getInstance().getManager(Mana4ShopCar.class);
        initView();
        registUserListener();
        loadProfile();
        // Only on a fresh start, so recreation after a configuration change does not reopen the
        // product or login screen.
        if (savedInstanceState == null) {
            dealEnterIntent(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the newest intent rather than the first
        // one.
        setIntent(intent);
        dealEnterIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back, e.g. from a product page, refreshes the badge and, on the cart tab, the
        // cart contents.
        getCartCount();
        if (mCurrentIndex == TAB_CART) {
            loadShopcar();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ManagerHelper.getInstance().unRegistDataListener(mUserListener);
    }

    private void initView() {
        actionBarLeftArrow.setVisibility(View.GONE);
        actionBarRightTitle.setVisibility(View.GONE);
        actionBarRightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the cart fragment's edit state, then updates the title from the shared
                // state it changed.
                Fragment4Shopcar fragment = (Fragment4Shopcar) getSupportFragmentManager().findFragmentByTag(TAB_TAGS[TAB_CART]);
                if (fragment != null) {
                    fragment.setEditState();
                    updateRightTitle();
                }
            }
        });

        mTitles.add(new Bean4MainTitle.Builder().name("首页").resId(R.drawable.main_tab_home).build());
        mTitles.add(new Bean4MainTitle.Builder().name("商城").resId(R.drawable.main_tab_shop).build());
        mTitles.add(new Bean4MainTitle.Builder().name("购物车").resId(R.drawable.main_tab_cart).build());
        mTitles.add(new Bean4MainTitle.Builder().name("我的").resId(R.drawable.main_tab_me).build());
        mNavigateBar = getView(R.id.main_navigate_bar);
        mNavigateBar.setTitles(mTitles);
        mNavigateBar.setClickChange(new NavigateBar.OnClickChangeListener() {
            @Override
            public void onClick(int index) {
                selectTab(index);
            }
        });
        mNavigateBar.createView();
        mNavigateBar.changeButton(TAB_HOME);
    }

    /**
     * 从闪屏（商品链接）或修改密码（重新登录）进入
     */
    private void dealEnterIntent(Intent intent) {
        Bean4EnterMain bean = (Bean4EnterMain) intent.getSerializableExtra(ENTER_MAIN);
        LogF.d(TAG, "dealEnterIntent() bean = [" + bean + "]");
        if (bean == null) {
            return;
        }
        // The two checks are independent: a bean with both a productId and toLogin opens the
        // product page and then login.
        if (!TextUtils.isEmpty(bean.productId)) {
            Activity4ProductDetailNew.newInstance(mContext, bean.productId, 0);
        }
        if (bean.toLogin) {
            Activity4Login.getInstance(mContext);
        }
    }

    /**
     * 切换底部导航，购物车和我的需要先登录
     */
    private void selectTab(int index) {
        if (index == mCurrentIndex) {
            return;
        }
        // changeButton(mCurrentIndex) moves the bar's highlight back to the tab still on screen.
        if ((index == TAB_CART || index == TAB_ME) && Utils.getUserInfo(mContext) == null) {
            Activity4Login.getInstance(mContext);
            mNavigateBar.changeButton(mCurrentIndex);
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Every other tab fragment is hidden rather than removed, so each keeps its state across
        // switches.
        for (int i = 0; i < TAB_TAGS.length; i++) {
            Fragment fragment = fm.findFragmentByTag(TAB_TAGS[i]);
            if (fragment != null && i != index) {
                ft.hide(fragment);
            }
        }
        Fragment fragment = fm.findFragmentByTag(TAB_TAGS[index]);
        if (fragment == null) {
            ft.add(R.id.main_container, createFragment(index), TAB_TAGS[index]);
        } else {
            ft.show(fragment);
        }
        // Allows the switch even after the activity's state has been saved, e.g. from the logout
        // callback, at the cost of the change not being kept in that saved state.
        ft.commitAllowingStateLoss();
        mCurrentIndex = index;
        actionBarTitle.setText(mTitles.get(index).name);
        if (index == TAB_CART) {
            // Runs the commit at once so loadShopcar can find a just-added cart fragment by its
            // tag.
            fm.executePendingTransactions();
            updateRightTitle();
            loadShopcar();
        } else {
            actionBarRightTitle.setVisibility(View.GONE);
        }
    }

    private Fragment createFragment(int index) {
        switch (index) {
            case TAB_SHOP:
                return Fragment4HealthCare.newInstance(mTitles.get(index).name);
            case TAB_CART:
                return Fragment4Shopcar.newInstance(mTitles.get(index).name);
            case TAB_ME:
                return Fragment4AbouMe.newInstance(mTitles.get(index).name);
            // Home and any index outside the four tabs both get the refresh home fragment.
            default:
                return Fragment4HomeRefresh.newInstance();
        }
    }

    /**
     * 购物车的数据由主界面加载（购物车有商品时显示“编辑”）
     */
    private void loadShopcar() {
        Fragment4Shopcar fragment = (Fragment4Shopcar) getSupportFragmentManager().findFragmentByTag(TAB_TAGS[TAB_CART]);
        // Skips loading while the fragment's view is not yet created or after logout.
        if (fragment != null && fragment.getView() != null && Utils.getUserInfo(mContext) != null) {
            fragment.getData4Shopcar();
        }
    }

    private void updateRightTitle() {
        // Reads Fragment4Shopcar's static state, so the title follows whatever edit state the
        // fragment last set.
        if (Fragment4Shopcar.mShopCarState == Enum4ShopCarState.EDIT) {
            actionBarRightTitle.setText("完成");
        } else {
            actionBarRightTitle.setText("编辑");
        }
    }

    /**
     * 购物车角标
     */
    private void getCartCount() {
        // When logged out the badge is cleared without a request.
        if (Utils.getUserInfo(mContext) == null) {
            mNavigateBar.unReadIconShow(TAB_CART, 0);
            return;
        }
        mMana4ShopCar.getData4CartCount(mContext, new BaseActiDatasListener<Res4CartCount>() {
            @Override
            public void onError(Call call, Exception e) {
                LogF.d(TAG, "getCartCount() onError: " + e);
            }

            @Override
            public void onSucces(Res4CartCount bean) {
                // Drops replies that arrive after the activity started finishing, or that carry an
                // error code.
                if (!isFinishing() && bean != null && bean.code == 200) {
                    mNavigateBar.unReadIconShow(TAB_CART, bean.count);
                }
            }
        });
    }

    /**
     * 登录后加载并保存个人资料（首页减肥、套餐试用、上传病例读取它）
     */
    private void loadProfile() {
        // Nothing is requested while logged out; the listener calls this again after login.
        if (Utils.getUserInfo(mContext) == null) {
            return;
        }
        Mana4PersonInfor manager = (Mana4PersonInfor) ManagerHelper.getInstance().getManager(Mana4PersonInfor.class);
        manager.getData4PersonInfor(mContext, new BaseActiDatasListener<Res4GetPersonInfor>() {
            @Override
            public void onError(Call call, Exception e) {
                LogF.d(TAG, "loadProfile() onError: " + e);
            }

            @Override
            public void onSucces(Res4GetPersonInfor bean) {
            }
        });
    }

    /**
     * 登录后刷新角标，退出登录后回到首页
     */
    private void registUserListener() {
        mUserListener = new ManagerHelper.DataListener() {
            @Override
            public void onUpdate(String id, BaseBean bean) {
                // An update of the user info is treated as a login: badge and profile are
                // reloaded.
                LogF.d(TAG, "login, userId = " + id);
                getCartCount();
                loadProfile();
            }

            @Override
            public void onDelete(String id, BaseBean bean) {
                LogF.d(TAG, "logout, userId = " + id);
                mNavigateBar.unReadIconShow(TAB_CART, 0);
                // Login-only tabs cannot stay visible after logout, so the bar is moved back to
                // home.
                if (mCurrentIndex == TAB_CART || mCurrentIndex == TAB_ME) {
                    mNavigateBar.changeButton(TAB_HOME);
                }
            }

            @Override
            public void onAdd(List<? extends BaseBean> beans) {

            }
        };
        ManagerHelper.getInstance().registDataListener(Bean4UserInfo.class, mUserListener);
    }
}
