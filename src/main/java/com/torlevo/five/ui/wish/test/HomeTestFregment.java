/*
 * Shows up to five test entries from a fetched list and opens a tapped entry in WebActivity2. The
 * btn_more view opens NormalFragmentActivity with a flag extra. getData resets paging to page 1
 * with REFRESH and calls getTestList. The response then clears and refills the adapter, or hides
 * the list when the reply is missing, unsuccessful, empty or failed. The initial load happens in
 * onViewCreated only when newInstance was given true. getData can also be called from outside with
 * a classification type.
 */
package com.torlevo.five.ui.wish.test;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.model.resp.RespTestList;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.ui.NormalFragmentActivity;
import com.torlevo.five.ui.WebActivity2;
import com.torlevo.five.util.BitmapHelp;
import com.torlevo.five.widget.MyListView;

import java.util.ArrayList;

public class HomeTestFregment extends BaseFragment implements View.OnClickListener {
    public static final int NUMBERS_PER_PAGE = 10;
    private MyListView myListView;


    private RefreshType mRefreshType = RefreshType.LOAD_MORE;

    private int pageNum = 1;

    MyAdapter adapter;

    View currentView;


    private int screenWidth;
    private int itemPicWidth;
    RelativeLayout.LayoutParams imgLayoutParams;
    /**
     * This is set only through newInstance and is not put into the arguments bundle. A fragment
     * built through the empty constructor starts with false and loads nothing in onViewCreated.
     */
    private boolean _flag;

    private LinearLayout btn_more;

    public enum RefreshType {
        REFRESH, LOAD_MORE
    }

    public HomeTestFregment() {

    }

    public static HomeTestFregment newInstance(boolean flag) {
        HomeTestFregment fragment = new HomeTestFregment();
        fragment._flag = flag;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = R.layout.fragment_hometest;
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        itemPicWidth = screenWidth * 1 / 3;
        imgLayoutParams = new RelativeLayout.LayoutParams(itemPicWidth, itemPicWidth * 2 / 3);
        imgLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        imgLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        currentView = super.onCreateView(inflater, container, savedInstanceState);
        return currentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (_flag) {
            // Uses the stored type, which is empty unless getData was already called with another
            // value.
            getData(type);
        }
    }

    private String type = "";

    /**
     * This is the only caller of getTestList, and it always sets REFRESH first. So every
     * successful non-empty response replaces the adapter contents rather than appending.
     */
    public void getData(String _type) {
        type = _type;
        mRefreshType = RefreshType.REFRESH;
        pageNum = 1;
        getTestList(type, pageNum);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_more) {
            Intent intent = new Intent();
            // The target activity receives a fixed string under the key flag.
            intent.putExtra("flag", "测试专区");
            intent.setClass(getActivity(), NormalFragmentActivity.class);
            getActivity().startActivity(intent);
        }

    }

    /**
     * Keeps every fetched test in datas, though getCount exposes at most the first five.
     */
    class MyAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private Context mContext;//上下文句柄

        ArrayList<RespTestList.Test> datas = new ArrayList<RespTestList.Test>();

        public MyAdapter(Activity context) {
            super();
            this.mContext = context;
            this.mInflater = LayoutInflater.from(this.mContext);//将xml加载到内存

        }

        public ArrayList<RespTestList.Test> getDatas() {
            return datas;
        }

        public void addDatas(ArrayList<RespTestList.Test> in) {
            datas.addAll(in);
            notifyDataSetChanged();

        }

        @Override
        public int getCount() {
            // This caps the visible rows. A page of 10 tests gives 5 rows, and 3 tests give 3
            // rows.
            if (datas == null){
                return 0;
            }else if (datas.size() > 5){
                return 5;
            }else{
                return datas.size();
            }
        }

        @Override
        public Object getItem(int i) {
            // Returns the position rather than the test object. getView reads datas directly.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                holder = new ViewHolder();
                view = mInflater.inflate(R.layout.list_item_test, null);
                holder.title = (TextView) view.findViewById(R.id.title);
                holder.openc = (TextView) view.findViewById(R.id.openc);
                holder.pic = (ImageView) view.findViewById(R.id.pic);
                holder.big_title = (TextView) view.findViewById(R.id.big_title);
                holder.big_openc = (TextView) view.findViewById(R.id.big_openc);
                holder.big_pic = (ImageView) view.findViewById(R.id.big_pic);
                holder.rl_big = (RelativeLayout) view.findViewById(R.id.rl_big);
                holder.rl_small = (RelativeLayout) view.findViewById(R.id.rl_small);
                holder.introduction = (TextView) view.findViewById(R.id.introduction);
                holder.big_introduction = (TextView) view.findViewById(R.id.big_introduction);
                holder.rl_content = (RelativeLayout) view.findViewById(R.id.rl_content);
                view.setTag(holder);
            } else
                holder = (ViewHolder) view.getTag();

            final RespTestList.Test test = datas.get(position);
            // A test whose isbig equals this fixed string gets the big layout, and every other
            // value gets the small one. A null isbig throws here, since equals is called on it.
            if (test.getIsbig().equals("2014052600006128")) {
                holder.rl_big.setVisibility(View.VISIBLE);
                holder.rl_small.setVisibility(View.GONE);
                // Concatenating with an empty string turns a null title or count into the text
                // null instead of throwing.
                holder.big_title.setText("" + test.getTitle());
                holder.big_openc.setText("" + test.getOpenCount());
                holder.big_introduction.setText("" + test.getIntroduction());
                BitmapHelp.loadingPic(HomeTestFregment.this, test.getIcon(), holder.big_pic);
            } else {
                holder.rl_big.setVisibility(View.GONE);
                holder.rl_small.setVisibility(View.VISIBLE);
                holder.title.setText("" + test.getTitle());
                holder.openc.setText(test.getOpenCount() + "人");
                holder.introduction.setText("" + test.getIntroduction());
                BitmapHelp.loadingPic(HomeTestFregment.this, test.getIcon(), holder.pic);
                // Every small picture shares the one LayoutParams instance sized in onCreate, for
                // example 360 by 240 on a 1080-pixel-wide screen.
                holder.pic.setLayoutParams(imgLayoutParams);
            }

            //内容区域跳转
            holder.rl_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), WebActivity2.class);
                    // Passing the test as an extra needs RespTestList.Test to be Serializable or
                    // Parcelable for this overload to compile.
                    intent.putExtra("textBean", test);
                    getActivity().startActivity(intent);
                }
            });

            return view;
        }

        class ViewHolder {
            public RelativeLayout rl_big;
            public RelativeLayout rl_small;
            public TextView title;
            public TextView openc;
            public ImageView pic;

            public TextView big_title;
            public TextView big_openc;
            public ImageView big_pic;
            public RelativeLayout rl_content;
            public TextView introduction;
            public TextView big_introduction;

        }
    }

    @Override
    protected void initView(View view) {
        btn_more = (LinearLayout) view.findViewById(R.id.btn_more);
        btn_more.setOnClickListener(this);
        myListView = (MyListView) view.findViewById(R.id.myListView);
        adapter = new MyAdapter(getActivity());
        myListView.setAdapter(adapter);
        // Making the list non-focusable keeps it from taking focus when its rows are laid out.
        myListView.setFocusable(false);
    }

    /**
     * Keeps the most recent parsed response after onSuccess returns.
     */
    RespTestList respTestList;

    private void getTestList(final String classification, final int page) {
        RequestCenter.newInstance().getTestList(getActivity(), classification, page, new DisposeDataListener() {
            @Override
            public void onSuccess(Object data) {
                // Callbacks arriving after the activity is gone or finishing do nothing.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    try {
                        respTestList = (RespTestList) data;
                        if (respTestList == null) {

                            // mRefreshType is read when the response arrives, not when the request
                            // was sent. Because getData always sets REFRESH, a missing response
                            // hides the list.
                            if (mRefreshType == RefreshType.REFRESH) {

                                myListView.setVisibility(View.GONE);

                            }
                            toast("数据解析错误");
                            return;
                        }

                        // A parsed reply with a false result hides the list and shows the server's
                        // message in a toast instead of touching the adapter.
                        if (respTestList.isResult()) {
                            myListView.setVisibility(View.VISIBLE);
                            ArrayList<RespTestList.Test> testList = respTestList.getDataList();
                            // A null or empty data list counts as no data: the list is hidden and
                            // a toast is shown, and the adapter keeps its previous items.
                            if (testList == null || testList.size() <= 0) {
                                if (mRefreshType == RefreshType.REFRESH) {
                                    myListView.setVisibility(View.GONE);
                                }
                                toast("暂无更多数据~");
                            } else {
                                myListView.setVisibility(View.VISIBLE);
                                if (mRefreshType == RefreshType.REFRESH) {
                                    adapter.getDatas().clear();
                                }
                                adapter.addDatas(testList);
                            }
                        } else {
                            if (mRefreshType == RefreshType.REFRESH) {
                                myListView.setVisibility(View.GONE);
                            }
                            toast(respTestList.getMsg());
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Object data) {
                // A failure hides the list outright, with no activity check and no toast.
                myListView.setVisibility(View.GONE);
            }
        }, RespTestList.class);
    }
}
