/*
 * Shows the votes of user _uid in a pull-to-refresh list, and from a row opens the vote's details,
 * its author's profile, vote creation or login. Every load goes through loadData, which sends
 * pageNum, the login id and _uid. On success it either replaces the adapter's rows (REFRESH) or
 * appends to them (LOAD_MORE). Callers must set mRefreshType and pageNum before calling loadData,
 * because the response handler reads those shared fields and not parameters. Without a stored
 * login id the fragment starts LoginActivity with request code 1000 instead of loading, and
 * onActivityResult reloads page 1 once an id exists.
 */
package com.torlevo.five.ui.wish.Vote;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.model.resp.RespVoteList;
import com.torlevo.five.pulltorefresh.PullToRefreshBase;
import com.torlevo.five.pulltorefresh.PullToRefreshListView;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.ui.LoginActivity;
import com.torlevo.five.ui.UserDetailActivity;
import com.torlevo.five.util.BitmapHelp;
import com.torlevo.five.util.FunctionUtil;
import com.torlevo.five.util.TimeUtil;
import com.torlevo.five.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 投票列表Fragment，内部放置了一个PullToRefresh组件实现下拉刷新、上拉加载更多的功能。
 */
public class VoteListFregment extends BaseFragment implements View.OnClickListener{

    //一页展示的Item数量
    public static final int NUMBERS_PER_PAGE = 10;
    //列表的加载方式：刷新或加载更多
    public enum RefreshType {REFRESH,LOAD_MORE}

    //无数据/网络错误提示控件
    private LinearLayout netError;
    /**
     * Text inside netError; it gets the no-votes message whenever the empty view is shown.
     */
    private TextView tv_loading;

    //可以上下拉的列表，可以要求加载更多
    private PullToRefreshListView mPullRefreshListView;
    private ListView actualListView;
    MyAdapter adapter;
    /**
     * _uid is the user whose votes are requested and is passed on to detail pages; _flag makes
     * onViewCreated load at once; _addFlag decides btn_add's visibility when dataRefresh runs.
     */
    private int _uid;
    private boolean _flag;
    private boolean _addFlag;

    private Button btn_add;

    //全局设定的数据刷新标志
    private RefreshType mRefreshType = RefreshType.LOAD_MORE;

    //当前页码
    private int pageNum = 1;

    /**
     * Holds the last parsed response; each successful load overwrites it.
     */
    private RespVoteList mRespVoteList;

    View currentView;

    /**
     * 0 means not logged in. Pull-down, dataRefresh, the login result and loginRefresh re-read it
     * from ZFiveApplication, while pull-up, btn_add and row clicks use the cached value.
     */
    private int loginId;//登陆id

    /**
     * Values are kept in the instance fields and also in the arguments, so a recreated fragment
     * gets them back.
     */
    public static VoteListFregment newInstance(int uid,boolean flag,boolean addFlag){
        VoteListFregment fregment = new VoteListFregment();
        fregment._uid = uid;
        fregment._flag = flag;
        fregment._addFlag = addFlag;
        Bundle args = new Bundle();
        args.putInt("uid", uid);
        args.putBoolean("flag", flag);
        args.putBoolean("addFlag", addFlag);
        fregment.setArguments(args);
        return fregment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Arguments take precedence, and the fields set by newInstance serve only as defaults
            // when a key is absent.
            _uid = getArguments().getInt("uid", _uid);
            _flag = getArguments().getBoolean("flag", _flag);
            _addFlag = getArguments().getBoolean("addFlag", _addFlag);
        }
        // The layout id is handed to BaseFragment through its layout field before any view is
        // created.
        layout = R.layout.votelistfragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must already have assigned mPullRefreshListView by the time super.onCreateView
        // returns, because it is dereferenced right after.
        currentView = super.onCreateView(inflater, container, savedInstanceState);

        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            //下拉刷新回调
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The mode is set back to BOTH so that both pull directions stay active after a
                // refresh.
                mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                mRefreshType = RefreshType.REFRESH;
                pageNum = 1;
                // A pull-down always re-reads the login id. With no id it stops the pull indicator
                // and asks for login instead of loading.
                loginId = ZFiveApplication.getInstance().getLoginId(getActivity());
                if (loginId != 0) {
                    loadData(pageNum,loginId,_uid);
                }else{
                    mPullRefreshListView.onRefreshComplete();
                    login();
                };
            }

            //上拉刷新回调
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mRefreshType = RefreshType.LOAD_MORE;
                // On page 3 a pull-up asks for page 4. If no id is cached, the counter drops back
                // to 3, so the next attempt again requests page 4.
                pageNum += 1;
                if (loginId != 0) {
                    loadData(pageNum,loginId,_uid);
                }else{
                    pageNum -= 1;
                    mPullRefreshListView.onRefreshComplete();
                    login();
                }
            }
        });
        return currentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without _flag nothing loads until a pull-down, dataRefresh, addRefresh or loginRefresh.
        if(_flag){
            dataRefresh();
        }
    }

    public void login(){
        // LoginActivity starts 500 ms later through a Handler on the calling thread's looper. The
        // getActivity check skips the launch if the fragment detached during the delay.
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run() {
                if(getActivity()==null) return;
                // When nested, the parent fragment starts the activity, so the result with code
                // 1000 reaches the parent's onActivityResult rather than this one.
                if(getParentFragment()!=null){
                    getParentFragment().startActivityForResult(new Intent().setClass(getActivity(),LoginActivity.class),1000);
                }else{
                    startActivityForResult(new Intent().setClass(getActivity(),LoginActivity.class),1000);
                }
                hideProgress();
            }
        }, 500);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Loads page 1 with the progress shown and sets btn_add from _addFlag first. Without a login
     * id it only schedules the login screen and leaves btn_add as it was.
     */
    public void dataRefresh(){
        mRefreshType = RefreshType.REFRESH;
        loginId = ZFiveApplication.getInstance().getLoginId(getActivity());
        pageNum = 1;
        if(loginId!=0){
            showProgress("");
            if(_addFlag){
                btn_add.setVisibility(View.VISIBLE);
            }else{
                btn_add.setVisibility(View.INVISIBLE);
            }
            loadData(pageNum,loginId,_uid);
        }else{
            login();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Only btn_add is handled here. The add screen uses request code 100, through the parent when
     * nested, and its result reloads page 1 unless resultCode is -100.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_add){
            if(loginId!=0){
                Intent intent = new Intent();
                intent.setClass(getActivity(), AddVoteActivity.class);
                if(getParentFragment()!=null){
                    getParentFragment().startActivityForResult(intent,100);
                }else{
                    startActivityForResult(intent,100);
                }
            }else{
                login();
            }
        }
    }

    /**
     * 加载投票列表
     */
    private void loadData(int page,int loginId,int uid){
        // RespVoteList.class is passed along so that responseObj can be cast to it in onSuccess.
        RequestCenter.newInstance().getVoteList(getActivity(), page,loginId,uid, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                // The callback can arrive after the activity is finishing or gone; returning early
                // keeps it from touching that screen's views.
                if(getActivity()==null||getActivity().isFinishing()) return;
                netError.setVisibility(View.GONE);
                mPullRefreshListView.setVisibility(View.VISIBLE);
                // The spinner and pull indicator stop before parsing, so they end even if the code
                // below throws.
                mPullRefreshListView.onRefreshComplete();
                hideProgress();
                try {
                    mRespVoteList = ((RespVoteList)responseObj);
                    if(mRespVoteList==null){
                        toast("数据解析错误");
                    }else{
                        if(mRespVoteList.isResult()){
                            List<RespVoteList.Vote> datalist = mRespVoteList.getDataList();
                            if(datalist!=null&&datalist.size()>0){
                                // A null last element counts as the end of data: nothing is added
                                // and pageNum steps back one.
                                if(datalist.size()==0||datalist.get(datalist.size()-1)==null){
                                    //没有更多的数据了
                                    toast("暂无更多数据~");
                                    pageNum = pageNum-1;
                                }else{
                                    // Clearing happens before addNotes, so its single
                                    // notifyDataSetChanged redraws the list with only the new
                                    // page.
                                    if(mRefreshType==RefreshType.REFRESH){
                                        //刷新时先清空原有数据
                                        adapter.getNotes().clear();
                                    }
                                    int _size = datalist.size();
                                    adapter.addNotes(datalist);
                                }
                            }else{
                                //下发数据为空
                                if(mRefreshType==RefreshType.LOAD_MORE){
                                    // An empty page during LOAD_MORE undoes the earlier increment,
                                    // while REFRESH keeps pageNum at 1.
                                    pageNum = pageNum-1;
                                }
                                // The empty view appears on an empty REFRESH, or on an empty
                                // LOAD_MORE when no rows exist yet. Otherwise the rows already
                                // loaded stay in view.
                                if(mRefreshType==RefreshType.REFRESH||adapter.getNotes().size()==0){
                                    //当前行为刷新或是原有数据为空
                                    netError.setVisibility(View.VISIBLE);
                                    tv_loading.setText("还没有发表过投票");
                                }
                            }
                        }else{
                            // A false result from the server shows the same empty view, plus the
                            // message the server sent.
                            netError.setVisibility(View.VISIBLE);
                            tv_loading.setText("还没有发表过投票");
                            toast(mRespVoteList.getMsg());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                // A failure stops the spinner and pull indicator and re-enables both pull
                // directions. Rows already shown remain.
                hideProgress();
                mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                mPullRefreshListView.onRefreshComplete();
                toast("施主，您的网没了");
            }
        }, RespVoteList.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 100:
                // Only -100 skips the reload. Any other result code reloads page 1 with the cached
                // loginId.
                if(resultCode!=-100){
                    showProgress("");
                    mRefreshType = RefreshType.REFRESH;
                    pageNum=1;
                    loadData(pageNum,loginId,_uid);
                }
                break;
            case 1000:
                // After login the id is re-read, and if it is still 0 nothing loads.
                loginId = ZFiveApplication.getInstance().getLoginId(getActivity());
                if(loginId!=0){
                    showProgress("");
                    mRefreshType = RefreshType.REFRESH;
                    pageNum=1;
                    loadData(pageNum,loginId,_uid);
                }
                break;
        }
    }

    /**
     * Public form of the request code 100 branch; it reloads page 1 with the cached loginId.
     */
    public void addRefresh(){
        showProgress("");
        mRefreshType = RefreshType.REFRESH;
        pageNum=1;
        loadData(pageNum,loginId,_uid);
    }

    /**
     * Public form of the request code 1000 branch; it re-reads the id and loads page 1 only if one
     * exists.
     */
    public void loginRefresh(){
        loginId = ZFiveApplication.getInstance().getLoginId(getActivity());
        if(loginId!=0){
            showProgress("");
            mRefreshType = RefreshType.REFRESH;
            pageNum=1;
            loadData(pageNum,loginId,_uid);
        }
    }

    @Override
    protected void initView(View currentView) {
        tv_loading = (TextView) currentView.findViewById(R.id.tv_loading);
        netError = (LinearLayout) currentView.findViewById(R.id.netError);
        netError.setOnClickListener(this);

        mPullRefreshListView = (PullToRefreshListView)currentView.findViewById(R.id.pull_refresh_list);
        btn_add = (Button) currentView.findViewById(R.id.btn_add);
        btn_add.setOnClickListener(this);
        // The adapter goes on the inner ListView from getRefreshableView, not on the
        // pull-to-refresh wrapper.
        actualListView = mPullRefreshListView.getRefreshableView();
        adapter = new MyAdapter(getActivity());
        actualListView.setAdapter(adapter);
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    /**
     * Backs the list with notes. loadData clears it through getNotes for a refresh and appends
     * through addNotes, which notifies the ListView.
     */
    class MyAdapter extends BaseAdapter {

        List<RespVoteList.Vote> notes = new ArrayList<>();

        private LayoutInflater mInflater;
        private Activity mContext;

        public List<RespVoteList.Vote> getNotes() {
            return notes;
        }

        public void addNotes(List<RespVoteList.Vote> list) {
            notes.addAll(list);
            notifyDataSetChanged();
        }

        public MyAdapter(Activity context) {
            super();
            this.mContext = context;
            this.mInflater = LayoutInflater.from(mContext);
        }

        public int getCount() {
            return notes != null ? notes.size() : 0 ;
        }

        /**
         * Returns the position itself, not the Vote; getView reads rows from notes directly.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // A recycled row keeps its ViewHolder in the view tag, so findViewById runs only when
            // a row is first inflated.
            if(convertView==null){
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.list_item_vote, null);
                holder.img = (ImageView)convertView.findViewById(R.id.img);
                holder.title = (TextView)convertView.findViewById(R.id.title);
                holder.content = (TextView)convertView.findViewById(R.id.content);
                holder.time = (TextView)convertView.findViewById(R.id.time);
                holder.tv_author = (TextView) convertView.findViewById(R.id.tv_author);
                holder.tv_level = (TextView) convertView.findViewById(R.id.tv_level);
                holder.state = (TextView) convertView.findViewById(R.id.state);
                holder.img_head = (CircleImageView) convertView.findViewById(R.id.img_head);
                holder.votenum = (TextView) convertView.findViewById(R.id.votenum);
                holder.userState = (TextView) convertView.findViewById(R.id.userState);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }

            final RespVoteList.Vote  vote = notes.get(position);

            // Rows are recycled, so each branch sets visibility explicitly and no earlier row's
            // state carries over. Only visibility is set here.
            if(vote.getPicUrl()!=null&&!vote.getPicUrl().equals("")&&!vote.getPicUrl().equals("null")){
                holder.img.setVisibility(View.VISIBLE);
            }else{
                holder.img.setVisibility(View.GONE);
            }

            // String concatenation keeps setText from getting null; a null title or content shows
            // as the word null.
            holder.title.setText(""+vote.getTitle());
            holder.content.setText(""+vote.getContent());
            holder.time.setText("结束时间："+vote.getCloseTime());
            // The score is points plus gold coins: 30 points and 20 coins give 50, which goes to
            // FunctionUtil.getLV together with tv_level.
            int score = vote.getPoints()+vote.getGoldCoin();
            FunctionUtil.getLV(score, holder.tv_level);
            holder.tv_author.setText(vote.getNickName());
            String picPath = vote.getHeadPath();
            if(picPath!=null&&!picPath.equals("")){
                BitmapHelp.loadingPic(VoteListFregment.this,picPath,holder.img_head);
            }else {
                // Clearing the drawable removes a head image left over from a recycled row before
                // the default background is set.
                holder.img_head.setImageDrawable(null);
                holder.img_head.setBackgroundResource(R.drawable.default_head_head);
            }
            holder.votenum.setText(vote.getVotenum()+"人投票");

            // A true result from compare_date marks the vote as closed; otherwise the state shows
            // the theme's primary color.
            if(TimeUtil.compare_date(vote.getCloseTime())){
                holder.state.setText("投票结束");
                holder.state.setTextColor(0xff94928c);
            }else {
                holder.state.setText("投票中");
                holder.state.setTextColor(getResources().getColor(R.color.theme_color_primary));
            }

            // Listeners are made again on every bind so that they capture this row's vote, not the
            // vote of the row the view was recycled from.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the cached loginId. Without one it starts login with code 1000 and
                    // shows a prompt instead of opening details.
                    if(loginId!=0){
                        Intent intent = new Intent();
                        // This putExtra call compiles only because Vote is Serializable or
                        // Parcelable.
                        intent.putExtra("Vote",vote);
                        intent.putExtra("_uid",_uid);
                        intent.setClass(getActivity(), VoteDetailActivity.class);
                        startActivity(intent);
                    }else{
                        if(getParentFragment()!=null){
                            getParentFragment().startActivityForResult(new Intent().setClass(getActivity(),LoginActivity.class),1000);
                        }else{
                            startActivityForResult(new Intent().setClass(getActivity(),LoginActivity.class),1000);
                        }
                        toast("请先登录");
                    }
                }
            });

            // Opening the author's profile needs no login, unlike opening the row.
            holder.img_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("uid",vote.getUid());
                    intent.setClass(getActivity(), UserDetailActivity.class);
                    startActivity(intent);
                }
            });

            return convertView;
        }
    }

    /**
     * Child views of list_item_vote, looked up once per inflated row and reused on every later
     * bind.
     */
    class ViewHolder{
        ImageView img;
        CircleImageView img_head;
        TextView title,tv_author,tv_level,content,time,votenum,state,userState;
    }
}
