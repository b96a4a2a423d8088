/*
 * Shows a paged, pull-to-refresh list of notes for one theme and one filter flag, with per-row
 * actions: like, collect, open comments, copy text, open the author's profile, and a reward-points
 * badge. Each page request goes through the private loadData, which reads the shared pageNum and
 * mRefreshType. Pull-down resets to page 1 and replaces the list. Pull-up or scrolling to the
 * footer appends the next page, and an empty page rolls pageNum back. loginId and auth are read in
 * the public loadData and again after the login screen returns; they decide login prompts and who
 * may see private content. An EventBus subscription, registered in onCreate and removed in
 * onDestroy, patches a visible row when points are given elsewhere.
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
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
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
import com.torlevo.five.model.resp.RespThemeList;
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
 * The list view, adapter and refresh listener are used in onCreateView right after
 * super.onCreateView, so initView must have run by then; it is the only place they are assigned.
 */
public class NoteListFregment extends BaseFragment implements View.OnClickListener {

    /**
     * Page size the server is expected to fill; a page with fewer notes than this tells the footer
     * there is nothing more to load.
     */
    public static final int NUMBERS_PER_PAGE = 10;
    /**
     * Shared between pull handlers, the scroll handler and onActivityResult; each request copies
     * it at send time, so a later change does not alter how an earlier response is merged.
     */
    private RefreshType mRefreshType = RefreshType.LOAD_MORE;
    MyAdapter adapter;
    View currentView;
    /**
     * Filter value sent with every note-list request and compared with AddPointSucess events, so
     * only the fragment with the matching flag reacts.
     */
    private int flag;
    private PullToRefreshListView mPullRefreshListView;
    private ListView actualListView;
    /**
     * Fields outlive the view, so this stops a second footer being added when onCreateView runs
     * again for the same fragment instance.
     */
    private boolean hasFoot;
    private int screenWidth;
    private Button btn_AddNote;
    /**
     * Server time from the latest successful response, used as the reference point for each row's
     * relative time; it stays empty until the first page arrives.
     */
    private String nowTime = "";
    private RespNoteList mRespNoteList;
    private RespThemeList.Theme mTheme;
    /**
     * Zero is treated everywhere as not logged in and routes the user to LoginActivity with
     * request code 1000.
     */
    private int loginId;
    /**
     * A value of 1 lets this user see private notes written by others.
     */
    private int auth;

    /**
     * One-based page of the most recent request; load-more bumps it before sending, and an empty
     * page undoes the bump.
     */
    private int pageNum = 1;

    /**
     * Sets the fields directly and also stores them in the arguments Bundle, so onCreate can
     * restore theme and flag if the system recreates the fragment without this factory.
     */
    public static NoteListFregment newInstance(RespThemeList.Theme theme, int flag) {
        NoteListFregment fg = new NoteListFregment();
        fg.flag = flag;
        fg.mTheme = theme;
        Bundle args = new Bundle();
        args.putSerializable("theme", theme);
        args.putInt("flag", flag);
        fg.setArguments(args);
        return fg;
    }

    /**
     * Restores theme and flag from arguments, selects the layout for BaseFragment to inflate,
     * records screen width, and registers for EventBus events; onDestroy undoes the registration.
     */
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTheme = (RespThemeList.Theme) getArguments().getSerializable("theme");
            flag = getArguments().getInt("flag");
        }
        layout = R.layout.notelistfragment;
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Fired when points are given on a note. The row is found by converting the adapter position
     * into a child index relative to the first visible row, offset by one; for example pos 5 with
     * first visible 3 gives child 3.
     */
    @Subscribe
    public void onEventMainThread(AddPointSucess event) {

        int point = event.getRemainPoint();
        int pointed = event.getGivePoint();
        int pos = event.getPosition();

        // If the row is off screen, getChildAt returns null and neither the view nor the note's
        // stored givepoint is changed.
        if (event.getFlag() == flag) {
            View view = actualListView.getChildAt(pos - actualListView.getFirstVisiblePosition() + 1);
            if (view != null) {
                if (adapter != null && adapter.getNotes()!=null&&adapter.getNotes().get(pos)!=null ){
                    // Keeping the model's givepoint current means a later getView computes the
                    // same remaining points as the one shown here.
                    adapter.getNotes().get(pos).setGivepoint(pointed);
                }

                TextView tv_points2 = (TextView) view.findViewById(R.id.tv_points2);
                if (tv_points2 != null && tv_points2.getVisibility() == View.VISIBLE) {
                    tv_points2.setText("Hi! I updated you manually!");
                    setPoint(tv_points2, point);
                }
            }
        }

    }

    /**
     * Renders the remaining reward points. Zero shows the accepted icon with no text and no click
     * action. Any other value shows underlined text such as "余30积分" (reward 50 minus 20 given) and
     * opens a reminder dialog when tapped.
     */
    private void setPoint(TextView tv_points2, int point) {
        if (point == 0) {
            tv_points2.setBackgroundResource(R.drawable.ic_accepted);
            tv_points2.setText("");
            tv_points2.setOnClickListener(null);
            // setFlags replaces every paint flag, which removes an underline left over when a
            // recycled row previously showed a non-zero value.
            tv_points2.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
            tv_points2.getPaint().setAntiAlias(true);
        } else {
            tv_points2.setText("余" + point + "积分");
            tv_points2.setBackgroundResource(R.drawable.touming);
            tv_points2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tv_points2.getPaint().setAntiAlias(true);
            tv_points2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("温馨提示");
                    builder.setMessage("建议为大师的辛苦付出打赏积分哦");
                    builder.setCancelable(true);
                    builder.setPositiveButton("好的",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    AlertDialog mAlertDialog = builder.create();
                    mAlertDialog.show();
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout and assigns currentView; every step below uses views
        // that initView set during that call.
        currentView = super.onCreateView(inflater, container, savedInstanceState);

        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down always restarts from page 1 and clears the list when the response
                // arrives, because requestType is REFRESH.
                mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                mRefreshType = RefreshType.REFRESH;
                pageNum = 1;
                loadData(pageNum, mTheme.getId(), flag);
            }


            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                // Pull-up appends; if the next page comes back empty, onSuccess moves pageNum back
                // one.
                mRefreshType = RefreshType.LOAD_MORE;
                pageNum = pageNum + (1);
                loadData(pageNum, mTheme.getId(), flag);

            }
        });


        // The footer counts as the last row, so reaching it is what the scroll listener detects.
        if (!hasFoot) {
            actualListView.addFooterView(footerLayout);
            hasFoot = true;
        }

        actualListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Locks on the listener object itself; onScroll fires many times while the last
                // row stays visible, so footerLayout.isLoading() is what gates each new request.
                synchronized (this) {
                    // 滚动到底部时加载下一页
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        if (footerLayout.isLoading()) {
                            footerLayout.loadingmore();
                            mRefreshType = RefreshType.LOAD_MORE;
                            pageNum = pageNum + (1);
                            loadData(pageNum, mTheme.getId(), flag);
                        }
                    }
                }
            }
        });

        return currentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Public entry for the first load. After a 300 ms delay it loads page 1 only when the adapter
     * is still empty, so repeated calls do not reload data already shown. It also refreshes
     * loginId and auth, which stay zero until this runs or the login screen returns.
     */
    public void loadData() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (adapter == null || adapter.getNotes() == null || adapter.getNotes().size() <= 0) {
                    mRefreshType = RefreshType.REFRESH;
                    loginId = ZFiveApplication.getInstance().getLoginId(getActivity());
                    auth = ZFiveApplication.getInstance().getAuth(getActivity());
                    pageNum = 1;
                    showProgress("");
                    loadData(pageNum, mTheme.getId(), flag);
                }
            }
        }, 300);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Only the add-note button is wired here. Request code 100 is handled in onActivityResult to
     * reload the list; 1000 picks up the new login state.
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.btn_AddNote) {
            if (loginId != 0) {
                Intent intent = new Intent();
                intent.putExtra("theme", mTheme);
                intent.setClass(getActivity(), AddNoteActivity.class);
                startActivityForResult(intent, 100);
            } else {
                startActivityForResult(new Intent()
                        .setClass(getActivity(), LoginActivity.class), 1000);
                toast("请先登录");
            }
        }
    }

    //加载帖子列表
    private void loadData(int pageNum, final int themeId, final int flag) {
        final RefreshType requestType = mRefreshType;
        RequestCenter.newInstance().getNoteList(getActivity(), pageNum, themeId, flag, new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        // The response may arrive after the activity is gone; touching views then
                        // would fail, so the result is dropped.
                        if (getActivity() == null || getActivity().isFinishing())
                            return;
                        // Runs before the result is inspected, so the refresh spinner and footer
                        // loading state are cleared on every outcome.
                        dataView();
                        hideProgress();
                        mRespNoteList = (RespNoteList) responseObj;
                        if (mRespNoteList == null) {
                            footerLayout.loadingOver();
                            toast("数据解析错误");
                        } else if (mRespNoteList.isResult()) {
                            nowTime = mRespNoteList.getNowTime();
                            List<RespNoteList.Note> notes = mRespNoteList.getDataList();
                            // An empty page, or one ending in a null entry, means no more data.
                            // Undoing the increment lets the next load-more ask for the same page:
                            // if page 3 is empty, pageNum returns to 2 and the next pull requests
                            // 3 again.
                            if (notes.size() == 0 || notes.get(notes.size() - 1) == null) {
                                footerLayout.loadingOver();
                                toast("暂无更多数据~");
                                NoteListFregment.this.pageNum = NoteListFregment.this.pageNum - 1;
                                return;
                            }
                            // Clearing only here, after a good non-empty response, keeps the old
                            // rows visible if a refresh returns nothing or fails.
                            if (requestType == RefreshType.REFRESH) {
                                adapter.getNotes().clear();
                            }

                            // For example, 7 notes when 10 fit a page means this is the last page;
                            // the footer is marked over but the notes are still appended.
                            if (notes.size() < NUMBERS_PER_PAGE) {
                                footerLayout.loadingOver();
                            }

                            adapter.addNotes(notes);

                        } else {
                            footerLayout.loadingOver();
                            toast(mRespNoteList.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Object responseObj) {
                        // pageNum is not rolled back on failure, so tapping the footer retries the
                        // very page that failed, with the captured refresh type.
                        mPullRefreshListView.onRefreshComplete();
                        footerLayout.loadingFail();
                        footerLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mRefreshType = requestType;
                                loadData(NoteListFregment.this.pageNum, mTheme.getId(), flag);
                            }
                        });
                        hideProgress();
                    }
                }, RespNoteList.class
        );
    }

    /**
     * Shows the list and ends both the pull indicator and the footer's load-more state; the mode
     * is reset to pull-from-start every time.
     */
    public void dataView() {
        mPullRefreshListView.setVisibility(View.VISIBLE);
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullRefreshListView.onRefreshComplete();
        footerLayout.loadingmoreComplete();
    }

    /**
     * Hides the list but still ends the pull indicator and footer state, so neither stays stuck
     * loading.
     */
    public void noDataView() {
        mPullRefreshListView.setVisibility(View.GONE);

        mPullRefreshListView.onRefreshComplete();
        footerLayout.loadingmoreComplete();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Returned from AddNoteActivity; any result code other than -100 reloads page 1 and
            // replaces the list.
            case 100:
                if (resultCode != -100) {
                    //更新数据
                    mRefreshType = RefreshType.REFRESH;
                    pageNum = 1;
                    loadData(pageNum, mTheme.getId(), flag);
                }
                break;
            // Returned from LoginActivity; after re-reading login state, rows are rebound so
            // private-content visibility and login checks use the new values.
            case 1000:
                loginId = ZFiveApplication.getInstance().getLoginId(getActivity());
                auth = ZFiveApplication.getInstance().getAuth(getActivity());
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }


    @Override
    protected void initView(View v) {
        btn_AddNote = (Button) v.findViewById(R.id.btn_AddNote);

        btn_AddNote.setOnClickListener(this);

        mPullRefreshListView = (PullToRefreshListView) v.findViewById(R.id.pull_refresh_list);
        actualListView = mPullRefreshListView.getRefreshableView();
        adapter = new MyAdapter(getActivity());
        actualListView.setAdapter(adapter);
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    /**
     * Binds notes to rows. addNotes appends, while a refresh clears the same list through getNotes
     * first. getView reinstalls every listener on each bind, so a recycled row always acts on the
     * note now at its position.
     */
    class MyAdapter extends BaseAdapter {
        List<RespNoteList.Note> notes = new ArrayList<RespNoteList.Note>();
        private Activity mContext;
        private LayoutInflater mInflater;

        public MyAdapter(Activity context) {
            this.mContext = context;
            mInflater = LayoutInflater.from(context);
        }

        /**
         * Returns the live backing list, not a copy; the fragment clears it and changes entries in
         * place, relying on later notifyDataSetChanged or rebinding to update rows.
         */
        public List<RespNoteList.Note> getNotes() {
            return notes;
        }

        public void addNotes(List<RespNoteList.Note> notes) {
            this.notes.addAll(notes);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return notes != null ? notes.size() : 0;
        }

        /**
         * Returns the position rather than the note; callers reach notes through getNotes.
         */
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

            final ViewHolder holder;
            // Lookups run only when a new row is inflated; recycled rows reuse the holder stored
            // in the view's tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item_note, null);
                holder = new ViewHolder();
                holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
                holder.tv_author = (TextView) convertView.findViewById(R.id.tv_author);
                holder.tv_level = (TextView) convertView.findViewById(R.id.tv_level);
                holder.love = (LinearLayout) convertView.findViewById(R.id.llLove);
                holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);

                holder.tv_points = (TextView) convertView.findViewById(R.id.tv_points);
                holder.tv_points2 = (TextView) convertView.findViewById(R.id.tv_points2);
                holder.comments = (LinearLayout) convertView.findViewById(R.id.llComments);
                holder.tv_love = (TextView) convertView.findViewById(R.id.tv_love);

                holder.tv_comments = (TextView) convertView.findViewById(R.id.tv_comments);
                holder.img_head = (ImageView) convertView.findViewById(R.id.img_head);

                holder.tv_area = (TextView) convertView.findViewById(R.id.tv_area);
                holder.llCollectionNote = (LinearLayout) convertView.findViewById(R.id.llCollectionNote);
                holder.ll_content = (LinearLayout) convertView.findViewById(R.id.ll_content);
                holder.mh_content = (LinearLayout) convertView.findViewById(R.id.mh_content);

                holder.gv_imgs = (MyGridView) convertView.findViewById(R.id.gv_imgs);

                convertView.setTag(holder);

            } else {

                holder = (ViewHolder) convertView.getTag();

            }

            final RespNoteList.Note note = notes.get(position);

            // An area that is null, empty or the literal text "null" falls back to the
            // application-wide ZFiveApplication.areas.
            if (note.getArea() != null && !note.getArea().equals("") && !note.getArea().equals("null")) {
                holder.tv_area.setText(note.getArea() + "");
            } else {
                holder.tv_area.setText(ZFiveApplication.areas);
            }

            // 私密内容只对作者本人和管理员显示
            if (note.getPrivacy() == 0) {
                holder.mh_content.setVisibility(View.GONE);
                holder.tv_content.setVisibility(View.VISIBLE);
            } else {
                // Private notes are readable by their author (loginId equals the note's uid) or
                // when auth is 1; others see mh_content in place of the text.
                if (loginId == note.getUid() || auth == 1) {
                    holder.mh_content.setVisibility(View.GONE);
                    holder.tv_content.setVisibility(View.VISIBLE);
                } else {
                    holder.mh_content.setVisibility(View.VISIBLE);
                    holder.tv_content.setVisibility(View.GONE);
                }
            }
            // 悬赏积分
            if (note.getXspoint() == 0) {
                holder.tv_points.setVisibility(View.GONE);
                holder.tv_points2.setVisibility(View.GONE);
            } else {
                holder.tv_points.setVisibility(View.VISIBLE);
                holder.tv_points2.setVisibility(View.VISIBLE);
                int point = note.getXspoint() - note.getGivepoint();
                holder.tv_points.setText(note.getXspoint() + "积分");
                setPoint(holder.tv_points2, point);
            }

            // Level is derived from the sum of the author's points and gold coins.
            int level = note.getPoints() + note.getGoldCoin();
            FunctionUtil.getLV(level, holder.tv_level);

            // 收藏
            holder.llCollectionNote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Collecting needs a login; without one the login screen opens with code 1000
                    // so onActivityResult can refresh login state.
                    if (loginId != 0) {

                        RequestCenter.newInstance().CollectionNote(getActivity(), loginId, note.getId(), new DisposeDataListener() {
                                    @Override
                                    public void onSuccess(Object responseObj) {
                                        if (getActivity() == null || getActivity().isFinishing())
                                            return;
                                        try {
                                            BaseRespBean b = (BaseRespBean) responseObj;
                                            if (b == null) {
                                                toast("数据解析错误");
                                            } else if (b.isResult()) {
                                                toast("收藏");
                                            } else {
                                                toast(b.getMsg());
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Object responseObj) {
                                        hideProgress();
                                    }
                                }, BaseRespBean.class
                        );

                    } else {
                        startActivityForResult(new Intent()
                                .setClass(getActivity(), LoginActivity.class), 1000);
                        toast("请先登录");
                    }
                }
            });
            //超赞
            holder.love.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (loginId == 0) {
                        startActivityForResult(new Intent()
                                .setClass(getActivity(), LoginActivity.class), 1000);
                        toast("请先登录");
                        return;
                    }
                    // isMyUp blocks a second like locally, before any request is sent.
                    boolean isMyUP = note.isMyUp();
                    if (isMyUP) {
                        toast("您已赞过啦");
                        return;
                    }
                    RequestCenter.newInstance().UpNote(getActivity(), loginId, note.getId(), new DisposeDataListener() {
                                @Override
                                public void onSuccess(Object responseObj) {
                                    if (getActivity() == null || getActivity().isFinishing())
                                        return;
                                    try {
                                        BaseRespBean b = (BaseRespBean) responseObj;
                                        if (b == null) {
                                            toast("数据解析错误");
                                        } else if (b.isResult()) {

                                            // The label shows the stored count plus one, and the
                                            // note is marked as liked so later taps are refused.
                                            holder.tv_love.setText("超赞 " + (note.getUpNum() + 1));
                                            note.setMyUp(true);
                                            toast("点赞了^_^");
                                        } else {
                                            toast(b.getMsg());
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }

                                @Override
                                public void onFailure(Object responseObj) {
                                    hideProgress();
                                }
                            }, BaseRespBean.class
                    );
                }
            });
            //头像点击
            holder.img_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("uid", note.getUid());
                    intent.setClass(getActivity(), UserDetailActivity.class);
                    startActivity(intent);
                }
            });

            final String content = note.getContent();
            // Line breaks become <br/> so they survive HTML parsing, which would otherwise fold
            // them into spaces.
            final Spanned htmlContent = Html.fromHtml(content.replace("\n", "<br/>").replace("\r\n","<br/>"));

            holder.tv_content.setMovementMethod(MyLinkMovementMethod.getShared());
            // The text view gets the plain-string form of the parsed HTML; link handling is then
            // applied by MyURLSpan from the parsed spans.
            holder.tv_content.setText("" + htmlContent);
            MyURLSpan.parseLinkText(holder.tv_content, htmlContent);
            holder.tv_author.setText(note.getNickName());
            String headPath = note.getHeadPath();
            // A missing avatar clears any image left by a recycled row before the default
            // background is set.
            if (headPath == null || headPath.equals("")) {
                holder.img_head.setImageDrawable(null);
                holder.img_head.setBackgroundResource(R.drawable.default_head_head);
            } else BitmapHelp.loadCircle(NoteListFregment.this, headPath, holder.img_head);


            ArrayList<String> photos = note.getPicUrls();

            if (photos != null) {

                // A new image adapter is built on each bind with the author's uid and privacy
                // flag; with no picture list the grid is hidden so a recycled row shows no old
                // images.
                final ImageAdapter adapter = new ImageAdapter(photos, note.getUid(), note.getPrivacy(), mContext);
                holder.gv_imgs.setAdapter(adapter);
                holder.gv_imgs.setVisibility(View.VISIBLE);
            } else holder.gv_imgs.setVisibility(View.GONE);

            int loveNo = note.getUpNum();

            holder.tv_love.setText("超赞 " + (loveNo));
            holder.tv_comments.setText("留言 " + (note.getReplyNum()));
            // Relative time is measured against the server time of the last response, not the
            // device clock.
            holder.tv_time.setText(TimeUtil.getTimeInterval(nowTime, note.getOperateTime()));

            // The text view and the content container open the same comment screen with note,
            // position, flag and theme title; the position and flag let that screen's point events
            // find this row again.
            holder.tv_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (loginId != 0) {

                        Intent intent = new Intent();
                        intent.putExtra("Note", note);
                        intent.putExtra("notePos", position);
                        intent.putExtra("noteFlag", flag);
                        intent.putExtra("title", mTheme.getTitle());
                        intent.setClass(getActivity(), NoteComment.class);
                        getActivity().startActivity(intent);

                    } else {
                        startActivityForResult(new Intent()
                                .setClass(getActivity(), LoginActivity.class), 1000);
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
                        intent.putExtra("noteFlag", flag);
                        intent.putExtra("title", mTheme.getTitle());
                        intent.setClass(getActivity(), NoteComment.class);
                        getActivity().startActivity(intent);

                    } else {
                        startActivityForResult(new Intent()
                                .setClass(getActivity(), LoginActivity.class), 1000);
                        toast("请先登录");
                    }
                }
            });

            holder.gv_imgs.setOnTouchInvalidPositionListener(new MyGridView.OnTouchInvalidPositionListener() {
                @Override
                public boolean onTouchInvalidPosition(int motionEvent) {
                    // A tap acts once, when it ends; the grid keeps the touch until then.
                    if (motionEvent != MotionEvent.ACTION_UP) return true;
                    if (loginId == 0) {
                        startActivityForResult(new Intent()
                                .setClass(getActivity(), LoginActivity.class), 1000);
                        toast("请先登录");
                        // Returns false once the tap has been handled, whether it opened the login
                        // screen or the comment screen.
                        return false;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("Note", note);
                    intent.putExtra("notePos", position);
                    intent.putExtra("noteFlag", flag);
                    intent.putExtra("title", mTheme.getTitle());
                    intent.setClass(getActivity(), NoteComment.class);
                    getActivity().startActivity(intent);

                    return false;
                }
            });


            // Copies the raw content string, not the HTML-processed text; returning true consumes
            // the long press so the normal click does not also open comments.
            holder.tv_content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("温馨提示");
                    builder.setMessage("确认复制该内容？");
                    builder.setCancelable(true);
                    builder.setPositiveButton("确认",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    FunctionUtil.copy(content, mContext);
                                    toast("复制成功");
                                    dialog.cancel();
                                }
                            });
                    builder.setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();

                    return true;
                }
            });


            return convertView;
        }


    }

    /**
     * Caches one row's child views so recycled rows skip repeated findViewById lookups.
     */
    class ViewHolder {

        LinearLayout ll_content, mh_content;
        LinearLayout love, comments;
        LinearLayout llCollectionNote;
        TextView tv_content;
        TextView tv_author;
        TextView tv_level;
        MyGridView gv_imgs;
        TextView tv_time;
        ImageView img_head;
        TextView tv_love;
        TextView tv_comments, tv_points2;
        TextView tv_area, tv_points;

    }

    /**
     * REFRESH makes a successful non-empty response replace the list; LOAD_MORE appends to it.
     */
    public enum RefreshType {
        REFRESH, LOAD_MORE
    }
}
