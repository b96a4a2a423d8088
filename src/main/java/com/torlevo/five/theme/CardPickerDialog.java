/*
 * Builds a four-column grid of eight round colour cards tagged 1 to 8, marks the current theme
 * with a tick, and shows the grid in an alert dialog. Tapping a card only moves the tick through
 * mSelected. The choice takes effect when 确定 is pressed, and only if it differs from the stored
 * theme: it is then saved and the activity recreated. 取消 or dismissing the dialog leaves the
 * stored theme as it was.
 */
package com.torlevo.five.theme;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

/**
 * Lets the user pick one of the eight colour themes. The pick is stored with ThemeHelper and the
 * activity is created anew, so every view takes its colours again through ThemeUtils, which asks
 * the application's replaceColor for the stored theme.
 */
public class CardPickerDialog extends DialogFragment implements View.OnClickListener {
    private int mSelected;
    private GridLayout mGrid;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();
        // Starts on the stored theme, so the tick marks it and an unchanged pick does nothing on
        // 确定.
        mSelected = ThemeHelper.getTheme(context);
        float density = context.getResources().getDisplayMetrics().density;
        // 48 dp cards with 8 dp margins; at density 2.0 these are 96 px and 16 px.
        int size = (int) (48 * density), margin = (int) (8 * density);
        mGrid = new GridLayout(context);
        mGrid.setColumnCount(4);
        mGrid.setPadding(margin, margin * 2, margin, margin);
        // Tags 1 to 8 match the colour names theme1 to theme8 looked up in showSelected and the
        // numbers ThemeHelper stores.
        for (int i = 1; i <= 8; i++) {
            TextView card = new TextView(context);
            card.setTag(i);
            card.setOnClickListener(this);
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = size;
            lp.height = size;
            lp.setMargins(margin, margin, margin, margin);
            mGrid.addView(card, lp);
        }
        showSelected();
        return new AlertDialog.Builder(context)
                .setTitle("选择主题")
                .setView(mGrid)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Activity activity = getActivity();
                        // getActivity can return null once the fragment is detached; comparing
                        // with the stored value skips the recreate when nothing changed.
                        if (activity != null && mSelected != ThemeHelper.getTheme(activity)) {
                            ThemeHelper.setTheme(activity, mSelected);
                            activity.recreate();
                        }
                    }
                })
                .create();
    }

    @Override
    public void onClick(View v) {
        // The tag set at creation is the theme number; all cards are then redrawn so the tick
        // moves.
        mSelected = (Integer) v.getTag();
        showSelected();
    }

    private void showSelected() {
        Context context = mGrid.getContext();
        for (int i = 0; i < mGrid.getChildCount(); i++) {
            TextView card = (TextView) mGrid.getChildAt(i);
            int theme = (Integer) card.getTag();
            // Each redraw builds a new oval per card, so no card shares its drawable with another.
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            // The colour is found by name at run time, for example tag 3 reads the color theme3;
            // getIdentifier returns 0 for an unknown name, and getColor then throws
            // Resources.NotFoundException.
            shape.setColor(context.getResources().getColor(context.getResources()
                    .getIdentifier("theme" + theme, "color", context.getPackageName())));
            card.setBackground(shape);
            card.setGravity(Gravity.CENTER);
            card.setTextColor(0xFFFFFFFF);
            card.setText(theme == mSelected ? "✓" : "");
        }
    }
}
