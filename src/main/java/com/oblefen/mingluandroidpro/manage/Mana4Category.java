/*
 * Fetches category data by posting Params4Category to Urls.Category through BaseManage.doByJson,
 * with Res4Category as the response class and an interceptor that does nothing.
 */
package com.oblefen.mingluandroidpro.manage;

import android.content.Context;
import android.util.Log;

import com.oblefen.mingluandroidpro.bean.callback.Interface4ResDeal;
import com.oblefen.mingluandroidpro.bean.params.Params4Category;
import com.oblefen.mingluandroidpro.bean.response.Res4Category;
import com.oblefen.mingluandroidpro.utils.Urls;

import okhttp3.Request;

public class Mana4Category extends BaseManage {

	private static final String TAG = Mana4Category.class.getSimpleName();

	protected Mana4Category() {

	}

	@Override
	public void onDestroy() {

	}

	/**
	 * Even with null params the shared device fields are sent, since doByJson substitutes a
	 * default BaseParams.
	 */
	public void getData4Category(Context context,Params4Category params, BaseActiDatasListener listener){
		Log.d(TAG, "getData4Category() called with: " + "params = [" + params + "], listener = [" + listener + "]");
		doByJson(context, Urls.Category, params, Res4Category.class, listener, new Interface4ResDeal() {
			@Override
			public void onBefore(Request request, int id) {

			}

			@Override
			public void onAfter(Object obj) {

			}
		});
	}

}
