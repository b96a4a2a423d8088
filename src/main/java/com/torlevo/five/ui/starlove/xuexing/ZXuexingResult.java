/*
 * Shows the match result for the blood-type pair handed over in the "result" extra. onCreate
 * splits that extra into boy and gril and calls getData. getData requests the full pairing list
 * from the server and, on success, fills the text views from the first entry whose two targets fit
 * the pair. The image button and the home menu item both finish the screen, and the share item
 * starts a ShareTask.
 */
package com.torlevo.five.ui.starlove.xuexing;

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
import com.torlevo.five.model.pair.RespXuexingList;
import com.torlevo.five.ui.BaseActivity;
import com.torlevo.five.util.ShareTask;

import java.util.ArrayList;

public class ZXuexingResult extends BaseActivity {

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
    @BindView(R.id.tv_Attraction)
    TextView tvAttraction;
    @BindView(R.id.tv_Question)
    TextView tvQuestion;
    @BindView(R.id.tv_Love)
    TextView tvLove;
    @BindView(R.id.img_back)
    ImageView imgBack;

    /**
     * These are kept as fields after a successful response; only the loop in onSuccess reads them.
     */
    RespXuexingList respStarList;
    ArrayList<RespXuexingList.XuexingList> data;

    private String boy = "";
    private String gril = "";
    private String result = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zxuexingresult);
        ButterKnife.bind(this);

        // The extra must be present and hold two parts around a hyphen: A型血-O型血 gives boy A型血 and
        // gril O型血.
        result = getIntent().getExtras().getString("result");
        String[] results = result.split("-");
        boy = results[0];
        gril = results[1];
        getData();
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            case R.id.share:
                ShareTask shareTask = new ShareTask(this, ZFiveApplication.getInstance().shareStr);
                shareTask.execute("");
                break;
        }
        return super.onOptionsItemSelected(item);

    }

    private void getData() {
        // Either callback hides the progress shown here, except when onSuccess returns early
        // because the screen is finishing.
        showProgress("");
        RequestCenter.newInstance().Pair_bloodList(ZXuexingResult.this, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                if (ZXuexingResult.this == null || ZXuexingResult.this.isFinishing()) {
                    return;
                }
                hideProgress();
                // The listener hands back an Object, which is cast to RespXuexingList, the class
                // passed as the last argument of the request.
                respStarList = (RespXuexingList) responseObj;
                data = respStarList.getData();
                for (RespXuexingList.XuexingList xuexingList : data) {
                    // Matching uses containment, so a pick of B型血 also fits a target of AB型血, and
                    // the first fitting entry in list order wins. The return stops the loop after
                    // one entry is shown. If no entry fits, the views keep their layout text.
                    if (xuexingList.getTarget1().contains(boy) && xuexingList.getTarget2().contains(gril)) {
                        tvTarget.setText("测算结果：" + xuexingList.getTarget1() + "VS" + xuexingList.getTarget2());
                        tvNaturalFate.setText(xuexingList.getNaturalFate());
                        tvPleaded.setText(xuexingList.getPleaded());
                        tvForever.setText(xuexingList.getForever());
                        tvMatchIdex.setText(xuexingList.getMatchIdex());
                        tvResult1.setText(xuexingList.getResult1());
                        tvResult2.setText(xuexingList.getResult2());
                        tvAttraction.setText(xuexingList.getAttraction());
                        tvQuestion.setText(xuexingList.getQuestion());
                        tvLove.setText(xuexingList.getLove());
                        return;
                    }

                }

            }

            @Override
            public void onFailure(Object reasonObj) {
                hideProgress();

            }
        }, RespXuexingList.class);
    }
}
