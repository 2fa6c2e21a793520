/*
 * Sends four coupon requests through BaseManage.doByJson, each with its own URL from Urls and an
 * interceptor that does nothing. The current and past coupon lists share Params4GetCoupon and
 * Res4GetCoupon and differ only in URL. Conversion expects a plain BaseResponse, and the
 * usable-coupon query has its own params and response classes.
 */
package com.oblefen.mingluandroidpro.manage;

import android.content.Context;

import com.oblefen.mingluandroidpro.bean.callback.Interface4ResDeal;
import com.oblefen.mingluandroidpro.bean.params.Params4ConvertCoupon;
import com.oblefen.mingluandroidpro.bean.params.Params4GetCoupon;
import com.oblefen.mingluandroidpro.bean.params.Params4GetUsableCoupon;
import com.oblefen.mingluandroidpro.bean.response.BaseResponse;
import com.oblefen.mingluandroidpro.bean.response.Res4GetCoupon;
import com.oblefen.mingluandroidpro.bean.response.Res4GetUsableCoupon;
import com.oblefen.mingluandroidpro.utils.Urls;
import com.oblefen.mingluandroidpro.utils.logger.LogF;

import okhttp3.Request;

/**
 * 优惠券相关
 *
 */

public class Mana4Coupon extends BaseManage {

	private static final String TAG = Mana4Coupon.class.getSimpleName();

	/**
	 * Protected constructor; together with the empty onDestroy below, no setup or cleanup is tied
	 * to this manager.
	 */
	protected Mana4Coupon() {

	}

	@Override
	public void onDestroy() {

	}

	/**  获取我的优惠券 */
	public void getMyCoupon(Context context, Params4GetCoupon params, BaseActiDatasListener listener){

		LogF.d(TAG, "getMyCoupon() called with: " + "params = [" + params + "], listener = [" + listener + "]");
		// The request is untagged, so cancelRequest cannot cancel it.
		doByJson(context, Urls.GetMyCoupon, params, Res4GetCoupon.class, listener, new Interface4ResDeal() {
			@Override
			public void onBefore(Request request, int id) {

			}

			@Override
			public void onAfter(Object obj) {

			}
		});
	}

	/** 获取过往优惠券 */
	public void getOldCoupon(Context context, Params4GetCoupon params, BaseActiDatasListener listener){

		LogF.d(TAG, "getOldCoupon() called with: " + "params = [" + params + "], listener = [" + listener + "]");
		doByJson(context, Urls.GetOldCoupon, params, Res4GetCoupon.class, listener, new Interface4ResDeal() {
			@Override
			public void onBefore(Request request, int id) {

			}

			@Override
			public void onAfter(Object obj) {

			}
		});
	}

	/** 优惠券兑换 */
	public void convertCoupon(Context context, Params4ConvertCoupon params, BaseActiDatasListener listener){

		LogF.d(TAG, "convertCoupon() called with: " + "params = [" + params + "], listener = [" + listener + "]");
		// Only BaseResponse is expected back, with no coupon-specific response class.
		doByJson(context, Urls.ConvertCoupon, params, BaseResponse.class, listener, new Interface4ResDeal() {
			@Override
			public void onBefore(Request request, int id) {

			}

			@Override
			public void onAfter(Object obj) {

			}
		});
	}

	/** 获取可使用的优惠券 */
	public void getUsableCoupon(Context context, Params4GetUsableCoupon params, BaseActiDatasListener listener){

		LogF.d(TAG, "getUsableCoupon() called with: " + "params = [" + params + "], listener = [" + listener + "]");
		// Like the other calls here, the params gain userId, token and ppInfo only if the URL
		// contains "buyer" or "puantum".
		doByJson(context, Urls.GetUsableCoupon, params, Res4GetUsableCoupon.class, listener, new Interface4ResDeal() {
			@Override
			public void onBefore(Request request, int id) {

			}

			@Override
			public void onAfter(Object obj) {

			}
		});
	}
}
