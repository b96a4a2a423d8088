/*
 * Both MaterialSpinners share the twelve-sign array, and each selection listener stores its side's
 * chosen string in a field. The submit button checks both fields, then starts ZStarloveResult with
 * the extra "result" in the form "男方-女方", for example "白羊座-金牛座". The options menu adds a share
 * item that runs ShareTask with the application's shareStr.
 */
package com.torlevo.five.ui.starlove.star;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.ui.BaseActivity;
import com.torlevo.five.util.ShareTask;
import com.jaredrummler.materialspinner.MaterialSpinner;

/**
 * 星座配对: the user picks a sign for each side and ZStarloveResult shows the match.
 */
public class ZStarloveActivity extends BaseActivity {

    /**
     * These fields are filled by ButterKnife.bind in onCreate; before that call they are null.
     */
    @BindView(R.id.boyspinner)
    MaterialSpinner boyspinner;
    @BindView(R.id.grilspinner)
    MaterialSpinner grilspinner;

    /** Empty until the spinner reports a choice; submit refuses an empty side. */
    String boyvalue = "";
    String grilvalue = "";

    /** ZStarloveResult matches the first two characters of each side, e.g. "白羊". */
    private String[] items = {"白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座",
            "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座"};
    private TextView submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zstarloveactivity);
        // bind looks views up in the inflated layout, so it must come after setContentView.
        ButterKnife.bind(this);
        setToolbar("星座配对");
        submit = (TextView) findViewById(R.id.submit);
        boyspinner.setItems(items);
        boyspinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                // The listener receives the item string itself, so boyvalue holds the full name,
                // such as "天秤座".
                boyvalue = item;
            }
        });
        grilspinner.setItems(items);
        grilspinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                grilvalue = item;
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The boy's side is checked first, so when both sides are empty only the 男方 toast
                // appears.
                if (TextUtils.isEmpty(boyvalue)) {
                    toast("请选择男方星座");
                } else if (TextUtils.isEmpty(grilvalue)) {
                    toast("请选择女方星座");
                } else {
                    Intent intent = new Intent();
                    // None of the sign names contains "-", so the two sides can be told apart at
                    // the separator.
                    intent.putExtra("result", boyvalue + "-" + grilvalue);
                    intent.setClass(ZStarloveActivity.this, ZStarloveResult.class);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.share) {
            // A new ShareTask is created and run on every share tap, using the application's
            // shareStr at that moment.
            new ShareTask(ZStarloveActivity.this, ZFiveApplication.getInstance().shareStr).execute("");
        }
        // Every branch falls through to super, so its return value is what the framework sees.
        return super.onOptionsItemSelected(item);
    }
}
