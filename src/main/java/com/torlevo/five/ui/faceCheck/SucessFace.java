/*
 * Shows the four face crops left in FaceUtil's static fields, with texts chosen from FaceDate at
 * one random index. onCreate binds the views, picks the index, and fills the zhihui, jiankang and
 * caifu texts and the four result texts. It also sizes each crop that is present to a third of the
 * screen width. The share button hands layout_main to ShareTask, and goon_btn closes the screen.
 */
package com.torlevo.five.ui.faceCheck;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.ui.BaseActivity;
import com.torlevo.five.util.FaceUtil;
import com.torlevo.five.util.ShareTask;

import java.io.File;

public class SucessFace extends BaseActivity implements View.OnClickListener {

    private Button share_btn;
    private Button goon_btn;
    private ImageView head;
    private ImageView eye;
    private ImageView nose;
    private ImageView mouth;
    private TextView zhihui;
    private TextView jiankang;
    private TextView caifu;
    /**
     * Random index from 0 to 4, shared by every FaceDate lookup so all texts come from the same
     * entry.
     */
    private int resultInt;
    private TextView result1;
    private TextView result2;
    private TextView result3;
    private TextView result4;

    /**
     * Read in onCreate before any scaleFun call, which sizes views from w_screen.
     */
    int h_screen;
    int w_screen;

    ViewGroup.LayoutParams params;
    private LinearLayout layout_main;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.sucessface);

        DisplayMetrics dm = getResources().getDisplayMetrics();

        w_screen = dm.widthPixels;
        h_screen = dm.heightPixels;


        layout_main = (LinearLayout) findViewById(R.id.layout_main);
        head = (ImageView) findViewById(R.id.head);

        eye = (ImageView) findViewById(R.id.eye);

        nose = (ImageView) findViewById(R.id.nose);

        mouth = (ImageView) findViewById(R.id.mouth);

        result2 = (TextView) findViewById(R.id.result2);

        result1 = (TextView) findViewById(R.id.result1);

        result3 = (TextView) findViewById(R.id.result3);

        result4 = (TextView) findViewById(R.id.result4);

        zhihui = (TextView) findViewById(R.id.zhihui);

        jiankang = (TextView) findViewById(R.id.jiankang);

        caifu = (TextView) findViewById(R.id.caifu);

        // Math.random() is below 1, so the index is 0 to 4; for example 0.73 gives 3. Every
        // FaceDate array used here needs at least five entries.
        resultInt = (int) (Math.random() * 5);
        share_btn = (Button) findViewById(R.id.share_btn);
        goon_btn = (Button) findViewById(R.id.goon_btn);
        share_btn.setOnClickListener(this);
        goon_btn.setOnClickListener(this);

        zhihui.setText("智慧:\n" + FaceDate.zhihui[resultInt]);

        jiankang.setText("健康:\n" + FaceDate.jiankang[resultInt]);

        caifu.setText("财富:\n" + FaceDate.caifu[resultInt]);

        // A crop that is still null leaves its view as the layout defines it.
        if (FaceUtil.head_mybitmap != null) {

            scaleFun(head, FaceUtil.head_mybitmap);
            head.setImageBitmap(FaceUtil.head_mybitmap);
        }

        if (FaceUtil.eye_mybitmap2 != null) {
            scaleFun(eye, FaceUtil.eye_mybitmap2);
            eye.setImageBitmap(FaceUtil.eye_mybitmap2);
        }
        if (FaceUtil.nose_mybitmap3 != null) {

            scaleFun(nose, FaceUtil.nose_mybitmap3);

            nose.setImageBitmap(FaceUtil.nose_mybitmap3);
        }
        if (FaceUtil.mouth_mybitmap4 != null) {

            scaleFun(mouth, FaceUtil.mouth_mybitmap4);

            mouth.setImageBitmap(FaceUtil.mouth_mybitmap4);
        }

        result2.setText(FaceDate.result2[resultInt]);

        result1.setText(FaceDate.result1[resultInt]);

        result3.setText(FaceDate.result3[resultInt]);

        result4.setText(FaceDate.result4[resultInt]);

    }

    @Override
    protected void onStop() {

        super.onStop();

    }

    public void scaleFun(ImageView imageView, Bitmap bitmap) {

        // Overwrites params on each call. Width is a third of the screen and height keeps the
        // crop's ratio, so a 120x150 crop on a 1080 px wide screen becomes 360x450.
        params = imageView.getLayoutParams();
        float scale = (float) bitmap.getHeight() / (float) bitmap.getWidth();

        params.width = w_screen / 3;
        params.height = (int) ((float) params.width * scale);
        imageView.setLayoutParams(params);
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public void onClick(View v) {

        // goon_btn finishes this activity. share_btn starts a ShareTask with the application's
        // shareMx and layout_main, executed with an empty string argument.
        switch (v.getId()) {
            case R.id.goon_btn:
                finish();
                break;
            case R.id.share_btn:

                new ShareTask(this,
                        ZFiveApplication.getInstance().shareMx, layout_main).execute("");
                break;
        }
    }

    File share_file;
    String share_url;
    Bitmap share_bp;
    String shareStr;

}
