/*
 * Sends three health-record requests: the record list, marking a report as read, and one report's
 * detail. Each method logs its params and listener through LogF, then passes endpoint, params,
 * response class and listener to the inherited doByJson with empty hooks, so no result handling
 * happens in this class.
 */
package com.oblefen.mingluandroidpro.manage;

import android.content.Context;

import com.oblefen.mingluandroidpro.bean.callback.Interface4ResDeal;
import com.oblefen.mingluandroidpro.bean.params.Params4HealthRecords;
import com.oblefen.mingluandroidpro.bean.params.Params4HealthReportDetail;
import com.oblefen.mingluandroidpro.bean.response.BaseResponse;
import com.oblefen.mingluandroidpro.bean.response.Res4HealthRecords;
import com.oblefen.mingluandroidpro.bean.response.Res4HealthReportDetail;
import com.oblefen.mingluandroidpro.utils.Urls;
import com.oblefen.mingluandroidpro.utils.logger.LogF;

import okhttp3.Request;

public class Mana4HealthRecords  extends BaseManage {
    private static final String TAG = Mana4HealthRecords.class.getSimpleName();
    /**
     * Protected, so instances are created only within this package or by subclasses, for example
     * through ManagerHelper lookups by class.
     */
    protected Mana4HealthRecords(){}

    /**
     *  声明对外调用的方法，一个方法或一类接口
     */
    public void getHealthReports(Context context,Params4HealthRecords params, final BaseActiDatasListener listener) {
        // String concatenation turns a null params or listener into "null", so the log line itself
        // never throws.
        LogF.d(TAG, "getHealthReports() called with: params = [" + params + "], listener = [" + listener + "]");
        doByJson(context,Urls.Health_Records,params, Res4HealthRecords.class, listener, new Interface4ResDeal() {
            @Override
            public void onBefore(Request request, int id) {

            }

            @Override
            public void onAfter(Object bean) {
            }
        });
    }

    public void updateReadState(Context context,Params4HealthReportDetail params, final BaseActiDatasListener listener) {
        LogF.d(TAG, "updateReadState() called with: params = [" + params + "], listener = [" + listener + "]");
        // The read-state update is typed as the plain BaseResponse rather than a dedicated result
        // class.
        doByJson(context, Urls.Update_Read_State,params, BaseResponse.class, listener, new Interface4ResDeal() {
            @Override
            public void onBefore(Request request, int id) {

            }

            @Override
            public void onAfter(Object bean) {
            }
        });
    }

    public void getReportDetail(Context context,Params4HealthReportDetail params, final BaseActiDatasListener listener) {
        LogF.d(TAG, "getReportDetail() called with: params = [" + params + "], listener = [" + listener + "]");
        // Takes the same Params4HealthReportDetail as updateReadState, so one params object can
        // drive both the detail fetch and the read-state update.
        doByJson(context, Urls.Health_Report_Detail,params, Res4HealthReportDetail.class, listener, new Interface4ResDeal() {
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
