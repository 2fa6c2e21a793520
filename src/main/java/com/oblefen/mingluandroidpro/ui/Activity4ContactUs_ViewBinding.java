/*
 * Binds two RelativeLayout rows, contactus_easy_question and contactus_customer, to the activity's
 * fields and gives both a debounced listener calling onViewClicked; unbind nulls both fields and
 * removes both listeners.
 */
package com.oblefen.mingluandroidpro.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.mingluandroidpro.R;

public class Activity4ContactUs_ViewBinding implements Unbinder {
  private Activity4ContactUs target;

  private View contactusEasyQuestionView;

  private View contactusCustomerView;

  @UiThread
  public Activity4ContactUs_ViewBinding(Activity4ContactUs target) {
    // Convenience constructor that searches the whole window, so it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity4ContactUs_ViewBinding(final Activity4ContactUs target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.contactus_easy_question, "field 'mContactusEasyQuestion' and method 'onViewClicked'");
    // castView throws if the layout changes this id to a view that is not a RelativeLayout; the
    // quoted text names the field in that error.
    target.mContactusEasyQuestion = Utils.castView(view, R.id.contactus_easy_question, "field 'mContactusEasyQuestion'", RelativeLayout.class);
    contactusEasyQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.contactus_customer, "field 'mContactusCustomer' and method 'onViewClicked'");
    target.mContactusCustomer = Utils.castView(view, R.id.contactus_customer, "field 'mContactusCustomer'", RelativeLayout.class);
    contactusCustomerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity4ContactUs target = this.target;
    // Unbinding twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContactusEasyQuestion = null;
    target.mContactusCustomer = null;

    // The saved view references are used here because the activity's fields were nulled just
    // above.
    contactusEasyQuestionView.setOnClickListener(null);
    contactusEasyQuestionView = null;
    contactusCustomerView.setOnClickListener(null);
    contactusCustomerView = null;
  }
}
