/*
 * Shows the compatibility text for two star signs passed in as a hyphen-joined "result" extra.
 * onCreate splits the extra, keeps the first two characters of each side as search keys, and calls
 * getData. getData shows a progress indicator and fetches the star pairing list through
 * RequestCenter. On success, the first entry whose Target1 contains the boy key and whose Target2
 * contains the girl key fills eight text views; on failure only the progress indicator is hidden.
 * The back image and the home menu item finish the screen.
 */
package com.torlevo.five.ui.starlove.star;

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
import com.torlevo.five.model.pair.RespStarList;
import com.torlevo.five.ui.BaseActivity;
import com.torlevo.five.util.ShareTask;

import java.util.ArrayList;

public class ZStarloveResult extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_Forever)
    TextView tvForever;
    @BindView(R.id.tv_MatchIdex)
    TextView tvMatchIdex;
    @BindView(R.id.tv_NaturalFate)
    TextView tvNaturalFate;
    @BindView(R.id.tv_Pleaded)
    TextView tvPleaded;
    @BindView(R.id.tv_Precautions)
    TextView tvPrecautions;
    @BindView(R.id.tv_Result1)
    TextView tvResult1;
    @BindView(R.id.tv_Result2)
    TextView tvResult2;
    @BindView(R.id.tv_Target)
    TextView tvTarget;
    /**
     * Holds the first two characters of the boy's choice, matched by containment against Target1.
     */
    private String boy = "";
    private String result = "";
    private String gril = "";

    RespStarList respStarList;
    ArrayList<RespStarList.StarList> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zstarloveresult);
        ButterKnife.bind(this);
        // Requires extras with a "result" string that holds a hyphen; without one, split yields a
        // single part and ss[1] throws.
        result = getIntent().getExtras().getString("result");
        String[] ss = result.split("-");
        // Unlike the zodiac screen, this keeps a prefix. substring(0, 2) on a five-character part
        // returns its first two characters, and a part shorter than two characters throws
        // StringIndexOutOfBoundsException.
        boy = ss[0].substring(0, 2);
        gril = ss[1].substring(0, 2);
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
            ShareTask shareTask = new ShareTask(ZStarloveResult.this, ZFiveApplication.getInstance().shareStr);
            shareTask.execute("");
        }
        return super.onOptionsItemSelected(item);
    }

    private void getData() {
        showProgress("");
        RequestCenter.newInstance().Pair_starList(ZStarloveResult.this, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                // Ignores the response if the activity is already finishing, leaving its views
                // untouched.
                if (ZStarloveResult.this == null || ZStarloveResult.this.isFinishing()) {
                    return;
                }
                hideProgress();
                respStarList = (RespStarList) responseObj;
                data = respStarList.getData();
                // The first matching entry is shown and the break stops further scanning. With no
                // match, the views keep their layout text.
                for (RespStarList.StarList animalList : data) {
                    if (animalList.getTarget1().contains(boy) && animalList.getTarget2().contains(gril)) {
                        tvTarget.setText("测算结果：" + animalList.getTarget1() + "VS" + animalList.getTarget2());
                        tvNaturalFate.setText(animalList.getNaturalFate());
                        tvPleaded.setText(animalList.getPleaded());
                        tvForever.setText(animalList.getForever());
                        tvMatchIdex.setText(animalList.getMatchIdex());
                        // Result and LoveAdvice fill the two slots that the zodiac screen fills
                        // with Result1 and Result2.
                        tvResult1.setText(animalList.getResult());
                        tvResult2.setText(animalList.getLoveAdvice());
                        tvPrecautions.setText(animalList.getPrecautions());
                        break;
                    }
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                // Failure shows no message, and the screen keeps its layout text.
                hideProgress();
            }
        }, RespStarList.class);
    }

}
