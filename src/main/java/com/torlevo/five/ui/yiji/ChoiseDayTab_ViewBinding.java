/*
 * Binds and releases the three views of ChoiseDayTab. The constructor copies each view from the
 * inflated layout into the fragment's fields, and unbind clears them again so the fragment keeps
 * no views after its view is destroyed.
 */
package com.torlevo.five.ui.yiji;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlevo.five.R;
import com.viewpagerindicator.TabPageIndicator;

public class ChoiseDayTab_ViewBinding<T extends ChoiseDayTab> implements Unbinder {
  protected T target;

  @UiThread
  public ChoiseDayTab_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so the layout must
    // contain all three.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", TabPageIndicator.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnBack = null;
    target.indicator = null;
    target.pager = null;

    this.target = null;
  }
}
