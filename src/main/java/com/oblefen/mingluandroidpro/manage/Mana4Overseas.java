/*
 * Sends the two overseas-study requests, one for exam option tabs and one for adding an entry,
 * each through the inherited doByJson with empty onBefore and onAfter hooks. The caller's listener
 * alone receives each outcome, and the class keeps no state besides its log tag.
 */
package com.oblefen.mingluandroidpro.manage;

import android.content.Context;

import com.oblefen.mingluandroidpro.bean.callback.Interface4ResDeal;
import com.oblefen.mingluandroidpro.bean.params.Params4AddOverseas;
import com.oblefen.mingluandroidpro.bean.params.Params4Case;
import com.oblefen.mingluandroidpro.bean.response.BaseResponse;
import com.oblefen.mingluandroidpro.bean.response.Res4Case;
import com.oblefen.mingluandroidpro.utils.Urls;
import com.oblefen.mingluandroidpro.utils.logger.LogF;

import okhttp3.Request;

public class Mana4Overseas extends BaseManage {
    private static final String TAG = Mana4Overseas.class.getSimpleName();
    /**
     * Protected, so instances can only be created from this package or from subclasses.
     */
    protected Mana4Overseas(){
    }

    /**
     * 功能说明： 获取留学考试的选项卡
     *
     * @param context
     * @param params
     * @param listener
     */
    public void  getBuyerCase(Context context, Params4Case params, final BaseActiDatasListener listener) {
        LogF.d(TAG, "getBuyerCase() called with: params = [" + params + "], listener = [" + listener + "]");
        // The option tabs come back from Urls.Buyer_Cases parsed into Res4Case.
        doByJson(context, Urls.Buyer_Cases, params, Res4Case.class, listener,
                new Interface4ResDeal() {
                    @Override
                    public void onBefore(Request request, int id) {

                    }

                    @Override
                    public void onAfter(Object response) {

                    }
                });
    }

    public void  addOverseas(Context context, Params4AddOverseas params, final BaseActiDatasListener listener) {
        LogF.d(TAG, "addOverseas() called with: params = [" + params + "], listener = [" + listener + "]");
        // Posts Params4AddOverseas to Urls.Buyer_Add_Overseas; the answer is read only as a
        // BaseResponse, so no payload beyond the base fields comes back.
        doByJson(context, Urls.Buyer_Add_Overseas, params, BaseResponse.class, listener,
                new Interface4ResDeal() {
                    @Override
                    public void onBefore(Request request, int id) {

                    }

                    @Override
                    public void onAfter(Object response) {

                    }
                });

    }
    /**
     * Nothing to release, because the class holds no per-instance state.
     */
    @Override
    public void onDestroy() {
    }
}
