/*
 * Sends the shipping-address requests: add, delete, update, list, set default, and the province,
 * city and county lookups. Each method logs its arguments and passes a URL from Urls, its params
 * object and the expected response class to BaseManage.doByJson. The interceptor it passes does
 * nothing, so replies reach the listener only through preDeal501ErrorCode. The requests go out
 * untagged, so cancelRequest cannot cancel them.
 */
package com.oblefen.mingluandroidpro.manage;

import android.content.Context;
import android.util.Log;

import com.oblefen.mingluandroidpro.bean.callback.Interface4ResDeal;
import com.oblefen.mingluandroidpro.bean.params.Params4AddAddress;
import com.oblefen.mingluandroidpro.bean.params.Params4CityId;
import com.oblefen.mingluandroidpro.bean.params.Params4DefaultAdd;
import com.oblefen.mingluandroidpro.bean.params.Params4DeleteAddress;
import com.oblefen.mingluandroidpro.bean.params.Params4ProvinceId;
import com.oblefen.mingluandroidpro.bean.response.BaseResponse;
import com.oblefen.mingluandroidpro.bean.response.Res4AddressList;
import com.oblefen.mingluandroidpro.bean.response.Res4GetProvice;
import com.oblefen.mingluandroidpro.utils.Urls;
import com.oblefen.mingluandroidpro.utils.logger.LogF;

import okhttp3.Request;

public class Mana4AddressShipping extends BaseManage {

	private static final String TAG = Mana4AddressShipping.class.getSimpleName();

	/**
	 * Protected, so instances can only be created within this package or by subclasses.
	 */
	protected Mana4AddressShipping() {

	}

	/**
	 * Empty because this manager holds no resources of its own; requests still in flight are not
	 * cancelled here.
	 */
	@Override
	public void onDestroy() {

	}

	public void addAddressShipping(Context context, Params4AddAddress params, BaseActiDatasListener listener) {
		LogF.d(TAG, "addAddressShipping() called with: " + "params = [" + params + "], listener = [" + listener + "]");
		// The no-op interceptor only fills the required argument; the listener does all of the
		// reply handling.
		doByJson(context, Urls.Add_Address, params, BaseResponse.class, listener, new Interface4ResDeal() {
			@Override
			public void onBefore(Request request, int id) {

			}

			@Override
			public void onAfter(Object obj) {

			}
		});
	}
	public void deleteAddressShipping(Context context, Params4DeleteAddress params, BaseActiDatasListener listener) {
		LogF.d(TAG, "deleteAddressShipping() called with: " + "params = [" + params + "], listener = [" + listener + "]");
		doByJson(context, Urls.Delete_Address, params, BaseResponse.class, listener, new Interface4ResDeal() {
			@Override
			public void onBefore(Request request, int id) {

			}

			@Override
			public void onAfter(Object obj) {

			}
		});
	}
	/**
	 * Sends the same Params4AddAddress type as addAddressShipping, but to the update URL.
	 */
	public void updateAddressShipping(Context context, Params4AddAddress params, BaseActiDatasListener listener) {
		LogF.d(TAG, "updateAddressShipping() called with: " + "params = [" + params + "], listener = [" + listener + "]");
		doByJson(context, Urls.Update_Address, params, BaseResponse.class, listener, new Interface4ResDeal() {
			@Override
			public void onBefore(Request request, int id) {

			}

			@Override
			public void onAfter(Object obj) {

			}
		});
	}

	/**
	 * Passes null params, so doByJson sends a default BaseParams carrying only the shared fields.
	 */
	public void getAddressList(Context context, BaseActiDatasListener listener) {
		Log.d(TAG, "getAddressList() called with: " + " listener = [" + listener + "]");
		doByJson(context, Urls.Address_List, null, Res4AddressList.class, listener, new Interface4ResDeal() {
			@Override
			public void onBefore(Request request, int id) {

			}

			@Override
			public void onAfter(Object obj) {

			}
		});
	}
	public void setDefaultAddress(Context context, Params4DefaultAdd params, BaseActiDatasListener listener) {
		Log.d(TAG, "setDefaultAddress() called with: " + "params = [" + params + "], listener = [" + listener + "]");
		doByJson(context, Urls.Address_SetDefault, params, BaseResponse.class, listener, new Interface4ResDeal() {
			@Override
			public void onBefore(Request request, int id) {

			}

			@Override
			public void onAfter(Object obj) {

			}
		});
	}

	/**
	 * Sends only the shared fields, like getAddressList, and uses the same Res4GetProvice response
	 * class as the city and county lookups.
	 */
	public void getAddressProvincesList(Context context, BaseActiDatasListener listener) {
		Log.d(TAG, "getAddressProvincesList() called ");
		doByJson(context, Urls.GET_Provice_List, null, Res4GetProvice.class, listener, new Interface4ResDeal() {
			@Override
			public void onBefore(Request request, int id) {

			}

			@Override
			public void onAfter(Object obj) {

			}
		});
	}
	/**
	 * provinceId must be non-null because the log line calls its toString before the request is
	 * built.
	 */
	public void getAddressCitysList(Context context, Params4ProvinceId provinceId, BaseActiDatasListener listener) {
		Log.d(TAG, "getAddressCitysList() called with: " + "provinceId = [" + provinceId.toString() + "], listener = [" + listener + "]");
		doByJson(context, Urls.Get_City_List, provinceId, Res4GetProvice.class, listener, new Interface4ResDeal() {
			@Override
			public void onBefore(Request request, int id) {

			}

			@Override
			public void onAfter(Object obj) {

			}
		});
	}
	/**
	 * cityId must be non-null for the same logging reason; the response class is again
	 * Res4GetProvice.
	 */
	public void getAddressCountysList(Context context, Params4CityId cityId, BaseActiDatasListener listener) {
		Log.d(TAG, "getAddressCountysList() called with: " + "cityId = [" + cityId.toString() + "], listener = [" + listener + "]");
		doByJson(context, Urls.Get_Country_List, cityId, Res4GetProvice.class, listener, new Interface4ResDeal() {
			@Override
			public void onBefore(Request request, int id) {

			}

			@Override
			public void onAfter(Object obj) {

			}
		});
	}
}
