/*
 * Binds and releases the two spinner fields of a ZXuexingActivity. The constructor looks each one
 * up by id in the source view and casts it to MaterialSpinner, failing if it is absent. unbind
 * nulls both fields and drops the target.
 */
package com.torlevo.five.ui.starlove.xuexing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlevo.five.R;
import com.jaredrummler.materialspinner.MaterialSpinner;

public class ZXuexingActivity_ViewBinding<T extends ZXuexingActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ZXuexingActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.boyspinner = Utils.findRequiredViewAsType(source, R.id.boyspinner, "field 'boyspinner'", MaterialSpinner.class);
        target.grilspinner = Utils.findRequiredViewAsType(source, R.id.grilspinner, "field 'grilspinner'", MaterialSpinner.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A cleared target marks an earlier unbind, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.boyspinner = null;
        target.grilspinner = null;

        this.target = null;
    }
}
