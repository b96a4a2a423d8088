/*
 * ButterKnife binder for ShengxiaoHeActivity. The constructor looks up the five TextViews in the
 * given root view and stores them on the activity's fields, and unbind clears those fields again.
 */
package com.torlevo.five.ui.shengxiao;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlevo.five.R;

public class ShengxiaoHeActivity_ViewBinding<T extends ShengxiaoHeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ShengxiaoHeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or is not a TextView, and
    // the quoted field name goes into that error message.
    target.tvChong = Utils.findRequiredViewAsType(source, R.id.tv_chong, "field 'tvChong'", TextView.class);
    target.tvHai = Utils.findRequiredViewAsType(source, R.id.tv_hai, "field 'tvHai'", TextView.class);
    target.tvHe = Utils.findRequiredViewAsType(source, R.id.tv_he, "field 'tvHe'", TextView.class);
    target.tvLhe = Utils.findRequiredViewAsType(source, R.id.tv_lhe, "field 'tvLhe'", TextView.class);
    target.tvXing = Utils.findRequiredViewAsType(source, R.id.tv_xing, "field 'tvXing'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call lands here, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvChong = null;
    target.tvHai = null;
    target.tvHe = null;
    target.tvLhe = null;
    target.tvXing = null;

    this.target = null;
  }
}
