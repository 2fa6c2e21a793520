/*
 * Connects Activity4BindPhoneNum's four view fields to the views with matching ids under a root
 * view, and clears them again on unbind. Each lookup goes through ButterKnife's
 * findRequiredViewAsType, which fails at bind time if a view is missing or has an unexpected type.
 */
package com.oblefen.mingluandroidpro.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.mingluandroidpro.R;

public class Activity4BindPhoneNum_ViewBinding implements Unbinder {
    private Activity4BindPhoneNum target;

    @UiThread
    public Activity4BindPhoneNum_ViewBinding(Activity4BindPhoneNum target) {
        // Uses the window's decor view as the root, so the lookups search the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Activity4BindPhoneNum_ViewBinding(Activity4BindPhoneNum target, View source) {
        this.target = target;

        target.et_phone = Utils.findRequiredViewAsType(source, R.id.bindphonenum_et_phone, "field 'et_phone'", EditText.class);
        target.et_set_code = Utils.findRequiredViewAsType(source, R.id.bindphonenum_et_set_code, "field 'et_set_code'", EditText.class);
        target.btn_get_code = Utils.findRequiredViewAsType(source, R.id.bindphonenum_btn_get_code, "field 'btn_get_code'", TextView.class);
        target.btn_bind = Utils.findRequiredViewAsType(source, R.id.bindphonenum_btn_bind, "field 'btn_bind'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Activity4BindPhoneNum target = this.target;
        // Unbinding works only once. The target is nulled on the next line, so a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views after unbind.
        target.et_phone = null;
        target.et_set_code = null;
        target.btn_get_code = null;
        target.btn_bind = null;
    }
}
