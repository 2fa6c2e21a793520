/*
 * Shows a site's image, name, address and opening hours from a Bean4GetOffline passed in the
 * intent, then builds 30 day entries starting tomorrow and marks each day's morning and afternoon
 * as closed where a closure period in the bean covers it. A horizontal RecyclerView shows these
 * days; tapping an open half-day writes the slot type and date onto the shared bean and starts
 * Activity4SWBWriteOrder with it. A call button asks for CALL_PHONE permission and, once it is
 * granted, offers a dialog that dials the site's phone. onCreate binds the views and creates the
 * adapter before initData fills mDatas and refreshes it.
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

public class Activity4Detection2Address extends BaseActivity {

    private static final String TAG = Activity4Detection2Address.class.getSimpleName();
    private static final String FLAG_GETOFFLINE = "FLAG_GETOFFLINE";

    /**
     * Used both when requesting CALL_PHONE and in the switch in onSucceed; only this code opens
     * the dial dialog.
     */
    private final int REQUEST_CODE_PERMISSION_SD = 100;

    @BindView(R.id.title_img)
    ImageView mTitleImg;
    @BindView(R.id.selecttime_name)
    TextView mSelecttimeName;
    @BindView(R.id.selecttime_describe)
    TextView mSelecttimeDescribe;
    @BindView(R.id.selecttime_address)
    TextView mSelecttimeAddress;
    @BindView(R.id.selecttime_recycleview)
    RecyclerView mRecycleview;
    @BindView(R.id.call_merchants)
    ImageView mCallMerchants;

    private QuickAdapter<Bean4Apponitment> mAdapter;
    private List<Bean4Apponitment> mDatas = new ArrayList<>();
    /**
     * initData replaces this with the bean from the intent; slot clicks write dataType and
     * selectTime onto this same object before forwarding it, so each click overwrites the previous
     * choice.
     */
    private Bean4GetOffline mBean4GetOffline = new Bean4GetOffline();

    /**
     * The bean is wrapped in an inner Bundle stored under the extra "bundle", which is where
     * initData reads it back from.
     */
    public static void newInstance(Context context, Bean4GetOffline parmas) {
        Intent intent = new Intent(context, Activity4Detection2Address.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(FLAG_GETOFFLINE, parmas);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selecttime_address);
        ButterKnife.bind(this);
        // initView has to run first because it creates mAdapter, which initData notifies at its
        // end.
        initView();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");
        mBean4GetOffline = (Bean4GetOffline) bundle.getSerializable(FLAG_GETOFFLINE);
        Utils.loadImage(mContext, mTitleImg, mBean4GetOffline.imgKey);
        mSelecttimeName.setText(mBean4GetOffline.sname);
        mSelecttimeAddress.setText(mBean4GetOffline.addressdesc);
        // Both fields must be integer strings or parseInt throws NumberFormatException. Hours
        // above 12 get the afternoon prefix but keep their 24-hour value, so 9 and 18 show as
        // 上午9:00-下午18:00, and 12 counts as morning.
        int opentime = Integer.parseInt(mBean4GetOffline.opentimeday);
        int closetime = Integer.parseInt(mBean4GetOffline.closetimeday);
        String open;
        String close;
        if (opentime > 12) {
            open = "下午" + opentime + ":00";
        } else {
            open = "上午" + opentime + ":00";
        }
        if (closetime > 12) {
            close = "下午" + closetime + ":00";
        } else {
            close = "上午" + closetime + ":00";
        }
        mSelecttimeDescribe.setText("营业时间：" + open + "-" + close);

        mBean4GetOffline.personoraddrss = 2;

        //休息时间－详细
        List<Bean4SiteCloseList> siteCloseList = mBean4GetOffline.siteCloseList;

        // The short pattern gives the display label, while the yyyy-MM-dd key is compared as text
        // against closure dates; zero-padded fields make string order match date order.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd");
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        //从第二天开始
        calendar.add(Calendar.DAY_OF_MONTH, 1);

        // Builds 30 consecutive days, each labelled with month-day above the weekday name and
        // keyed by its full date.
        for (int i = 0; i < 30; i++) {
            Bean4Apponitment bean = new Bean4Apponitment();
            int weekdaynum = calendar.get(Calendar.DAY_OF_WEEK);
            String weekday = "";
            switch (weekdaynum) {
                case Calendar.SUNDAY:
                    weekday = "周日";
                    break;
                case Calendar.MONDAY:
                    weekday = "周一";
                    break;
                case Calendar.TUESDAY:
                    weekday = "周二";
                    break;
                case Calendar.WEDNESDAY:
                    weekday = "周三";
                    break;
                case Calendar.THURSDAY:
                    weekday = "周四";
                    break;
                case Calendar.FRIDAY:
                    weekday = "周五";
                    break;
                case Calendar.SATURDAY:
                    weekday = "周六";
                    break;
            }
            String str = format.format(calendar.getTime());
            bean.time = str + "\n" + weekday;
            String datastr = dateFormat.format(calendar.getTime());
            bean.oppintmentData = datastr;
            mDatas.add(bean);
            //天数加一
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        //根据休息时间设置上下午状态, 0 可预约
        for (int i = 0; i < mDatas.size(); i++) {
            Bean4Apponitment bean4Apponitment = mDatas.get(i);
            for (int j = 0; j < siteCloseList.size(); j++) {
                Bean4SiteCloseList bean4SiteCloseList = siteCloseList.get(j);
                String closebegindate = bean4SiteCloseList.closebegindate;
                // Closure strings must hold the date in their first 10 characters and the hour at
                // positions 11 to 12; a shorter string throws StringIndexOutOfBoundsException.
                String time = closebegindate.substring(0, 10);
                String closeenddate = bean4SiteCloseList.closeenddate;
                String endTime = closeenddate.substring(0, 10);
                // The day is inside the closure when begin date <= day <= end date, inclusive on
                // both ends.
                if (time.compareTo(bean4Apponitment.oppintmentData) <= 0 && endTime.compareTo(bean4Apponitment.oppintmentData) >= 0) {
                    //跨天的休息：开始日之后从0点起，结束日之前到24点止
                    String startstr = time.equals(bean4Apponitment.oppintmentData) ? closebegindate.substring(11, 13) : "00";
                    // Example: a closure from hour 10 on one day to hour 14 the next. On the first
                    // day start is 10 and end is taken as 24, so both halves close; on the second
                    // day start is 00 and end is 14 > 12, so both close again. A closure starting
                    // at 14 closes only the afternoon; one from 08 to 11 on the same day closes
                    // only the morning.
                    int start = Integer.parseInt(startstr);
                    if (start < 12) {
                        String endstr = endTime.equals(bean4Apponitment.oppintmentData) ? closeenddate.substring(11, 13) : "24";
                        int end = Integer.parseInt(endstr);
                        bean4Apponitment.morning = 1;
                        if (end > 12) {
                            bean4Apponitment.afternoon = 1;
                        }
                    } else {
                        bean4Apponitment.afternoon = 1;
                    }
                    // After a closure's last day is handled it is removed, since the days are in
                    // ascending order and later days cannot match it; j-- keeps the index on the
                    // element that shifted into its place. The list is the bean's own, so the
                    // forwarded bean carries the shortened list.
                    if (endTime.equals(bean4Apponitment.oppintmentData)) {
                        siteCloseList.remove(bean4SiteCloseList);
                        j--;
                    }
                }
            }
        }
        // A single refresh after every day has been marked.
        mAdapter.notifyDataSetChanged();
    }

    private void initView() {
        actionBarTitle.setText("选择检测时间");

        LinearLayoutManager manager = new LinearLayoutManager(this);
        // Days scroll sideways, one column per date.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycleview.setLayoutManager(manager);

        mAdapter = new QuickAdapter<Bean4Apponitment>(mContext, R.layout.item_selecttime, mDatas) {
            @Override
            protected void convert(BaseAdapterHelper holder, final Bean4Apponitment bean) {
                holder.setText(R.id.tv_time, bean.time);
                TextView tv_morning = holder.getTextView(R.id.tv_morning);
                TextView tv_afternoon = holder.getTextView(R.id.tv_afternoon);
                settextcontent(bean.morning, tv_morning);
                settextcontent(bean.afternoon, tv_afternoon);
                tv_morning.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Value 1 means closed; the morning slot sends dataType 1 and the
                        // afternoon slot sends 2 along with the chosen date.
                        if (bean.morning != 1) {
                            mBean4GetOffline.dataType = 1;
                            mBean4GetOffline.selectTime = bean.oppintmentData;
                            Activity4SWBWriteOrder.newInstance(mContext, mBean4GetOffline);
                        }
                    }
                });
                tv_afternoon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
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
     * 设置上下午样式
     */
    private void settextcontent(int type, TextView textView) {
        // Only 0 shows a bookable, enabled slot; any other value, including the 1 set by initData,
        // leaves it blank and disabled.
        if (type == 0) {
            textView.setText("预约");
            textView.setBackgroundResource(R.drawable.selector_orange_gray);
            textView.setEnabled(true);
        } else {
            textView.setText("");
            textView.setBackgroundResource(R.drawable.shape_white_gray_round);
            textView.setEnabled(false);
        }
    }

    /**
     * Receives the result of the request started in onViewClicked.
     */
    private PermissionListener mPermissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            switch (requestCode) {
                case REQUEST_CODE_PERMISSION_SD: {
                    Dialog4Common.Builder b = new Dialog4Common.Builder(mContext);
                    // The dialog title is the site's phone number; its confirm button fires
                    // ACTION_CALL with a tel: URI, which needs the CALL_PHONE grant, so the dialog
                    // is built only in the success callback.
                    b.setTitle(mBean4GetOffline.sphone);
                    b.setStr_cancel("取消");
                    b.setSureButton("呼出", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intentCal = new Intent();
                            intentCal.setAction(Intent.ACTION_CALL);
                            intentCal.setData(Uri.parse("tel:" + mBean4GetOffline.sphone));
                            startActivity(intentCal);
                        }
                    });
                    Dialog4Common d = b.create();
                    d.show();
                    break;
                }
            }
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            // On denial only a toast is shown, and no call can be placed.
            showToast("申请拨打电话权限失败");
        }
    };

    @OnClick(R.id.call_merchants)
    public void onViewClicked() {

        // Requests CALL_PHONE under REQUEST_CODE_PERMISSION_SD and routes the result to
        // mPermissionListener; when the system asks for a rationale, the library's own rationale
        // dialog is shown before retrying.
        AndPermission.with(this)
                .requestCode(REQUEST_CODE_PERMISSION_SD)
                .permission(Manifest.permission.CALL_PHONE)
                .callback(mPermissionListener)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        AndPermission.rationaleDialog(mContext, rationale).show();
                    }
                })
                .start();
    }
}
