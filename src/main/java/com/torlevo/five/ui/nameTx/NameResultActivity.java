/*
 * Shows an analysis screen for the name passed in the "txname" extra, built from two sources.
 * Details for each character come from a bundled SQLite database, which DBNameSourse installs from
 * R.raw.name; its listener then fills txt1 to txt5 with pinyin, Kangxi stroke count, five-element,
 * Cantonese pronunciation and basic meaning. Separately, MyTask downloads a results page with
 * Jsoup, and getday flattens each of its dl blocks into a dt/dd map. DataAdapter then renders
 * those maps as coloured title/content rows. The database handle lives in db and is closed in
 * onDestroy.
 */
package com.torlevo.five.ui.nameTx;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.httpcore.ConstansJsonUrl;
import com.torlevo.five.sqllite.name.DBNameSourse;
import com.torlevo.five.sqllite.name.NameDb;
import com.torlevo.five.sqllite.name.signalName;
import com.torlevo.five.ui.BaseActivity;
import com.torlevo.five.util.FunctionUtil;
import com.torlevo.five.util.ShareTask;
import com.torlevo.five.widget.MyListView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class NameResultActivity extends BaseActivity implements View.OnClickListener {

    private MyListView mData;

    private TextView title;

    private TextView txt1;

    private TextView txt2;

    private TextView txt3;

    private TextView txt4;

    private TextView txt5;

    /**
     * Palette for title backgrounds; DataAdapter picks one at random each time a non-score row is
     * bound, so a row's colour can change when it is rebound.
     */
    private int[] colors = {R.color.left1, R.color.left2, R.color.left3, R.color.left4, R.color.left5, R.color.left6, R.color.left7, R.color.left8, R.color.left9, R.color.left10};


    private DataAdapter mDataAdapter;
    /**
     * Assigned only inside the install callback and null until then, which is why onDestroy checks
     * it before closing.
     */
    public SQLiteDatabase db;
    /**
     * Extra text appended to the basic-meaning block, used only in the multi-character branch;
     * stays empty when the "explain" extra is absent.
     */
    private String explain = "";
    /**
     * The first character is treated as the surname: lookups use only index 1 and, for longer
     * names, index 2.
     */
    private String name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nameresultactivity);


        setToolbar("");

        txt1 = (TextView) findViewById(R.id.txt1);
        txt2 = (TextView) findViewById(R.id.txt2);
        txt3 = (TextView) findViewById(R.id.txt3);
        txt4 = (TextView) findViewById(R.id.txt4);
        txt5 = (TextView) findViewById(R.id.txt5);
        mData = (MyListView) findViewById(R.id.mData);


        name = getIntent().getStringExtra("txname");
        if (getIntent().getStringExtra("explain") != null) {
            explain = getIntent().getStringExtra("explain");
        }

        // The listener is registered before InstallDatabase so the callback is already in place
        // when installation completes.
        if (db == null) {
            final DBNameSourse dbSourse = new DBNameSourse(this, R.raw.name);
            dbSourse.setOnDBInstalledListener(new DBNameSourse.OnDBInstalledListener() {

                @Override
                public void OnDBInstalled() {
                    // The progress indicator is hidden once the database is ready; the network
                    // fetch also hides it in onPostExecute and getday.
                    hideProgress();
                    db = dbSourse.getDataBase();
                    if (db != null) {
                        try {
                            // Limerick codes 1-5 stand for the five elements: metal, wood, water, fire, earth
                            if (name.length() == 2) {
                                // A two-character name has a single given-name character at index
                                // 1, so only that one is looked up and shown without separators.
                                signalName lastSignalName = NameDb.getInstance(NameResultActivity.this).getSignalName(db, name.substring(1, 2));
                                txt1.setText("拼音：" + FunctionUtil.replaceBlank(lastSignalName.getSpell()));
                                txt2.setText("康熙笔画：" + FunctionUtil.replaceBlank(lastSignalName.getStrokes()));
                                // A code outside 1-5 matches no case and leaves txt3 with whatever
                                // text it already had.
                                switch (FunctionUtil.replaceBlank(lastSignalName.getLimerick())) {
                                    case "1":
                                        txt3.setText("五行：金");
                                        break;
                                    case "2":
                                        txt3.setText("五行：木");
                                        break;
                                    case "3":
                                        txt3.setText("五行：水");
                                        break;
                                    case "4":
                                        txt3.setText("五行：火");
                                        break;
                                    case "5":
                                        txt3.setText("五行：土");
                                        break;
                                }
                                txt4.setText("粤语发音：" + FunctionUtil.replaceBlank(lastSignalName.getPronounce()));
                                txt5.setText("基本解释：" + FunctionUtil.replaceBlank(lastSignalName.getExplain()));
                            } else {
                                // Any other length uses indices 1 and 2, so characters past index
                                // 2 are ignored. A name shorter than 3 makes substring throw, and
                                // the catch below absorbs it, leaving all five views unchanged.
                                String name1 = name.substring(1, 2);
                                String name2 = name.substring(2, 3);
                                signalName firstSignalName = NameDb.getInstance(NameResultActivity.this).getSignalName(db, name1);
                                signalName lastSignalName = NameDb.getInstance(NameResultActivity.this).getSignalName(db, name2);
                                txt1.setText("拼音：" + FunctionUtil.replaceBlank(firstSignalName.getSpell())
                                        + "  " + FunctionUtil.replaceBlank(lastSignalName.getSpell()));
                                txt2.setText("康熙笔画：" + FunctionUtil.replaceBlank(firstSignalName.getStrokes())
                                        + "  " + FunctionUtil.replaceBlank(lastSignalName.getStrokes()));
                                // These stay empty when a code is not 1-5, so that character's
                                // slot on the five-element line is blank.
                                String limerick1 = "";
                                String limerick2 = "";
                                switch (FunctionUtil.replaceBlank(firstSignalName.getLimerick())) {
                                    case "1":
                                        limerick1 = "金";
                                        break;
                                    case "2":
                                        limerick1 = "木";
                                        break;
                                    case "3":
                                        limerick1 = "水";
                                        break;
                                    case "4":
                                        limerick1 = "火";
                                        break;
                                    case "5":
                                        limerick1 = "土";
                                        break;
                                }
                                switch (FunctionUtil.replaceBlank(lastSignalName.getLimerick())) {
                                    case "1":
                                        limerick2 = "金";
                                        break;
                                    case "2":
                                        limerick2 = "木";
                                        break;
                                    case "3":
                                        limerick2 = "水";
                                        break;
                                    case "4":
                                        limerick2 = "火";
                                        break;
                                    case "5":
                                        limerick2 = "土";
                                        break;
                                }
                                txt3.setText("五行：" + limerick1
                                        + "  " + limerick2);
                                txt4.setText("粤语发音：" + FunctionUtil.replaceBlank(firstSignalName.getPronounce())
                                        + "  " + FunctionUtil.replaceBlank(lastSignalName.getPronounce()));
                                // Each character's meaning gets its own line, prefixed by the
                                // character itself, followed by the explain extra.
                                txt5.setText("基本解释：" + "\n"
                                        + name1 + ":  " + FunctionUtil.replaceBlank(firstSignalName.getExplain()) + "\n"
                                        + name2 + ":  " + FunctionUtil.replaceBlank(lastSignalName.getExplain())
                                        + "\n" + explain
                                );

                            }

                        } catch (Exception e) {

                        }
                    }
                }

            });
            dbSourse.InstallDatabase();
        }

        mToolbar.setTitle(name);
        // The adapter starts with no data, so the list shows zero rows until getday supplies the
        // parsed page.
        mDataAdapter = new DataAdapter(this);
        mData.setAdapter(mDataAdapter);

        // The page is fetched only when a network is available; otherwise a toast asks the user to
        // check the connection and the list stays empty.
        if (FunctionUtil.isNetworkConnected(this)) {
            MyTask task = new MyTask();
            task.execute("");
        } else {
            Toast.makeText(NameResultActivity.this, "请检查网络状况", Toast.LENGTH_LONG).show();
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
        // Home closes the screen; the share item runs ShareTask with the application's shareStr
        // text.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.share) {
            new ShareTask(this, ZFiveApplication.getInstance().shareStr).execute("");
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Downloads the page off the UI thread, showing progress first and passing a non-empty result
     * to getday afterwards.
     */
    class MyTask extends AsyncTask<String, String, Document> {
        @Override
        protected Document doInBackground(String... params) {
            String xingming = "";
            try {
                // The name is percent-encoded from its GBK bytes; if GBK is unsupported, the word
                // parameter is sent empty.
                xingming = URLEncoder.encode(name, "GBK");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            Document doc = getdata("http://m.1518.com/xingming_view.php?word=" + xingming + "&submit1=%E5%A7%93%E5%90%8D&FrontType=1");
            return doc;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress("");
        }

        @Override
        protected void onPostExecute(Document result) {
            super.onPostExecute(result);
            hideProgress();
            // A null document means getdata caught an IOException; nothing is parsed then and the
            // list keeps its current rows.
            if (result != null) {
                if (result.toString().length() > 0) {
                    getday(result);
                }
            }
        }
    }

    /**
     * Passes the URL through ConstansJsonUrl.route before fetching, and returns null instead of
     * throwing when the download fails.
     */
    private Document getdata(String url) {
        Document doc = null;
        try {
            doc = Jsoup.connect(ConstansJsonUrl.route(url)).get();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return doc;
    }

    private void getday(Document doc) {
        if (doc != null) {
            // Every dl element becomes one row in document order, even one without a dt, whose row
            // the adapter then hides.
            Elements dls = doc.getElementsByTag("dl");

            ArrayList<HashMap<String, String>> mDatas = new ArrayList<HashMap<String, String>>();
            for (Element mElement : dls) {
                HashMap<String, String> mData = new HashMap<>();
                String dt = "";
                Elements dts = mElement.select("dt");
                if (dts != null && dts.size() > 0) {
                    // Only the first dt is used as the row title.
                    dt = mElement.select("dt").get(0).text();
                }
                String dd = "";
                if (mElement.select("dd") != null) {
                    if (mElement.select("dd").size() > 0) {
                        int size = mElement.select("dd").size();
                        // All dd texts are joined, each followed by a newline; e.g. dd texts A and
                        // B give "A\nB\n".
                        for (int i = 0; i < size; i++) {
                            dd = dd + mElement.select("dd").get(i).text() + "\n";
                        }
                    }
                }
                mData.put("dt", dt);
                mData.put("dd", dd);
                mDatas.add(mData);
            }

            hideProgress();
            // setmDatas calls notifyDataSetChanged, so the list rebuilds from the new rows.
            mDataAdapter.setmDatas(mDatas);

        }
    }

    /**
     * Binds the dt/dd maps from getday to list_name_item rows, one row per map.
     */
    class DataAdapter extends BaseAdapter {

        private LayoutInflater mLayoutInflater;
        private Activity mActivity;
        private ArrayList<HashMap<String, String>> mDatas;

        public ArrayList<HashMap<String, String>> getmDatas() {
            return mDatas;
        }

        public void setmDatas(ArrayList<HashMap<String, String>> mDatas) {
            this.mDatas = mDatas;
            notifyDataSetChanged();
        }

        public DataAdapter(Activity mActivity) {
            this.mActivity = mActivity;
            mLayoutInflater = LayoutInflater.from(mActivity);
        }

        @Override
        public int getCount() {
            // Reports zero rows until setmDatas is first called.
            return mDatas != null ? mDatas.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled views are reused, so the visibility, colour and size below are set on every
            // branch to overwrite the previous row's state.
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.list_name_item, parent, false);
            }
            TextView mTitle = (TextView) convertView.findViewById(R.id.mTitle);
            TextView mContent = (TextView) convertView.findViewById(R.id.mContent);

            HashMap<String, String> mData = mDatas.get(position);
            String mTitleStr = mData.get("dt");

            // A row with a blank title hides both its title and its content.
            if (mTitleStr.trim().equals("")) {
                mTitle.setVisibility(View.GONE);
                mContent.setVisibility(View.GONE);
            } else {
                mTitle.setVisibility(View.VISIBLE);
                mContent.setVisibility(View.VISIBLE);
                // Titles containing the score label get the fixed txtscolor background and 22sp
                // text; all others get 20sp and a random palette colour.
                if (mTitleStr.contains("得分")) {
                    mTitle.setTextColor(Color.WHITE);
                    mTitle.setBackgroundResource(R.color.txtscolor);
                    mTitle.setTextSize(22);
                } else {
                    mTitle.setTextColor(Color.WHITE);
                    mTitle.setTextSize(20);
                    mTitle.setBackgroundResource(colors[new Random().nextInt(colors.length)]);
                }
                // Full-width colons are removed, so a title ending in one is shown without it.
                mTitle.setText(mTitleStr.trim().replace("：", ""));

            }

            // The content is trimmed and a fixed disclaimer sentence is removed. Each space
            // becomes a line break and a break is added after the five-element label. One trailing
            // newline is then appended.
            mContent.setText(mData.get("dd").trim()
                    .replace("（评分由数理文化得出，仅供娱乐参考）", "")
                    .replace(" ", "\n")
                    .replace("五行：", "五行：\n") + "\n");

            return convertView;
        }


    }

    @Override
    public void onClick(View v) {
        // goon_btn closes the screen; share_btn shares the application's shareXm text rather than
        // shareStr.
        int id = v.getId();
        if (id == R.id.goon_btn) {
            finish();
        } else if (id == R.id.share_btn) {
            new ShareTask(this, ZFiveApplication.getInstance().shareXm).execute("");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // db stays null if installation never called back, so it is closed only when it was
        // obtained.
        if (db != null) {
            db.close();
        }

    }
}
