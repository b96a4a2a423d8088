/*
 * Binds and releases the eleven views of a ZXuexingResult: ten TextViews that show the result
 * entry and the ImageView used as a back button. The constructor looks each view up by id in the
 * source view and casts it. If a view is absent, it fails with the quoted field name in the
 * message. unbind nulls every field and then the target, so the activity no longer holds the
 * views.
 */
package com.torlevo.five.ui.starlove.xuexing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlevo.five.R;

public class ZXuexingResult_ViewBinding<T extends ZXuexingResult> implements Unbinder {
    protected T target;

    @UiThread
    public ZXuexingResult_ViewBinding(T target, View source) {
        // The target is kept so that unbind can clear the same fields later.
        this.target = target;

        target.tvTarget = Utils.findRequiredViewAsType(source, R.id.tv_Target, "field 'tvTarget'", TextView.class);
        target.tvNaturalFate = Utils.findRequiredViewAsType(source, R.id.tv_NaturalFate, "field 'tvNaturalFate'", TextView.class);
        target.tvPleaded = Utils.findRequiredViewAsType(source, R.id.tv_Pleaded, "field 'tvPleaded'", TextView.class);
        target.tvForever = Utils.findRequiredViewAsType(source, R.id.tv_Forever, "field 'tvForever'", TextView.class);
        target.tvMatchIdex = Utils.findRequiredViewAsType(source, R.id.tv_MatchIdex, "field 'tvMatchIdex'", TextView.class);
        target.tvResult1 = Utils.findRequiredViewAsType(source, R.id.tv_Result1, "field 'tvResult1'", TextView.class);
        target.tvResult2 = Utils.findRequiredViewAsType(source, R.id.tv_Result2, "field 'tvResult2'", TextView.class);
        target.tvAttraction = Utils.findRequiredViewAsType(source, R.id.tv_Attraction, "field 'tvAttraction'", TextView.class);
        target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_Question, "field 'tvQuestion'", TextView.class);
        target.tvLove = Utils.findRequiredViewAsType(source, R.id.tv_Love, "field 'tvLove'", TextView.class);
        target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call throws IllegalStateException
        // instead of clearing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.tvTarget = null;
        target.tvNaturalFate = null;
        target.tvPleaded = null;
        target.tvForever = null;
        target.tvMatchIdex = null;
        target.tvResult1 = null;
        target.tvResult2 = null;
        target.tvAttraction = null;
        target.tvQuestion = null;
        target.tvLove = null;
        target.imgBack = null;

        // The target is cleared last, so the null check above catches any repeated call.
        this.target = null;
    }
}
