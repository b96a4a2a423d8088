/*
 * Binds the two spinners of ZShengxiaoActivity by view id when constructed and nulls them again on
 * unbind. A second unbind throws IllegalStateException because target is already cleared.
 */
package com.torlevo.five.ui.starlove.shengxiao;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlevo.five.R;
import com.jaredrummler.materialspinner.MaterialSpinner;

public class ZShengxiaoActivity_ViewBinding<T extends ZShengxiaoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ZShengxiaoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the layout lacks the id or the view is not a
    // MaterialSpinner.
    target.boyspinner = Utils.findRequiredViewAsType(source, R.id.boyspinner, "field 'boyspinner'", MaterialSpinner.class);
    target.grilspinner = Utils.findRequiredViewAsType(source, R.id.grilspinner, "field 'grilspinner'", MaterialSpinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.boyspinner = null;
    target.grilspinner = null;

    this.target = null;
  }
}
