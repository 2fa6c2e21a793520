/*
 * Shows the user's appointments in a list: either all of them, or only the one whose order id was
 * passed in the launching intent. initView builds the adapter over mDatas, then calls initData
 * when there is no order id and initSingleData otherwise. Both fetch through Mana4PersonInfor,
 * append what comes back to mDatas and notify the adapter, or show an error view whose click
 * repeats the request. Tapping a row's phone icon stores that number in mCallPhone and asks for
 * CALL_PHONE permission. Once permission is granted, a confirm dialog dials the number held in
 * mCallPhone.
 */
package com.oblefen.mingluandroidpro.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.oblefen.mingluandroidpro.R;
import com.oblefen.mingluandroidpro.adapter.CommonAdapter;
import com.oblefen.mingluandroidpro.adapter.ViewHolder;
import com.oblefen.mingluandroidpro.base.BaseActivity;
import com.oblefen.mingluandroidpro.bean.Bean4GetAppointment;
import com.oblefen.mingluandroidpro.bean.params.Params4OrderDetail;
import com.oblefen.mingluandroidpro.bean.response.Res4GetAppointmentList;
import com.oblefen.mingluandroidpro.bean.response.Res4QueryAppointment;
import com.oblefen.mingluandroidpro.manage.BaseActiDatasListener;
import com.oblefen.mingluandroidpro.manage.Mana4PersonInfor;
import com.oblefen.mingluandroidpro.manage.ManagerHelper;
import com.oblefen.mingluandroidpro.views.Dialog4Common;
import com.oblefen.mingluandroidpro.views.loadingview.LoadViewHelper;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class Activity4MyBooking extends BaseActivity {

    /**
     * Intent extra key that newInstance writes the order id under and initView reads it back from.
     */
    private static final String FLAG_ORDERID = "FLAG_ORDERID";
    @BindView(R.id.content)
    LinearLayout mContent;
    @BindView(R.id.booking_lv)
    ListView mListview;
    /*---------------*/
    private List<Bean4GetAppointment> mDatas = new ArrayList<>();
    /*-------------*/
    private CommonAdapter<Bean4GetAppointment> mAdapter;
    /**
     * Null or empty when the screen is opened without an order id, which selects the full-list
     * fetch in initView.
     */
    private String mOrderId;
    private Mana4PersonInfor mMana4PersonInfor;
    private LoadViewHelper helper;
    private static final String TAG = Activity4MyBooking.class.getSimpleName();

    /**
     * Pass a null or empty orderId to list every appointment, or an id to show just that one
     * appointment.
     */
    public static void newInstance(Context context, String orderId) {
        Intent intent = new Intent(context, Activity4MyBooking.class);
        intent.putExtra(FLAG_ORDERID, orderId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity4_my_booking);
        // Binding must run before initView, because initView uses mContent and mListview.
        ButterKnife.bind(this);

        actionBarTitle.setText("我的预约");
        initView();
    }

    /**
     * The loading dialog is dismissed in both callbacks. If the response is code 200 and at least
     * one list is non-empty, active appointments are appended first and expired ones after them,
     * so expired rows always sit below. If both lists are empty, the empty view is shown. A null
     * response or any other code shows a retryable error.
     */
    private void initData() {
        showLoadingDialog();
        mMana4PersonInfor.GetAppointments(mContext, new BaseActiDatasListener<Res4GetAppointmentList>() {
            @Override
            public void onError(Call call, Exception e) {
                dismissLoadingDialog();
                helper.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // onError appends nothing to mDatas, so running the request again starts
                        // from the same state.
                        initData();
                    }
                });
            }

            @Override
            public void onSucces(Res4GetAppointmentList bean) {
                dismissLoadingDialog();
                if (bean != null && bean.code == 200) {
                    if (((bean.appointmentList != null && bean.appointmentList.size() != 0) || (bean.expiredList != null && bean.expiredList.size() != 0))) {
                        if (bean.appointmentList != null && bean.appointmentList.size() > 0) {
                            mDatas.addAll(bean.appointmentList);
                        }
                        if (bean.expiredList != null && bean.expiredList.size() > 0) {
                            // Only the first expired entry gets isShowText, so convert draws the
                            // overdue heading once, above the expired block, and a divider on
                            // every other row.
                            bean.expiredList.get(0).isShowText = true;
                            for (int i = 0; i < bean.expiredList.size(); i++) {
                                // An expired entry already marked 1 keeps its checked icon. Any
                                // other value becomes 3, which convert draws with the overdue
                                // image. For example, checkType 2 would show no icon, but after
                                // this step it shows the overdue icon.
                                if (bean.expiredList.get(i).checkType != 1) {
                                    bean.expiredList.get(i).checkType = 3;
                                }
                            }
                            mDatas.addAll(bean.expiredList);
                        }
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // The click listener does nothing, so the empty view offers no retry.
                        helper.showEmpty(false, "您还没有预约服务", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                    }

                } else {
                    helper.showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            initData();
                        }
                    });
                }
            }
        });
    }

    private void initView() {
        // The helper and the manager are created here because both fetches use them. The adapter
        // is attached before a fetch starts, so notifyDataSetChanged always has a list to update.
        helper = new LoadViewHelper(mContent);
        mMana4PersonInfor = (Mana4PersonInfor) ManagerHelper.getInstance().getManager(Mana4PersonInfor.class);
        mAdapter = new CommonAdapter<Bean4GetAppointment>(mContext, mDatas, R.layout.item_booking) {
            @Override
            public void convert(ViewHolder holder, final Bean4GetAppointment bean4Booking) {

                // isShowText is set only by initData, on the first expired entry; every other row
                // shows the divider.
                boolean isShowText = bean4Booking.isShowText;
                if (isShowText) {
                    holder.setVisible(R.id.item_booking_ll_overdue, true);
                    holder.setVisible(R.id.item_booking_view_divider, false);
                } else {
                    holder.setVisible(R.id.item_booking_ll_overdue, false);
                    holder.setVisible(R.id.item_booking_view_divider, true);
                }


                ImageView iv_overdue = (ImageView) holder.getView(R.id.item_booking_iv_overdue);
                // Any stype other than 2 gets the first pair of labels and a visible address row;
                // stype 2 gets the second pair and hides the address row.
                if (bean4Booking.stype != 2) {
                    holder.setText(R.id.item_booking_tv_checkorhealthy, "预约检测站");
                    holder.setText(R.id.item_booking_tv_bookingtime_tittle, "预约检测时间");

                    holder.setVisible(R.id.item_booking_ll_address, true);
                    holder.setText(R.id.item_booking_tv_address, bean4Booking.address);
                } else {
                    holder.setText(R.id.item_booking_tv_checkorhealthy, "预约健康管家");
                    holder.setText(R.id.item_booking_tv_bookingtime_tittle, "预约上门服务时间");
                    holder.setVisible(R.id.item_booking_ll_address, false);
                }
                // checkType 为 0、2 时不显示标记，1 显示已检测，其余显示已过期
                if (bean4Booking.checkType == 0 || bean4Booking.checkType == 2) {
                    iv_overdue.setVisibility(View.GONE);
                } else if (bean4Booking.checkType == 1) {
                    iv_overdue.setVisibility(View.VISIBLE);
                    iv_overdue.setImageResource(R.drawable.have_checked);
                } else {
                    iv_overdue.setVisibility(View.VISIBLE);
                    iv_overdue.setImageResource(R.drawable.overdue);
                }
                holder.setText(R.id.item_booking_tv_tittle, bean4Booking.productName);
                holder.setText(R.id.item_booking_tv_name, bean4Booking.siteName);
                holder.setText(R.id.item_booking_code, bean4Booking.ext1);
                // The time slot is appended to the date. dataType 1 gives " 上午：8:00-12:00", and
                // any other value gives " 下午：13:00-19:00".
                String time = bean4Booking.appointmentData;
                if (bean4Booking.dataType == 1) {
                    time += " 上午：8:00-12:00";
                } else {
                    time += " 下午：13:00-19:00";
                }
                holder.setText(R.id.item_booking_tv_time, time);
                holder.setOnClickListener(R.id.item_booking_iv_phone, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The number must be stored before the permission request, because
                        // mPermissionListener reads mCallPhone later, in its own callback.
                        mCallPhone = bean4Booking.sphone;
                        callPhone();
                    }
                });

            }
        };
        mListview.setAdapter(mAdapter);
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        // Reading the extra here decides which of the two fetches runs.
        mOrderId = getIntent().getStringExtra(FLAG_ORDERID);
        if (TextUtils.isEmpty(mOrderId)) {
            initData();
        } else {
            initSingleData();
        }
    }


    /**
     * Fetches one appointment by mOrderId. On code 200 it appends bean.appointment as the only
     * row. That row's isShowText is never set, so it is drawn with the divider.
     */
    private void initSingleData() {

        showLoadingDialog();

        Params4OrderDetail params = new Params4OrderDetail();
        params.orderId = mOrderId;

        mMana4PersonInfor.QueryAppointment(mContext, params, new BaseActiDatasListener<Res4QueryAppointment>() {
            @Override
            public void onError(Call call, Exception e) {
                dismissLoadingDialog();
                helper.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Repeats the single-appointment request, not the full list.
                        initSingleData();
                    }
                });
            }

            @Override
            public void onSucces(Res4QueryAppointment bean) {
                dismissLoadingDialog();
                if (bean != null && bean.code == 200) {
                    mDatas.add(bean.appointment);
                    mAdapter.notifyDataSetChanged();
                } else {
                    helper.showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            initSingleData();
                        }
                    });
                }
            }
        });
    }

    /**
     * Requests CALL_PHONE under request code 100 and routes the result to mPermissionListener. If
     * a rationale is needed, the library's rationale dialog is shown first.
     */
    private void callPhone() {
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

    /**
     * onSucceed acts only when the request code matches this value; any other code is ignored.
     */
    private final int REQUEST_CODE_PERMISSION_SD = 100;
    private String mCallPhone = "";
    /**
     * A granted request opens a dialog titled with mCallPhone. Only the confirm button starts
     * ACTION_CALL; cancelling places no call.
     */
    private PermissionListener mPermissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            switch (requestCode) {
                case REQUEST_CODE_PERMISSION_SD: {
                    Dialog4Common.Builder builder = new Dialog4Common.Builder(mContext);
                    builder.setTitle(mCallPhone);
                    builder.setStr_cancel("取消");
                    builder.setSureButton("呼出", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intentCal = new Intent();
                            intentCal.setAction(Intent.ACTION_CALL);
                            // For example, mCallPhone "12345" becomes the URI tel:12345.
                            intentCal.setData(Uri.parse("tel:" + mCallPhone));
                            startActivity(intentCal);
                        }
                    });
                    builder.create().show();
                    break;
                }
            }
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            // A denied request only shows a toast, and no call is placed.
            showToast("申请拨打电话权限失败");
        }

    };

}
