/*
 * Connects MonthFragment2's package-visible view fields to the inflated layout. The constructor
 * looks up each of the sixteen ids in source and assigns the cast view to the target. unbind nulls
 * those fields and drops the target reference, so views are reachable only between construction
 * and unbind.
 */
package com.torlevo.five.ui.starluckTx.zwxz;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlevo.five.R;
import com.torlevo.five.widget.XLHRatingBar;

public class MonthFragment2_ViewBinding<T extends MonthFragment2> implements Unbinder {
  protected T target;

  @UiThread
  public MonthFragment2_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has a different type. The
    // quoted field name is used in that error message.
    target.rbAll = Utils.findRequiredViewAsType(source, R.id.rb_all, "field 'rbAll'", XLHRatingBar.class);
    target.rbCareer = Utils.findRequiredViewAsType(source, R.id.rb_career, "field 'rbCareer'", XLHRatingBar.class);
    target.rbFortune = Utils.findRequiredViewAsType(source, R.id.rb_fortune, "field 'rbFortune'", XLHRatingBar.class);
    target.rbLove = Utils.findRequiredViewAsType(source, R.id.rb_love, "field 'rbLove'", XLHRatingBar.class);
    target.tvAdvantage = Utils.findRequiredViewAsType(source, R.id.tv_advantage, "field 'tvAdvantage'", TextView.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
    target.tvCareer = Utils.findRequiredViewAsType(source, R.id.tv_career, "field 'tvCareer'", TextView.class);
    target.tvCsstar = Utils.findRequiredViewAsType(source, R.id.tv_csstar, "field 'tvCsstar'", TextView.class);
    target.tvDirection = Utils.findRequiredViewAsType(source, R.id.tv_direction, "field 'tvDirection'", TextView.class);
    target.tvFaults = Utils.findRequiredViewAsType(source, R.id.tv_faults, "field 'tvFaults'", TextView.class);
    target.tvFortune = Utils.findRequiredViewAsType(source, R.id.tv_fortune, "field 'tvFortune'", TextView.class);
    target.tvFtstar = Utils.findRequiredViewAsType(source, R.id.tv_ftstar, "field 'tvFtstar'", TextView.class);
    target.tvLeisure = Utils.findRequiredViewAsType(source, R.id.tv_leisure, "field 'tvLeisure'", TextView.class);
    target.tvLove = Utils.findRequiredViewAsType(source, R.id.tv_love, "field 'tvLove'", TextView.class);
    target.tvLuckItem = Utils.findRequiredViewAsType(source, R.id.tv_luck_item, "field 'tvLuckItem'", TextView.class);
    target.tvTxstar = Utils.findRequiredViewAsType(source, R.id.tv_txstar, "field 'tvTxstar'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind reaches this check and throws instead of silently nulling again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rbAll = null;
    target.rbCareer = null;
    target.rbFortune = null;
    target.rbLove = null;
    target.tvAdvantage = null;
    target.tvAll = null;
    target.tvCareer = null;
    target.tvCsstar = null;
    target.tvDirection = null;
    target.tvFaults = null;
    target.tvFortune = null;
    target.tvFtstar = null;
    target.tvLeisure = null;
    target.tvLove = null;
    target.tvLuckItem = null;
    target.tvTxstar = null;

    // Clearing target last is what makes any later unbind call hit the check above.
    this.target = null;
  }
}
