/*
 * Builds twelve list rows, each pairing a sign with its date range. A tap opens the detail screen
 * with only the sign name, as the extra "star". The toolbar shows "type" only when it starts with
 * "星座", and falls back to "星座分析" otherwise.
 */
package com.torlevo.five.ui.starlove;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.torlevo.five.R;
import com.torlevo.five.ui.BaseActivity;

/**
 * 星座男女 / 星座分析 / 星座详解 (extra "type", the title): lists the twelve signs; a tap opens
 * StarDetailActivity for that sign.
 */
public class StarFeatureActivity extends BaseActivity {

    /**
     * stars and dates are parallel arrays: index i of each describes the same sign, and a row's
     * position indexes stars directly.
     */
    private String[] stars = {"白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座",
            "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座"};
    /**
     * Ranges are month.day; 摩羯座 crosses the year end, so its range reads "12.22-1.19".
     */
    private String[] dates = {"3.21-4.19", "4.20-5.20", "5.21-6.21", "6.22-7.22", "7.23-8.22", "8.23-9.22",
            "9.23-10.23", "10.24-11.22", "11.23-12.21", "12.22-1.19", "1.20-2.18", "2.19-3.20"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.starfeatureactivity);
        String type = getIntent().getStringExtra("type");
        // The menu reuses one Intent, so a "type" left by another item may arrive here.
        setToolbar(type != null && type.startsWith("星座") ? type : "星座分析");

        String[] rows = new String[stars.length];
        for (int i = 0; i < stars.length; i++) {
            // For example, row 0 becomes "白羊座  3.21-4.19", with two spaces between the name and
            // the range.
            rows[i] = stars[i] + "  " + dates[i];
        }
        ListView lv_star = (ListView) findViewById(R.id.lv_star);
        lv_star.setAdapter(new ArrayAdapter<String>(this, R.layout.list_starfeature_item, rows));
        lv_star.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Only the sign name is passed on; neither the date range nor this screen's "type"
                // reaches the detail screen.
                intent.putExtra("star", stars[position]);
                intent.setClass(StarFeatureActivity.this, StarDetailActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
