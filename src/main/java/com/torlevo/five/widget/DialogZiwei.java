/*
 * Shows a dialog that fills two text views with detail text read from two encoded asset files. The
 * constructor stores the activity, xing and gong, then init sizes the window and starts
 * DataGetTask and DataGetTask2. Each task reads and decodes its asset on a background thread, then
 * on the main thread parses the text as JSON through HttpJsonAdapter and writes the matching
 * detail into its own view. The tasks write different views and share only read-only fields, so
 * either may finish first.
 */
package com.torlevo.five.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.httpcore.jsonparse.BizException;
import com.torlevo.five.httpcore.jsonparse.HttpJsonAdapter;
import com.torlevo.five.model.ZiweiBean;
import com.torlevo.five.model.ZiweiGongBean;
import com.torlevo.five.util.EncodeFile;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.util.EncodingUtils;

public class DialogZiwei extends Dialog implements
        android.view.View.OnClickListener {

    private Activity mActivity;
    private TextView tv_ziwei1, tv_ziwei2;
    private String xing, gong;
    private String detail;
    private ArrayList<ZiweiGongBean.ZiweiGong.ZiweiXing> xings;
    private ZiweiGongBean mZiweiGongBean;
    private ZiweiGongBean.ZiweiGong mZiweiGong;

    private ZiweiBean mZiweiBean;
    ArrayList<ZiweiBean.Ziwei> ziweingxings;

    /**
     * The fields must be assigned before init runs, because the tasks started there read
     * mActivity, xing and gong.
     */
    public DialogZiwei(Activity activity, String xing, String gong) {
        super(activity, R.style.actionapp);
        this.mActivity = activity;
        this.xing = xing;
        this.gong = gong;
        init(activity);
    }

    /**
     * The content view is set before the window attributes are changed. The text views are looked
     * up before the tasks start, since each task's onPostExecute writes to one of them.
     */
    private void init(Activity activity) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_ziwei);

        Window dialogWindow = this.getWindow();

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(d);

        // 设置显示位置
        lp.width = d.widthPixels * 7 / 8;
        // The sizes use integer arithmetic on the display size. For example, a 1080x1920 display
        // gives a width of 1080*7/8 = 945 and a height of 1920*6/9 = 1280.
        lp.height = d.heightPixels * 6 / 9;
        lp.gravity = Gravity.CENTER;

        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.actionapp);

        this.setCanceledOnTouchOutside(true);

        tv_ziwei1 = (TextView) findViewById(R.id.tv_ziwei1);
        tv_ziwei2 = (TextView) findViewById(R.id.tv_ziwei2);
        // Both tasks ignore their string parameter, so the empty argument only satisfies execute.
        new DataGetTask().execute("");

        new DataGetTask2().execute("");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }

    }

    /**
     * Loads db/ziwei.txt1, picks one entry of ZiweiGongBean by the gong name, then writes the
     * detail for xing within it to tv_ziwei2.
     */
    class DataGetTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            String string = "";
            InputStream inputStream = null;
            InputStream assetStream = null;
            try {
                // assetStream keeps the raw asset stream so that it can still be closed after
                // inputStream is replaced by the decoded stream.
                inputStream = assetStream = mActivity.getAssets().open("db/ziwei.txt1");
                try {
                    // If decoding throws, the assignment is skipped, so inputStream still holds
                    // the raw asset stream and that stream is read instead.
                    inputStream = EncodeFile.decodexml(inputStream);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                // A null decoded stream ends the task with the empty string, which onPostExecute
                // still passes to the parser.
                if (inputStream == null) {
                    return string;
                }

                DataInputStream dataInputStream = new DataInputStream(
                        inputStream);
                // The buffer is sized from available() and filled by a single read call.
                byte[] bytes = new byte[dataInputStream.available()];
                dataInputStream.read(bytes);
                string = EncodingUtils.getString(bytes, "UTF-8");
            } catch (IOException e) {
                e.printStackTrace();
                // An I/O failure returns the empty string, and neither stream is closed on this
                // path.
                return string;
            }
            try {
                inputStream.close();
                assetStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return string;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (result != null) {
                try {
                    mZiweiGongBean = HttpJsonAdapter.getInstance().get(result, ZiweiGongBean.class);
                    // Each of the twelve accepted gong names maps to a fixed index, 0 through 11,
                    // in getData. For example, "夫妻宫" selects get(1). An unrecognised name leaves
                    // mZiweiGong null, so no text is set.
                    switch (gong) {
                        case "兄弟宫":
                            mZiweiGong = mZiweiGongBean.getData().get(0);
                            break;
                        case "夫妻宫":
                            mZiweiGong = mZiweiGongBean.getData().get(1);
                            break;
                        case "子女宫":
                            mZiweiGong = mZiweiGongBean.getData().get(2);
                            break;
                        case "财帛宫":
                            mZiweiGong = mZiweiGongBean.getData().get(3);
                            break;
                        case "疾厄宫":
                            mZiweiGong = mZiweiGongBean.getData().get(4);
                            break;
                        case "迁移宫":
                            mZiweiGong = mZiweiGongBean.getData().get(5);
                            break;
                        case "交友宫":
                            mZiweiGong = mZiweiGongBean.getData().get(6);
                            break;
                        case "事业宫":
                            mZiweiGong = mZiweiGongBean.getData().get(7);
                            break;
                        case "田宅宫":
                            mZiweiGong = mZiweiGongBean.getData().get(8);
                            break;
                        case "福德宫":
                            mZiweiGong = mZiweiGongBean.getData().get(9);
                            break;
                        case "父母宫":
                            mZiweiGong = mZiweiGongBean.getData().get(10);
                            break;
                        case "命宫":
                            mZiweiGong = mZiweiGongBean.getData().get(11);
                            break;

                        default:
                            break;
                    }
                    if (mZiweiGong != null) {
                        xings = mZiweiGong.getXings();
                    }

                    if(xings !=null && xings.size() > 0){
                        for(int i = 0;i < xings.size();i++){
                            // The name comparison is exact and the first match wins. The text is
                            // xing, then "在", then gong, then that entry's detail. If nothing
                            // matches, tv_ziwei2 keeps its layout text.
                            if(xings.get(i).getName().equals(xing) ){
                                tv_ziwei2.setText(xing+"在"+gong+xings.get(i).getDetail());
                                break;
                            }
                        }
                    }
                } catch (BizException e) {
                    e.printStackTrace();
                }
            }

        }

    }

    /**
     * Reads db/ziwei1.txt1 the same way as DataGetTask, then fills tv_ziwei1 from the ZiweiBean
     * entry whose title names xing.
     */
    class DataGetTask2 extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            String string = "";
            InputStream inputStream = null;
            InputStream assetStream = null;
            try {
                // The raw and decoded streams are handled as in DataGetTask, including the
                // fallback to the raw stream when decoding throws.
                inputStream = assetStream = mActivity.getAssets().open("db/ziwei1.txt1");
                try {
                    inputStream = EncodeFile.decodexml(inputStream);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                if (inputStream == null) {
                    return string;
                }

                DataInputStream dataInputStream = new DataInputStream(
                        inputStream);
                byte[] bytes = new byte[dataInputStream.available()];
                dataInputStream.read(bytes);
                string = EncodingUtils.getString(bytes, "UTF-8");
            } catch (IOException e) {
                e.printStackTrace();
                return string;
            }
            try {
                inputStream.close();
                assetStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return string;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (result != null) {
                try {
                    mZiweiBean = HttpJsonAdapter.getInstance().get(result, ZiweiBean.class);
                    // ziweingxings is a field, so the parsed list stays reachable after the task
                    // ends.
                    ziweingxings = mZiweiBean.getData();

                    if (ziweingxings != null) {
                        for (int i = 0; i < ziweingxings.size(); i++) {
                            // A title matches only when it equals xing followed by "星". The loop
                            // does not break, so if several entries match, the last one's text is
                            // what remains.
                            if (ziweingxings.get(i).getTitle().equals(xing+"星") ) {
                                // All space characters are removed from the detail before it is
                                // shown.
                                tv_ziwei1.setText(ziweingxings.get(i).getDetail().replace(" ",""));
                            }
                        }
                    }
                } catch (BizException e) {
                    // A parse failure is only logged, and tv_ziwei1 keeps its layout text.
                    e.printStackTrace();
                }
            }

        }

    }

}
