/*
 * Connects HehunStar's annotated view fields to the views in its inflated layout, and later
 * disconnects them. ButterKnife.bind in HehunStar.onCreateView creates this object with the
 * fragment and its root view. The constructor looks up each id, checks the view's type and stores
 * it in the matching field. This object is the Unbinder that HehunStar.onDestroyView later calls,
 * and that call clears those fields again.
 */
package com.torlevo.five.ui.zysm.hehun;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlevo.five.R;

public class HehunStar_ViewBinding<T extends HehunStar> implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind. A null value marks the bindings as already
     * released.
     */
    protected T target;

    @UiThread
    public HehunStar_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException when the id is missing from the
        // layout or the view has another type. The quoted field name appears in that message.
        // Renaming an id or a field means changing both this line and HehunStar.
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        target.tvForever = Utils.findRequiredViewAsType(source, R.id.tv_Forever, "field 'tvForever'", TextView.class);
        target.tvForever2 = Utils.findRequiredViewAsType(source, R.id.tv_Forever2, "field 'tvForever2'", TextView.class);
        target.tvManShengxiao = Utils.findRequiredViewAsType(source, R.id.tv_man_shengxiao, "field 'tvManShengxiao'", TextView.class);
        target.tvManStar = Utils.findRequiredViewAsType(source, R.id.tv_man_star, "field 'tvManStar'", TextView.class);
        target.tvMatchIdex = Utils.findRequiredViewAsType(source, R.id.tv_MatchIdex, "field 'tvMatchIdex'", TextView.class);
        target.tvMatchIdex2 = Utils.findRequiredViewAsType(source, R.id.tv_MatchIdex2, "field 'tvMatchIdex2'", TextView.class);
        target.tvNaturalFate = Utils.findRequiredViewAsType(source, R.id.tv_NaturalFate, "field 'tvNaturalFate'", TextView.class);
        target.tvNaturalFate2 = Utils.findRequiredViewAsType(source, R.id.tv_NaturalFate2, "field 'tvNaturalFate2'", TextView.class);
        target.tvPleaded = Utils.findRequiredViewAsType(source, R.id.tv_Pleaded, "field 'tvPleaded'", TextView.class);
        target.tvPleaded2 = Utils.findRequiredViewAsType(source, R.id.tv_Pleaded2, "field 'tvPleaded2'", TextView.class);
        target.tvPrecautions = Utils.findRequiredViewAsType(source, R.id.tv_Precautions, "field 'tvPrecautions'", TextView.class);
        target.tvPrecautions2 = Utils.findRequiredViewAsType(source, R.id.tv_Precautions2, "field 'tvPrecautions2'", TextView.class);
        target.tvResult1 = Utils.findRequiredViewAsType(source, R.id.tv_Result1, "field 'tvResult1'", TextView.class);
        target.tvResult12 = Utils.findRequiredViewAsType(source, R.id.tv_Result12, "field 'tvResult12'", TextView.class);
        target.tvResult2 = Utils.findRequiredViewAsType(source, R.id.tv_Result2, "field 'tvResult2'", TextView.class);
        target.tvResult22 = Utils.findRequiredViewAsType(source, R.id.tv_Result22, "field 'tvResult22'", TextView.class);
        target.tvTarget = Utils.findRequiredViewAsType(source, R.id.tv_Target, "field 'tvTarget'", TextView.class);
        target.tvTarget2 = Utils.findRequiredViewAsType(source, R.id.tv_Target2, "field 'tvTarget2'", TextView.class);
        target.tvWomanShengxiao = Utils.findRequiredViewAsType(source, R.id.tv_woman_shengxiao, "field 'tvWomanShengxiao'", TextView.class);
        target.tvWomanStar = Utils.findRequiredViewAsType(source, R.id.tv_woman_star, "field 'tvWomanStar'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, which would otherwise null fields that a newer binding
        // may have set.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling each field lets HehunStar's network callbacks detect a destroyed view by
        // checking a field for null.
        target.llContent = null;
        target.tvForever = null;
        target.tvForever2 = null;
        target.tvManShengxiao = null;
        target.tvManStar = null;
        target.tvMatchIdex = null;
        target.tvMatchIdex2 = null;
        target.tvNaturalFate = null;
        target.tvNaturalFate2 = null;
        target.tvPleaded = null;
        target.tvPleaded2 = null;
        target.tvPrecautions = null;
        target.tvPrecautions2 = null;
        target.tvResult1 = null;
        target.tvResult12 = null;
        target.tvResult2 = null;
        target.tvResult22 = null;
        target.tvTarget = null;
        target.tvTarget2 = null;
        target.tvWomanShengxiao = null;
        target.tvWomanStar = null;

        // Clearing the target makes any later unbind call fail at the check above.
        this.target = null;
    }
}
