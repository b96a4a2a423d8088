/*
 * Shows a dialog with no title bar. It holds a three-column grid of the twelve signs, and each
 * cell shows the sign's name above its date range. A tap closes the dialog first and then passes
 * the sign, its range and its index to the callback.
 */
package com.torlevo.five.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

/**
 * Picks one of the twelve star signs. The callback gets the sign's name, its date range and its
 * position (0 = 白羊座 … 11 = 双鱼座).
 */
public class DialogStar extends Dialog {
    /**
     * STARS and DATES are parallel arrays: index i of one belongs with index i of the other. Both
     * must keep the same length and order, because the labels and the callback index into both
     * with one position.
     */
    public static final String[] STARS = {"白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座",
            "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座"};
    public static final String[] DATES = {"3.21-4.19", "4.20-5.20", "5.21-6.21", "6.22-7.22",
            "7.23-8.22", "8.23-9.22", "9.23-10.23", "10.24-11.22", "11.23-12.21", "12.22-1.19",
            "1.20-2.18", "2.19-3.20"};

    public interface StarCallBack {
        void selectStar(String star, String date, int position);
    }

    public DialogStar(Activity activity, final StarCallBack callBack) {
        super(activity);
        // The feature request has to come before setContentView below, because Android refuses
        // window features once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        String[] labels = new String[STARS.length];
        for (int i = 0; i < STARS.length; i++) {
            // Each label is the name and the date range on two lines, so every grid cell shows
            // both.
            labels[i] = STARS[i] + "\n" + DATES[i];
        }
        GridView grid = new GridView(activity);
        grid.setNumColumns(3);
        grid.setGravity(Gravity.CENTER);
        grid.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, labels));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is dismissed before the callback runs, so the callback can open
                // another dialog or screen without this one staying on top.
                dismiss();
                callBack.selectStar(STARS[position], DATES[position], position);
            }
        });
        setContentView(grid);
    }
}
