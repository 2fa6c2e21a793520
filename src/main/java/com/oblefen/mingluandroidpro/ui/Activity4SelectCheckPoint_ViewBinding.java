package com.oblefen.mingluandroidpro.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.mingluandroidpro.R;

public class Activity4SelectCheckPoint_ViewBinding implements Unbinder {
  private Activity4SelectCheckPoint target;

  @UiThread
  public Activity4SelectCheckPoint_ViewBinding(Activity4SelectCheckPoint target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity4SelectCheckPoint_ViewBinding(Activity4SelectCheckPoint target, View source) {
    this.target = target;

    target.rb_one = Utils.findRequiredViewAsType(source, R.id.select_checkpoint_rb_one, "field 'rb_one'", RadioButton.class);
    target.rb_two = Utils.findRequiredViewAsType(source, R.id.select_checkpoint_rb_two, "field 'rb_two'", RadioButton.class);
    target.rg_title = Utils.findRequiredViewAsType(source, R.id.select_checkpoint_rg, "field 'rg_title'", RadioGroup.class);
    target.line_one = Utils.findRequiredView(source, R.id.selectcheckpoint_line_one, "field 'line_one'");
    target.line_two = Utils.findRequiredView(source, R.id.selectcheckpoint_line_two, "field 'line_two'");
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.select_checkpoint_vp, "field 'mViewPager'", ViewPager.class);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.select_checkpoint_tv_city, "field 'tv_city'", TextView.class);
    target.iv_city = Utils.findRequiredViewAsType(source, R.id.select_checkpoint_iv_city, "field 'iv_city'", ImageView.class);
    target.ll_city = Utils.findRequiredViewAsType(source, R.id.select_checkpoint_ll_city, "field 'll_city'", LinearLayout.class);
    target.mLyLine = Utils.findRequiredViewAsType(source, R.id.ly_line, "field 'mLyLine'", LinearLayout.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.selectcheckpoint_back, "field 'iv_back'", ImageButton.class);
    target.tv_tittle = Utils.findRequiredViewAsType(source, R.id.selectcheckpoint_tv_actionbar_title, "field 'tv_tittle'", TextView.class);
    target.tv_tittle_address = Utils.findRequiredViewAsType(source, R.id.select_checkpoint_tv_tittle_address, "field 'tv_tittle_address'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity4SelectCheckPoint target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rb_one = null;
    target.rb_two = null;
    target.rg_title = null;
    target.line_one = null;
    target.line_two = null;
    target.mViewPager = null;
    target.tv_city = null;
    target.iv_city = null;
    target.ll_city = null;
    target.mLyLine = null;
    target.iv_back = null;
    target.tv_tittle = null;
    target.tv_tittle_address = null;
  }
}
