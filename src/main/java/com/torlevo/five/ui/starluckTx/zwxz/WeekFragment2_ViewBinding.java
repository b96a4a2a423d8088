/*
 * Binds fifteen views of a WeekFragment2 layout into that fragment's fields, and clears them again
 * later. ButterKnife.bind finds this class by the target's class name and calls the constructor
 * with the fragment and its root view. unbind must then run once, when the view goes away, and the
 * fields read null after that.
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

public class WeekFragment2_ViewBinding<T extends WeekFragment2> implements Unbinder {
  /**
   * Holds the fragment until unbind runs; null marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public WeekFragment2_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup searches source for the id and casts the view to the given class. A missing view
    // or a view of another type throws, and the quoted field name appears in that error.
    target.rbAll = Utils.findRequiredViewAsType(source, R.id.rb_all, "field 'rbAll'", XLHRatingBar.class);
    target.rbCareer = Utils.findRequiredViewAsType(source, R.id.rb_career, "field 'rbCareer'", XLHRatingBar.class);
    target.rbFortune = Utils.findRequiredViewAsType(source, R.id.rb_fortune, "field 'rbFortune'", XLHRatingBar.class);
    target.rbLove = Utils.findRequiredViewAsType(source, R.id.rb_love, "field 'rbLove'", XLHRatingBar.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
    target.tvCareer = Utils.findRequiredViewAsType(source, R.id.tv_career, "field 'tvCareer'", TextView.class);
    target.tvColors = Utils.findRequiredViewAsType(source, R.id.tv_colors, "field 'tvColors'", TextView.class);
    target.tvDirection = Utils.findRequiredViewAsType(source, R.id.tv_direction, "field 'tvDirection'", TextView.class);
    target.tvEnemies = Utils.findRequiredViewAsType(source, R.id.tv_enemies, "field 'tvEnemies'", TextView.class);
    target.tvFortune = Utils.findRequiredViewAsType(source, R.id.tv_fortune, "field 'tvFortune'", TextView.class);
    target.tvFriends = Utils.findRequiredViewAsType(source, R.id.tv_friends, "field 'tvFriends'", TextView.class);
    target.tvGoodday = Utils.findRequiredViewAsType(source, R.id.tv_goodday, "field 'tvGoodday'", TextView.class);
    target.tvLove = Utils.findRequiredViewAsType(source, R.id.tv_love, "field 'tvLove'", TextView.class);
    target.tvNumbers = Utils.findRequiredViewAsType(source, R.id.tv_numbers, "field 'tvNumbers'", TextView.class);
    target.tvShorts = Utils.findRequiredViewAsType(source, R.id.tv_shorts, "field 'tvShorts'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, so each bind must be matched by exactly one
    // unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rbAll = null;
    target.rbCareer = null;
    target.rbFortune = null;
    target.rbLove = null;
    target.tvAll = null;
    target.tvCareer = null;
    target.tvColors = null;
    target.tvDirection = null;
    target.tvEnemies = null;
    target.tvFortune = null;
    target.tvFriends = null;
    target.tvGoodday = null;
    target.tvLove = null;
    target.tvNumbers = null;
    target.tvShorts = null;

    // Dropping the fragment reference also arms the null check above for any later call.
    this.target = null;
  }
}
