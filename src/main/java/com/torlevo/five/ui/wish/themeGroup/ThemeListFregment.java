/*
 * Shows a paged, pull-to-refresh list of themes and a locked-points badge for the logged-in user.
 * loadData requests one page through RequestCenter and, on success, appends its rows to MyAdapter,
 * or first clears them when mRefreshType is REFRESH. Pulling down resets to page 1 and pulling up
 * advances pageNum, which is stepped back when a page comes back empty or a load-more fails.
 * TYPE_GetPint fetches the user's points, shows the locked count in ll_point and stores coins and
 * points in ZFiveApplication; the EventBus registration between onCreate and onDestroy lets
 * user-info and add-point events refetch them. Tapping a row opens NoteListActvity for that theme.
 */
package com.torlevo.five.ui.wish.themeGroup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.event.AddPointSucess;
import com.torlevo.five.event.UserInfoSucess;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.model.resp.RespGetPoints;
import com.torlevo.five.model.resp.RespThemeList;
import com.torlevo.five.pulltorefresh.PullToRefreshBase;
import com.torlevo.five.pulltorefresh.PullToRefreshListView;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.ui.NoteTabActivity;
import com.torlevo.five.util.BitmapHelp;
import com.torlevo.five.widget.RoundAngleImageView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ThemeListFregment extends BaseFragment implements View.OnClickListener {
    public static final int NUMBERS_PER_PAGE = 10;
    /**
     * The only state value setState acts on; it re-enables both pull directions and ends the
     * refresh animation.
     */
    private static final int LOADING_COMPLETED = 2;

    View currentView;
    public static ThemeListFregment newInstance() {
        return new ThemeListFregment();
    }

    MyAdapter adapter;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Chooses the layout resource through the inherited layout field; onCreate runs before
        // onCreateView, so the value is set before the view is created.
        layout = R.layout.themelistfragment;
       DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
        // The two onEventMainThread handlers receive events only between this registration and the
        // unregister call in onDestroy.
        EventBus.getDefault().register(this);

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * After user info loads, reads the login id again and refetches the points badge; the request
     * is skipped when the id is 0.
     */
    @Subscribe
    public void onEventMainThread(UserInfoSucess info) {
        loginId =  ZFiveApplication.getInstance().getLoginId(getActivity());
        if(loginId!= 0){
            TYPE_GetPint(getActivity(),loginId);
        }
    }
    /**
     * An add-point event triggers the same points refetch as a user-info event instead of applying
     * the event's values to the badge directly.
     */
    @Subscribe
    public void onEventMainThread(AddPointSucess info) {
        info.getRemainPoint();
        info.getGivePoint();
        info.getPosition();
        info.getFlag();
        loginId =  ZFiveApplication.getInstance().getLoginId(getActivity());
        if(loginId!= 0){
            TYPE_GetPint(getActivity(),loginId);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        currentView = super.onCreateView(inflater, container, savedInstanceState);
      return currentView;
    }
    private LinearLayout ll_point;
    private TextView tv_points;
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        loginId =  ZFiveApplication.getInstance().getLoginId(getActivity());
        // The first page is requested only while no theme response has been stored yet, and the
        // page counter restarts at 1.
        if (mRespThemeList == null){
            pageNum =1;
            showProgress("");
            loadData(pageNum);
           }
        // Points are fetched on every view creation, independently of whether the list is
        // reloaded.
        if(loginId!= 0){
            TYPE_GetPint(getActivity(),loginId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getUserVisibleHint();
    }

    @Override
    public void onClick(View v) {
        // Keeps the last mRefreshType, so after a failed pull-down the retry clears the old rows
        // before adding page 1.
        if (v.getId()==R.id.netError){
            pageNum=1;
            showProgress("");
            loadData(pageNum);
        }
    }

    class ViewHolder {
        TextView title;
        TextView remark;
        RoundAngleImageView icon;
        TextView img_point;

    }

    /**
     * Decides how a successful page is applied: REFRESH clears the adapter before adding the rows,
     * LOAD_MORE appends them.
     */
    public enum RefreshType {
        LOAD_MORE,
        REFRESH
    }

    /**
     * Starts as LOAD_MORE, so the first load appends into the empty adapter.
     */
    private RefreshType mRefreshType = RefreshType.LOAD_MORE;

    /**
     * 1-based number of the last requested page; it is incremented before a load-more and
     * decremented again when that page is empty or fails.
     */
    private int pageNum = 1;
    /**
     * Last parsed response, stored by each successful request; onViewCreated uses it to skip the
     * initial load.
     */
    private RespThemeList mRespThemeList;
    private void loadData(int page) {
        RequestCenter.newInstance().getThemeList(getActivity(),page, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
        // Responses can arrive after the activity is gone, and touching views then would fail, so
        // the callback returns early.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
                netError.setVisibility(View.GONE);
                mPullRefreshListView.setVisibility(View.VISIBLE);
                hideProgress();
                mRespThemeList = (RespThemeList) responseObj;
                if(mRespThemeList==null) {
                    toast("数据解析错误");
                    return;
                }
                if (mRespThemeList.isResult()) {
                    List<RespThemeList.Theme> list = mRespThemeList.getDataList();
                   // An empty page, or one whose last entry is null, counts as the end of the
                   // data, and pageNum is rolled back so the next pull-up asks for the same page
                   // again. Example: at pageNum 3 an empty reply sets it back to 2, and the next
                   // pull-up requests 3 again.
                   if (list.size() == 0 || list.get(list.size()-1) == null){
                       toast("暂无更多数据~");
                       pageNum -= 1;
                       setState(LOADING_COMPLETED);
                       return;
                   }
                    // Old rows are cleared only after a non-empty page arrives, so an empty
                    // refresh leaves the previous rows in place.
                    if (mRefreshType == RefreshType.REFRESH) {                 //加载类别为刷新
                               adapter.getThemes().clear();//先清除历史记录
                            }
                            int i = list.size();
                            adapter.addThemes(list);
                            setState(LOADING_COMPLETED);
                } else {
                    toast(mRespThemeList.getMsg());
                    setState(LOADING_COMPLETED);
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                hideProgress();
                // Rolls back the page advanced by onPullUpToRefresh so a retry asks for the same
                // page; page 1 is not decremented here.
                if (mRefreshType == RefreshType.LOAD_MORE && pageNum > 1) pageNum -= 1;
                // Swaps the list for the error panel, unless a load-more failed below rows already
                // shown. Tapping that panel retries from page 1.
                if (mRefreshType == RefreshType.REFRESH || adapter.getCount() == 0) {
                    netError.setVisibility(View.VISIBLE);
                    mPullRefreshListView.setVisibility(View.GONE);
                }
                mPullRefreshListView.onRefreshComplete();
                toast("施主，您的网没了");
            }
        }, RespThemeList.class);
    }
    /**
     * Ignores any state other than LOADING_COMPLETED. Switching to Mode.BOTH after a successful
     * reply enables pull-up paging, which initView leaves off by setting PULL_FROM_START.
     */
    public void setState(int state) {
        if (state == LOADING_COMPLETED) {
            mPullRefreshListView.setVisibility(View.VISIBLE);
            mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            mPullRefreshListView.onRefreshComplete();

        }
    }
    /**
     * Views that will be used
     *
     */
    private PullToRefreshListView mPullRefreshListView;
    private ListView actualListView;
    @Override
    public void onActivityResult(int requestCode, int resultCode,Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 reloads from page 1 as a REFRESH, so the rows are replaced; the result
        // code and data are not checked.
        if (requestCode == 100) {
            mRefreshType = RefreshType.REFRESH;
                pageNum = 1;
                loadData(pageNum);
            }
        }

    private LinearLayout netError;
    @Override
    protected void initView(View view) {
        netError = (LinearLayout) view.findViewById(R.id.netError);
        netError.setOnClickListener(this);
        mPullRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
        // The adapter goes on the inner ListView returned by getRefreshableView, not on the
        // pull-to-refresh wrapper.
        actualListView = mPullRefreshListView.getRefreshableView();
        adapter = new MyAdapter(getActivity());
        actualListView.setAdapter(adapter);
        // Only pull-down is enabled until a page completes; setState then switches to BOTH.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        tv_points = (TextView) view.findViewById(R.id.tv_points);
        ll_point = (LinearLayout) view.findViewById(R.id.ll_point);

        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulling down falls back to PULL_FROM_START until the reply's setState restores
                // BOTH, and it also refetches the points badge.
                mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                mRefreshType = RefreshType.REFRESH;
                pageNum = 1;
                loadData(pageNum);
                loginId =  ZFiveApplication.getInstance().getLoginId(getActivity());
                if(loginId!= 0){
                    TYPE_GetPint(getActivity(),loginId);
                }
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Advances pageNum before the request; loadData's callbacks step it back on an
                // empty page or a failure.
                mRefreshType = RefreshType.LOAD_MORE;
                pageNum += 1;
                loadData(pageNum);
            }
        });
        mPullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // the pull-to-refresh header takes list position 0
                List<RespThemeList.Theme> themes = adapter.getThemes();
                // Example: with three themes, positions 1 to 3 map to indexes 0 to 2; position 0
                // and any position past the rows fail the bounds check and are ignored.
                int index = position - 1;
                if (index >= 0 && index < themes.size()){
                    Intent intent = new Intent();
                    intent.putExtra("flag","主题下面的帖子列表");
                    // The theme travels as a Serializable extra, so RespThemeList.Theme must
                    // implement Serializable for this cast to succeed.
                    intent.putExtra("theme",(Serializable) themes.get(index));
                    intent.setClass(getActivity(),NoteListActvity.class);
                    startActivity(intent);
                }
            }
        });

    }


    /**
     * Owns the mutable row list: loadData appends through addThemes and clears through getThemes,
     * and rows are recycled with the ViewHolder pattern.
     */
    class MyAdapter extends BaseAdapter {
        List<RespThemeList.Theme> themes = new ArrayList<RespThemeList.Theme>();
        private LayoutInflater mInflater;
        public MyAdapter(Activity activity) {
            mInflater = LayoutInflater.from(activity);
        }

        public List<RespThemeList.Theme> getThemes() {
            return themes;
        }

        /**
         * Appends without de-duplication, so a page loaded twice shows its rows twice;
         * notifyDataSetChanged then redraws the list.
         */
        public void addThemes(List<RespThemeList.Theme> themes) {
            this.themes.addAll(themes);
            notifyDataSetChanged();
        }
        @Override
        public int getCount() {
            return themes != null ? themes.size() : 0;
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A new row is inflated only when no recycled view is offered; the ViewHolder tag then
            // saves repeated findViewById lookups.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item_theme, null);
                holder = new ViewHolder();
                holder.title = (TextView) convertView.findViewById(R.id.tv_title);
                holder.remark = (TextView) convertView.findViewById(R.id.tv_remark);
                holder.icon = (RoundAngleImageView) convertView.findViewById(R.id.icon);
                holder.img_point = (TextView) convertView.findViewById(R.id.img_point);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            RespThemeList.Theme theme = themes.get(position);
            holder.title.setText((theme.getTitle()));
            holder.remark.setText((theme.getRemark()));
            // The point marker is hidden only when isneedpoint is 0; any other value shows it.
            if(theme.getIsneedpoint()==0){
               holder.img_point.setVisibility(View.GONE);
            }else{
                holder.img_point.setVisibility(View.VISIBLE);
            }
            String loadpic = theme.getIcon();
            // A null or empty icon URL gets the placeholder, and clearing the drawable keeps a
            // recycled row from showing the previous theme's picture.
            if (loadpic != null && !loadpic.equals("")){
                BitmapHelp.loadingPic(ThemeListFregment.this,loadpic,holder.icon);
            }else{
                holder.icon.setImageDrawable(null);
                holder.icon.setBackgroundResource(R.drawable.loading_img);
            }
            return convertView;
        }


    }
    private int screenWidth;
    int loginId;
    /**
     * The activity argument serves only as the context for the badge's click handlers; the request
     * itself uses getActivity().
     */
    public void TYPE_GetPint(final Activity activity, final int userId ) {
        RequestCenter.newInstance().TYPE_GetPint(getActivity(),userId, new DisposeDataListener() {
            @Override
            public void onSuccess(Object data) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                RespGetPoints mpoints = (RespGetPoints) data;
                // Only the first entry of dataList is read; a null response or an empty list
                // leaves the badge and the stored values unchanged.
                if (mpoints != null && mpoints.getDataList()!= null && mpoints.getDataList().size()> 0){
                    RespGetPoints.GetPoints mGetPoints= mpoints.getDataList().get(0);
                    int valuePoints = mGetPoints.getPoints();//更新用户的总积分
                    int valueGoldCoin =mGetPoints.getGoldCoin();//更新用户的总金币
                    mGetPoints.getGoldCoin();
                    mGetPoints.getPoints();
                    int havePoints = mGetPoints.getLockPoint(); //锁定的积分

                    // tv_points is null until initView has run, so the badge is updated only once
                    // the view exists, while coins and points are stored either way.
                    if (tv_points !=null){
                        // The badge appears only for a positive locked-point count; both the text
                        // and its container open NoteTabActivity at position 1 for this user.
                        if (havePoints > 0 ){
                            ll_point.setVisibility(View.VISIBLE);
                            tv_points.setText(""+havePoints);
                            tv_points.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent();
                                    intent.setClass(activity, NoteTabActivity.class);
                                    intent.putExtra("uid",userId);
                                    intent.putExtra("currentPos",1);
                                    activity.startActivity(intent);
                                }
                            });
                            ll_point.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent();
                                    intent.setClass(activity, NoteTabActivity.class);
                                    intent.putExtra("uid",userId);
                                    intent.putExtra("currentPos",1);
                                    activity.startActivity(intent);
                                }
                            });
                        }else{
                            ll_point.setVisibility(View.GONE);
                        }
                    }
                    ZFiveApplication.getInstance().setGoldCoin(getActivity(), valueGoldCoin);
                    ZFiveApplication.getInstance().setPoint(getActivity(), valuePoints);

                }

            }
            @Override
            public void onFailure(Object data) {
                // The failure object's string form is shown as a toast.
                toast(data.toString());
            }
        }, RespGetPoints.class);
    }

}
