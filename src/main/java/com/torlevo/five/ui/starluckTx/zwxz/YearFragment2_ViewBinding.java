/*
 * Binds ten views of YearFragment2's layout into its fields and clears them again.
 * ButterKnife.bind in YearFragment2.onCreateView creates this object with the fragment and its
 * root view. YearFragment2.onDestroyView then calls unbind, and the fields stay null until the
 * next bind.
 */
package com.torlevo.five.ui.starluckTx.zwxz;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.torlevo.five.R;

public class YearFragment2_ViewBinding<T extends YearFragment2> implements Unbinder {
  protected T target;

  @UiThread
  public YearFragment2_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws if source lacks the id or the view is not of the requested
    // class, so the layout must contain all ten ids.
    target.rbAll = Utils.findRequiredViewAsType(source, R.id.rb_all, "field 'rbAll'", NumberProgressBar.class);
    target.rbLove = Utils.findRequiredViewAsType(source, R.id.rb_love, "field 'rbLove'", NumberProgressBar.class);
    target.rbMoney = Utils.findRequiredViewAsType(source, R.id.rb_money, "field 'rbMoney'", NumberProgressBar.class);
    target.rbWork = Utils.findRequiredViewAsType(source, R.id.rb_work, "field 'rbWork'", NumberProgressBar.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
    target.tvHealth = Utils.findRequiredViewAsType(source, R.id.tv_health, "field 'tvHealth'", TextView.class);
    target.tvKeyword = Utils.findRequiredViewAsType(source, R.id.tv_keyword, "field 'tvKeyword'", TextView.class);
    target.tvLove = Utils.findRequiredViewAsType(source, R.id.tv_love, "field 'tvLove'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvWork = Utils.findRequiredViewAsType(source, R.id.tv_work, "field 'tvWork'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first one left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rbAll = null;
    target.rbLove = null;
    target.rbMoney = null;
    target.rbWork = null;
    target.tvAll = null;
    target.tvHealth = null;
    target.tvKeyword = null;
    target.tvLove = null;
    target.tvMoney = null;
    target.tvWork = null;

    this.target = null;
  }
}
