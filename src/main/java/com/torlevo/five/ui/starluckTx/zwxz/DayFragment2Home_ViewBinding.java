/*
 * Connects DayFragment2Home's view fields to the views under a given root. The constructor looks
 * up each id with Utils.findRequiredViewAsType, which throws when the view is missing or has
 * another type, and unbind sets those same fields back to null. ButterKnife.bind in the fragment's
 * onCreateView creates this object and onDestroyView calls unbind, so the fields are non-null only
 * between those two calls.
 */
package com.torlevo.five.ui.starluckTx.zwxz;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bilibili.magicasakura.widgets.TintLinearLayout;
import com.torlevo.five.R;
import com.torlevo.five.widget.XLHRatingBar;

public class DayFragment2Home_ViewBinding<T extends DayFragment2Home> implements Unbinder {
  /**
   * The fragment being bound; it becomes null after unbind, which marks this binding as used up.
   */
  protected T target;

  @UiThread
  public DayFragment2Home_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name appears in the exception message if the id is missing from the layout.
    target.imgStar = Utils.findRequiredViewAsType(source, R.id.img_star, "field 'imgStar'", ImageView.class);
    target.llMore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'llMore'", LinearLayout.class);
    target.llMore1 = Utils.findRequiredViewAsType(source, R.id.ll_more1, "field 'llMore1'", LinearLayout.class);
    target.llMore2 = Utils.findRequiredViewAsType(source, R.id.ll_more2, "field 'llMore2'", LinearLayout.class);
    target.llMore3 = Utils.findRequiredViewAsType(source, R.id.ll_more3, "field 'llMore3'", LinearLayout.class);
    target.llStar = Utils.findRequiredViewAsType(source, R.id.ll_star, "field 'llStar'", TintLinearLayout.class);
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
    target.tvStar = Utils.findRequiredViewAsType(source, R.id.tv_star, "field 'tvStar'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind has no target left, so it fails at once instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field assigned in the constructor is cleared here, so the view tree can be freed while
    // the fragment lives on.
    target.imgStar = null;
    target.llMore = null;
    target.llMore1 = null;
    target.llMore2 = null;
    target.llMore3 = null;
    target.llStar = null;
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
    target.tvStar = null;
    target.tvTime = null;

    this.target = null;
  }
}
