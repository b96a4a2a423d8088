/*
 * Shows the compatibility text for two zodiac signs that ZShengxiaoActivity passes in as
 * "boy-girl". onCreate splits that string, keeps the second character of each side as a search
 * key, and calls getData. getData shows a progress indicator and requests the full pairing list
 * through RequestCenter. On success, the first entry whose Target1 contains the boy key and whose
 * Target2 contains the girl key fills the eight text views; on failure the progress indicator is
 * only hidden. The back image and the home menu item both finish the screen.
 */
package com.torlevo.five.ui.starlove.shengxiao;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.model.pair.RespAnimalList;
import com.torlevo.five.ui.BaseActivity;
import com.torlevo.five.util.ShareTask;

import java.util.ArrayList;

public class ZShengxiaoResult extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_Target)
    TextView tvTarget;
    @BindView(R.id.tv_NaturalFate)
    TextView tvNaturalFate;
    @BindView(R.id.tv_Pleaded)
    TextView tvPleaded;
    @BindView(R.id.tv_Forever)
    TextView tvForever;
    @BindView(R.id.tv_MatchIdex)
    TextView tvMatchIdex;
    @BindView(R.id.tv_Result1)
    TextView tvResult1;
    @BindView(R.id.tv_Result2)
    TextView tvResult2;
    @BindView(R.id.tv_Precautions)
    TextView tvPrecautions;
    /**
     * Holds only the second character of the boy's choice, used as a containment key against
     * Target1.
     */
    private String boy = "";
    private String result = "";
    private String gril = "";

    RespAnimalList respAnimalList;
    /**
     * Holds the whole list from the last successful response, but it is only read inside
     * onSuccess.
     */
    ArrayList<RespAnimalList.AnimalList> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zshengxiaoresult);
        ButterKnife.bind(this);
        // Assumes the launching intent carries extras with a "result" string in "x-y" form;
        // without them these lines throw before any view is set up.
        result = getIntent().getExtras().getString("result");
        String[] ss = result.split("-");
        // substring(1) drops the first character: "子鼠-丑牛" splits into "子鼠" and "丑牛", giving boy
        // "鼠" and gril "牛".
        boy = ss[0].substring(1);
        gril = ss[1].substring(1);
        getData();

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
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
            ShareTask shareTask = new ShareTask(ZShengxiaoResult.this, ZFiveApplication.getInstance().shareStr);
            shareTask.execute("");
        }
        return super.onOptionsItemSelected(item);
    }

    private void getData() {
        showProgress("");
        RequestCenter.newInstance().Pair_animalList(ZShengxiaoResult.this, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                // Drops the response when the activity is finishing, so a closing screen's views
                // are not touched.
                if (ZShengxiaoResult.this == null || ZShengxiaoResult.this.isFinishing()) {
                    return;
                }
                hideProgress();
                respAnimalList = (RespAnimalList) responseObj;
                data = respAnimalList.getData();
                for (RespAnimalList.AnimalList animalList : data) {
                    // contains rather than equals lets a longer target string match the
                    // one-character key. Because of the break, the first hit wins; with no hit,
                    // the views keep their layout text.
                    if (animalList.getTarget1().contains(boy) && animalList.getTarget2().contains(gril)) {
                        tvTarget.setText("测算结果：" + animalList.getTarget1() + "VS" + animalList.getTarget2());
                        tvNaturalFate.setText(animalList.getNaturalFate());
                        tvPleaded.setText(animalList.getPleaded());
                        tvForever.setText(animalList.getForever());
                        tvMatchIdex.setText(animalList.getMatchIdex());
                        tvResult1.setText(animalList.getResult1());
                        tvResult2.setText(animalList.getResult2());
                        tvPrecautions.setText(animalList.getPrecautions());
                        break;
                    }
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                // No message is shown on failure, and the views keep their layout text.
                hideProgress();
            }
        }, RespAnimalList.class);
    }

}
