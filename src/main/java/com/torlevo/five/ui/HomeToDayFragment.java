/*
 * Shows a home panel with three parts: a list of today's historical events from a remote
 * todayOnhistory query, a header title and image from the first DayNews item, and a grid of 16
 * dream keywords drawn at random from a fixed word array. initView binds the views and adapters
 * and starts the first keyword draw. onActivityCreated then sends the events request and the
 * DayNews request, but only when a network is connected. Both request callbacks write into views
 * assigned in initView, and their success paths return early once the hosting activity is gone or
 * finishing. Taps go through onClick to other screens, to a retry of the events request, or to a
 * fresh keyword draw.
 */
package com.torlevo.five.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.httpcore.okhttp.request.RequestParams;
import com.torlevo.five.model.TodayBean;
import com.torlevo.five.model.resp.RespNewsList2;
import com.torlevo.five.ui.dayxj.DataUtils;
import com.torlevo.five.util.FunctionUtil;
import com.torlevo.five.util.TimeUtil;
import com.torlevo.five.util.glide.GlideCircleTransform;
import com.torlevo.five.widget.DialogTodayDetail;
import com.torlevo.five.widget.MyGridView;
import com.torlevo.five.widget.MyListView;

import java.util.ArrayList;
import java.util.Collections;

public class HomeToDayFragment extends BaseFragment implements View.OnClickListener {

    private LinearLayout loadingfail;
    private MyListView myListView;
    /**
     * Last parsed events response. It is replaced on every success callback of getdata, before its
     * error code is checked.
     */
    TodayBean mTodayBean;
    private LinearLayout btn_suanmore;
    private TextView tv_title;
    private ImageView img_day;
    private HotDataAdapter hotDataAdapter;
    private TextView tv_refresh;

    /**
     * Takes no arguments and sets no bundle; all state is built later in the lifecycle.
     */
    public static HomeToDayFragment newInstance() {
        HomeToDayFragment fragment = new HomeToDayFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // layout is an inherited field. Setting it in onCreate means it already holds this
        // screen's layout when onCreateView, which the fragment lifecycle calls after onCreate,
        // delegates to the base class.
        layout = R.layout.fragment_today;
    }

    /**
     * Keeps the view returned by the base class; no other member reads this field, and initView
     * works on its own parameter of the same name.
     */
    View mRootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = super.onCreateView(inflater, container, savedInstanceState);
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no connection neither request is sent; the retry handler in onClick later repeats
        // only the events request.
        if (FunctionUtil.isNetworkConnected(getActivity())) {
            getdata(TimeUtil.GetNowDate2());
            // loginId must be read before the DayNews call because it is passed as that method's
            // pageNo argument, with 21 as the page size.
            loginId = ZFiveApplication.getInstance().getLoginId(getActivity());
            DayNews(loginId, 21);
        }
    }

    @Override
    public void onClick(View v) {
        // Each case maps one view wired in initView to an action; any other view id does nothing.
        switch (v.getId()) {
            case R.id.tv_jiemeng:
                // The dream query entry and the grid items both open NormalFragmentActivity; they
                // differ only in the flag string and in carrying cate here or key there.
                Intent i = new Intent();
                i.putExtra("flag", "解梦查询");
                i.putExtra("cate", "");
                i.setClass(getActivity(), NormalFragmentActivity.class);
                getActivity().startActivity(i);
                break;
            case R.id.btn_suanmore:
                getActivity().startActivity(new Intent().setClass(getActivity(), HomeTodayActivity.class));
                break;
            case R.id.img_day:
                Intent intent1 = new Intent();
                // item is set only by a DayNews response with a non-empty list, so a tap before
                // that response arrives puts a null extra.
                intent1.putExtra("item", item);
                intent1.setClass(getActivity(), EveryDayActivity.class);
                getActivity().startActivity(intent1);
                break;
            case R.id.loadingfail:
                // Retry shows the progress indicator that getdata's callbacks hide, then repeats
                // only the events request, not DayNews.
                showProgress("");
                getdata(TimeUtil.GetNowDate2());
                break;
            case R.id.tv_refresh:
                // Redraws the 16 keywords on a background task; each tap can give a different set
                // because getMengs picks at random.
                new MengTask().execute(new String[][]{strings});
                break;
        }
    }

    /**
     * Sends the events query for the given date and switches between the list and the retry view
     * by outcome. On success with error code "0" the events are reversed in place and handed to
     * mHomeTodayAdapter. A response with another code, or with an empty or null result, leaves
     * both views and the adapter as they were.
     */
    private void getdata(String date) {
        RequestParams checkParams = new RequestParams();
        checkParams.put("key", "YOUR_JUHE_API_KEY");
        checkParams.put("date", date);
        RequestCenter.newInstance().get("http://v.juhe.cn/todayOnhistory/queryEvent.php?", checkParams, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                // Hidden before the activity check, so it runs even when the callback then returns
                // early.
                hideProgress();
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                mTodayBean = (TodayBean) responseObj;
                if (mTodayBean != null && mTodayBean.getError_code().equals("0")) {
                    loadingfail.setVisibility(View.GONE);
                    myListView.setVisibility(View.VISIBLE);
                    ArrayList<TodayBean.Result> data = mTodayBean.getResult();
                    if (data != null && data.size() > 0) {
                        // Reversal flips the server order, and the adapter's cap of 4 then keeps
                        // the server's last four entries, newest position first: for 10 events the
                        // rows show server entries 10, 9, 8 and 7.
                        Collections.reverse(data);
                        mHomeTodayAdapter.setData(data);
                    }
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                hideProgress();
                // On any failure the list is hidden and the retry view is shown, and a tap on that
                // view runs the retry case in onClick.
                loadingfail.setVisibility(View.VISIBLE);
                myListView.setVisibility(View.GONE);
            }
        }, TodayBean.class);
    }


    /**
     * Adapter over today's events that opens DialogTodayDetail with the tapped event's id. Its
     * data list is null until setData runs, and getCount treats null as empty.
     */
    class HomeTodayAdapter extends BaseAdapter {
        ArrayList<TodayBean.Result> data;
        private LayoutInflater mInflater;
        private Activity mContext;

        public HomeTodayAdapter(Activity context) {
            mInflater = LayoutInflater.from(context);
            this.mContext = context;
        }

        public ArrayList<TodayBean.Result> getData() {
            return data;
        }

        public void setData(ArrayList<TodayBean.Result> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // More than 4 entries are cut to 4, while 1 to 4 are all shown. For example, 11
            // items show 4 rows and 3 items show 3 rows.
            if (data == null) {
                return 0;
            } else if (data.size() > 4) {
                return 4;
            } else {
                return data.size();
            }
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the event; the click handler in getView captures
            // the event directly instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView and its tagged holder when one is given, so findViewById runs
            // once per inflated row.
            ItemViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item_today, null);
                viewHolder = new ItemViewHolder();
                viewHolder.title = (TextView) convertView.findViewById(R.id.title);
                viewHolder.date = (TextView) convertView.findViewById(R.id.date);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ItemViewHolder) convertView.getTag();
            }
            final TodayBean.Result result = data.get(position);
            String date = result.getDate();
            // Keeps the date up to and including its first 年, so a value of the form N年M月D日
            // becomes N年; with no 年, indexOf gives -1 and the text is empty.
            viewHolder.date.setText(date.substring(0, date.indexOf("年") + 1));
            viewHolder.title.setText("" + result.getTitle());
            // A new listener is set on every bind, so a recycled row opens the event it shows now,
            // not the one it showed first.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    DialogTodayDetail dialog = new DialogTodayDetail(mContext, result.getE_id());
                    dialog.show();
                }
            });
            return convertView;
        }

        class ItemViewHolder {
            TextView title;
            TextView date;
        }
    }

    private MyGridView gv_jiemeng;
    private HomeTodayAdapter mHomeTodayAdapter;
    private TextView tv_jiemeng;

    @Override
    protected void initView(View mRootView) {
        // hotDataAdapter must exist before the grid uses it as its adapter and click source, and
        // before MengTask's onPostExecute calls setDatas.
        hotDataAdapter = new HotDataAdapter(getActivity());

        tv_jiemeng = (TextView) mRootView.findViewById(R.id.tv_jiemeng);
        gv_jiemeng = (MyGridView) mRootView.findViewById(R.id.gv_jiemeng);
        tv_jiemeng.setOnClickListener(this);

        myListView = (MyListView) mRootView.findViewById(R.id.myListView);
        loadingfail = (LinearLayout) mRootView.findViewById(R.id.loadingfail);
        btn_suanmore = (LinearLayout) mRootView.findViewById(R.id.btn_suanmore);
        tv_title = (TextView) mRootView.findViewById(R.id.tv_title);
        img_day = (ImageView) mRootView.findViewById(R.id.img_day);
        tv_refresh = (TextView) mRootView.findViewById(R.id.tv_refresh);
        mHomeTodayAdapter = new HomeTodayAdapter(getActivity());

        myListView.setAdapter(mHomeTodayAdapter);
        btn_suanmore.setOnClickListener(this);
        btn_suanmore.setVisibility(View.VISIBLE);
        loadingfail.setOnClickListener(this);
        img_day.setOnClickListener(this);
        tv_refresh.setOnClickListener(this);

        myListView.setFocusable(false);
        gv_jiemeng.setFocusable(false);
        gv_jiemeng.setAdapter(hotDataAdapter);
        gv_jiemeng.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent i = new Intent();
                i.putExtra("flag", "解梦详情");
                // getItem gives the keyword shown in that cell, or "" when no draw has finished
                // yet, and that string is sent as the key extra.
                i.putExtra("key", hotDataAdapter.getItem(position));
                i.setClass(getActivity(), NormalFragmentActivity.class);
                getActivity().startActivity(i);
            }
        });

        // The first draw fills the grid; its result reaches the adapter on the UI thread through
        // onPostExecute.
        new MengTask().execute(new String[][]{strings});
    }

    /**
     * First DayNews entry, kept so the image tap in onClick can pass it to EveryDayActivity. It
     * stays null until a DayNews response with a non-empty list arrives.
     */
    RespNewsList2.NewsItem item;
    int loginId;

    /**
     * Requests a page of news and uses only its first item: the title goes into tv_title and the
     * icon into img_day. A null response or an empty list leaves the header as it was, and
     * failures are ignored.
     */
    public void DayNews(int pageNo, int pageSize) {
        RequestCenter.newInstance().DayNews(getActivity(), pageNo, pageSize, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                RespNewsList2 respNewwlsList = (RespNewsList2) responseObj;
                if (respNewwlsList != null) {
                    ArrayList<RespNewsList2.NewsItem> list = respNewwlsList.getDataList();
                    if (list != null && list.size() > 0) {
                        item = list.get(0);
                        // Concatenating with "" shows a null title as the text "null".
                        tv_title.setText("" + item.getTitle());
                        String h1_url = item.getIcon();
                        // Requested size is the screen width by width*80/48 in integer math: a
                        // 1080-pixel-wide screen gives 1080 by 1800. DiskCacheStrategy.ALL caches
                        // both the source and the transformed image on disk.
                        RequestOptions options = new RequestOptions()
                                .placeholder(R.drawable.loading_img)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .transform(new GlideCircleTransform(getActivity()))
                                .override(DataUtils.getScreenWidth(getActivity()), DataUtils.getScreenWidth(getActivity()) * 80 / 48);
                        Glide.with(getActivity()).load("" + h1_url).apply(options).into(img_day);
                    }
                }
            }

            @Override
            public void onFailure(Object reasonObj) {

            }
        }, RespNewsList2.class);
    }


    /**
     * Pool of keywords for the grid. Some entries hold two space-separated words and still fill a
     * single cell.
     */
    String[] strings = {"暗恋", "老同学", "女人", "男人", "掉牙", "蛇", "钱财", "怀孕", "鱼", "异性",
            "明星", "家", "被人追", "暴风雨", "奔跑", "被狗追", "白马王子", "变漂亮", "吵架", "别人说笑话",
            "报复", "长辈", "吃东西", "初恋情人", "长头发", "迟到", "丑男", "处女", "长牙齿", "参加宴会",
            "出嫁", "抄作业", "考试", "花朵", "房子", "自己会飞", "汽车", "成绩单",
            "斥责", "打斗", "掉发 掉头发", "大哭", "丢东西", "电影 看电影", "订婚", "刀", "单位领导",
            "丢钱包", "对别人示爱", "度假", "恶梦", "飞", "分手", "夫妻吵架", "表白遭拒", "高潮", "公司倒闭",
            "和前男友和好", "旧情人", "聚会", "救人", "家里被盗", "嫁妆", "开汽车", "狂风暴雨", "老公有情人",
            "老公有外遇", "领结婚证", "美女", "去世亲人", "肉 吃肉", "生男孩", "生孩子", "失恋 三角恋", "失业",
            "谈恋爱", "头发变白", "性行为", "牙齿", "孕妇梦见生男孩"};

    /**
     * Number of keywords per draw; getMengs returns an array of exactly this length, so after the
     * first MengTask the grid has 16 cells.
     */
    int stringNum = 16;

    /**
     * 从 strings 中随机取出 stringNum 个词条，参数不参与取值
     */
    public String[] getMengs(String[] source) {
        // Every slot is filled, because i only moves past a slot after an entry has been stored in
        // it.
        String[] newString = new String[stringNum];
        for (int i = 0; i < stringNum; i++) {
            int index = (int) (Math.random() * strings.length);// 获取到0到数组长度之间的任意数
            int j = 0;
            // Scans the slots filled so far. The == identity check finds repeats because every
            // stored entry is a reference taken from strings itself.
            while (j < i) {
                // 循环判断，该随机数是否之前已经被保存过。
                if (newString[j] == strings[index]) {
                    break;
                }
                j++;
            }
            // 已保存过则重新取，词条不足时允许重复
            if (j < i && strings.length >= stringNum) {
                // Decrementing i before continue repeats this slot with a new random index, so
                // with enough entries the loop ends only after 16 distinct picks; the number of
                // retries varies from run to run.
                i--;
                continue;
            }
            newString[i] = strings[index];
        }
        return newString;
    }

    /**
     * Grid adapter over the last drawn keyword array, one text cell per keyword. datas is null,
     * which gives zero cells, until MengTask delivers a draw.
     */
    class HotDataAdapter extends BaseAdapter {
        LayoutInflater inflater = null;
        Activity activity;

        public String[] getDatas() {
            return datas;
        }

        public void setDatas(String[] datas) {
            this.datas = datas;
            notifyDataSetChanged();
        }

        String[] datas;


        public HotDataAdapter(Activity activity) {
            this.activity = activity;
            inflater = LayoutInflater.from(activity);
        }

        @Override
        public int getCount() {
            return datas == null ? 0 : datas.length;
        }

        @Override
        public String getItem(int position) {
            // Returns "" rather than indexing a null array when no draw has arrived.
            return datas != null ? datas[position] : "";
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder;
            if (view == null) {
                view = inflater.inflate(R.layout.list_jiemeng_item_home1, null);
                holder = new ViewHolder();
                holder.title = (TextView) view.findViewById(R.id.title);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.title.setText(datas[position]);
            return view;
        }

        class ViewHolder {
            TextView title;
        }
    }

    /**
     * Runs getMengs off the UI thread and hands the result to hotDataAdapter on the UI thread.
     * Each execute uses a new task because an AsyncTask instance can run only once.
     */
    public class MengTask extends AsyncTask<String[], Void, String[]> {

        @Override
        protected String[] doInBackground(String[]... params) {
            // params[0] is the array passed to execute; both callers pass strings.
            return getMengs(params[0]);
        }

        @Override
        protected void onPostExecute(String[] lists) {
            super.onPostExecute(lists);
            hotDataAdapter.setDatas(lists);
        }

        @Override
        protected void onPreExecute() {

        }
    }
}
