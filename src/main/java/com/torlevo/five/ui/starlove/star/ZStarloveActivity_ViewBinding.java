/*
 * Binds the two spinners of ZStarloveActivity by view id when constructed and nulls them on
 * unbind. It throws IllegalStateException if unbind runs a second time.
 */
package com.torlevo.five.ui.starlove.star;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlevo.five.R;
import com.jaredrummler.materialspinner.MaterialSpinner;

public class ZStarloveActivity_ViewBinding<T extends ZStarloveActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ZStarloveActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Both lookups fail at bind time if the layout lacks the id or the view is not a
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
