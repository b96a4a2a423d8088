/*
 * Shows a paged, pull-to-refresh list of votes for the user id passed to newInstance, loaded
 * through RequestCenter.TYPE_GetMyVoteList. refresh(), the pull listeners and onActivityResult all
 * set mRefreshType and pageNum before calling getVoteList, which posts the request after a short
 * delay. Its success callback reads mRefreshType to decide whether MyAdapter's list is replaced or
 * appended to. When loginId is 0, the fragment opens LoginActivity with request code 1000 instead
 * of loading. On that result it re-reads the login id and reloads from page 1.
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

//用户投票列表
public class UserVoteListFregment extends BaseFragment implements View.OnClickListener {
    /**
     * Created in initView and shared with the request callback, which clears it or appends to it
     * through getNotes and addNotes.
     */
    MyAdapter adapter;
    //每页条数
    public static final int NUMBERS_PER_PAGE = 10;
    private PullToRefreshListView mPullRefreshListView;
    private ListView actualListView;
    private Button btn_add;
    /**
     * Zero means no logged-in user. It is only re-read in refresh() and after the 1000 login
     * result, so the pull handlers and row clicks use this cached value.
     */
    private int loginId;//登录id
    //获取刷新类型
    public enum RefreshType {
        REFRESH, LOAD_MORE
    }
    /**
     * Read in onSuccess: REFRESH empties the adapter before adding the page, while LOAD_MORE
     * appends to the rows already shown.
     */
    private RefreshType mRefreshType = RefreshType.LOAD_MORE;
    private LinearLayout netError;
    private RespVoteList mRespVoteList ;
    //页码
    private int pageNum =1;
    private int _uid;
    private boolean _refresh;
    /**
     * Puts uid and refresh both in fields and in the arguments Bundle, so onCreate can restore
     * them when the system recreates the fragment without calling this factory.
     */
    public static UserVoteListFregment newInstance(int uid,boolean refresh) {
        UserVoteListFregment newFragment = new UserVoteListFregment();
        newFragment._uid = uid;
        newFragment._refresh=refresh;
        Bundle args = new Bundle();
        args.putInt("uid", uid);
        args.putBoolean("refresh", refresh);
        newFragment.setArguments(args);
        return newFragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Falls back to the current field value when a key is absent from the arguments.
            _uid = getArguments().getInt("uid", _uid);
            _refresh = getArguments().getBoolean("refresh", _refresh);
        }
        // Layout resource that the base fragment's onCreateView works from.
        layout = R.layout.votelistfragment;
    }
    View currentView;
    private TextView tv_loading;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        currentView = super.onCreateView(inflater,container,savedInstanceState);
        // The pull view has already been looked up in initView by the time the listener is
        // attached here.
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                mRefreshType = RefreshType.REFRESH;
                // Pull-down always restarts from the first page, so a successful load replaces the
                // whole list.
                pageNum=1;
                if (loginId!=0) {
                    getVoteList(pageNum);
                } else {
                    login();
                }
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mRefreshType = RefreshType.LOAD_MORE;
                // Incremented before the request. For example, with pageNum at 2, a pull-up asks
                // for page 3, and if that page ends in a null item the success handler sets
                // pageNum back to 2, so the next pull-up asks for page 3 again.
                pageNum=pageNum+1;
                if (loginId!=0) {
                    getVoteList(pageNum);
                } else {
                    login();
                }
            }
        });
        return currentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only fragments created with refresh true load as soon as their view exists; the others
        // wait for an outside call to refresh().
        if(_refresh){
            refresh();
        }
    }
    public void refresh(){
        mRefreshType = RefreshType.REFRESH;
        // Reads the login id from the application each time instead of trusting the cached field,
        // so a login made elsewhere is picked up.
        loginId = ZFiveApplication.getInstance().getLoginId(getActivity());
        pageNum=1;
        if (loginId != 0) {
            showProgress("");
            getVoteList(pageNum);
        } else {
            login();
        }
    }
    //跳转登录
    public void login() {
        // show login
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The fragment may have been detached during the delay, and starting an activity
                // without one would fail.
                if (getActivity() == null) return;
                Intent intent = new Intent();
                startActivityForResult(
                        intent.setClass(getActivity(), LoginActivity.class),
                        1000
                );
                hideProgress();
            }
        }, 500);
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
    public void onClick(View v) {
        int id = v.getId();
    }

    //获取投票动态
    private void getVoteList(final int page){
        // Waits 300 ms and then requests the page for _uid. The page number is captured as a final
        // parameter, so later changes to pageNum do not affect this request.
        Handler handler=new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                RequestCenter.newInstance().TYPE_GetMyVoteList(getActivity(), page,_uid,new DisposeDataListener(){
                            @Override
                            public void onSuccess(Object responseObj) {
                                // Skips all view updates if the host activity is gone or finishing
                                // by the time the response arrives.
                                if(getActivity()==null||getActivity().isFinishing())
                                    return;
                                netError.setVisibility(View.GONE);
                                mPullRefreshListView.setVisibility(View.VISIBLE);
                                // Both directions are re-enabled and the pull indicator is stopped
                                // on every reply, including error replies.
                                mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                                mPullRefreshListView.onRefreshComplete();
                                hideProgress();
                                // The listener is given RespVoteList.class, so the response object
                                // is cast back to that type; a null here is reported as a parsing
                                // error.
                                mRespVoteList = (RespVoteList)responseObj;
                                if(mRespVoteList==null){
                                    toast("数据解析错误");
                                    return;
                                }
                                if(mRespVoteList.isResult()){
                                    List<RespVoteList.Vote> list=mRespVoteList.getDataList();
                                    if(list!=null&& list.size()>0) {
                                        // A null last element is taken as the end of the data, and
                                        // the page counter is stepped back by one so the same page
                                        // can be asked for again.
                                        if(list.size()==0||list.get(list.size()-1)==null){
                                            toast("暂无更多数据~");
                                            pageNum=pageNum-1;
                                            return;
                                        }
                                        if (mRefreshType == RefreshType.REFRESH)
                                            adapter.getNotes().clear();
                                        int count=list.size();
                                        adapter.addNotes(list);
                                    }else{
                                        // An empty page shows the empty-state text only on a
                                        // refresh or when nothing is listed yet; a load-more that
                                        // returns nothing leaves the existing rows visible.
                                        if(mRefreshType == RefreshType.REFRESH||adapter.getNotes().size()==0){
                                            netError.setVisibility(View.VISIBLE);
                                            tv_loading.setText("还没有参与过投票");
                                        }
                                    }
                                }else{
                                    // A false result flag shows the empty-state panel and toasts
                                    // the server message.
                                    netError.setVisibility(View.VISIBLE);
                                    tv_loading.setText("还没有参与过投票");
                                    toast(mRespVoteList.getMsg());
                                }
                            }
                            @Override
                            public void onFailure(Object reasonObj) {
                                hideProgress();
                                toast("网络异常");
                                netError.setVisibility(View.VISIBLE);
                                mPullRefreshListView.setVisibility(View.GONE);
                                mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                                mPullRefreshListView.onRefreshComplete();
                            }
                        }, RespVoteList.class
                );
            }
        },300);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                // Any result code other than -100 reloads from page 1.
                if(resultCode!=-100){
                    showProgress("");
                    mRefreshType = RefreshType.REFRESH;
                    pageNum=1;
                    getVoteList(pageNum);
                }
                break;
            case 1000:
                // Re-reads the login id after returning from LoginActivity; nothing reloads if the
                // user is still not logged in.
                loginId = ZFiveApplication.getInstance().getLoginId(getActivity());
                if (loginId != 0) {
                    showProgress("");
                    mRefreshType = RefreshType.REFRESH;
                    pageNum=1;
                    getVoteList(pageNum);
                }
                break;
            default:
                break;
        }
    }
    @Override
    protected void initView(View view) {
        // Every view the fragment touches later is looked up and wired here, along with the
        // adapter.
        tv_loading=(TextView) view.findViewById(R.id.tv_loading);
        netError = (LinearLayout) view.findViewById(R.id.netError);
        netError.setOnClickListener(this);
        mPullRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
        btn_add = (Button) view.findViewById(R.id.btn_add);
        btn_add.setOnClickListener(this);
        // The add button gets a click listener but starts hidden, and nothing in this class makes
        // it visible.
        btn_add.setVisibility(View.GONE);
        actualListView = mPullRefreshListView.getRefreshableView();
        adapter = new MyAdapter(getActivity());
        actualListView.setAdapter(adapter);
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
    }
    /**
     * Caches one row's child views in the row's tag, so a recycled row skips the findViewById
     * calls.
     */
    class ViewHolder{
        ImageView img;
        TextView title;
        TextView content;
        TextView time;
        TextView tv_level;
        TextView tv_author;
        TextView state;
        CircleImageView img_head;
        TextView votenum;
        TextView userState;
    }
    class MyAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private Activity mContext;
        public MyAdapter(Activity context) {
            mContext = context;
            mInflater = LayoutInflater.from(mContext);
        }
        /**
         * Backing list for the rows. The fragment clears it for a refresh, and addNotes appends a
         * page and redraws.
         */
        List<RespVoteList.Vote> notes = new ArrayList<>();

        public List<RespVoteList.Vote> getNotes() {
            return this.notes;
        }

        public void addNotes(List<RespVoteList.Vote> data) {
            notes.addAll(data);
            notifyDataSetChanged();
        }
        @Override
        public int getCount() {
            return notes != null ? notes.size() : 0;
        }
        @Override
        public Object getItem(int position) {
            // Returns the position, not the Vote; rows read their data from notes directly.
            return position;
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // A fresh row is inflated and its holder stored in its tag only when the ListView
            // offers no recycled view.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item_vote, null);
                viewHolder = new ViewHolder();
                viewHolder.img = (ImageView) convertView.findViewById(R.id.img);
                viewHolder.title = (TextView) convertView.findViewById(R.id.title);
                viewHolder.content = (TextView) convertView.findViewById(R.id.content);
                viewHolder.time = (TextView) convertView.findViewById(R.id.time);
                viewHolder.tv_author = (TextView) convertView.findViewById(R.id.tv_author);
                viewHolder.tv_level = (TextView) convertView.findViewById(R.id.tv_level);
                viewHolder.state=(TextView) convertView.findViewById(R.id.state);
                viewHolder.img_head = (CircleImageView) convertView.findViewById(R.id.img_head);
                viewHolder.votenum= (TextView) convertView.findViewById(R.id.votenum);
                viewHolder.userState=(TextView) convertView.findViewById(R.id.userState);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final RespVoteList.Vote vote = notes.get(position);
            // Missing, empty, or literal "null" picture URLs hide the picture view; only its
            // visibility changes here.
            if(vote.getPicUrl()==null||vote.getPicUrl().equals("")||vote.getPicUrl().equals("null")){
                viewHolder.img.setVisibility(View.GONE);
            }else{
                viewHolder.img.setVisibility(View.VISIBLE);
            }
            // String concatenation turns a null title or content into the text "null" instead of
            // throwing.
            viewHolder.title.setText(""+vote.getTitle());
            viewHolder.content.setText(""+vote.getContent());
            viewHolder.time.setText("结束时间："+vote.getCloseTime());
            // The level shown is computed from the sum of points and gold coins.
            FunctionUtil.getLV(vote.getPoints()+vote.getGoldCoin(), viewHolder.tv_level);
            viewHolder.tv_author.setText(vote.getNickName());
            String path=vote.getHeadPath();
            if(path!=null&&!path.equals("")){
                BitmapHelp.loadingPic(UserVoteListFregment.this,path, viewHolder.img_head);
            }else{
                // The drawable is cleared so that a recycled row does not keep the previous user's
                // avatar.
                viewHolder.img_head.setImageDrawable(null);
                viewHolder.img_head.setBackgroundResource(R.drawable.default_head_head);
            }
            viewHolder.votenum.setText(vote.getVotenum()+"人投票");
            // A true result from compare_date marks the vote as closed and shows it in a grey
            // colour; otherwise it is shown as in progress in orange.
            if(TimeUtil.compare_date(vote.getCloseTime())){
                viewHolder.state.setText("投票结束");
                viewHolder.state.setTextColor(0xff94928c);
            }else{
                viewHolder.state.setText("投票中");
                viewHolder.state.setTextColor(0xfff57c00);
            }
            // A new listener is set each time the row is bound, so it captures the vote at this
            // position, not the one from the row's earlier use.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the cached login id. Logged-out users are sent to LoginActivity with
                    // code 1000, which reloads the list once they log in.
                    if (loginId!=0) {
                        Intent intent = new Intent();
                        intent.putExtra("Vote", vote);
                        intent.putExtra("_uid",_uid);
                        intent.setClass(getActivity(), VoteDetailActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent2 = new Intent();
                        startActivityForResult(
                                intent2.setClass(getActivity(), LoginActivity.class),
                                1000
                        );
                        toast("请先登录");
                    }
                }
            });
            // Opening the author's profile needs no login check and passes the vote's own uid, not
            // the fragment's _uid.
            viewHolder.img_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("uid", vote.getUid());
                        intent.setClass(getActivity(), UserDetailActivity.class);
                        startActivity(intent);
                }
            });
            return convertView;
        }
    }
}
