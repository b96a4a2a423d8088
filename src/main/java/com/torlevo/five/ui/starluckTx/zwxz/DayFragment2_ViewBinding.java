/*
 * Connects fourteen view fields of DayFragment2 (four rating bars and ten text views) to the views
 * under a given root, and clears them again in unbind. Unlike the home variant, it binds no
 * header, image or card fields, so the layout it binds against must contain only these ids.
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

public class DayFragment2_ViewBinding<T extends DayFragment2> implements Unbinder {
  /**
   * Bound fragment; unbind sets it to null, and a later unbind then throws.
   */
  protected T target;

  @UiThread
  public DayFragment2_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view has another type.
    target.rbAll = Utils.findRequiredViewAsType(source, R.id.rb_all, "field 'rbAll'", XLHRatingBar.class);
    target.rbCareer = Utils.findRequiredViewAsType(source, R.id.rb_career, "field 'rbCareer'", XLHRatingBar.class);
    target.rbFortune = Utils.findRequiredViewAsType(source, R.id.rb_fortune, "field 'rbFortune'", XLHRatingBar.class);
    target.rbLove = Utils.findRequiredViewAsType(source, R.id.rb_love, "field 'rbLove'", XLHRatingBar.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
    target.tvCareer = Utils.findRequiredViewAsType(source, R.id.tv_career, "field 'tvCareer'", TextView.class);
    target.tvDirection = Utils.findRequiredViewAsType(source, R.id.tv_direction, "field 'tvDirection'", TextView.class);
    target.tvFortune = Utils.findRequiredViewAsType(source, R.id.tv_fortune, "field 'tvFortune'", TextView.class);
    target.tvFriends = Utils.findRequiredViewAsType(source, R.id.tv_friends, "field 'tvFriends'", TextView.class);
    target.tvLove = Utils.findRequiredViewAsType(source, R.id.tv_love, "field 'tvLove'", TextView.class);
    target.tvLucklyColor = Utils.findRequiredViewAsType(source, R.id.tv_luckly_color, "field 'tvLucklyColor'", TextView.class);
    target.tvLucklyTime = Utils.findRequiredViewAsType(source, R.id.tv_luckly_time, "field 'tvLucklyTime'", TextView.class);
    target.tvNumbers = Utils.findRequiredViewAsType(source, R.id.tv_numbers, "field 'tvNumbers'", TextView.class);
    target.tvShorts = Utils.findRequiredViewAsType(source, R.id.tv_shorts, "field 'tvShorts'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rbAll = null;
    target.rbCareer = null;
    target.rbFortune = null;
    target.rbLove = null;
    target.tvAll = null;
    target.tvCareer = null;
    target.tvDirection = null;
    target.tvFortune = null;
    target.tvFriends = null;
    target.tvLove = null;
    target.tvLucklyColor = null;
    target.tvLucklyTime = null;
    target.tvNumbers = null;
    target.tvShorts = null;

    this.target = null;
  }
}
