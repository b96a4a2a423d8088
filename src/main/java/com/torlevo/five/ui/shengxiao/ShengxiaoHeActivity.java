/*
 * Shows five text rows for the shengxiao string passed in the launch intent, and offers a share
 * action in the menu. Each row pairs that string with the value of one ShengxiaoUtil lookup.
 * ButterKnife binds the views in onCreate before any text is set. The share action hands the
 * application's shareStr to a ShareTask.
 */
package com.torlevo.five.ui.shengxiao;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.core.shengxiao.ShengxiaoUtil;
import com.torlevo.five.ui.BaseActivity;
import com.torlevo.five.util.ShareTask;

public class ShengxiaoHeActivity extends BaseActivity {
    @BindView(R.id.tv_he)
    TextView tvHe;
    @BindView(R.id.tv_lhe)
    TextView tvLhe;
    @BindView(R.id.tv_chong)
    TextView tvChong;
    @BindView(R.id.tv_hai)
    TextView tvHai;
    @BindView(R.id.tv_xing)
    TextView tvXing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shengxiaohe);
        ButterKnife.bind(this);
        // This is null when the intent has no "shengxiao" extra. The toolbar title is then left
        // unset, but the rows below are still filled, and string concatenation renders the missing
        // value as "null".
        String shengxiao = getIntent().getStringExtra("shengxiao");
        if(!TextUtils.isEmpty(shengxiao)){
            this.setToolbar(shengxiao);
        }
        tvHe.setText(shengxiao+"、"+ShengxiaoUtil.getSanhe(shengxiao));
        tvLhe.setText(shengxiao+"、"+ShengxiaoUtil.getLiuhe(shengxiao));
        tvChong.setText(shengxiao+"、"+ShengxiaoUtil.getLiuchong(shengxiao));
        tvHai.setText(shengxiao+"、"+ShengxiaoUtil.getLiuhai(shengxiao));
        tvXing.setText(shengxiao+"、"+ShengxiaoUtil.getXing(shengxiao));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }else if(id == R.id.share){
            // The task is started with an empty string argument; the text it shares comes from the
            // application-wide shareStr rather than from this screen.
            ShareTask shareTask = new ShareTask(this,ZFiveApplication.getInstance().shareStr);
            shareTask.execute("");
        }
        // Reached for every item, including home after finish() has been requested, so the base
        // class still sees each selection.
        return super.onOptionsItemSelected(item);
    }
}
