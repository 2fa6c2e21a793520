/*
 * Connects the guide screen's pager, dot group and enter button to the activity's fields. Clicks
 * on the enter button go to onViewClicked through a DebouncingOnClickListener, which drops rapid
 * repeated clicks. The clicked view is kept in a field so that unbind can remove its listener.
 */
package com.oblefen.mingluandroidpro.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.mingluandroidpro.R;

public class Activity4Guide_ViewBinding implements Unbinder {
  private Activity4Guide target;

  private View view2131689721;

  @UiThread
  public Activity4Guide_ViewBinding(Activity4Guide target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity4Guide_ViewBinding(final Activity4Guide target, View source) {
    this.target = target;

    View view;
    target.mMyViewPager = Utils.findRequiredViewAsType(source, R.id.myViewPager, "field 'mMyViewPager'", ViewPager.class);
    target.mRadiogroup = Utils.findRequiredViewAsType(source, R.id.radiogroup, "field 'mRadiogroup'", RadioGroup.class);
    // guide_enter is looked up once as a plain View and then cast, because it serves as both the
    // field and the click source.
    view = Utils.findRequiredView(source, R.id.guide_enter, "field 'mGuideEnter' and method 'onViewClicked'");
    target.mGuideEnter = Utils.castView(view, R.id.guide_enter, "field 'mGuideEnter'", TextView.class);
    view2131689721 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity4Guide target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMyViewPager = null;
    target.mRadiogroup = null;
    target.mGuideEnter = null;

    // Removing the listener stops the view from calling into the activity after unbind; a second
    // unbind throws because target was already nulled.
    view2131689721.setOnClickListener(null);
    view2131689721 = null;
  }
}
