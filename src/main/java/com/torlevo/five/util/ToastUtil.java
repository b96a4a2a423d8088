/*
 * Shows short toasts built from one shared custom layout, with a message and an icon to the left
 * of the text. getInstance must be called before showToast. It records the latest context on every
 * call. On the first call only, it also inflates the layout, finds its message view, creates the
 * Toast and loads the default icon, and all of these are kept in static fields. Each showToast
 * call checks the most recently passed context, queues the text update on the message view and
 * shows the same Toast object.
 */
package com.torlevo.five.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.torlevo.five.R;

public class ToastUtil {
    private static TextView text;
    private static ToastUtil sSingleton;
    private static Toast toast;
    private static View layout;
    private static Context mContext;

    private static Drawable toast_normal;

    public static synchronized ToastUtil getInstance(Context context) {
        // This is replaced on every call, so the Activity check in showToast follows whichever
        // context was passed last, while the layout and the default icon come from the first
        // context ever passed.
        mContext = context;
        if (sSingleton == null) {
            synchronized (ToastUtil.class) {
                if (sSingleton == null) {
                    sSingleton = new ToastUtil();
                    layout = LayoutInflater.from(mContext).inflate(R.layout.toastview, null);
                    text = (TextView) layout.findViewById(R.id.msg);
                    toast = new Toast(mContext.getApplicationContext());

                    toast_normal = context.getResources().getDrawable(
                            R.drawable.icon_toast_img);

                }

            }
        }
        return sSingleton;
    }


    public void showToast(final String str) {
        // Nothing is shown unless the latest context is an Activity that is not finishing;
        // otherwise the message is dropped silently.
        if (!(mContext instanceof Activity)) {
            return;
        }

        Activity activity;
        activity = (Activity) mContext;

        if (activity == null || activity.isFinishing()) {
            return;
        }

        text.post(new Runnable() {
            @Override
            public void run() {
                // Concatenation turns a null str into the text "null".
                text.setText("" + str);
                if (toast_normal != null) {
                    toast_normal.setBounds(0, 0, toast_normal.getMinimumWidth(), toast_normal.getMinimumHeight());
                    text.setCompoundDrawables(toast_normal, null, null, null);
                }
            }
        });

        toast.setDuration(Toast.LENGTH_SHORT);
        if (layout != null) {
            toast.setView(layout);
        }
        toast.show();
    }

    public void showToast(final String str, final Drawable drawable) {
        if (!(mContext instanceof Activity)) {
            return;
        }

        Activity activity;
        activity = (Activity) mContext;

        if (activity == null || activity.isFinishing()) {
            return;
        }

        text.post(new Runnable() {
            @Override
            public void run() {
                text.setText("" + str);
                // With a null drawable, the view keeps whatever icon an earlier toast left on it.
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    text.setCompoundDrawables(drawable, null, null, null);
                }
            }
        });

        toast.setDuration(Toast.LENGTH_SHORT);
        if (layout != null) {
            toast.setView(layout);
        }
        toast.show();
    }
}
