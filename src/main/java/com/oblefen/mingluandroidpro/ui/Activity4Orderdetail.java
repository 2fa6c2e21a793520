/*
 * Shows one order's details by fetching them from the network and placing a Fragment4OrderDetail
 * in the container. onCreate reads the orderId and type extras, maps type to a flag, and shows a
 * loading view over the container. onResume then requests the detail each time the screen resumes.
 * A response with code 200 is kept in mBean4Detail and handed with the flag to a new fragment that
 * replaces the container's content. An error, or any other code, shows an error view whose click
 * repeats the request.
 */
package com.oblefen.mingluandroidpro.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.oblefen.mingluandroidpro.R;
import com.oblefen.mingluandroidpro.base.BaseActivity;
import com.oblefen.mingluandroidpro.bean.params.Params4OrderDetail;
import com.oblefen.mingluandroidpro.bean.response.Res4OrderDetail;
import com.oblefen.mingluandroidpro.fragment.Fragment4OrderDetail;
import com.oblefen.mingluandroidpro.manage.BaseActiDatasListener;
import com.oblefen.mingluandroidpro.manage.Mana4OrderList;
import com.oblefen.mingluandroidpro.manage.ManagerHelper;
import com.oblefen.mingluandroidpro.utils.logger.LogF;
import com.oblefen.mingluandroidpro.views.loadingview.LoadViewHelper;

import okhttp3.Call;

/**
 * 订单详情界面
 */

public class Activity4Orderdetail extends BaseActivity {
  public static String TAG = Activity4Orderdetail.class.getSimpleName();
  public static int RESULT_CODE = 1;
  public static int REQUEST_CODE = 2;
  private String orderId;
  private Mana4OrderList mMana4OrderList;
  private FragmentManager mFragmentManager;
  private FragmentTransaction mFragmentTransaction;
  private int isRealFlag = 0;//是否是实物订单
  private Res4OrderDetail mBean4Detail;
  private LoadViewHelper helper;

  /**
   * Starts for a result with REQUEST_CODE 2, so it needs an Activity, and the caller's
   * onActivityResult will see request code 2.
   */
  public static void getInstance(Activity context, String orderId, String type) {
    Intent intent = new Intent(context, Activity4Orderdetail.class);
    intent.putExtra("orderId", orderId);
    intent.putExtra("type", type);
    context.startActivityForResult(intent, REQUEST_CODE);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_orderdetail);
    actionBarTitle.setText("订单详情");
    mMana4OrderList =
        (Mana4OrderList) ManagerHelper.getInstance().getManager(Mana4OrderList.class);
    mFragmentManager = getSupportFragmentManager();
    Intent intent = getIntent();
    orderId = intent.getStringExtra("orderId");
    String type = intent.getStringExtra("type");
    // Maps type to isRealFlag: "real" gives 0, "vitual" gives 1, and null or any other string,
    // such as "virtual", gives 3.
    if (type != null && type.equals("real")) {
      isRealFlag = 0;//实物
    } else if (type != null && type.equals("vitual")) {
      isRealFlag = 1;//虚拟
    } else {
      isRealFlag = 3;
    }
    helper = new LoadViewHelper(findViewById(R.id.a4od_container));
    helper.showLoading();
  }

  @Override protected void onResume() {
    // Fetching here rather than in onCreate reloads the detail each time the screen comes back to
    // the front.
    getDatasFromNet(orderId);
    super.onResume();
  }

  private void updateUIview() {
    if (!isFinishing()) {
      mFragmentTransaction = mFragmentManager.beginTransaction();
      mFragmentTransaction.replace(R.id.a4od_container,
          Fragment4OrderDetail.getInstance(mBean4Detail, isRealFlag));
      // commitAllowingStateLoss avoids the IllegalStateException that a plain commit throws after
      // the activity state is saved, at the cost that this replacement may be lost if the activity
      // is recreated.
      mFragmentTransaction.commitAllowingStateLoss();
    }
  }

  private void getDatasFromNet(String orderid) {
    Params4OrderDetail params = new Params4OrderDetail();
    params.orderId = orderid;
    mMana4OrderList.getOrderDetailInfo(this, params, new BaseActiDatasListener<Res4OrderDetail>() {
      @Override public void onError(Call call, Exception e) {
        LogF.d("flag", "-=============onError=================>" + e.getMessage());
        helper.showError(new View.OnClickListener() {
          @Override public void onClick(View v) {
            // Retries with the orderId field, which holds the same value read in onCreate.
            getDatasFromNet(orderId);
          }
        });
      }

      @Override public void onSucces(Res4OrderDetail bean) {
        // The loading view is restored before the finishing check, so it is cleared even when the
        // result is then dropped.
        helper.restore();
        if (Activity4Orderdetail.this == null || Activity4Orderdetail.this.isFinishing()) return;
        if (bean.code == 200) {
          LogF.d("flag", "-=============订单详情请求成功=================>");
          mBean4Detail = bean;
          updateUIview();
        } else {
          LogF.d("flag", "-=============订单详情请求失败=================>");
          helper.showError(new View.OnClickListener() {
            @Override public void onClick(View v) {
              getDatasFromNet(orderId);
            }
          });
        }
      }
    });
  }

  private void iniVertualView(Res4OrderDetail bean) {
    mFragmentTransaction = mFragmentManager.beginTransaction();
    mFragmentTransaction.commitAllowingStateLoss();
  }

  private void initRealView(Res4OrderDetail bean) {
    mFragmentTransaction = mFragmentManager.beginTransaction();
    int orderState = bean.orderState;
    mFragmentTransaction.commitAllowingStateLoss();
  }
}
