/*
 * Lets the user pick a zodiac sign for each partner from two spinners that share the same twelve
 * entries, then opens ZShengxiaoResult with both choices joined as "boy-girl" under the "result"
 * extra. Each spinner's listener copies the chosen item into boyvalue or grilvalue. The submit
 * click checks both values before it starts the result screen. The toolbar menu finishes the
 * screen on home and starts a ShareTask with the application's share text.
 */
package com.torlevo.five.ui.starlove.shengxiao;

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

public class ZShengxiaoActivity extends BaseActivity {

    @BindView(R.id.boyspinner)
    MaterialSpinner boyspinner;
    @BindView(R.id.grilspinner)
    MaterialSpinner grilspinner;


    /**
     * Stays empty until the boy spinner reports a selection, and the submit check relies on that
     * to demand a choice.
     */
    String boyvalue = "";
    String grilvalue = "";

    /**
     * Each entry is two characters long, and ZShengxiaoResult keeps only the second character of
     * each entry as its search key.
     */
    private String[] items = {"子鼠", "丑牛", "寅虎", "卯兔", "辰龙", "巳蛇",
            "午马", "未羊", "申猴", "酉鸡", "戌狗", "亥猪"};
    private TextView submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zshengxiaoactivity);
        ButterKnife.bind(this);
        setToolbar("生肖配对");
        submit = (TextView) findViewById(R.id.submit);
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
            public void onClick(View v) {
                // The boy is checked before the girl, so when neither is picked only the boy
                // prompt appears.
                if (TextUtils.isEmpty(boyvalue)) {
                    toast("请选择男方生肖");
                } else if (TextUtils.isEmpty(grilvalue)) {
                    toast("请选择女方生肖");
                } else {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // Picking 子鼠 and 丑牛 gives the extra "子鼠-丑牛", and the result screen splits it
                    // on the hyphen.
                    bundle.putString("result", boyvalue + "-" + grilvalue);
                    intent.putExtras(bundle);
                    intent.setClass(ZShengxiaoActivity.this, ZShengxiaoResult.class);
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
            ShareTask shareTask = new ShareTask(ZShengxiaoActivity.this,
                    ZFiveApplication.getInstance().shareStr);
            shareTask.execute("");
        }
        // Home and share still fall through to the base class, which decides the returned flag.
        return super.onOptionsItemSelected(item);
    }

}
