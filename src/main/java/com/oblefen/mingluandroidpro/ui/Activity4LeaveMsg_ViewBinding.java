/*
 * Binds Activity4LeaveMsg's content edit box and total-count text to their layout views, and
 * clears both fields again on unbind. The one-argument constructor searches the whole window's
 * decor view. unbind must run at most once.
 */
package com.oblefen.mingluandroidpro.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.mingluandroidpro.R;

public class Activity4LeaveMsg_ViewBinding implements Unbinder {
  private Activity4LeaveMsg target;

  @UiThread
  public Activity4LeaveMsg_ViewBinding(Activity4LeaveMsg target) {
    // The window's decor view is the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity4LeaveMsg_ViewBinding(Activity4LeaveMsg target, View source) {
    this.target = target;

    // The quoted field name is only used in the exception thrown when the id is absent or the view
    // has another type.
    target.mEditContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'mEditContent'", EditText.class);
    target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'mTvTotal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity4LeaveMsg target = this.target;
    // Nulling target below makes a second unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditContent = null;
    target.mTvTotal = null;
  }
}
