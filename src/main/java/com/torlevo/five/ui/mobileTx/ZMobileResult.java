/*
 * Shows the outcome for the number chosen in ZMobileFragment. It reads the num, phone and flag
 * extras, fetches a MobileTx from MobileTxDatabase by passing num, and fills a label worded for
 * the mode plus a score and two text views. The menu offers a share action, and the home item
 * closes the screen.
 */
package com.torlevo.five.ui.mobileTx;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.sqllite.mobileTx.MobileTxDatabase;
import com.torlevo.five.ui.BaseActivity;
import com.torlevo.five.util.ShareTask;

public class ZMobileResult extends BaseActivity {
    private TextView mSocre;
    private TextView mContent1;
    private TextView mContent2;
    private MobileTx mNameTx;
    /**
     * Defaults used when there is no intent; num is the key passed to getMess.
     */
    private String num = "5", phone = "18888888888", flag = "手机号码";

    private TextView phonenum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zmobileresult);
        setToolbar("测算结果");
        ZFiveApplication.getInstance().showWPadview(this, (LinearLayout) findViewById(R.id.AdLinearLayout));
        // Reads the keys the fragment puts into the extras. flag chooses the label below, and any
        // value other than the phone and car ones is shown as a QQ number.
        if (getIntent() != null) {
            num = getIntent().getExtras().getString("num");
            phone = getIntent().getExtras().getString("phone");
            flag = getIntent().getExtras().getString("flag");
        }


        mNameTx = MobileTxDatabase.Instance().getMess(num);
        phonenum = (TextView) findViewById(R.id.phonenum);
        mSocre = (TextView) findViewById(R.id.mSocre);
        mContent1 = (TextView) findViewById(R.id.mContent1);
        mContent2 = (TextView) findViewById(R.id.mContent2);
        if (flag.equals("手机号码")) {
            phonenum.setText("您的手机号码为：" + phone);
        } else if (flag.equals("汽车")) {
            phonenum.setText("您的车牌中包含的数字为：" + phone);
        } else {
            phonenum.setText("您的QQ号码为：" + phone);
        }
        // When getMess returns null, the three text views keep their layout content.
        if (mNameTx != null) {
            mSocre.setText(mNameTx.getmScore());
            mContent1.setText(mNameTx.getmContent1());
            mContent2.setText(mNameTx.getmContent2());
        }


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
        } else if (id == R.id.share) {
            // Sharing passes the application's shareStr to a new ShareTask, which is executed with
            // an empty argument.
            ShareTask shareTask = new ShareTask(this, ZFiveApplication.getInstance().shareStr);
            shareTask.execute("");
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


}
