/*
 * Binds Activity4PayWay's three view fields to views found by id under a root view, and nulls them
 * again on unbind.
 */
package com.oblefen.mingluandroidpro.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.mingluandroidpro.R;

/**
 * Activity4PayWay's View Binding
 */

public class Activity4PayWay_ViewBinding implements Unbinder{
    private Activity4PayWay target;

    @UiThread
    public Activity4PayWay_ViewBinding(Activity4PayWay target){
        // Uses the window's decor view as root, so setContentView must already have run.
        this(target,target.getWindow().getDecorView());
    }

    @UiThread
    public Activity4PayWay_ViewBinding(Activity4PayWay target, View source){
        this.target=target;
        // findRequiredViewAsType fails when the id is absent or of another view type; the string
        // names the field in that error.
        target.tv_allmoney= Utils.findRequiredViewAsType(source, R.id.pay_tv_allmoney, "field 'tv_allmoney'", TextView.class);
        target.ll_wxPay=Utils.findRequiredViewAsType(source,R.id.ll_wxpay,"field 'll_wxPay'", LinearLayout.class);
        target.ll_aliPay=Utils.findRequiredViewAsType(source,R.id.ll_alipay,"field 'll_aliPay'",LinearLayout.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        Activity4PayWay target = this.target;
        // A second unbind throws; target is cleared before the fields so this binding no longer
        // holds the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_allmoney=null;
        target.ll_wxPay=null;
        target.ll_aliPay=null;
    }
}
