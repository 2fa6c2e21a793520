/*
 * Shows a person's photo, name, phone and service hours from a Bean4GetOffline passed in the
 * launching Intent, then lists the next 30 days in a horizontal RecyclerView, each with a morning
 * and an afternoon slot. Closure periods in the bean's siteCloseList mark slots as closed. Tapping
 * an open slot records the date and half-day on the shared bean and opens Activity4SWBWriteOrder.
 * onCreate must run initView before initData, because initData fills mDatas and then notifies the
 * adapter that initView creates.
 */
package com.oblefen.mingluandroidpro.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.oblefen.mingluandroidpro.R;
import com.oblefen.mingluandroidpro.adapter.recycle.BaseAdapterHelper;
import com.oblefen.mingluandroidpro.adapter.recycle.QuickAdapter;
import com.oblefen.mingluandroidpro.base.BaseActivity;
import com.oblefen.mingluandroidpro.bean.Bean4Apponitment;
import com.oblefen.mingluandroidpro.bean.Bean4GetOffline;
import com.oblefen.mingluandroidpro.bean.Bean4SiteCloseList;
import com.oblefen.mingluandroidpro.utils.Utils;
import com.oblefen.mingluandroidpro.views.Dialog4Common;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Activity4Detection2Person extends BaseActivity {

    private static final String TAG = Activity4Detection2Person.class.getSimpleName();
    private static final String FLAG_GETOFFLINE = "FLAG_GETOFFLINE";
    /**
     * Passed to AndPermission for the CALL_PHONE request and matched again in onSucceed, so both
     * places must use this same value.
     */
    private static final int REQUEST_CODE_PERMISSION_SD = 100;

    /**
     * Backing list handed to the adapter by reference; initData appends the 30 day entries in date
     * order.
     */
    private List<Bean4Apponitment> mDatas = new ArrayList<>();
    private QuickAdapter<Bean4Apponitment> mAdapter;
    /**
     * Replaced in initData by the bean from the Intent; the slot click handlers change dataType
     * and selectTime on this one object before passing it on.
     */
    private Bean4GetOffline mBean4GetOffline = new Bean4GetOffline();
    @BindView(R.id.call_merchants) ImageView mCallMerchants;
    @BindView(R.id.img_person) ImageView mImgPerson;
    @BindView(R.id.person_name) TextView mPersonName;
    @BindView(R.id.person_time) TextView mPersonTime;
    @BindView(R.id.selecttime_recycleview) RecyclerView mRecycleview;
    @BindView(R.id.person_phone) TextView mPersonPhone;

    /**
     * Wraps the bean in a Bundle stored under the "bundle" extra, which is the key initData reads
     * back, so the bean must be Serializable.
     */
    public static void newInstance(Context context, Bean4GetOffline bean4GetOffline) {
        Intent intent = new Intent(context, Activity4Detection2Person.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(FLAG_GETOFFLINE, bean4GetOffline);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selecttime_person);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    /**
     * 读取传入数据并生成可预约日期
     */
    private void initData() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // Expects the extras written by newInstance; without them getBundleExtra returns null and
        // this line throws.
        mBean4GetOffline = (Bean4GetOffline) bundle.getSerializable(FLAG_GETOFFLINE);
        mBean4GetOffline.personoraddrss = 1;//1:个人
        //设置人的图片 名字 电话 时间
        Utils.loadImage4Circle(mContext, mImgPerson, mBean4GetOffline.imagekey);
        mPersonName.setText(mBean4GetOffline.sname);
        String open = "", close = "";
        // Opening and closing hours arrive as whole-hour strings, and a non-numeric value throws
        // NumberFormatException. For example, 9 shows as "上午9:00" and 18 as "下午18:00"; the hour is
        // not converted to 12-hour form, and 12 counts as 上午.
        int opentime = Integer.parseInt(mBean4GetOffline.opentimeday);
        int closetime = Integer.parseInt(mBean4GetOffline.closetimeday);
        open = opentime > 12 ? "下午" + opentime + ":00" : "上午" + opentime + ":00";
        close = closetime > 12 ? "下午" + closetime + ":00" : "上午" + closetime + ":00";
        mPersonTime.setText("服务时间：" + open + "-" + close);
        mPersonPhone.setText(mBean4GetOffline.sphone);

        List<Bean4SiteCloseList> siteCloseList = mBean4GetOffline.siteCloseList;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd");
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        calendar.add(Calendar.DATE, 1);        //从明天开始
        // Each of the 30 entries gets two strings: "MM-dd" plus the weekday for display, and a
        // yyyy-MM-dd key used to match closures.
        for (int i = 0; i < 30; i++) {
            Bean4Apponitment bean4 = new Bean4Apponitment();

            String day = "";
            switch (calendar.get(Calendar.DAY_OF_WEEK)) {
                case Calendar.MONDAY:
                    day = "周一";
                    break;
                case Calendar.TUESDAY:
                    day = "周二";
                    break;
                case Calendar.WEDNESDAY:
                    day = "周三";
                    break;
                case Calendar.THURSDAY:
                    day = "周四";
                    break;
                case Calendar.FRIDAY:
                    day = "周五";
                    break;
                case Calendar.SATURDAY:
                    day = "周六";
                    break;
                case Calendar.SUNDAY:
                    day = "周日";
                    break;
            }
            String str = simpleDateFormat.format(calendar.getTime());
            bean4.time = str + "\n" + day;

            String datastr = dateFormat.format(calendar.getTime());
            // The yyyy-MM-dd form makes plain string comparison follow calendar order, which the
            // range test below relies on.
            bean4.oppintmentData = datastr;
            mDatas.add(bean4);
            calendar.add(Calendar.DAY_OF_MONTH, 1);    //把日期往后增加一天.整数往后推,负数往前移动
        }

        // A value of 1 in morning or afternoon marks that half-day closed, and settextcontent
        // renders it blank.
        for (int i = 0; i < mDatas.size(); i++) {
            Bean4Apponitment bean4Apponitment = mDatas.get(i);
            for (int j = 0; j < siteCloseList.size(); j++) {
                Bean4SiteCloseList bean4SiteCloseList = siteCloseList.get(j);
                String closebegindate = bean4SiteCloseList.closebegindate;
                // Closure timestamps are read as a date in the first 10 characters and a two-digit
                // hour at positions 11–12.
                String time = closebegindate.substring(0, 10);
                String closeenddate = bean4SiteCloseList.closeenddate;
                String endTime = closeenddate.substring(0, 10);
                // True when this day falls within the closure's start and end dates, both
                // inclusive.
                if (time.compareTo(bean4Apponitment.oppintmentData) <= 0 && endTime.compareTo(bean4Apponitment.oppintmentData) >= 0) {
                    //跨天的休息：开始日之后从0点起，结束日之前到24点止
                    String startstr = time.equals(bean4Apponitment.oppintmentData) ? closebegindate.substring(11, 13) : "00";
                    int start = Integer.parseInt(startstr);
                    // For example, a one-day closure from 14:00 closes only the afternoon, and one
                    // from 08:00 to 11:00 closes only the morning. One from 08:00 to 15:00 closes
                    // both. When the start hour is 12 or later, the end hour is not consulted.
                    if (start >= 12) {
                        bean4Apponitment.afternoon = 1;
                    } else {
                        String endstr = endTime.equals(bean4Apponitment.oppintmentData) ? closeenddate.substring(11, 13) : "24";
                        int end = Integer.parseInt(endstr);
                        bean4Apponitment.morning = 1;
                        if (end > 12) {
                            bean4Apponitment.afternoon = 1;
                        }
                    }
                    // Once a closure's last day has been handled, it is removed from the bean's
                    // list, and j-- keeps the loop on the element that shifted into this index.
                    // Because days run in ascending order, no later day could match that closure
                    // anyway.
                    if (endTime.equals(bean4Apponitment.oppintmentData)) {
                        siteCloseList.remove(bean4SiteCloseList);
                        j--;
                    }
                }
            }
        }
        // The rows were built after the adapter was attached, so the RecyclerView must be told to
        // redraw.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 设置界面
     */
    private void initView() {
        actionBarTitle.setText("选择检测时间");

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycleview.setLayoutManager(manager);
        // convert binds one day: its label and two slot buttons whose look and click behaviour
        // depend on that day's morning and afternoon flags.
        mAdapter = new QuickAdapter<Bean4Apponitment>(mContext, R.layout.item_selecttime, mDatas) {
            @Override
            protected void convert(BaseAdapterHelper helper, Bean4Apponitment bean) {
                helper.setText(R.id.tv_time, bean.time);
                TextView tv_morning = helper.getTextView(R.id.tv_morning);
                TextView tv_afternoon = helper.getTextView(R.id.tv_afternoon);
                settextcontent(bean.morning, tv_morning);
                settextcontent(bean.afternoon, tv_afternoon);

                tv_morning.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        // Taps on closed slots do nothing. An open morning slot sets dataType 1
                        // and an afternoon slot sets 2, together with the chosen yyyy-MM-dd date.
                        if (bean.morning != 1) {
                            mBean4GetOffline.dataType = 1;
                            mBean4GetOffline.selectTime = bean.oppintmentData;
                            Activity4SWBWriteOrder.newInstance(mContext, mBean4GetOffline);
                        }
                    }
                });

                tv_afternoon.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        if (bean.afternoon != 1) {
                            mBean4GetOffline.dataType = 2;
                            mBean4GetOffline.selectTime = bean.oppintmentData;
                            Activity4SWBWriteOrder.newInstance(mContext, mBean4GetOffline);
                        }
                    }
                });
            }
        };
        mRecycleview.setAdapter(mAdapter);
    }

    /**
     * A type of 0 shows the "预约" label on a selectable background; any other value shows empty
     * text on a plain background.
     */
    private void settextcontent(int type, TextView textView) {
        if (type == 0) {
            textView.setText("预约");
            textView.setBackgroundResource(R.drawable.selector_orange_gray);
        } else {
            textView.setText("");
            textView.setBackgroundResource(R.drawable.shape_white_gray_round);
        }
    }

    /**
     * Asks for CALL_PHONE, and mPermissionListener receives the result.
     */
    @SuppressWarnings("unused") @OnClick(R.id.call_merchants) public void onViewClicked() {
        AndPermission.with(this).requestCode(REQUEST_CODE_PERMISSION_SD)
            .permission(Manifest.permission.CALL_PHONE).callback(mPermissionListener)
            .rationale(new RationaleListener() {
                @Override public void showRequestPermissionRationale(int i, Rationale rationale) {
                    // Runs when AndPermission reports that a rationale should be shown, and lets
                    // the user continue or cancel the request.
                    AndPermission.rationaleDialog(mContext, rationale).show();
                }
            }).start();
    }

    private PermissionListener mPermissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            // Only the call-permission request code leads to the dial dialog.
            switch (requestCode) {
                case REQUEST_CODE_PERMISSION_SD:
                    Dialog4Common.Builder builder = new Dialog4Common.Builder(mContext);
                    builder.setTitle(mBean4GetOffline.sphone);
                    builder.setStr_cancel("取消");
                    builder.setSureButton("呼出", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intentCal = new Intent();
                            // ACTION_CALL dials at once instead of opening the dialer, which is
                            // why CALL_PHONE must be granted first.
                            intentCal.setAction(Intent.ACTION_CALL);
                            Uri datacal = Uri.parse("tel:" + mBean4GetOffline.sphone);
                            intentCal.setData(datacal);
                            startActivity(intentCal);
                        }
                    });
                    builder.create().show();

                    break;
            }
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            // When the permission is denied, only a toast appears and no call is attempted.
            showToast("申请拨打电话权限失败");
        }
    };
}
