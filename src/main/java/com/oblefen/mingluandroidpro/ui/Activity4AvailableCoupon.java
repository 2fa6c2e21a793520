/*
 * Shows the caller's usable coupons as a single-choice list and hands the chosen coupon's id,
 * price and product id back to the launching activity. getInstance starts this screen for a
 * result, passing the serialized coupon response and the currently chosen id. initView copies the
 * available coupons into mData and marks the preselected one. Row taps rewrite the isChecked flags
 * in mData through clearCheck or setCheckedState, then post to mHandler so the adapter redraws
 * from those flags. The confirm button returns the three selection fields and finishes.
 */
package com.oblefen.mingluandroidpro.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.oblefen.mingluandroidpro.R;
import com.oblefen.mingluandroidpro.adapter.recycle.BaseAdapterHelper;
import com.oblefen.mingluandroidpro.adapter.recycle.QuickAdapter;
import com.oblefen.mingluandroidpro.base.BaseActivity;
import com.oblefen.mingluandroidpro.bean.Bean4Coupon;
import com.oblefen.mingluandroidpro.bean.response.Res4GetUsableCoupon;
import com.oblefen.mingluandroidpro.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class Activity4AvailableCoupon extends BaseActivity {

    @BindView(R.id.available_coupon_list)
    XRecyclerView mXRecyclerView;
    @BindView(R.id.sure_to_choose_coupon_btn)
    Button sureBtn;
    private QuickAdapter mAdapter;

    private List<Bean4Coupon> mData = new ArrayList<>();

    /**
     * Holds the current selection and is exactly what the confirm button returns; a checkedId of 0
     * means no coupon is chosen.
     */
    private int checkedId;
    private String checkedPrice;
    private String couponPid;

    /**
     * The extra keys "response" and "cid" must match the keys read back in initView.
     */
    public static void getInstance(Activity context,Res4GetUsableCoupon resultObj,int checkedCouponId,int requestCode)
    {
        Intent intent = new Intent(context,Activity4AvailableCoupon.class);
        intent.putExtra("response",resultObj);
        intent.putExtra("cid",checkedCouponId);
        context.startActivityForResult(intent,requestCode);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_available_coupon);
        ButterKnife.bind(this);
        actionBarTitle.setText("可用优惠券");
        initView();
    }

    private void initView()
    {
        Utils.initXrecycleView(this, mXRecyclerView);
        mXRecyclerView.setLoadingMoreEnabled(false);
        mXRecyclerView.setPullRefreshEnabled(false);
        // The cast relies on the caller having put the response under "response", as getInstance
        // does.
        Res4GetUsableCoupon resUsableCoupon = ( Res4GetUsableCoupon ) getIntent().getSerializableExtra("response");
        // If no id was passed, the default 0 means nothing is preselected.
        checkedId = getIntent().getIntExtra("cid",0);
        // Items are copied into mData so that selection flags are set on the same objects the
        // adapter renders.
        mData.addAll(resUsableCoupon.avaList);
        setCheckedState(checkedId);

        mAdapter = new QuickAdapter<Bean4Coupon>(mContext,R.layout.item_coupon,mData)
        {

            @Override
            protected void convert(BaseAdapterHelper helper, final Bean4Coupon item) {
                helper.setText(R.id.coupon_bname,item.bname);
                // Both amounts are divided by 100 before display, and the price shown here matches
                // the checkedPrice that is returned.
                helper.setText(R.id.coupon_f_price,"满"+item.fprice/100+"元可用");
                helper.setText(R.id.coupon_price,item.price/100+"");
                helper.setText(R.id.coupon_time_range,item.startTime+"-"+item.endTime);
                helper.setText(R.id.coupon_use_range,item.ranges);
                LinearLayout llChoose = helper.getView(R.id.check_coupon_root_lay);
                llChoose.setVisibility(View.VISIBLE);
                final CheckBox checkRB = helper.getView(R.id.check_coupon_radio_btn);
                // The checkbox is set from isChecked on every bind, so a recycled row does not
                // keep another coupon's check mark.
                if(item.isChecked)
                {
                    checkRB.setChecked(true);
                }else
                {
                    checkRB.setChecked(false);
                }
                LinearLayout couponClick = helper.getView(R.id.coupon_outer_lay);
                couponClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping the coupon that is already checked clears the selection and the
                        // returned fields. Tapping any other coupon selects it, and
                        // setCheckedState unchecks every item with a different cid.
                        if(checkRB.isChecked())
                        {
                            checkedId = 0;
                            checkedPrice = "";
                            couponPid = "";
                            clearCheck();
                        }else
                        {
                            checkedId = item.cid;
                            checkedPrice = item.price/100+"";
                            couponPid = item.productId;
                            setCheckedState(checkedId);
                        }
                        // The flags change only in mData, so the list must be redrawn through the
                        // handler before the check marks update.
                        mHandler.sendEmptyMessage(1);
                    }
                });
            }
        };

        mXRecyclerView.setAdapter(mAdapter);

        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("checkedId",checkedId);
                intent.putExtra("checkedPrice",checkedPrice);
                intent.putExtra("couponPid",couponPid);
                // The result code is RESULT_COUPON (1000) rather than RESULT_OK, so the caller has
                // to compare against 1000.
                setResult(RESULT_COUPON,intent);
                finish();
            }
        });
    }

    private static final int RESULT_COUPON = 1000;

    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
           super.handleMessage(msg);
            // The null check skips the redraw if a message arrives before initView has assigned
            // the adapter.
            if(mAdapter!=null)
            {
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    private void clearCheck()
    {
        if(mData.size()>0)
        {
            for (int i = 0; i < mData.size(); i++)
            {
                mData.get(i).isChecked = false;
            }
        }
    }

    /**
     * For example, with checkedId 5, only the item whose cid is 5 is checked, and its price
     * divided by 100 and its productId fill checkedPrice and couponPid. If no cid matches, every
     * item is left unchecked.
     */
    private void setCheckedState(int checkedId)
    {
        if(checkedId==0)
        {
            clearCheck();
            checkedPrice = "";
        }else
        {
            if(mData.size()>0)
            {
                for (int i = 0; i < mData.size(); i++)
                {
                    if(mData.get(i).cid==checkedId)
                    {
                        mData.get(i).isChecked = true;
                        checkedPrice = mData.get(i).price/100+"";
                        couponPid = mData.get(i).productId;
                    }else
                    {
                        mData.get(i).isChecked = false;
                    }
                }
            }
        }
    }
}
