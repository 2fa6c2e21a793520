/*
 * Requests health reports from the server: a list through getHealthReportList and one report's
 * detail through getHealthDetail. Both log through LogF, then pass endpoint, params, response
 * class and listener to the inherited doByJson with empty hooks, so the class holds no state and
 * does no processing of its own.
 */
package com.oblefen.mingluandroidpro.manage;

import android.content.Context;

import com.oblefen.mingluandroidpro.bean.callback.Interface4ResDeal;
import com.oblefen.mingluandroidpro.bean.params.Params4GetHealthDetail;
import com.oblefen.mingluandroidpro.bean.params.Params4GetHealthReportList;
import com.oblefen.mingluandroidpro.bean.response.Res4GetHealthDetail;
import com.oblefen.mingluandroidpro.bean.response.Res4GetHealthReport;
import com.oblefen.mingluandroidpro.utils.Urls;
import com.oblefen.mingluandroidpro.utils.logger.LogF;

import okhttp3.Request;

public class Mana4HealthReport  extends BaseManage {
    private static final String TAG = Mana4HealthReport.class.getSimpleName();
    /**
     * Protected constructor: instances are made within the package or by subclasses.
     */
    protected Mana4HealthReport(){}

    /**
     *  声明对外调用的方法，一个方法或一类接口
     */
    public void getHealthReportList(Context context, Params4GetHealthReportList params, final BaseActiDatasListener listener) {
        LogF.d(TAG, "getHealthReportList() called with: params = [" + params + "], listener = [" + listener + "]");
        doByJson(context,Urls.GetHealthReportList,params, Res4GetHealthReport.class, listener, new Interface4ResDeal() {
            @Override
            public void onBefore(Request request, int id) {

            }

            @Override
            public void onAfter(Object bean) {
            }
        });
    }

    public void getHealthDetail(Context context,Params4GetHealthDetail params, final BaseActiDatasListener listener) {
        LogF.d(TAG, "getHealthDetail() called with: params = [" + params + "], listener = [" + listener + "]");
        // Res4GetHealthDetail is the response type paired with Urls.GetHealthDetail; change both
        // together.
        doByJson(context, Urls.GetHealthDetail,params, Res4GetHealthDetail.class, listener, new Interface4ResDeal() {
            @Override
            public void onBefore(Request request, int id) {

            }

            @Override
            public void onAfter(Object bean) {
            }
        });
    }

    /**
     * Only the static tag is held, so there is nothing to release.
     */
    @Override
    public void onDestroy() {

    }
}
