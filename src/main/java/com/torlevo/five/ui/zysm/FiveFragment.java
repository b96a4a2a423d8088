/*
 * Turns a birth date and time from the host activity's intent extras into a five-element reading,
 * then shows one stored text for it, chosen by the fragment's type argument. onViewCreated has
 * DataResult.birth_era build the eight-character chart and takes the day and year element from it.
 * It scores the five elements against zhi2 through getData and WuxingScore, then uses getInt to
 * judge the day stem strong or weak and to pick a balancing element into str_x. It then starts
 * DataGetTask, which reads and decodes an asset off the main thread and, back on it, parses a
 * FiveBean and fills the title and body. The static stem, branch and score fields are shared by
 * every instance and must be written before getData and getInt read them.
 */
package com.torlevo.five.ui.zysm;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.core.wuxing.WuxingScore;
import com.torlevo.five.httpcore.jsonparse.BizException;
import com.torlevo.five.httpcore.jsonparse.HttpJsonAdapter;
import com.torlevo.five.model.FiveBean;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.util.DataResult;
import com.torlevo.five.util.EncodeFile;
import com.torlevo.five.util.ShareTask;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;

import org.apache.http.util.EncodingUtils;

public class FiveFragment extends BaseFragment implements View.OnClickListener {
    private TextView tv_content;
    private LinearLayout ll_content;
    private int huoNum = 0;
    private int jinNum = 0;
    private int muNum = 0;
    private int shuiNum = 0;
    private int tuNum = 0;

    /**
     * Stems and branches of the chart's four pairs, in the order they appear in the joined chart
     * string, with the third pair being the day (riGan is copied from gan3). onViewCreated
     * overwrites them, so these literals only remain if parsing fails first. Being static, they
     * are shared by all instances, and the last fragment to compute overwrites the others' values.
     */
    private static String gan1 = "庚";
    private static String gan2 = "己";
    private static String riGan = "丙";
    private static String gan3 = "丙";
    private static String gan4 = "癸";

    private static String zhi1 = "午";
    private static String zhi2 = "卯";
    private static String zhi3 = "戌";
    private static String zhi4 = "巳";

    /**
     * Element totals from getData, numbered as onViewCreated fills them: 1 from pair 0/1, 2 from
     * 2/3, 3 from 4/5, 4 from 6/7, 5 from 8/9. They stay null until onViewCreated sets them, and
     * getInt dereferences all five, so it must only run afterwards.
     */
    private static BigDecimal dataScore1;
    private static BigDecimal dataScore2;
    private static BigDecimal dataScore3;
    private static BigDecimal dataScore4;
    private static BigDecimal dataScore5;

    private RelativeLayout rl_pyq;
    private RelativeLayout rl_weixin;
    private RelativeLayout rl_qq;
    private RelativeLayout rl_qzone;
    private RelativeLayout rl_more;

    private FiveBean mFiveBean;
    private TextView tv_title;

    /**
     * Fallbacks kept when the chart strings don't split into exactly four parts; ri_* come from
     * the third part and nian_* from the first, each holding only its first character.
     */
    private String nian_bazi = "丁";
    private String nian_wuxing = "火";
    private String ri_bazi = "丁";
    private String ri_wuxing = "火";

    private View currentView;

    /**
     * Must equal one of the four case labels in onPostExecute; any other value leaves the title
     * and body unset.
     */
    private String type = "性格分析";

    /**
     * type is kept in the field and in fragment arguments. A fragment the system re-creates
     * therefore reads its type back from the arguments in onCreate.
     */
    public static FiveFragment newInstance(String type) {
        FiveFragment fragment = new FiveFragment();
        fragment.type = type;
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString("type", type);
        }
        // Assigned here because the lifecycle runs onCreate before onCreateView, so the layout id
        // is in place when super.onCreateView is called.
        layout = R.layout.fragment_five;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        currentView = super.onCreateView(inflater, container, savedInstanceState);
        return currentView;
    }

    // Compares the total of the day stem's own group with the total of the other elements
    private static int getInt(String theGan) {
        // Each branch adds the stem's own element to the one before it in the cycle 1 to 5 (5
        // wrapping round before 1), compares that sum with the other three as floats, and returns
        // the sign from Float.compareTo. Example for 丙: scores 1 = 3 and 2 = 2 give 5, against 1 +
        // 1 + 1 = 3 for scores 3, 4 and 5, so the result is positive and the caller reads it as
        // strong. Equal totals return 0, which the caller treats as weak.
        if (theGan.equals("甲") || theGan.equals("乙"))
            return new Float(dataScore1.add(dataScore5).floatValue()).compareTo(
                    new Float(
                            dataScore2.add(dataScore3).add(dataScore4)
                                    .floatValue()));
        else if (theGan.equals("丙") || theGan.equals("丁"))
            return new Float(dataScore1.add(dataScore2).floatValue()).compareTo(
                    new Float(
                            dataScore3.add(dataScore4).add(dataScore5)
                                    .floatValue()));
        else if (theGan.equals("戊") || theGan.equals("己"))
            return new Float(
                    dataScore2.add(dataScore3).floatValue()).compareTo(
                    new Float(dataScore1.add(dataScore4).add(
                            dataScore5).floatValue()));
          else if (theGan.equals("庚") || theGan.equals("辛"))
            return new Float(
                    dataScore3.add(dataScore4).floatValue()).compareTo(
                    new Float(dataScore1.add(dataScore2).add(
                            dataScore5).floatValue()));
        else if (theGan.equals("壬") || theGan.equals("癸"))
            return new Float(
                    dataScore4.add(dataScore5).floatValue()).compareTo(
                    new Float(dataScore1.add(dataScore2).add(
                            dataScore3).floatValue()));

        // A stem outside the ten listed falls through to 1, but onViewCreated has no branch for
        // such a stem, so str_x stays 木 and str_x2 stays empty.
        return 1;
    }

    String year;
    String day;
    String month;
    String hour;
    String minute;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Extras come from the hosting activity's intent, not from the fragment arguments; the
        // five strings go unchanged to DataResult.birth_era.
        Bundle bundle = getActivity().getIntent().getExtras();
        year = bundle.getString("syear");
        day = bundle.getString("sday");
        month = bundle.getString("smonth");
        hour = bundle.getString("shour");
        minute = bundle.getString("sminute");

        // The chart comes back through DataResult's static wuxing and bazi strings, read just
        // after the call.
        DataResult.birth_era(year, month, day, hour, minute);
        String wuxing = DataResult.wuxing;
        String bazi = DataResult.bazi;

        // Both strings are expected as four parts separated by two spaces; only then are the third
        // (day) and first (year) parts used, otherwise the field defaults stay.
        String[] strwxs = wuxing.split("  ");
        if (strwxs != null && strwxs.length == 4) {
            ri_wuxing = strwxs[2].substring(0, 1);
            nian_wuxing = strwxs[0].substring(0, 1);
        }
        String[] strbazis = bazi.split("  ");
        if (strbazis != null && strbazis.length == 4) {
            ri_bazi = strbazis[2].substring(0, 1);
            nian_bazi = strbazis[0].substring(0, 1);
        }
        // If either split gave fewer than four parts, the joins below throw and the catch still
        // starts DataGetTask, so the page shows texts for the default elements while str_x has not
        // been set by this pass.
        try {
            String wuxingJoined = strwxs[0] + strwxs[1] + strwxs[2] + strwxs[3];
            String baziJoined = strbazis[0] + strbazis[1] + strbazis[2] + strbazis[3];
            char[] cs = wuxingJoined.toCharArray();
            char[] baziChars = baziJoined.toCharArray();
            // Characters are taken in stem/branch pairs from the joined chart: 0/1, 2/3, 4/5 and
            // 6/7. A chart shorter than eight characters throws here and takes the same catch
            // path.
            gan1 = baziChars[0] + "";
            zhi1 = baziChars[1] + "";
            gan2 = baziChars[2] + "";
            zhi2 = baziChars[3] + "";
            gan3 = baziChars[4] + "";
            zhi3 = baziChars[5] + "";
            gan4 = baziChars[6] + "";
            zhi4 = baziChars[7] + "";
            riGan = gan3;
            for (int i = 0; i < cs.length; i++) {
                if ((cs[i] + "").equals("火")) {
                    huoNum++;
                } else if ((cs[i] + "").equals("金")) {
                    jinNum++;
                } else if ((cs[i] + "").equals("木")) {
                    muNum++;
                } else if ((cs[i] + "").equals("水")) {
                    shuiNum++;
                } else if ((cs[i] + "").equals("土")) {
                    tuNum++;
                }
            }

            // getData reads the static stems and branches, so it must run after they are written
            // just above; each index pair gives the total named beside it.
            float value_mu = getData(0, 1);
            float value_huo = getData(2, 3);
            float value_tu = getData(4, 5);
            float value_jin = getData(6, 7);
            float value_shui = getData(8, 9);
            Float dataValue1 = new Float(value_mu);
            Float dataValue2 = new Float(value_huo);
            Float dataValue3 = new Float(value_tu);
            Float dataValue4 = new Float(value_jin);
            Float dataValue5 = new Float(value_shui);
            // Going through Float.toString keeps each BigDecimal at the float's short decimal form
            // (0.1f becomes 0.1, not its long binary expansion), so the sums in getInt add plain
            // decimals.
            dataScore1 = new BigDecimal(Float.toString(dataValue1.floatValue()));
            dataScore2 = new BigDecimal(Float.toString(dataValue2.floatValue()));
            dataScore3 = new BigDecimal(Float.toString(dataValue3.floatValue()));
            dataScore4 = new BigDecimal(Float.toString(dataValue4.floatValue()));
            dataScore5 = new BigDecimal(Float.toString(dataValue5.floatValue()));
            // b > 0 marks the day stem's own group as larger; 0 and negative results both take the
            // weak branches below.
            int b = getInt(riGan);
            // Default pick, kept when riGan matches none of the five branches.
            str_x = "木";
            str_x2 = "";
            // Strong branches start from one candidate and test two more, each time taking a
            // strictly smaller value, so the smallest of three wins and a tie keeps the earlier
            // one. Weak branches pick the smaller of two, keeping the first on a tie.
            if (riGan.equals("甲") || riGan.equals("乙")) {
                if (b > 0) {
                    str_x2 = "”同类”比”异类”数值大，日主强，应已火、金、土为平衡用神。";
                    str_x = "火";
                    // Example: fire 2.5, earth 1.0, metal 1.5 picks 土 here and sets dataValue2 to
                    // 1.0; metal 1.5 is not below that, so 土 stays.
                    if (dataValue3.compareTo(dataValue2) < 0) {
                        str_x = "土";
                        // Overwriting dataValue2 makes the next test compare metal with the
                        // current minimum instead of fire; without it metal could win while earth
                        // is lower.
                        dataValue2 = dataValue3;
                    }
                    if (dataValue4.compareTo(dataValue2) < 0) {
                        str_x = "金";
                    }
                } else {
                    str_x2 = "”同类”比”异类”数值小，日主弱，应已木、水为平衡用神。";
                    str_x = "木";
                    // Water replaces wood only when strictly below it.
                    if (dataValue5.compareTo(dataValue1) < 0) {
                        str_x = "水";
                    }
                }
            } else if (riGan.equals("丙") || riGan.equals("丁")) {
                // Strong: smallest of earth, metal and water, with dataValue3 carrying the
                // minimum; weak: smaller of wood and fire.
                if (b > 0) {
                    str_x2 = "”同类”比”异类”数值大，日主强，应已水、金、土为平衡用神。";
                    str_x = "土";
                    if (dataValue4.compareTo(dataValue3) < 0) {
                        str_x = "金";
                        dataValue3 = dataValue4;
                    }
                    if (dataValue5.compareTo(dataValue3) < 0) {
                        str_x = "水";
                    }
                } else {
                    str_x2 = "”同类”比”异类”数值小，日主弱，应已木、火为平衡用神。";
                    str_x = "木";
                    if (dataValue2.compareTo(dataValue1) < 0) {
                        str_x = "火";
                    }
                }
            } else if (riGan.equals("戊") || riGan.equals("己")) {
                // Strong: smallest of wood, metal and water, with dataValue1 carrying the minimum;
                // weak: smaller of fire and earth.
                if (b > 0) {
                    str_x2 = "”同类”比”异类”数值大，日主强，应已水、金、木为平衡用神。";
                    str_x = "木";
                    if (dataValue4.compareTo(dataValue1) < 0) {
                        str_x = "金";
                        dataValue1 = dataValue4;
                    }
                    if (dataValue5.compareTo(dataValue1) < 0) {
                        str_x = "水";
                    }
                } else {
                    str_x2 = "”同类”比”异类”数值小，日主弱，应已土、火为平衡用神。";
                    str_x = "火";
                    if (dataValue3.compareTo(dataValue2) < 0) {
                        str_x = "土";
                    }
                }
            } else if (riGan.equals("庚") || riGan.equals("辛")) {
                // Strong: smallest of wood, fire and water; weak: smaller of earth and metal.
                if (b > 0) {
                    str_x2 = "”同类”比”异类”数值大，日主强，应已水、火、木为平衡用神。";
                    str_x = "木";
                    if (dataValue2.compareTo(dataValue1) < 0) {
                        str_x = "火";
                        dataValue1 = dataValue2;
                    }
                    if (dataValue5.compareTo(dataValue1) < 0) {
                        str_x = "水";
                    }
                } else {
                    str_x2 = "”同类”比”异类”数值小，主弱，应已土、金为平衡用神。";
                    str_x = "土";
                    if (dataValue4.compareTo(dataValue3) < 0) {
                        str_x = "金";
                    }
                }
            } else if (riGan.equals("壬") || riGan.equals("癸")) {
                // Strong: smallest of wood, fire and earth; weak: smaller of metal and water, 金 on
                // a tie.
                if (b > 0) {
                    str_x2 = "”同类”比”异类”数值大，日主强，应已土、火、木为平衡用神。";
                    str_x = "木";
                    if (dataValue2.compareTo(dataValue1) < 0) {
                        str_x = "火";
                        dataValue1 = dataValue2;
                    }
                    if (dataValue3.compareTo(dataValue1) < 0) {
                        str_x = "土";
                    }
                } else {
                    str_x2 = "”同类”比”异类”数值小，日主弱，应已水、金为平衡用神。";
                    str_x = "金";
                    if (dataValue5.compareTo(dataValue4) < 0) {
                        str_x = "水";
                    }
                }
            }

            // The text task starts on both paths, so the page still gets content when scoring
            // throws.
            new DataGetTask().execute("");
        } catch (Exception ex) {
            new DataGetTask().execute("");
        }
    }

    // Sums the two given score slots over all eight characters, scored against the month branch
    private static float getData(int value1, int value2) {
        // Every call scores all eight characters again against zhi2 and reads two slots from each
        // array, so each array needs at least value2 + 1 entries; onViewCreated passes indexes up
        // to 9.
        float[] b1 = WuxingScore.getGanScores(zhi2, gan1);
        float[] b2 = WuxingScore.getGanScores(zhi2, gan2);
        float[] b3 = WuxingScore.getGanScores(zhi2, gan3);
        float[] b4 = WuxingScore.getGanScores(zhi2, gan4);
        float[] b5 = WuxingScore.getZhiScores(zhi2, zhi1);
        float[] b6 = WuxingScore.getZhiScores(zhi2, zhi2);
        float[] b7 = WuxingScore.getZhiScores(zhi2, zhi3);
        float[] b8 = WuxingScore.getZhiScores(zhi2, zhi4);
        // Each slot goes through Float.toString into BigDecimal, so the sixteen terms add as
        // decimals before the single conversion back to float.
        BigDecimal decimal1 = new BigDecimal(Float.toString(b1[value1]));
        BigDecimal decimal2 = new BigDecimal(Float.toString(b1[value2]));
        BigDecimal decimal3 = new BigDecimal(Float.toString(b2[value1]));
        BigDecimal decimal4 = new BigDecimal(Float.toString(b2[value2]));
        BigDecimal decimal5 = new BigDecimal(Float.toString(b3[value1]));
        BigDecimal decimal6 = new BigDecimal(Float.toString(b3[value2]));
        BigDecimal decimal7 = new BigDecimal(Float.toString(b4[value1]));
        BigDecimal decimal8 = new BigDecimal(Float.toString(b4[value2]));
        BigDecimal decimal9 = new BigDecimal(Float.toString(b5[value1]));
        BigDecimal decimal10 = new BigDecimal(Float.toString(b5[value2]));
        BigDecimal decimal11 = new BigDecimal(Float.toString(b6[value1]));
        BigDecimal decimal12 = new BigDecimal(Float.toString(b6[value2]));
        BigDecimal decimal13 = new BigDecimal(Float.toString(b7[value1]));
        BigDecimal decimal14 = new BigDecimal(Float.toString(b7[value2]));
        BigDecimal decimal15 = new BigDecimal(Float.toString(b8[value1]));
        // For example, if every array held 0.5 at value1 and 0.25 at value2, the result would be 8
        // × 0.75 = 6.0. The last term reads b8[value2] inline in place of a sixteenth named
        // variable.
        return decimal1.add(decimal2).add(decimal3).add(decimal4)
                .add(decimal5).add(decimal6).add(decimal7)
                .add(decimal8).add(decimal9).add(decimal10)
                .add(decimal11).add(decimal12).add(decimal13)
                .add(decimal14).add(decimal15)
                .add(new BigDecimal(Float.toString(b8[value2]))).floatValue();
    }

    /**
     * Chosen element and its explanation, read by onPostExecute for the 转运分析 page; onViewCreated
     * sets them before it starts the task.
     */
    String str_x = "";
    String str_x2 = "";

    /**
     * Loads the texts off the main thread in doInBackground, then in onPostExecute on the main
     * thread parses them and writes tv_title and tv_content, so initView must have bound those
     * views first.
     */
    class DataGetTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            String data = "";
            try {
                // The asset is opened through getActivity(), so the fragment has to be attached
                // while this runs.
                InputStream in = getActivity().getAssets().open("db/fiveluck.txt1");
                // The raw asset stream is kept so it can be closed alongside whatever decodexml
                // returns.
                InputStream assetStream = in;

                try {
                    in = EncodeFile.decodexml(in);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A null result from the decoder ends the task with an empty string.
                if (in == null) {
                    return "";
                }
                DataInputStream dis = new DataInputStream(in);
                // The buffer is sized by available() and filled by a single read, so the whole
                // content is expected to be ready at once; the bytes are then turned into text as
                // UTF-8.
                byte[] buffer = new byte[dis.available()];
                dis.read(buffer);
                data = EncodingUtils.getString(buffer, "UTF-8");

                in.close();
                assetStream.close();
            } catch (
                    IOException e
                    )

            {
                e.printStackTrace();
            }
            // After an IOException, data is still the empty string it started as.
            return data;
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
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s != null) {
                try {
                    // The cases below read the data list in the index order 金 0, 木 1, 水 2, 火 3, 土
                    // 4. A BizException from parsing leaves both views untouched.
                    mFiveBean = HttpJsonAdapter.getInstance().get(s, FiveBean.class);
                    switch (type) {
                        // Title and text both follow the day element ri_wuxing, using
                        // getCharacter.
                        case "性格分析":
                            tv_title.setText("您的五行日干为：" + ri_bazi + ri_wuxing + "\n");
                            // A value other than the five element characters matches no case and
                            // leaves tv_content as it was.
                            switch (ri_wuxing) {
                                case "金":
                                    tv_content.setText(Html.fromHtml(mFiveBean.getData().get(0).getCharacter()));
                                    break;
                                case "木":
                                    tv_content.setText(Html.fromHtml(mFiveBean.getData().get(1).getCharacter()));
                                    break;
                                case "水":
                                    tv_content.setText(Html.fromHtml(mFiveBean.getData().get(2).getCharacter()));
                                    break;
                                case "火":
                                    tv_content.setText(Html.fromHtml(mFiveBean.getData().get(3).getCharacter()));
                                    break;
                                case "土":
                                    tv_content.setText(Html.fromHtml(mFiveBean.getData().get(4).getCharacter()));
                                    break;
                            }
                            break;
                        // Same day element as above, but the health text.
                        case "养生分析":
                            tv_title.setText("您的五行日干为：" + ri_bazi + ri_wuxing + "\n");
                            switch (ri_wuxing) {
                                case "金":
                                    tv_content.setText(Html.fromHtml(mFiveBean.getData().get(0).getHealth()));
                                    break;
                                case "木":
                                    tv_content.setText(Html.fromHtml(mFiveBean.getData().get(1).getHealth()));
                                    break;
                                case "水":
                                    tv_content.setText(Html.fromHtml(mFiveBean.getData().get(2).getHealth()));
                                    break;
                                case "火":
                                    tv_content.setText(Html.fromHtml(mFiveBean.getData().get(3).getHealth()));
                                    break;
                                case "土":
                                    tv_content.setText(Html.fromHtml(mFiveBean.getData().get(4).getHealth()));
                                    break;
                            }
                            break;
                        // Uses the year stem and element instead of the day's, with the marriage
                        // text.
                        case "婚姻分析":
                            tv_title.setText("您的五行年干为：" + nian_bazi + nian_wuxing + "\n");
                            switch (nian_wuxing) {
                                case "金":
                                    tv_content.setText(Html.fromHtml(mFiveBean.getData().get(0).getMarriage()));
                                    break;
                                case "木":
                                    tv_content.setText(Html.fromHtml(mFiveBean.getData().get(1).getMarriage()));
                                    break;
                                case "水":
                                    tv_content.setText(Html.fromHtml(mFiveBean.getData().get(2).getMarriage()));
                                    break;
                                case "火":
                                    tv_content.setText(Html.fromHtml(mFiveBean.getData().get(3).getMarriage()));
                                    break;
                                case "土":
                                    tv_content.setText(Html.fromHtml(mFiveBean.getData().get(4).getMarriage()));
                                    break;
                            }
                            break;
                        // Title shows the strong/weak explanation and the chosen element str_x,
                        // which also picks the money text; an empty str_x matches no case.
                        case "转运分析":
                            tv_title.setText(str_x2 + "\n综合分析您的喜用神为：" + str_x);
                            switch (str_x) {
                                case "金":
                                    tv_content.setText(Html.fromHtml(mFiveBean.getData().get(0).getMoney()));
                                    break;
                                case "木":
                                    tv_content.setText(Html.fromHtml(mFiveBean.getData().get(1).getMoney()));
                                    break;
                                case "水":
                                    tv_content.setText(Html.fromHtml(mFiveBean.getData().get(2).getMoney()));
                                    break;
                                case "火":
                                    tv_content.setText(Html.fromHtml(mFiveBean.getData().get(3).getMoney()));
                                    break;
                                case "土":
                                    tv_content.setText(Html.fromHtml(mFiveBean.getData().get(4).getMoney()));
                                    break;
                            }
                            break;
                    }

                } catch (BizException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void initView(View view) {
        // Binds the views that onPostExecute writes and that ShareTask receives; all five share
        // rows report clicks to this fragment's onClick.
        ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        rl_pyq = (RelativeLayout) view.findViewById(R.id.rl_pyq);
        rl_weixin = (RelativeLayout) view.findViewById(R.id.rl_weixin);
        rl_qq = (RelativeLayout) view.findViewById(R.id.rl_qq);
        rl_qzone = (RelativeLayout) view.findViewById(R.id.rl_qzone);
        rl_more = (RelativeLayout) view.findViewById(R.id.rl_more);
        rl_pyq.setOnClickListener(this);
        rl_weixin.setOnClickListener(this);
        rl_qq.setOnClickListener(this);
        rl_qzone.setOnClickListener(this);
        rl_more.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each row starts a new ShareTask with the activity, the application's shareStr and
        // ll_content; the four named rows also pass their ShareTask channel constant, while
        // rl_more uses the constructor without one.
        switch (v.getId()) {
            case R.id.rl_pyq:
                new ShareTask(getActivity(), ZFiveApplication.getInstance().shareStr, ll_content, ShareTask.str_pyq).execute("");
                break;
            case R.id.rl_weixin:
                new ShareTask(getActivity(), ZFiveApplication.getInstance().shareStr, ll_content, ShareTask.str_weixin).execute("");
                break;
            case R.id.rl_qq:
                new ShareTask(getActivity(), ZFiveApplication.getInstance().shareStr, ll_content, ShareTask.str_qq).execute("");
                break;
            case R.id.rl_qzone:
                new ShareTask(getActivity(), ZFiveApplication.getInstance().shareStr, ll_content, ShareTask.str_qzone).execute("");
                break;
            case R.id.rl_more:
                new ShareTask(getActivity(), ZFiveApplication.getInstance().shareStr, ll_content).execute("");
                break;
        }
    }
}
