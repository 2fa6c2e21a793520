/*
 * Builds the user's "about me" screen: name, avatar and member rank, badge counts for orders by
 * state, a message indicator, and menu rows that open other screens. onCreateView inflates the
 * layout and keeps it in v. onViewCreated loads the saved user info and starts the profile and
 * message-status requests. onActivityCreated then binds the remaining views and routes their
 * clicks to onClick. Each onResume redraws the profile from the locally saved copy, or fetches it
 * when none exists, and requests fresh order counts. The profile callback saves the resolved name
 * and avatar back into the local profile for later resumes.
 */
package com.oblefen.mingluandroidpro.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.oblefen.mingluandroidpro.R;
import com.oblefen.mingluandroidpro.bean.BaseBean;
import com.oblefen.mingluandroidpro.bean.Bean4LoginNameAndPsd;
import com.oblefen.mingluandroidpro.bean.Bean4Order;
import com.oblefen.mingluandroidpro.bean.Bean4PersonInfo;
import com.oblefen.mingluandroidpro.bean.Bean4UserInfo;
import com.oblefen.mingluandroidpro.bean.params.Params4GetLeaveMessageStatus;
import com.oblefen.mingluandroidpro.bean.params.Params4Orcercount;
import com.oblefen.mingluandroidpro.bean.response.Res4GetLeaveMessageStatus;
import com.oblefen.mingluandroidpro.bean.response.Res4GetPersonInfor;
import com.oblefen.mingluandroidpro.bean.response.Res4OrderCount;
import com.oblefen.mingluandroidpro.manage.BaseActiDatasListener;
import com.oblefen.mingluandroidpro.manage.Mana4LoginOrRegister;
import com.oblefen.mingluandroidpro.manage.Mana4OrderList;
import com.oblefen.mingluandroidpro.manage.Mana4PersonInfor;
import com.oblefen.mingluandroidpro.manage.ManagerHelper;
import com.oblefen.mingluandroidpro.ui.Activity4AllOrderCenter;
import com.oblefen.mingluandroidpro.ui.Activity4ContactUs;
import com.oblefen.mingluandroidpro.ui.Activity4HealthRecords;
import com.oblefen.mingluandroidpro.ui.Activity4LightInterrogation;
import com.oblefen.mingluandroidpro.ui.Activity4MyBooking;
import com.oblefen.mingluandroidpro.ui.Activity4MyCoupon;
import com.oblefen.mingluandroidpro.ui.Activity4Ndorsement;
import com.oblefen.mingluandroidpro.ui.Activity4PersonalData;
import com.oblefen.mingluandroidpro.ui.Activity4Setting;
import com.oblefen.mingluandroidpro.ui.Activity4ShippingAddress;
import com.oblefen.mingluandroidpro.utils.Utils;
import com.oblefen.mingluandroidpro.utils.logger.LogF;
import com.oblefen.mingluandroidpro.views.bgaview.BGABadgeTextView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Implements OnClickListener itself, so one onClick switch on the view id handles every menu row
 * and order tab.
 */
public class Fragment4AbouMe extends BaseFragment implements View.OnClickListener {

    private static final String ARG_TEXT = "text";
    private static final String ARG_PAGER = "pager";
    private static final String TAG = Fragment4AbouMe.class.getSimpleName();
    private Mana4OrderList orderManager;
    private Mana4LoginOrRegister mana4LoginOrRegister;
    /**
     * Root view from initView; onActivityCreated looks up its child views here because it runs
     * after onCreateView.
     */
    private View v;
    private TextView tv_allorder, mTvname;
    /**
     * Order tabs that carry a number badge, set from the per-state counts in getOrderTypeCount.
     */
    private BGABadgeTextView tv_waitpay, tv_waitsend, tv_waitget, tv_completed;
    private RelativeLayout rl_person, rl_mypoints, rl_address, rl_ndorsement, rl_contact, rl_light_inter, rl_setting, rl_pointscard, rl_coupon;
    /**
     * Counts from the latest order-count response, overwritten state by state when one arrives.
     */
    private int mNeedPayCount, mSendGoodsCount, mNeedGetGoodsCount, mNeedComment;
    private ImageView img_subscibe, img_constactus, mImgavatar;

    private List<Bean4Order> orderCountTypeList = new ArrayList<>();
    /**
     * Starts as an empty response so onClick has something to pass before data arrives. It is
     * replaced by the saved profile in updateUserInfo, which may yield null, or by a successful
     * network response.
     */
    private Res4GetPersonInfor mPersonInfor = new Res4GetPersonInfor();
    RequestManager glideRequest;
    private static final String Order_Flag = "Order_Flag";
    private static final String Points_Flag = "Points_Flag";
    /**
     * Read once in onViewCreated; getDatas4LeaveMessageStatus takes the user id from this copy.
     */
    private Bean4UserInfo bean4UserInfo;
    private TextView rankText;
    /**
     * 获取Fragment4AbouMe 的一个实例
     */
    public static Fragment4AbouMe newInstance(String text) {
        // Puts the text under ARG_TEXT in the arguments bundle, which Android keeps when it
        // re-creates the fragment.
        Fragment4AbouMe f = new Fragment4AbouMe();
        Bundle args = new Bundle();
        args.putString(ARG_TEXT, text);
        f.setArguments(args);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        // Ignores the inflater and container; initView inflates with no parent, and the fragment
        // manager attaches the returned view itself.
        return initView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both fields must be set before getDatas4LeaveMessageStatus runs below, since it uses
        // this manager and the user id.
        mana4LoginOrRegister = (Mana4LoginOrRegister) ManagerHelper.getInstance().getManager(Mana4LoginOrRegister.class);

        bean4UserInfo = Utils.getUserInfo(getActivity());

        LogF.d(TAG, "onViewCreated");
        // Each request returns at once when the fragment is detached or Utils.getUserInfo returns
        // null.
        getDatasFromNet4PersonInfo();
        getDatas4LeaveMessageStatus();
    }

    @Override
    public void onResume() {
        super.onResume();
        //每次获取焦点的时候就要去拿这条状态
        LogF.d("aaa", "AboutMe onResume");
        Log.d(TAG, "onResume() called with: ");
        // orderManager is set in onActivityCreated, which runs before the first onResume, so
        // getOrderTypeCount can use it here.
        updateUserInfo();
        getOrderTypeCount();
        // Every callback of this listener is empty, so order changes reported through
        // ManagerHelper do not change this screen.
        ManagerHelper.getInstance().registDataListener(Bean4Order.class, new ManagerHelper.DataListener() {
            @Override
            public void onAdd(List<? extends BaseBean> addData) {

            }

            @Override
            public void onDelete(String id, BaseBean data) {

            }

            @Override
            public void onUpdate(String id, BaseBean data) {

            }
        });
    }

    /**
     * 初始化界面
     */
    public View initView() {
        v = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_aboutme_login, null, false);
        glideRequest = Glide.with(getActivity());
        mTvname = (TextView) v.findViewById(R.id.aboutme_textview_welcome);
        mImgavatar = (ImageView) v.findViewById(R.id.aboutme_circleimageview_avatar);
        // Shows the rank name, with a rank icon drawn to its left.
        this.rankText = (TextView) v.findViewById(R.id.buyer_rank_text);

        return v;
    }

    /**
     * 获取留言状态
     */
    public void getDatas4LeaveMessageStatus() {
        // Uses bean4UserInfo from onViewCreated for the id, so the user info must already be
        // loaded.
        if (Utils.isFragmentDetch(Fragment4AbouMe.this))
            return;
        if (Utils.getUserInfo(getActivity()) == null)
            return;
        Params4GetLeaveMessageStatus params = new Params4GetLeaveMessageStatus();
        // Concatenating with an empty string turns userId into its text form.
        params.leaveid = "" + bean4UserInfo.userId;
        mana4LoginOrRegister.getLeaveMessageStatus(getActivity(), params, new BaseActiDatasListener() {
            @Override
            public void onError(Call call, Exception exception) {
                LogF.d(Fragment4AbouMe.TAG, exception.toString());
            }

            @Override
            public void onSucces(Object bean) {
                Res4GetLeaveMessageStatus res = (Res4GetLeaveMessageStatus) bean;
                // Code 200 with count 3 shows the indicator, and code 200 with count 0 hides it.
                // Any other code shows the server's desc as a toast and leaves the indicator as it
                // was.
                if (res.code == 200) {
                    if (res.count > 0) {
                        img_constactus.setVisibility(View.VISIBLE);
                    } else {
                        img_constactus.setVisibility(View.INVISIBLE);
                    }
                } else {
                    showToast(res.desc);
                }
            }
        });
    }

    /**
     * 联网获取个人信息
     */
    public void getDatasFromNet4PersonInfo() {
        if (Utils.isFragmentDetch(Fragment4AbouMe.this))
            return;
        if (Utils.getUserInfo(getActivity()) == null)
            return;
        LogF.d(TAG, "@@@@@@@@@@@ initData ");
        // Reads the profile through the shared manager registry rather than holding it in a field.
        Mana4PersonInfor personInfor = (Mana4PersonInfor) ManagerHelper.getInstance().getManager(Mana4PersonInfor.class);

        personInfor.getData4PersonInfor(getContext(), new BaseActiDatasListener<Res4GetPersonInfor>() {
            @Override
            public void onError(Call call, Exception exception) {
                LogF.d(TAG, "@@@@@@@@@@@ -personInfor--fail ");
            }

            // getDrawable with a Theme argument, used below for the rank icons, is an API 21 call,
            // which this annotation acknowledges.
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onSucces(Res4GetPersonInfor bean) {
                // Checked again because the fragment may have detached while the request was
                // running.
                if (Utils.isFragmentDetch(Fragment4AbouMe.this))
                    return;
                // A 200 response without a buyer takes the else branch, the same as a failed
                // response.
                if (bean.code == 200 && bean.buyer != null) {
                    mPersonInfor = bean;
                    LogF.d(TAG, "----setProfile--------------->" + bean.toString());
                    Bean4UserInfo userInfo = Utils.getUserInfo(getActivity());
                    // The saved user info gets buyer.userName, or the fixed default name when it
                    // is null. An empty name is stored as it is, while the display logic below
                    // treats an empty name as missing.
                    if (mPersonInfor.buyer.userName != null) {
                        userInfo.userName = mPersonInfor.buyer.userName;
                    } else {
                        userInfo.userName = "鸣鹿用户";
                    }
                    Utils.setUserInfo(getActivity(), userInfo);
                    Bean4LoginNameAndPsd bean4LoginNameAndPsd = Utils.getLoginNameAndPsd(getActivity());
                    // Display-name fallback when the server name is null or empty: the WeChat
                    // profile name, else its mobile, else the saved login phone number, else the
                    // default name. Example: the server name is "", the WeChat profile has no name
                    // and no mobile, and a phone number is saved at login, so that phone number is
                    // shown.
                    if (TextUtils.isEmpty(bean.buyer.userName)) {
                        Bean4PersonInfo wxBean = Utils.getWeixinProfile(getActivity());
                        if (wxBean != null) {
                            if (wxBean.userName == null) {
                                if (wxBean.mobile != null) {
                                    mTvname.setText(wxBean.mobile);
                                } else if (bean4LoginNameAndPsd.phoneNum != null) {
                                    mTvname.setText(bean4LoginNameAndPsd.phoneNum);
                                } else {
                                    mTvname.setText("鸣鹿用户");
                                }
                            } else {
                                mTvname.setText(wxBean.userName);
                            }

                        } else {
                            if (bean4LoginNameAndPsd.phoneNum != null) {
                                mTvname.setText(bean4LoginNameAndPsd.phoneNum);
                            } else {
                                mTvname.setText("鸣鹿用户");
                            }
                        }
                    } else {
                        mTvname.setText(bean.buyer.userName);
                    }
                    // Ranks 1 to 4 each get their own icon. Any other rank sets no icon, so the
                    // view keeps whatever icon it had before.
                    rankText.setText(bean.buyer.getRankName());
                    if (bean.buyer.getRank() == 1) {
                        rankText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.member_putong, null), null, null, null);
                    } else if (bean.buyer.getRank() == 2) {
                        rankText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.member_baijin, null), null, null, null);
                    } else if (bean.buyer.getRank() == 3) {
                        rankText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.member_huangjin, null), null, null, null);
                    } else if (bean.buyer.getRank() == 4) {
                        rankText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.member_zuanshi, null), null, null, null);
                    }

                    // Copies the name actually shown into the profile, so the saved copy and later
                    // updateUserInfo calls show the same resolved name without repeating the
                    // fallback.
                    mPersonInfor.buyer.userName = mTvname.getText().toString();
                    // Avatar fallback: the server favImg when non-empty, else the WeChat favImg,
                    // else the launcher icon with favImg saved as "".
                    if (!TextUtils.isEmpty(bean.buyer.favImg)) {
                        Utils.loadImage4Circle(getActivity(), mImgavatar, bean.buyer.favImg);
                        mPersonInfor.buyer.favImg = bean.buyer.favImg;
                    } else {
                        Bean4PersonInfo wxBean = Utils.getWeixinProfile(getActivity());
                        if (wxBean != null) {
                            Utils.loadImage4Circle(getActivity(), mImgavatar, wxBean.favImg);
                            mPersonInfor.buyer.favImg = wxBean.favImg;
                        } else {
                            mImgavatar.setImageResource(R.drawable.ic_launcher);
                            mImgavatar.setBackgroundResource(R.color.nocolor);
                            mPersonInfor.buyer.favImg = "";
                        }
                    }
                    // Saving here lets updateUserInfo draw from the local copy on the next resume
                    // instead of fetching again.
                    Utils.setProfile(getActivity(), mPersonInfor);
                } else {
                    Log.d(TAG, "@@@@@@@@@@@---------- 获取失败 " + bean.desc);
                    // On failure the avatar is loaded with an empty path; the name and rank are
                    // left as they were.
                    Utils.loadImage4Circle(getActivity(), mImgavatar, "");
                }
            }
        });

    }

    /**
     * 组件初始化
     *
     * @param savedInstanceState
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Calls BaseFragment first, so the loading dialog and the network observer are set up
        // before the views are bound.
        super.onActivityCreated(savedInstanceState);
        // Uses the root kept by initView, since this callback runs after onCreateView and
        // onViewCreated.
        View view = v;
        orderManager = (Mana4OrderList) ManagerHelper.getInstance().getManager(Mana4OrderList.class);
        tv_allorder = (TextView) view.findViewById(R.id.aboutme_tv_allorder);
        tv_waitpay = (BGABadgeTextView) view.findViewById(R.id.aboutme_tv_waitpay);
        tv_waitsend = (BGABadgeTextView) view.findViewById(R.id.aboutme_tv_waitsend);
        tv_waitget = (BGABadgeTextView) view.findViewById(R.id.aboutme_tv_waitget);
        tv_completed = (BGABadgeTextView) view.findViewById(R.id.aboutme_tv_completed);
        rl_person = (RelativeLayout) view.findViewById(R.id.aboutme_relativelayout_person);
        rl_mypoints = (RelativeLayout) view.findViewById(R.id.aboutme_relativelayout_points);
        rl_address = (RelativeLayout) view.findViewById(R.id.aboutme_relativelayout_address);
        rl_ndorsement = (RelativeLayout) view.findViewById(R.id.ndorsement_relativelayout);
        rl_contact = (RelativeLayout) view.findViewById(R.id.aboutme_relativelayout_contact);
        rl_light_inter = (RelativeLayout) view.findViewById(R.id.light_interrogation_relativelayout);
        rl_setting = (RelativeLayout) view.findViewById(R.id.aboutme_relativelayout_setting);
        rl_pointscard = (RelativeLayout) view.findViewById(R.id.aboutme_relativelayout_pointscard);
        rl_coupon = (RelativeLayout) view.findViewById(R.id.aboutme_relativelayout_coupon);
        img_subscibe = (ImageView) view.findViewById(R.id.img_subscibe);
        // The indicator that getDatas4LeaveMessageStatus shows or hides and that onClick hides.
        img_constactus = (ImageView) view.findViewById(R.id.ly_constactus);
        tv_allorder.setOnClickListener(this);
        tv_waitpay.setOnClickListener(this);
        tv_waitsend.setOnClickListener(this);
        tv_waitget.setOnClickListener(this);
        tv_completed.setOnClickListener(this);
        rl_person.setOnClickListener(this);
        rl_mypoints.setOnClickListener(this);
        rl_address.setOnClickListener(this);
        rl_ndorsement.setOnClickListener(this);
        rl_contact.setOnClickListener(this);
        rl_light_inter.setOnClickListener(this);
        rl_setting.setOnClickListener(this);
        rl_pointscard.setOnClickListener(this);
        rl_coupon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each id opens one screen. The five order views open the order center at tab index 0 (all
        // orders) through 4 (completed).
        switch (v.getId()) {
            case R.id.aboutme_relativelayout_person://个人信息
                // Passes whatever mPersonInfor holds at the moment of the click.
                Activity4PersonalData.getInstance(getActivity(), mPersonInfor);
                break;
            case R.id.aboutme_tv_allorder://全部订单
                Activity4AllOrderCenter.getInstance(getActivity(), 0);
                break;
            case R.id.aboutme_tv_waitpay://待付款
                Activity4AllOrderCenter.getInstance(getActivity(), 1);
                break;
            case R.id.aboutme_tv_waitsend://待发货
                Activity4AllOrderCenter.getInstance(getActivity(), 2);
                break;
            case R.id.aboutme_tv_waitget://待收货
                Activity4AllOrderCenter.getInstance(getActivity(), 3);
                break;
            case R.id.aboutme_tv_completed://已完成
                Activity4AllOrderCenter.getInstance(getActivity(), 4);
                break;
            case R.id.aboutme_relativelayout_points://我的预约
                Activity4MyBooking.newInstance(getActivity(), null);
                break;
            case R.id.aboutme_relativelayout_pointscard://健康档案
                Activity4HealthRecords.getInstance(getActivity());
                break;
            case R.id.aboutme_relativelayout_coupon://我的优惠券
                Activity4MyCoupon.getInstance(getActivity());
                break;
            case R.id.aboutme_relativelayout_address:
                Intent intent = new Intent(getActivity(), Activity4ShippingAddress.class);
                startActivity(intent);
                break;
            case R.id.ndorsement_relativelayout://鸣鹿代言
                Activity4Ndorsement.getInstance(getActivity());
                break;
            case R.id.light_interrogation_relativelayout://轻问诊
                Activity4LightInterrogation.getInstance(getActivity());
                // Hides the indicator locally as soon as this screen opens; only a later status
                // response can show it again.
                img_constactus.setVisibility(View.INVISIBLE);
                break;
            case R.id.aboutme_relativelayout_contact:
                Activity4ContactUs.newInstance(getActivity());
                break;
            case R.id.aboutme_relativelayout_setting:
                Activity4Setting.getInstance(getActivity());
                break;

            default:
                break;
        }
    }

    /**
     * 创建订单时并没有通知我的fragment来更新 需要到界面获取焦点的时候手动刷新数据
     * 获取订单各种类型数量
     */
    public void getOrderTypeCount() {
        if (Utils.isFragmentDetch(Fragment4AbouMe.this))
            return;
        Params4Orcercount params = new Params4Orcercount();
        // userType 1 is sent on every count request.
        params.userType = 1;
        orderManager.doOrderByCount(getActivity(), params, new BaseActiDatasListener() {
            // Errors are ignored, so the badges keep their previous values.
            @Override
            public void onError(Call call, Exception exception) {

            }

            @Override
            public void onSucces(Object data) {
                // Re-checked because the fragment may have detached while the request was running.
                if (Utils.isFragmentDetch(Fragment4AbouMe.this))
                    return;
                Res4OrderCount bean = (Res4OrderCount) data;
                if (bean.code == 200) {
                    if (bean.orderCountList != null) {
                        // Cleared before refilling, so the list holds only the latest response.
                        orderCountTypeList.clear();
                        orderCountTypeList.addAll(bean.orderCountList);
                        // State 10 drives the wait-pay badge, 30 the wait-send badge and 40 the
                        // wait-get badge. Other states, completed orders included, change no
                        // badge. Example: entries {10: 2, 30: 0} show "2" on wait-pay and hide the
                        // wait-send badge. Wait-get is left as it was because no 40 entry arrived.
                        for (Bean4Order order : orderCountTypeList) {
                            if (order.orderState == 10) {
                                mNeedPayCount = order.count;
                                if (mNeedPayCount > 0) {
                                    tv_waitpay.showTextBadge("" + mNeedPayCount);
                                } else {
                                    tv_waitpay.hiddenBadge();
                                }
                                // 待付款
                            } else if (order.orderState == 30) {
                                mSendGoodsCount = order.count;
                                // 待发货
                                if (mSendGoodsCount > 0) {
                                    tv_waitsend.showTextBadge("" + mSendGoodsCount);
                                } else {
                                    tv_waitsend.hiddenBadge();
                                }
                            } else if (order.orderState == 40) {
                                mNeedGetGoodsCount = order.count;
                                // 待收货
                                if (mNeedGetGoodsCount > 0) {
                                    tv_waitget.showTextBadge("" + mNeedGetGoodsCount);
                                } else {
                                    tv_waitget.hiddenBadge();
                                }
                            }

                        }
                    }
                }
            }
        });
    }

    /**
     * 更新首个界面数据
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void updateUserInfo() {
        // Reads the locally saved profile. When it or its buyer is missing, the network request
        // fills the views instead, and that request does nothing if no user info is saved.
        mPersonInfor = Utils.getProfile(getContext());
        if (mPersonInfor == null || (mPersonInfor != null && mPersonInfor.buyer == null)) {
            getDatasFromNet4PersonInfo();
        } else {
            // Draws straight from the saved copy, which getDatasFromNet4PersonInfo stores with the
            // resolved name and avatar.
            String imgpath = mPersonInfor.buyer.favImg;
            Utils.loadImage4Circle(getActivity(), mImgavatar, imgpath);
            mTvname.setText(mPersonInfor.buyer.userName);
            rankText.setText(mPersonInfor.buyer.getRankName());

            // Same rank-to-icon mapping as in the profile callback; ranks outside 1 to 4 keep the
            // current icon.
            if (mPersonInfor.buyer.getRank() == 1) {
                rankText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.member_putong, null), null, null, null);
            } else if (mPersonInfor.buyer.getRank() == 2) {
                rankText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.member_baijin, null), null, null, null);
            } else if (mPersonInfor.buyer.getRank() == 3) {
                rankText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.member_huangjin, null), null, null, null);
            } else if (mPersonInfor.buyer.getRank() == 4) {
                rankText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.member_zuanshi, null), null, null, null);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Adds nothing to the parent; observer removal already happens in
        // BaseFragment.onDestroyView.
        super.onDestroy();
    }
}
