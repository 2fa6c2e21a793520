/*
 * Binds the order confirmation screen's views into Activity4SWBWriteOrder and routes clicks on the
 * submit view to its onViewClicked. The constructor looks up each view by id and attaches the
 * click listener. unbind nulls those fields and detaches the listener from the submit view it
 * kept.
 */
package com.oblefen.mingluandroidpro.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.mingluandroidpro.R;

public class Activity4SWBWriteOrder_ViewBinding implements Unbinder {
  private Activity4SWBWriteOrder target;

  private View submitView;

  @UiThread
  public Activity4SWBWriteOrder_ViewBinding(Activity4SWBWriteOrder target) {
    // Searches from the window's decor view, so the activity must already have its content view
    // set, as its onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity4SWBWriteOrder_ViewBinding(final Activity4SWBWriteOrder target, View source) {
    this.target = target;

    target.mHeadImg = Utils.findRequiredViewAsType(source, R.id.headImg, "field 'mHeadImg'", ImageView.class);
    target.mAppointmentType = Utils.findRequiredViewAsType(source, R.id.appointment_type, "field 'mAppointmentType'", TextView.class);
    target.mViewstubAddress = Utils.findRequiredViewAsType(source, R.id.viewstub_address, "field 'mViewstubAddress'", ViewStub.class);
    target.mViewstubPerson = Utils.findRequiredViewAsType(source, R.id.viewstub_person, "field 'mViewstubPerson'", ViewStub.class);
    target.mAppointmentTime = Utils.findRequiredViewAsType(source, R.id.appointment_time, "field 'mAppointmentTime'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
    View view;
    // The submit view is looked up once as a plain View, then cast, so the same object serves both
    // the field and the click listener.
    view = Utils.findRequiredView(source, R.id.submit, "field 'mSubmit' and method 'onViewClicked'");
    target.mSubmit = Utils.castView(view, R.id.submit, "field 'mSubmit'", TextView.class);
    // Kept so unbind can detach the listener after the activity's fields are cleared.
    submitView = view;
    // ButterKnife's debouncing listener drops a click that comes right after another, which keeps
    // a double tap from calling onViewClicked twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.appointment_productName = Utils.findRequiredViewAsType(source, R.id.appointment_productName, "field 'appointment_productName'", TextView.class);
    target.mAppointmentPrice = Utils.findRequiredViewAsType(source, R.id.appointment_price, "field 'mAppointmentPrice'", TextView.class);
    target.mAppointmentOldprice = Utils.findRequiredViewAsType(source, R.id.appointment_oldprice, "field 'mAppointmentOldprice'", TextView.class);
    target.mAppointmentType2 = Utils.findRequiredViewAsType(source, R.id.appointment_type2, "field 'mAppointmentType2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity4SWBWriteOrder target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadImg = null;
    target.mAppointmentType = null;
    target.mViewstubAddress = null;
    target.mViewstubPerson = null;
    target.mAppointmentTime = null;
    target.mPrice = null;
    target.mSubmit = null;
    target.appointment_productName = null;
    target.mAppointmentPrice = null;
    target.mAppointmentOldprice = null;
    target.mAppointmentType2 = null;

    // Detaching the listener removes the listener's reference to the activity held by the submit
    // view.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
