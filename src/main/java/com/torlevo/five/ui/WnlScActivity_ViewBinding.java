/*
 * Binds and releases the lvSc ListView of a WnlScActivity. The constructor looks up the required
 * view by id in source and stores it on the target, and unbind clears that field and the stored
 * target.
 */
package com.torlevo.five.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlevo.five.R;

public class WnlScActivity_ViewBinding<T extends WnlScActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WnlScActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.lvSc = Utils.findRequiredViewAsType(source, R.id.lv_sc, "field 'lvSc'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws, because the target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvSc = null;

    this.target = null;
  }
}
