/*
 * Requests the common-problem data by posting Params4CommonProblem through BaseManage.doByJson,
 * with Res4CommonProblem as the response class.
 */
package com.oblefen.mingluandroidpro.manage;

import android.content.Context;

import com.oblefen.mingluandroidpro.bean.callback.Interface4ResDeal;
import com.oblefen.mingluandroidpro.bean.params.Params4CommonProblem;
import com.oblefen.mingluandroidpro.bean.response.Res4CommonProblem;
import com.oblefen.mingluandroidpro.utils.Urls;
import com.oblefen.mingluandroidpro.utils.logger.LogF;

import okhttp3.Request;

public class Mana4CommonProblem extends BaseManage {

	private static final String TAG = Mana4CommonProblem.class.getSimpleName();

	protected Mana4CommonProblem() {

	}

	@Override
	public void onDestroy() {

	}
	/**
	 * Replies reach the listener only through preDeal501ErrorCode; the empty interceptor adds
	 * nothing before or after the request.
	 */
	public void getCommonProblem(Context context, Params4CommonProblem params, BaseActiDatasListener listener){
		LogF.d(TAG, "getCommonProblem() called with: " + "params = [" + params + "], listener = [" + listener + "]");
		doByJson(context, Urls.Common_Problem, params, Res4CommonProblem.class, listener, new Interface4ResDeal() {
			@Override
			public void onBefore(Request request, int id) {

			}

			@Override
			public void onAfter(Object obj) {

			}
		});
	}

}
