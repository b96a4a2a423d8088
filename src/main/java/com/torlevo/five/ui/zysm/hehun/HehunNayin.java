/*
 * Shows each person's nayin and a text about their feelings, picked by the element character
 * inside that nayin. onCreateView copies the birth date, time and names from the host activity's
 * intent extras into string fields. loadData later parses those strings, asks
 * Luozhuangdizhang.sound for each person's values and takes the element character from the first
 * value. It then shows the matching entry from one of two asset files, which getFiveData reads.
 * loadData writes to the TextView fields, so initView must have filled them first.
 */
package com.torlevo.five.ui.zysm.hehun;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.core.Luozhuangdizhang;
import com.torlevo.five.httpcore.jsonparse.BizException;
import com.torlevo.five.httpcore.jsonparse.HttpJsonAdapter;
import com.torlevo.five.model.FiveBean;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.util.EncodeFile;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

public class HehunNayin extends BaseFragment implements View.OnClickListener {

    /**
     * Holds the texts from the man asset file; it is used only for the first person. mFiveBean2
     * holds the woman file and is used only for the second person. Both are read again on every
     * loadData call.
     */
    private FiveBean mFiveBean;
    private FiveBean mFiveBean2;
    private TextView tv_man2;
    private TextView tv_woman2;
    private TextView tv_result2;
    private TextView tv_result;
    private LinearLayout ll_content;
    /**
     * Filled by Luozhuangdizhang.sound for each person; only index 0 is ever read. A failed call
     * leaves the array as it was, which is null on the first run.
     */
    private String[] nayins;
    private String[] nayins2;
    private TextView tv_man;
    private TextView tv_woman;
    View mRootView;
    private int huoNum = 0;
    private int jinNum = 0;
    String mName1 = "";
    String mName2 = "";
    private int muNum = 0;
    /**
     * Holds a single element character taken from the nayin. Until a nayin is found it keeps its
     * initial value, which matches no case in the switches, so the result text is left alone.
     */
    private String nian2_wuxing="";
    private String nian_wuxing="";
    private int shuiNum = 0;
    private int tuNum = 0;
    public static HehunNayin newInstance() {
        return new HehunNayin();
    }
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        layout=R.layout.fragment_hehunnayin;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = super.onCreateView(inflater, container, savedInstanceState);

        // The extras come from the activity's intent, not from fragment arguments, so the activity
        // must be started with these keys. Every value stays a string until loadData parses it.
        Bundle mBundle = getActivity().getIntent().getExtras();
        year1 = mBundle.getString("year1");
        month1 = mBundle.getString("month1");
        day1 = mBundle.getString("day1");
        hour1 = mBundle.getString("hour1");
        minute1 = mBundle.getString("minute1");
        year2 = mBundle.getString("year2");
        month2 = mBundle.getString("month2");
        day2 = mBundle.getString("day2");
        hour2 = mBundle.getString("hour2");
        minute2 = mBundle.getString("minute2");//从Bundle取出日期
        mName1=mBundle.getString("mName1");
        mName2=mBundle.getString("mName2");
        return mRootView;
    }

    public void loadData(){
        try {
            mLuozhuangdizhang = new Luozhuangdizhang();
            try {
                // A parse or lookup failure is caught here, so loadData still loads the asset
                // texts and headings. nayins2 is assigned after nayins, so a failure for the first
                // person leaves the second person unassigned for this call too.
                nayins = mLuozhuangdizhang.sound(Integer.parseInt(year1), Integer.parseInt(month1), Integer.parseInt(day1), Integer.parseInt(hour1), Integer.parseInt(minute1));
                nayins2 = mLuozhuangdizhang.sound(Integer.parseInt(year2), Integer.parseInt(month2), Integer.parseInt(day2), Integer.parseInt(hour2), Integer.parseInt(minute2));
            } catch (Exception e) {
                e.printStackTrace();
            }

            if(nayins!=null) {
                tv_man.setText(mName1+"："+ nayins[0]);
                // Takes the one character at index 2. For example, a value whose third character
                // is 金 gives "金", which the switch below maps to list index 0. A value shorter
                // than three characters throws, and the outer catch then skips every later step.
                nian_wuxing = nayins[0].substring(2, 3);
            }
            if(nayins2!=null) {
                tv_woman.setText(mName2+"："+ nayins2[0]);
                nian2_wuxing = nayins2[0].substring(2, 3);
            }
            mFiveBean=getFiveData("db/fiveluckman.txt1");
            mFiveBean2=getFiveData("db/fiveluckwoman.txt1");
            tv_man2.setText(mName1+"的感情分析：");
            tv_woman2.setText(mName2+"的感情分析：");

            // Maps each element to a fixed index: 金→0, 木→1, 水→2, 火→3, 土→4. The entries in the
            // asset list must follow that order. Each entry's marriage text is rendered as HTML,
            // and any other character leaves tv_result unchanged.
            switch (nian_wuxing) {
                case "金":
                    tv_result.setText(Html.fromHtml(mFiveBean.getData().get(0).getMarriage()));
                    break;
                case "木":
                    tv_result.setText(Html.fromHtml(mFiveBean.getData().get(1).getMarriage()));
                    break;
                case "水":
                    tv_result.setText(Html.fromHtml(mFiveBean.getData().get(2).getMarriage()));
                    break;
                case "火":
                    tv_result.setText(Html.fromHtml(mFiveBean.getData().get(3).getMarriage()));
                    break;
                case "土":
                    tv_result.setText(Html.fromHtml(mFiveBean.getData().get(4).getMarriage()));
                    break;
                default:
                    break;
            }
            // Uses the same element-to-index mapping for the second person, but reads from the
            // woman file.
            switch (nian2_wuxing) {
                case "金":
                    tv_result2.setText(Html.fromHtml(mFiveBean2.getData().get(0).getMarriage()));
                    break;
                case "木":
                    tv_result2.setText(Html.fromHtml(mFiveBean2.getData().get(1).getMarriage()));
                    break;
                case "水":
                    tv_result2.setText(Html.fromHtml(mFiveBean2.getData().get(2).getMarriage()));
                    break;
                case "火":
                    tv_result2.setText(Html.fromHtml(mFiveBean2.getData().get(3).getMarriage()));
                    break;
                case "土":
                    tv_result2.setText(Html.fromHtml(mFiveBean2.getData().get(4).getMarriage()));
                    break;
                default:
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Opens the named asset, passes it through EncodeFile.decodexml, reads the resulting bytes as
     * UTF-8 text and parses that text as JSON into a FiveBean. A BizException from the parser goes
     * to the caller.
     */
    private FiveBean getFiveData(String str) throws BizException {
        InputStream assetsFile = null;
        String data = "";
        try {
            assetsFile = getActivity().getAssets().open(str);
            // Starts out as the raw asset stream, so if decodexml throws, the undecoded bytes are
            // read instead. If decodexml returns null, nothing is read.
            InputStream izhchina_provincesz = assetsFile;
            try {
                izhchina_provincesz = EncodeFile.decodexml(assetsFile);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (izhchina_provincesz != null) {
                DataInputStream in = new DataInputStream(izhchina_provincesz);
                // The buffer is sized by available(), and only one read call fills it.
                byte[] buffer = new byte[(int) in.available()];
//结果放到了字节数组中
                in.read(buffer);
//字节数组转转换为字符串
                data = EncodingUtils.getString(buffer, "UTF-8");
                in.close();
                // Both the decoded stream and the raw asset stream are closed, but only on this
                // successful path.
                assetsFile.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The parse runs even after an IOException, using data as it stood at that moment.
        return HttpJsonAdapter.getInstance().get(data, FiveBean.class);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Looks up each view by id in the given view. loadData depends on these fields being set.
     */
    @Override
    protected void initView(View view) {
        ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
        tv_result = (TextView) view.findViewById(R.id.tv_result);
        tv_man = (TextView) view.findViewById(R.id.tv_man);
        tv_woman = (TextView) view.findViewById(R.id.tv_woman);
        tv_man2 = (TextView) view.findViewById(R.id.tv_man2);
        tv_woman2 = (TextView) view.findViewById(R.id.tv_woman2);
        tv_result2 = (TextView) view.findViewById(R.id.tv_result2);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){

        }
    }
    String year1;
    String month1;
    String day1;
    String hour1;
    String minute1;
    String year2;
    String month2;
    String day2;
    String hour2;
    String minute2;
    Luozhuangdizhang mLuozhuangdizhang;


}
