/*
 * Hosts two tabs: a service tab with four function icons and a guide tab showing a web page.
 * Tapping an icon sends a logged-out user to login; otherwise the name maps to a function index,
 * and mManager.isExpiry decides whether to play it at once through mVitalApp or first query the
 * user's package from the server. A found package's code is registered with mVitalApp, whose
 * callbacks in this class continue the flow: a successful registration plays the function if it is
 * not expired, while a missing package, a failed registration, a negative index or a still-expired
 * function opens the product detail page. Download callbacks drive a modal progress dialog.
 */
package com.oblefen.mingluandroidpro.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.oblefen.mingluandroidpro.R;
import com.oblefen.mingluandroidpro.base.BaseActivity;
import com.oblefen.mingluandroidpro.bean.Bean4PackInfo;
import com.oblefen.mingluandroidpro.bean.Bean4UserInfo;
import com.oblefen.mingluandroidpro.bean.params.Params4UserPackInfo;
import com.oblefen.mingluandroidpro.bean.response.Res4PackInfo;
import com.oblefen.mingluandroidpro.manage.BaseActiDatasListener;
import com.oblefen.mingluandroidpro.manage.Mana4StoragePower;
import com.oblefen.mingluandroidpro.manage.ManagerHelper;
import com.oblefen.mingluandroidpro.utils.Urls;
import com.oblefen.mingluandroidpro.utils.Utils;
import com.oblefen.mingluandroidpro.views.DownLoadDialog;
import com.oblefen.mingluandroidpro.views.StoragePowerView;
import com.melritia.vitalapplibrary.VitalApp;

import okhttp3.Call;

public class Activity4StoragePower extends BaseActivity implements VitalApp.VitalAppListener, View.OnClickListener {

    private static final String TAG = Activity4StoragePower.class.getSimpleName();

    /**
     * Container of the service tab; switchTab shows either it or the guide WebView, never both.
     */
    @BindView(R.id.storage_power_root_lay)
    RelativeLayout rootLay;

    @BindView(R.id.storage_power_service_tab)
    TextView mServiceTab;
    @BindView(R.id.storage_power_guide_tab)
    TextView mGuideTab;

    @BindView(R.id.storage_power_service)
    StoragePowerView mServiceView;
    @BindView(R.id.storage_power_guide)
    WebView mGuideView;
    @BindView(R.id.liangzi_wine)
    ImageView L_wine;
    @BindView(R.id.liangzi_water)
    ImageView L_water;
    @BindView(R.id.liangzi_tea)
    ImageView L_tea;
    @BindView(R.id.liangzi_chi)
    ImageView L_chi;

    /**
     * Tab ids held in mTab and passed to switchTab; any other value leaves the tabs unchanged.
     */
    private static final int TAB_SERVICE = 1;
    private static final int TAB_GUIDE = 2;

    private int mTab;

    private Mana4StoragePower mManager;
    /**
     * Created in onCreate with this activity as its listener, so the register, play, download and
     * validate callbacks below arrive here.
     */
    private VitalApp mVitalApp;

    public static void newInstance(Context context) {
        Intent intent = new Intent(context, Activity4StoragePower.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storage_power);


        // Binding must come before initView, which sets listeners on the bound views and would
        // otherwise meet null fields.
        ButterKnife.bind(this);
        setWindowStatusBarColor(this, R.color.sp_tab);
        actionbarView.setBackgroundResource(R.color.sp_tab);
        actionBarTitle.setText("鸣鹿量子聚能波");
        actionbarView.setVisibility(View.VISIBLE);
        initView();

        mManager = (Mana4StoragePower) ManagerHelper.getInstance().getManager(Mana4StoragePower.class);

        mVitalApp = new VitalApp(this);
        mVitalApp.setVitalAppListener(this);
    }

    private void initView() {


        L_wine.setOnClickListener(this);
        L_water.setOnClickListener(this);
        L_tea.setOnClickListener(this);
        L_chi.setOnClickListener(this);
        mTab = TAB_SERVICE;
        switchTab(mTab);
        // The guide page loads once here while its tab starts hidden, so switching to that tab
        // needs no further load.
        mGuideView.loadUrl(Urls.LiangZiGuide);

    }

    /**
     * Set from the package returned by queryUserPackInfo.
     */
    private String functionInfo;

    /**
     * Either plays the function directly or, when its index is expired, starts the package query;
     * the wait toast appears only on the direct play path.
     */
    private void onFunctionClick(String functionStr) {
        Bean4UserInfo userInfo = Utils.getUserInfo(mContext);

        if (userInfo == null) {
            Activity4Login.getInstance(this);
        } else {
            Integer integer = Mana4StoragePower.getFunctionIndex(functionStr);
            boolean expiry = mManager.isExpiry(mVitalApp, integer);
            Log.d(TAG, "integer:" + integer + ", isExpiry:" + expiry);
            if (expiry) {
                queryUserPackInfo(functionStr);
            } else {
                showToast("连接过程可能需要1-3分钟，请耐心等待。");
                mVitalApp.playFunction(integer);
            }
        }

    }

    /**
     * A loading dialog covers the request and is dismissed on both outcomes. A 200 reply without a
     * package opens the product detail page; with a package its code is registered, and the
     * outcome arrives in onRegisterSuccess or onRegisterError. A non-200 reply shows a
     * package-info message.
     */
    private void queryUserPackInfo(String functionStr) {
        showLoadingDialog();
        Params4UserPackInfo params = new Params4UserPackInfo();
        params.functionInfo = functionStr;
        mManager.queryUserPackInfo(mContext, params, new BaseActiDatasListener<Res4PackInfo>() {

            @Override
            public void onError(Call call, Exception e) {
                dismissLoadingDialog();
                showToast(R.string.temps_network_timeout);
            }

            @Override
            public void onSucces(Res4PackInfo bean) {
                dismissLoadingDialog();
                if (bean.code == 200) {
                    Bean4PackInfo userSetmeal = bean.userSetmeal;
                    if (userSetmeal == null) {
                        Activity4ProductDetailNew.newInstance(mContext, "CN1001200530010000", 0);
                    } else {
                        Log.d(TAG, "info:" + userSetmeal.toString());
                        mVitalApp.registerCode(userSetmeal.code);
                        functionInfo = userSetmeal.functionInfo;
                    }
                } else {
                    showToast(R.string.activity_about_pack_info);
                }

            }
        });
    }

    /**
     * Maps each icon to the function name that Mana4StoragePower.getFunctionIndex receives.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.liangzi_wine:
                onFunctionClick("Wine");
                break;
            case R.id.liangzi_tea:
                onFunctionClick("Tea");
                break;
            case R.id.liangzi_water:
                onFunctionClick("Water");
                break;
            case R.id.liangzi_chi:
                onFunctionClick("Chi");
                break;
        }

    }


    /**
     * ButterKnife wires this to both tab labels; mTab records the current tab.
     */
    @OnClick({R.id.storage_power_service_tab, R.id.storage_power_guide_tab})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.storage_power_service_tab:
                mTab = TAB_SERVICE;
                switchTab(mTab);
                break;
            case R.id.storage_power_guide_tab:
                mTab = TAB_GUIDE;
                switchTab(mTab);
                break;
        }
    }

    /**
     * Swaps visibility, text colour, background and top icon of both tabs. setBounds is required
     * because setCompoundDrawables draws a drawable only within bounds set beforehand; width uses
     * the intrinsic width and height the minimum height.
     */
    private void switchTab(int tab) {
        if (tab == TAB_SERVICE) {
            rootLay.setVisibility(View.VISIBLE);
            mGuideView.setVisibility(View.GONE);

            mServiceTab.setTextColor(getResources().getColor(R.color.sp_text_check));
            mServiceTab.setBackgroundResource(R.color.sp_tab);
            Drawable drawableTop = getResources().getDrawable(R.drawable.icon_fuwu);
            drawableTop.setBounds(0, 0, drawableTop.getIntrinsicWidth(), drawableTop.getMinimumHeight());
            mServiceTab.setCompoundDrawables(null, drawableTop, null, null);

            mGuideTab.setTextColor(getResources().getColor(R.color.sp_text_normal));
            mGuideTab.setBackgroundResource(R.color.white);
            Drawable dTop = getResources().getDrawable(R.drawable.icon_zhinan);
            dTop.setBounds(0, 0, dTop.getIntrinsicWidth(), dTop.getMinimumHeight());
            mGuideTab.setCompoundDrawables(null, dTop, null, null);
        } else if (tab == TAB_GUIDE) {
            rootLay.setVisibility(View.GONE);
            mGuideView.setVisibility(View.VISIBLE);

            mServiceTab.setTextColor(getResources().getColor(R.color.sp_text_normal));

            Drawable drawableTop = getResources().getDrawable(R.drawable.icon_fuwu_pre);
            drawableTop.setBounds(0, 0, drawableTop.getIntrinsicWidth(), drawableTop.getMinimumHeight());
            mServiceTab.setCompoundDrawables(null, drawableTop, null, null);
            mServiceTab.setBackgroundResource(R.color.white);

            mGuideTab.setTextColor(getResources().getColor(R.color.sp_text_check));
            mGuideTab.setBackgroundResource(R.color.sp_tab);
            Drawable dTop = getResources().getDrawable(R.drawable.icon_zhinan_pre);
            dTop.setBounds(0, 0, dTop.getIntrinsicWidth(), dTop.getMinimumHeight());
            mGuideTab.setCompoundDrawables(null, dTop, null, null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Acts only from API 21, where setStatusBarColor exists and takes effect once the window draws
     * the system bar backgrounds; on older versions nothing changes, and any exception is printed
     * and ignored.
     */
    private void setWindowStatusBarColor(Activity activity, int colorResId) {
        try {
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = activity.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(activity.getResources().getColor(colorResId));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPlayError(com.melritia.vitalapplibrary.Error error) {
        Log.d(TAG, "onPlayError, Error:" + error);
    }

    @Override
    public void onRegisterSuccess(String s, Integer integer) {
        Log.d(TAG, "onRegisterSuccess, Code:" + s + ", functionIndex:" + integer);
        if (integer < 0) {
            Activity4ProductDetailNew.newInstance(mContext, "CN1001200530010000", 0);
        } else {
            boolean expiry = mManager.isExpiry(mVitalApp, integer);
            if (expiry) {
                Activity4ProductDetailNew.newInstance(mContext, "CN1001200530010000", 0);
            } else {
                mVitalApp.playFunction(integer);
            }
        }
    }

    @Override
    public void onRegisterError(com.melritia.vitalapplibrary.Error error) {
        Activity4ProductDetailNew.newInstance(mContext, "CN1001200530010000", 0);
    }

    private DownLoadDialog downLoadDialog;
    /**
     * The dialog cannot be dismissed by the user, so it stays up until onDownloadComplete;
     * progress and completion both use the dialog created here, so they rely on this call coming
     * first.
     */
    @Override
    public void onDownloadStart() {
        Log.e(TAG, "onDownloadStart");
        downLoadDialog = new DownLoadDialog(this);
        downLoadDialog.setCanceledOnTouchOutside(false);
        downLoadDialog.setCancelable(false);
        downLoadDialog.show();
    }

    @Override
    public void onDownloadComplete(Boolean success) {
        Log.e(TAG, "onDownloadComplete, Success:" + success);
        downLoadDialog.dismiss();
        Toast.makeText(this, "下载成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDownloadProgress(Integer index, Integer progress) {
        Log.e(TAG, "onDownloadProgress, Index:" + index + ", Progress:" + progress);
        // Index 0 updates the audio bar and 1 the video bar; other indexes are ignored.
        if (index == 0) {
            //TYPE_AUDIO
            downLoadDialog.setAudioProgress(progress);
        } else if (index == 1) {
            //TYPE_VIDEO
            downLoadDialog.setVideoProgress(progress);
        }
    }

    @Override
    public void onValidateStart() {
        Log.d(TAG, "onValidateStart");
    }

    @Override
    public void onValidateComplete(Boolean success) {
        Log.d(TAG, "onValidateComplete, Success:" + success);
    }

}
