/*
 * Shows one user's notes as a paged, pull-to-refresh list whose kind is chosen by serviceid
 * ("MyAddNotes", "MyAddNotesForPoint", "MyReplyNotes" or "MyCollectionNotes") and whose owner is
 * uid. onCreateView wires three triggers to getNoteList: pull-down (page 1, REFRESH), pull-up, and
 * scrolling onto the footer (next page, LOAD_MORE). getNoteList sends a delayed request; its reply
 * either clears and refills the adapter or appends to it, and switches between the list and the
 * empty view. MyAdapter binds each note row and sends like, collect and uncollect requests, and
 * opens the comment screen, or the login screen when loginId is 0. AddPointSucess events from
 * EventBus update a visible row's remaining points in place.
 */
package com.torlevo.five.ui.wish.themeGroup;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.event.AddPointSucess;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.model.resp.BaseRespBean;
import com.torlevo.five.model.resp.RespNoteList;
import com.torlevo.five.pulltorefresh.PullToRefreshBase;
import com.torlevo.five.pulltorefresh.PullToRefreshListView;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.ui.LoginActivity;
import com.torlevo.five.ui.UserDetailActivity;
import com.torlevo.five.ui.adapter.ImageAdapter;
import com.torlevo.five.util.BitmapHelp;
import com.torlevo.five.util.FunctionUtil;
import com.torlevo.five.util.TimeUtil;
import com.torlevo.five.widget.MyGridView;
import com.torlevo.five.widget.text.MyLinkMovementMethod;
import com.torlevo.five.widget.text.MyURLSpan;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment whose layout and footerLayout come from BaseFragment; the adapter is an inner class
 * that reads this fragment's fields directly.
 */
public class AddNotesFregment extends BaseFragment implements View.OnClickListener {
    /**
     * Stores id and uid both in fields and in the arguments Bundle, so onCreate can restore them
     * when the system recreates the fragment without calling this factory.
     */
    public static AddNotesFregment newInstance(String id,int uid) {

        AddNotesFregment fragment = new AddNotesFregment();
        fragment.serviceid = id;
        fragment.uid = uid;
        Bundle args = new Bundle();
        args.putString("serviceid", id);
        args.putInt("uid", uid);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * List kind, compared with equals against four fixed names; any other value leaves getNoteList
     * on the default MyAddNotes path with flag 0.
     */
    private String serviceid;
    /**
     * Owner of the listed notes; it is sent with every page request and, for collections, compared
     * with loginId to decide whether the uncollect label appears.
     */
    private int uid;
    private ListView actualListView;
    /**
     * Ensures the footer is added to the ListView only once, even if onCreateView runs again on
     * the same instance.
     */
    private boolean hasFoot;
    private LinearLayout netError;
    private TextView tv_loading;
    MyAdapter adapter;
    /**
     * loginId 0 means nobody is logged in and taps lead to LoginActivity; auth 1 lets the viewer
     * read private notes of other users.
     */
    private int loginId,auth;
    private PullToRefreshListView mPullRefreshListView;
    View currentView;
    /**
     * A reply with fewer notes than this is taken as the last page and the footer is switched to
     * loadingOver.
     */
    public final  int NUMBERS_PER_PAGE = 10;
    /**
     * When true, onCreateView calls loadData.
     */
    public boolean loadingFlag = true;
    private RespNoteList mRespNoteList;
    /**
     * REFRESH replaces the adapter's notes with the reply; LOAD_MORE appends the reply to them.
     */
    public enum RefreshType {
        REFRESH,	//下拉刷新
        LOAD_MORE	//加载更多
    }
    /**
     * Set before every getNoteList call; getNoteList copies it when called, so a later change does
     * not affect a request already pending.
     */
    private RefreshType mRefreshType = RefreshType.LOAD_MORE;
    /**
     * Server time taken from the last successful reply, used as the reference point for each row's
     * relative time text.
     */
    private String nowTime = "";
    /**
     * 1-based page to request: reset to 1 on refresh, raised by one for load-more, and lowered
     * again when a reply ends with a null entry.
     */
    private int pageNum = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            serviceid = getArguments().getString("serviceid");
            uid = getArguments().getInt("uid");
        }
        layout = R.layout.usernotelistfragment;
        // register the event here
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregister the event here
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only events with flag 2 and this fragment's serviceid are handled, matching the noteFlag 2
     * and serviceid the rows put into the NoteComment intent. The note's givepoint is only written
     * when its row is on screen.
     */
    @Subscribe
    public void onEventMainThread(AddPointSucess event) {
        int remainPoint = event.getRemainPoint();
        int position = event.getPosition();
        int givePoint = event.getGivePoint();
        int flag = event.getFlag();
        String serviceid = event.getServiceid();
        if (flag != 2) {
            return;
        }if (this.serviceid == null)
            return;
        if (!serviceid.equals(this.serviceid)) {
            return;
        }
        // Converts the adapter position to a child index with one extra offset; for example
        // position 5 with first visible position 3 gives child 5 - 3 + 1 = 3.
        View view = actualListView.getChildAt(
                position - actualListView.getFirstVisiblePosition()+1);
        if (view != null) {
            if (adapter != null && adapter.getNotes() != null && adapter.getNotes().get(position) != null)
                adapter.getNotes().get(position).setGivepoint(givePoint);
            // tv_points2 is visible only for notes with a non-zero Xspoint, so other rows are left
            // unchanged.
            TextView tv_points2 = (TextView) view.findViewById(R.id.tv_points2);
            if (tv_points2 != null && tv_points2.getVisibility() == View.VISIBLE) {

                setPoint(tv_points2,  remainPoint);
            }
        }
    }

    /**
     * Caches the row's child views; it is stored as the row view's tag so recycled rows skip the
     * findViewById calls.
     */
    class ViewHolder {
        LinearLayout llCollectionNote;
        TextView tv_content, tv_author, tv_level, tv_time, tv_comments, tv_collection,
                tv_love,tv_area,tv_points,tv_points2;
        LinearLayout ll_content, love,mh_content;
        MyGridView gv_imgs;
        ImageView img_head;
    }
/**
 * Adapter of the note list.
 */
class MyAdapter extends BaseAdapter {
    /**
     * Backing list for the rows: appended by addNotes, cleared by getNoteList on refresh, and
     * shrunk when an uncollect succeeds.
     */
    List<RespNoteList.Note> notes = new ArrayList<>();
    private Activity mContext;
    private LayoutInflater mInflater;

    public List<RespNoteList.Note> getNotes() {
        return notes;
    }

    /**
     * Constructor of the adapter.
     */
    public MyAdapter(Activity context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Appends the page in order and notifies the ListView, so the new rows appear below the
     * existing ones.
     */
    public void addNotes(List<RespNoteList.Note> notes) {
        this.notes.addAll(notes);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return notes != null ? notes.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        final ViewHolder holder;
        if (view == null) {
            view = mInflater.inflate(R.layout.list_item_note, null);
            holder = new ViewHolder();

            holder.tv_content = (TextView) view.findViewById(R.id.tv_content);
            holder.tv_author = (TextView) view.findViewById(R.id.tv_author);
            holder.tv_level = (TextView) view.findViewById(R.id.tv_level);
            holder.love = (LinearLayout) view.findViewById(R.id.llLove);
            holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
            holder.tv_points = (TextView) view.findViewById(R.id.tv_points);
            holder.tv_points2 = (TextView) view.findViewById(R.id.tv_points2);
            holder.tv_love = (TextView) view.findViewById(R.id.tv_love);
            holder.tv_comments = (TextView) view.findViewById(R.id.tv_comments);
            holder.img_head = (ImageView) view.findViewById(R.id.img_head);
            holder.llCollectionNote = (LinearLayout) view.findViewById(R.id.llCollectionNote);
            holder.tv_collection = (TextView) view.findViewById(R.id.tv_collection);
            holder.tv_area = (TextView) view.findViewById(R.id.tv_area);
            holder.ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
            holder.gv_imgs = (MyGridView) view.findViewById(R.id.gv_imgs);
            holder.mh_content = (LinearLayout) view.findViewById(R.id.mh_content);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Sets the collect label from the list kind. When another user's collections are viewed
        // (uid differs from loginId) the label is empty, and the collect click handler then sends
        // nothing because of its length check.
        if (serviceid.equals("MyAddNotes")){
            holder.tv_collection.setText("收藏");
        }else if (serviceid.equals("MyReplyNotes")){
            holder.tv_collection.setText("收藏");
        }else if (serviceid.equals("MyCollectionNotes")){
            if (uid != loginId)
            holder.tv_collection.setText("");
            else
                holder.tv_collection.setText("取消收藏");
        }

        final RespNoteList.Note note = notes.get(position);
        // Privacy 0 always shows the text; otherwise the mask view replaces it unless the viewer
        // wrote the note or has auth 1. For example loginId 7, note uid 9 and auth 0 show the
        // mask.
        if (note.getPrivacy() == 0){
            holder.mh_content.setVisibility(View.GONE);
            holder.tv_content.setVisibility(View.VISIBLE);
        }else{
            if (loginId != note.getUid() && auth != 1){
                    holder.mh_content.setVisibility(View.VISIBLE);
                    holder.tv_content.setVisibility(View.GONE);
            }
            else{
                holder.mh_content.setVisibility(View.GONE);
                holder.tv_content.setVisibility(View.VISIBLE);
            }
        }

        // An area that is null, empty or the literal string "null" falls back to
        // ZFiveApplication.areas.
        if (note.getArea() != null && !note.getArea().equals("") && !note.getArea().equals("null"))
            holder.tv_area.setText( note.getArea()+"");
        else
            holder.tv_area.setText(ZFiveApplication.areas);
        // Xspoint 0 hides both point views. Otherwise tv_points shows the total and tv_points2 the
        // remainder: for example Xspoint 50 and givepoint 20 give 30, while 50 and 50 give 0,
        // which setPoint shows as the accepted icon.
        if (note.getXspoint() == 0){
            holder.tv_points.setVisibility(View.GONE);
            holder.tv_points2.setVisibility(View.GONE);
        }else {
            holder.tv_points.setVisibility(View.VISIBLE);
            holder.tv_points2.setVisibility(View.VISIBLE);
            int p = note.getXspoint() - note.getGivepoint();
            holder.tv_points.setText(note.getXspoint() + "积分");
            setPoint(holder.tv_points2, p);
        }
        // The level shown is derived from points plus gold coins together.
        FunctionUtil.getLV(note.getPoints()+note.getGoldCoin(),holder.tv_level);
        // The like button needs a login and refuses a second like; on success it shows upNum + 1
        // and marks the note as liked. The note's stored upNum itself is not increased.
        holder.love.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loginId == 0){
                    startActivityForResult(new Intent().setClass(getActivity(), LoginActivity.class),1000);
                    toast("请先登录");
                    return;
                }
                if (note.isMyUp()){
                    toast("您已赞过啦");
                    return;
                }
                RequestCenter.newInstance().UpNote(getActivity(), loginId, note.getId(), new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        // The reply may arrive after the fragment left its activity; in that case
                        // it returns without touching views or showing toasts.
                        if (getActivity() == null || getActivity().isFinishing()){
                            return;
                        }
                        try {
                            BaseRespBean mRespBean = (BaseRespBean) responseObj;
                            if (mRespBean == null) {
                                toast("数据解析错误");
                                return;
                            } else {
                                if (mRespBean.isResult()) {
                                    holder.tv_love.setText("超赞 " + (note.getUpNum() + 1));
                                    note.setMyUp(true);
                                    toast("点赞了^_^");
                                } else {
                                    toast(mRespBean.getMsg());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Object responseObj) {
                        hideProgress();
                    }
                }, BaseRespBean.class);
            }
        });
        holder.llCollectionNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loginId == 0){
                    startActivityForResult(new Intent().setClass(getActivity(), LoginActivity.class),1000);
                    toast("请先登录");
                    return;
                }
                // The request is chosen by the current label: "收藏" sends CollectionNote, any other
                // non-empty label sends UnCollectionNote.
                if (holder.tv_collection.getText().equals("收藏")){
                    // Collect success only shows a toast; the row and the label stay as they were.
                    RequestCenter.newInstance().CollectionNote(getActivity(), loginId, note.getId(), new DisposeDataListener() {
                        @Override
                        public void onSuccess(Object responseObj) {
                            if (getActivity() == null || getActivity().isFinishing()){
                                return;
                            }
                            try {
                                BaseRespBean mRespBean = (BaseRespBean) responseObj;
                                if (mRespBean == null) {
                                    toast("数据解析错误");
                                    return;
                                } else {
                                    if (mRespBean.isResult()) {
                                        toast("收藏");
                                    } else {
                                        toast(mRespBean.getMsg());
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Object responseObj) {
                            hideProgress();
                        }
                    }, BaseRespBean.class);
                }else if (holder.tv_collection.getText().length() > 0){
                    // Uncollect success removes this note from the adapter's list and notifies the
                    // ListView, so the row disappears from the collection list.
                    RequestCenter.newInstance().UnCollectionNote(getActivity(), loginId, note.getId(), new DisposeDataListener() {
                        @Override
                        public void onSuccess(Object responseObj) {
                            if (getActivity() == null || getActivity().isFinishing()){
                                return;
                            }
                            try {
                                BaseRespBean mRespBean = (BaseRespBean) responseObj;
                                if (mRespBean == null) {
                                    toast("数据解析错误");
                                    return;
                                } else {
                                    if (!mRespBean.isResult()) {
                                        toast(mRespBean.getMsg());
                                    } else {
                                        if (mRespBean.isResult()) {
                                            toast("取消收藏");
                                            // Removal is done by object identity, which is safe
                                            // even if earlier rows were removed and positions have
                                            // shifted.
                                            adapter.getNotes().remove(note);
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            toast(mRespBean.getMsg());
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Object responseObj) {
                            hideProgress();
                        }
                    }, BaseRespBean.class);
                }

            }
        });
        // Tapping the row opens NoteComment with the note, its position, flag 2 and serviceid, or
        // the login screen when loginId is 0; the text and content-area taps below do the same.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loginId != 0) {
                    Intent intent = new Intent();
                    intent.putExtra("Note", note);
                    intent.putExtra("notePos", position);
                    intent.putExtra("noteFlag",2);
                    intent.putExtra("serviceid",serviceid);
                    intent.setClass(getActivity(), NoteComment.class);
                    getActivity().startActivity(intent);
                } else {
                    startActivityForResult(new Intent().setClass(getActivity(), LoginActivity.class),1000);
                    toast("请先登录");
                }
            }
        });
        // Opening the author's profile does not need a login.
        holder.img_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("uid",note.getUid());
                intent.setClass(getActivity(),UserDetailActivity.class);
                startActivity(intent);
            }
        });
        final String content = note.getContent();
        // Line breaks are turned into <br/> before Html.fromHtml, because HTML parsing would
        // otherwise collapse them into spaces.
        Spanned spanned = Html.fromHtml(content.replace("\n", "<br/>").replace("\r\n", "<br/>"));
        holder.tv_content.setMovementMethod(MyLinkMovementMethod.getShared());
        // The text is set as a plain String, and the original Spanned is then handed to
        // MyURLSpan.parseLinkText together with the TextView.
        holder.tv_content.setText(""+spanned);
        MyURLSpan.parseLinkText(holder.tv_content, spanned);
        holder.tv_author.setText(note.getNickName());
        final String headPath = note.getHeadPath();
        // Without a head path the image is cleared and a default drawable is set as background, so
        // a recycled row does not keep another user's picture.
        if (headPath == null || headPath.equals("")) {
            holder.img_head.setImageDrawable(null);
            holder.img_head.setBackgroundResource(R.drawable.default_head_head);
        } else {
            BitmapHelp.loadCircle(AddNotesFregment.this,headPath,holder.img_head);
        }
        final ArrayList<String> picUrls = note.getPicUrls();
        // A new ImageAdapter is built on every bind and gets the owner and privacy, which it may
        // use to decide what images to show.
        if (picUrls != null) {
            final ImageAdapter adapter = new ImageAdapter(picUrls,note.getUid(),note.getPrivacy(),mContext);
            holder.gv_imgs.setAdapter(adapter);
            holder.gv_imgs.setVisibility(View.VISIBLE);
        } else {
            holder.gv_imgs.setVisibility(View.GONE);
        }
        final int upNum = note.getUpNum();
        holder.tv_love.setText("超赞 " + (upNum));
        holder.tv_comments.setText("留言 " + note.getReplyNum());

        // Relative time needs nowTime from the latest reply; before the first reply nowTime is the
        // empty string.
        holder.tv_time.setText(TimeUtil.getTimeInterval(nowTime,note.getOperateTime()));


        // Long-pressing the text asks for confirmation, then copies the raw note content, before
        // HTML conversion, to the clipboard.
        holder.tv_content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

//set title of the dialog
                builder.setTitle("温馨提示");

//set message
                builder.setMessage("确认复制该内容？");

//set cancelable to true
                builder.setCancelable(true);

//add OK button here
                builder.setPositiveButton("确认",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                FunctionUtil.copy(content, mContext);
                                toast("复制成功");
                                dialog.cancel();
                            }
                        });


//add Cancel button here
                builder.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.cancel();
                            }
                        });

//create the alert dialog
                builder.create().show();
                // Returning true consumes the long press, so the text's click listener does not
                // also open the comment screen.
                return true;
            }
        });
        holder.tv_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loginId != 0) {
                    Intent intent = new Intent();
                    intent.putExtra("Note", note);
                    intent.putExtra("notePos", position);
                    intent.putExtra("noteFlag",2);
                    intent.putExtra("serviceid",serviceid);
                    intent.setClass(getActivity(), NoteComment.class);
                    getActivity().startActivity(intent);
                } else {
                    startActivityForResult(new Intent().setClass(getActivity(), LoginActivity.class),1000);
                    toast("请先登录");
                }
            }
        });
        holder.ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loginId != 0) {
                    Intent intent = new Intent();
                    intent.putExtra("Note", note);
                    intent.putExtra("notePos", position);
                    intent.putExtra("noteFlag",2);
                    intent.putExtra("serviceid",serviceid);
                    intent.setClass(getActivity(), NoteComment.class);
                    getActivity().startActivity(intent);
                } else {
                    startActivityForResult(new Intent().setClass(getActivity(), LoginActivity.class),1000);
                    toast("请先登录");
                }
            }
        });
        holder.gv_imgs.setOnTouchInvalidPositionListener(new MyGridView.OnTouchInvalidPositionListener() {
            @Override
            public boolean onTouchInvalidPosition(int motionEvent) {
                // A tap acts once, when it ends; the grid keeps the touch until then.
                if (motionEvent != MotionEvent.ACTION_UP) return true;
                // Returning false after handling the lift lets the grid finish the touch normally.
                if (loginId == 0) {
                    startActivityForResult(new Intent().setClass(getActivity(), LoginActivity.class),1000);
                    toast("请先登录");
                    return false;
                }
                Intent intent = new Intent();
                intent.putExtra("Note", note);
                intent.putExtra("notePos", position);
                intent.putExtra("noteFlag",2);
                intent.putExtra("serviceid",serviceid);
                intent.setClass(getActivity(), NoteComment.class);
                getActivity().startActivity(intent);
                return false;
            }
        });


        return view;
    }
}

    /**
     * mPullRefreshListView, actualListView and adapter must already be set when super.onCreateView
     * returns, because they are used at once.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        currentView = super.onCreateView(inflater, container, savedInstanceState);
        mPullRefreshListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // dataView limits pulling to PULL_FROM_START after each successful page; a
                        // pull-down sets BOTH again so pull-up works until the next reply.
                        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                        mRefreshType = RefreshType.REFRESH;
                        pageNum = 1;
                        getNoteList(pageNum);
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        mRefreshType = RefreshType.LOAD_MORE;
                        pageNum++;
                        getNoteList(pageNum);
                    }
                });
        // The footer is added before any data arrives and serves as the scroll trigger, the end
        // marker and the retry button.
        if (!hasFoot) {
            actualListView.addFooterView(footerLayout);
            hasFoot = true;
        }
        actualListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view,
                                 int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // Fires when the last visible position is the last child, which is the footer.
                // Paging only starts while footerLayout.isLoading() is true, and loadingmore is
                // called before the request.
                synchronized (this) {
                    if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                        if (footerLayout.isLoading()) {
                            footerLayout.loadingmore();
                            mRefreshType = RefreshType.LOAD_MORE;
                            pageNum++;
                            getNoteList(pageNum);
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView arg0, int arg1) {
            }
        });
        if (loadingFlag)
            loadData();
        return currentView;
    }

    /**
     * Re-reads the login state first. A request is only sent when the adapter exists and has no
     * rows, so a list that is already filled is not fetched again.
     */
    public void loadData() {
        // 读取数据
        loginId = ZFiveApplication.getInstance().getLoginId(getActivity());
        auth = ZFiveApplication.getInstance().getAuth(getActivity());
        if (adapter != null && adapter.getCount() < 1) {
            showProgress("");
            mRefreshType = RefreshType.REFRESH;
            pageNum = 1;
            getNoteList(pageNum);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Click target for netError; it reads the id and does nothing else.
     */
    @Override
    public void onClick(View v) {
        v.getId();
    }
    /**
     * Shows the list, hides the empty view, allows only pull-down and ends both refresh
     * animations.
     */
    public void dataView() {
        if (mPullRefreshListView != null) {
            mPullRefreshListView.setVisibility(View.VISIBLE);
            netError.setVisibility(View.GONE);
            mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            mPullRefreshListView.onRefreshComplete();
            footerLayout.loadingmoreComplete();
        }
    }
    /**
     * Hides the list and shows the empty view; tv_loading is then set by the caller to the message
     * for the list kind.
     */
    public void noDataView() {
        if (mPullRefreshListView != null) {
            mPullRefreshListView.setVisibility(View.GONE);
            netError.setVisibility(View.VISIBLE);
            mPullRefreshListView.onRefreshComplete();
            footerLayout.loadingmoreComplete();
        }
    }


    /**
     * 获取文章列表
     *
     * @param pageNum
     */
    private void getNoteList(final int pageNum) {
        final RefreshType requestType = mRefreshType;
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int flag = 0;
                // Default path, used when serviceid matches none of the names below.
                String url = "http://203.0.113.1/YQKJ/ThemeGroup/MyAddNotes.action?";
                if (serviceid.equals("MyAddNotes")){
                    url = "http://203.0.113.1/YQKJ/ThemeGroup/MyAddNotes.action?";
                    flag = 0;
                }else if (serviceid.equals("MyAddNotesForPoint")){
                    url = "http://203.0.113.1/YQKJ/ThemeGroup/MyAddNotes.action?";
                    flag = 1;
                }else if (serviceid.equals("MyReplyNotes")){
                    url = "http://203.0.113.1/YQKJ/ThemeGroup/MyReplyNotes.action?";
                    flag = 0;
                }else if (serviceid.equals("MyCollectionNotes")){
                    url = "http://203.0.113.1/YQKJ/ThemeGroup/MyCollectionNotes.action?";
                    flag = 0;
                }
                RequestCenter.newInstance().myCollectionNotes(getActivity(), serviceid, flag,pageNum,uid,url  , new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        if (getActivity() == null || getActivity().isFinishing()){
                            return;
                        }
                        hideProgress();
                        mRespNoteList = (RespNoteList) responseObj;
                        if (mRespNoteList != null) {
                            // A false result shows the empty view with a message for the list kind
                            // and the server's message, even during a load-more, so rows already
                            // shown are hidden too.
                            if (mRespNoteList.isResult() == false) {
                                footerLayout.loadingOver();
                                noDataView();
                                if (serviceid.equals("MyAddNotes")){
                                    tv_loading.setText("还没有发布帖子");
                                }else if (serviceid.equals("MyAddNotesForPoint")){
                                    tv_loading.setText("还没有发布悬赏贴");
                                }else if (serviceid.equals("MyReplyNotes")){
                                    tv_loading.setText("还没有回复过帖子");
                                }else if (serviceid.equals("MyCollectionNotes")){
                                    tv_loading.setText("还没有收藏帖子");
                                }
                                toast(mRespNoteList.getMsg());
                                return;
                            }
                            // nowTime is only updated from successful replies, and rows bound
                            // afterwards measure their age against it.
                            nowTime = mRespNoteList.getNowTime();
                            ArrayList<RespNoteList.Note> plist = mRespNoteList
                                    .getDataList();
                            // An empty page on refresh shows the empty view; an empty page on
                            // load-more keeps the rows and only marks the end.
                            if (plist == null || plist.size() <= 0) {
                                if (requestType == RefreshType.REFRESH) {
                                    noDataView();
                                    if (serviceid.equals("MyAddNotes")){
                                        tv_loading.setText("还没有发布帖子");
                                    }else if (serviceid.equals("MyAddNotesForPoint")){
                                        tv_loading.setText("还没有发布悬赏贴");
                                    }else if (serviceid.equals("MyReplyNotes")){
                                        tv_loading.setText("还没有回复过帖子");
                                    }else if (serviceid.equals("MyCollectionNotes")){
                                        tv_loading.setText("还没有收藏帖子");
                                    }

                                }
                                footerLayout.loadingOver();
                            } else {
                                dataView();
                                // A null last entry stops paging and lowers pageNum back, so a
                                // later load-more asks for the same page again.
                                if (plist.size() == 0 ||plist.get(plist.size() - 1) == null) {
                                    footerLayout.loadingOver();
                                    toast("暂无更多数据~");
                                    AddNotesFregment.this.pageNum--;
                                    return;
                                }
                                // The old rows are cleared only after a non-empty refresh reply
                                // arrives, so a failed or empty refresh leaves the rows of a
                                // load-more intact.
                                if (requestType == RefreshType.REFRESH) {
                                    adapter.getNotes().clear();
                                }
                                // For example a page of 7 notes ends paging, while a full page of
                                // 10 allows another request, which may come back empty and reach
                                // the empty-page branch.
                                if (plist.size() < NUMBERS_PER_PAGE) {
                                    footerLayout.loadingOver();
                                }
                                adapter.addNotes(plist);
                            }
                        } else {
                            footerLayout.loadingOver();
                            toast("数据解析错误");
                        }
                    }

                    @Override
                    public void onFailure(Object responseObj) {
                        // Ends the pull animation and puts the footer into its failed state before
                        // installing the retry listener.
                        mPullRefreshListView.onRefreshComplete();
                        footerLayout.loadingFail();
                        // Tapping the failed footer retries the failed request as it was made,
                        // with the current pageNum field.
                        footerLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mRefreshType = requestType;
                                getNoteList(AddNotesFregment.this.pageNum);
                            }
                        });
                        hideProgress();
                        toast("网络异常");
                    }
                }, RespNoteList.class);
            }
        }, 300);


    }



    /**
     * Request code 100 reloads from page 1. Code 1000 is used by every login prompt in this
     * fragment; it re-reads loginId and auth and rebinds the rows so masks, labels and click
     * checks follow the new login.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100){
            mRefreshType = RefreshType.REFRESH;
            pageNum = 1;
            getNoteList(pageNum);
        }else if (requestCode == 1000){
            loginId = ZFiveApplication.getInstance().getLoginId(getActivity());
            auth = ZFiveApplication.getInstance().getAuth(getActivity());
            adapter.notifyDataSetChanged();
        }

    }


    /**
     * Creates the adapter before the list is shown and starts with both pull directions enabled;
     * netError clicks go to onClick.
     */
    @Override
    protected void initView(View view) {
        mPullRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
        actualListView = mPullRefreshListView.getRefreshableView();
        adapter = new MyAdapter(getActivity());
        actualListView.setAdapter(adapter);
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        tv_loading = (TextView) view.findViewById(R.id.tv_loading);
        netError = (LinearLayout) view.findViewById(R.id.netError);
        netError.setOnClickListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Shows a note's remaining points. A non-zero remainder gets underlined "余N积分" text that opens
     * a hint dialog; zero shows the accepted icon with no text and no click listener. Both
     * branches set text, background, paint flags and listener, so a recycled TextView never keeps
     * the other branch's look.
     */
    private void setPoint(TextView tv_points,int remain) {
        if (remain != 0) {
            tv_points.setText("余" + remain + "积分");
            tv_points.setBackgroundResource(R.drawable.touming);
            tv_points.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下滑线
            tv_points.getPaint().setAntiAlias(true);//抗锯齿
            tv_points.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

//set title of the dialog
                    builder.setTitle("温馨提示");
//set message
                    builder.setMessage("建议为大师的辛苦付出打赏积分哦");

//set cancelable to true
                    builder.setCancelable(true);

//add OK button here
                    builder.setPositiveButton("好的",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.cancel();
                                }
                            });

//create the alert dialog
                    builder.create().show();
                }
            });

        } else {
            tv_points.setBackgroundResource(R.drawable.ic_accepted);
            tv_points.setText("");
            tv_points.setOnClickListener(null);

            // setFlags replaces every paint flag, so this removes the underline set by the other
            // branch and keeps only anti-aliasing.
            tv_points.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG); //无下滑线
            tv_points.getPaint().setAntiAlias(true);//抗锯齿
        }
    }


}
