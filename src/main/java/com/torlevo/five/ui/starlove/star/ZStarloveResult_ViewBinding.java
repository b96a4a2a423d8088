/*
 * Assigns the back image and the eight result text views of ZStarloveResult from the inflated
 * layout when constructed and clears them on unbind. Each lookup uses findRequiredViewAsType, so a
 * missing id or a view of the wrong type fails when binding rather than on first use. unbind nulls
 * every field and then target, and calling it again throws IllegalStateException.
 */
package com.torlevo.five.ui.starlove.star;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlevo.five.R;

public class ZStarloveResult_ViewBinding<T extends ZStarloveResult> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, so null means the bindings are gone.
   */
  protected T target;

  @UiThread
  public ZStarloveResult_ViewBinding(T target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.tvForever = Utils.findRequiredViewAsType(source, R.id.tv_Forever, "field 'tvForever'", TextView.class);
    target.tvMatchIdex = Utils.findRequiredViewAsType(source, R.id.tv_MatchIdex, "field 'tvMatchIdex'", TextView.class);
    target.tvNaturalFate = Utils.findRequiredViewAsType(source, R.id.tv_NaturalFate, "field 'tvNaturalFate'", TextView.class);
    target.tvPleaded = Utils.findRequiredViewAsType(source, R.id.tv_Pleaded, "field 'tvPleaded'", TextView.class);
    target.tvPrecautions = Utils.findRequiredViewAsType(source, R.id.tv_Precautions, "field 'tvPrecautions'", TextView.class);
    target.tvResult1 = Utils.findRequiredViewAsType(source, R.id.tv_Result1, "field 'tvResult1'", TextView.class);
    target.tvResult2 = Utils.findRequiredViewAsType(source, R.id.tv_Result2, "field 'tvResult2'", TextView.class);
    target.tvTarget = Utils.findRequiredViewAsType(source, R.id.tv_Target, "field 'tvTarget'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local before the check, so the fields below are cleared through that
    // reference and this.target is reset last.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.tvForever = null;
    target.tvMatchIdex = null;
    target.tvNaturalFate = null;
    target.tvPleaded = null;
    target.tvPrecautions = null;
    target.tvResult1 = null;
    target.tvResult2 = null;
    target.tvTarget = null;

    this.target = null;
  }
}
