// Stand-in for PhotoView's com.bm.library.PhotoView: an ImageView that, once enable() is called, zooms
// with two fingers (1x to 4x) and pans while zoomed; a double tap returns to the fitted picture.
package com.bm.library;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private boolean mEnabled;
    private float mScale = 1f;
    private final Matrix mZoom = new Matrix();
    private final ScaleGestureDetector mScaler;
    private final GestureDetector mGestures;

    public PhotoView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        mScaler = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                float f = Math.max(1f, Math.min(4f, mScale * d.getScaleFactor())) / mScale;
                mScale *= f;
                mZoom.postScale(f, f, d.getFocusX(), d.getFocusY());
                apply();
                return true;
            }
        });
        mGestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (mScale > 1f) {
                    mZoom.postTranslate(-dx, -dy);
                    apply();
                }
                return mScale > 1f;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap always returns to 1x in this stub, unlike the library's PhotoView,
                // which zooms in to its maximum scale when the picture is at 1x and back to 1x
                // otherwise.
                mScale = 1f;
                mZoom.reset();
                apply();
                return true;
            }
        });
    }

    public void enable() {
        mEnabled = true;
    }

    private void apply() {
        Drawable d = getDrawable();
        if (mScale <= 1f || d == null) {
            mZoom.reset();
            setScaleType(ScaleType.FIT_CENTER);
            return;
        }
        Matrix m = new Matrix();
        m.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        m.postConcat(mZoom);
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(m);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mEnabled) {
            return super.onTouchEvent(ev);
        }
        mScaler.onTouchEvent(ev);
        boolean handled = mGestures.onTouchEvent(ev);
        if (mScale > 1f) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return handled || mScaler.isInProgress() || mScale > 1f || super.onTouchEvent(ev);
    }
}
