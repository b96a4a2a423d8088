/*
 * Lets the user pick two blood types, one per spinner, and opens ZXuexingResult with the pair.
 * Each spinner's listener copies the picked item into boyvalue or grilvalue. The submit click
 * checks both values and then starts the result screen with them joined into one "result" extra.
 * The options menu closes the screen on home, or starts a ShareTask with the application's share
 * text.
 */
package com.torlevo.five.ui.starlove.xuexing;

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

import java.util.HashMap;

public class ZXuexingActivity extends BaseActivity {

    @BindView(R.id.boyspinner)
    com.jaredrummler.materialspinner.MaterialSpinner boyspinner;
    @BindView(R.id.grilspinner)
    com.jaredrummler.materialspinner.MaterialSpinner grilspinner;

    HashMap<String, String> bloodValueMap;
    /**
     * Both values stay empty until the matching spinner's listener fires, and the submit check
     * relies on that emptiness to ask for a pick.
     */
    String boyvalue = "";
    String grilvalue = "";
    private TextView submit;
    /**
     * Both spinners share this array. None of the items contains a hyphen, so the joined result
     * splits back into exactly two parts.
     */
    private String[] items = {"A型血", "B型血", "O型血", "AB型血"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xuexing);
        ButterKnife.bind(this);
        setToolbar("血型配对");

        submit = ((TextView) findViewById(R.id.submit));
        boyspinner.setItems(items);
        boyspinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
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
            public void onClick(View view) {
                // The boy's side is checked first, so with neither side picked only the first
                // toast shows.
                if (TextUtils.isEmpty(boyvalue)) {
                    toast("请选择男方血型");
                } else if (TextUtils.isEmpty(grilvalue)) {
                    toast("请选择女方血型");

                } else {
                    Intent it = new Intent(ZXuexingActivity.this, ZXuexingResult.class);
                    Bundle mbundle = new Bundle();
                    // The two values are joined with a hyphen, e.g. A型血 and O型血 give A型血-O型血,
                    // which ZXuexingResult splits on the hyphen.
                    mbundle.putString("result", boyvalue + "-" + grilvalue);
                    it.putExtras(mbundle);
                    startActivity(it);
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
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            case R.id.share:
                ShareTask shareTask = new ShareTask(this, ZFiveApplication.getInstance().shareStr);
                shareTask.execute("");
                break;
        }
        // Both handled cases still fall through to the superclass, whose return value is passed
        // back.
        return super.onOptionsItemSelected(item);

    }
}
