/*
 * Connects Activity4CaseDetail's case_detail_img field to the ImageView with the same id under a
 * root view, and clears it on unbind. ButterKnife's findRequiredViewAsType fails at bind time if
 * the view is missing or is not an ImageView.
 */
package com.oblefen.mingluandroidpro.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.mingluandroidpro.R;

public class Activity4CaseDetail_ViewBinding implements Unbinder {
    private Activity4CaseDetail target;

    @UiThread
    public Activity4CaseDetail_ViewBinding(Activity4CaseDetail target) {
        // The decor view is the root, covering the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Activity4CaseDetail_ViewBinding(Activity4CaseDetail target, View source) {
        this.target = target;

        target.case_detail_img = Utils.findRequiredViewAsType(source, R.id.case_detail_img, "field 'case_detail_img'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Activity4CaseDetail target = this.target;
        // Unbinding works only once, because the stored target is nulled on the next line.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.case_detail_img = null;
    }
}
