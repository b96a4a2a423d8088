/*
 * Builds a form for posting text with a chosen type and an area. After the activity is created, it
 * sizes tiles from the screen width and, 300 ms later, requests the type list. The list is split
 * into pages of four grid tiles inside a ViewPager with a circle indicator. Tapping a tile makes
 * it the only highlighted tile and stores its id in typeid. onStart fills the area and coordinates
 * from a new AMap fix or from values cached in GDUtils. Submit checks the type and text, posts
 * them with the area and coordinates, and finishes the activity on success.
 */
package com.torlevo.five.ui.wish;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.event.AddXySucess;
import com.torlevo.five.event.UserInfoSucess;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.model.resp.BaseRespBean;
import com.torlevo.five.model.resp.RespXyTypeBean;
import com.torlevo.five.server.GDUtils;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.util.BitmapHelp;
import com.torlevo.five.widget.DialogArea;
import com.torlevo.five.widget.EmojiAdatper;
import com.torlevo.five.widget.ExpandGridView;
import com.torlevo.five.widget.WrapContentHeightViewPager;
import com.torlevo.five.widget.emoji.Emoji;
import com.torlevo.five.widget.emoji.EmojiEditText;
import com.viewpagerindicator.CirclePageIndicator;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 愿望
 */
public class AddxyqDiandengFragment extends BaseFragment implements View.OnClickListener,
       DialogArea.AreaInterface,EmojiAdatper.OnClickEmojiListener{
    private int loginId;
    private Button submit;
    private ArrayList<DataAdatper> adapters;
    /**
     * Holds the response of the most recent submit request.
     */
    BaseRespBean mBaseRespBean;
    public int screen_w;
    /**
     * Set in onActivityCreated: a tile is a quarter of the screen width, and its height is 7/18 of
     * that width. For example, a 1080 px screen gives 270 x 105 tiles (270*7 = 1890, 1890/18 =
     * 105).
     */
    private int img_w;
    private int img_h;
    ArrayList<RespXyTypeBean.RespXyType> allTypes;
    private TextView et_area;
    private LinearLayout ll_area;
    /**
     * Starts as the application's default area and is replaced by a located "city.district". It is
     * also the initial value handed to DialogArea.
     */
    private String loc_are= ZFiveApplication.areas;
     /**
     * AMapLocationClient的定位定位参数的配置
     */
    private AMapLocationClientOption locationOption;

    private AMapLocationClient locationClient = null;

    /**
     * Only the first successful fix fills the coordinates, because later fixes are ignored once
     * longitud is no longer "@". A fix with no city falls back to the default area. A null or
     * failed fix keeps the current area text and shows a failure toast.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {

            if (location != null && location.getErrorCode()==0) {
                if (longitud.equals("@")){
                    longitud=location.getLongitude()+"";
                    latitude=location.getLatitude()+"";
                    if (location.getCity()!=null){
                        loc_are=location.getCity()+"."+location.getDistrict();
                    }else {
                        loc_are= ZFiveApplication.areas;
                    }
                    et_area.setText(loc_are);
                }
            } else {
                et_area.setText(loc_are);
                toast("定位失败");
            }

        }
    };

    /**
     * 开始定位
     */
    private void startLocation() {
        // 启动位置定位
        locationClient.startLocation();
    }

    /**
     * 停止定位
     */
    private void stopLocation() {
        // 停止定位
        if (locationClient != null) {
            // Guarded because onStop runs even when onStart took the cached-area path and never
            // created a client.
            locationClient.stopLocation();
        }
    }

    /**
     * 销毁定位
     */
    private void destroyLocation() {
        if (null != locationClient) {
            /**
             * 如果AMapLocationClient是在当前Activity实例化的，
             * 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
             */
            locationClient.onDestroy();
            // Clearing both fields turns a repeated call into a no-op.
            locationClient = null;
            locationOption = null;
        }
    }

    /**
     * "@" means no coordinates yet. The listener and onStart fill both values only while longitud
     * still holds it, and submit sends them as they stand, so "@" is posted when nothing was
     * located.
     */
    private String latitude = "@";

    private String longitud = "@";

    public static AddxyqDiandengFragment newInstance() {
        return new AddxyqDiandengFragment();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Must run before startLocation, which calls the client without a null check. The client is
     * built on the application context, uses GDUtils' default option and reports to
     * locationListener.
     */
    private void initLocation(){
        //初始化client
        locationClient = new AMapLocationClient(getActivity().getApplicationContext());
        locationOption = GDUtils.getDefaultOption();
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
    }

    @Override
    public void onStart() {
        super.onStart();
        String city=GDUtils.city;
        String county=GDUtils.county;
        // An empty cached city means no earlier fix exists, so a client is created once and started.
        // Otherwise the cached GDUtils coordinates are reused and no client is created.
        if (city.equals("")) {//第一次进来的时候需要初始化
            if (locationClient == null) {
                initLocation();
            }
            startLocation();
        }else {
            // Cached values are applied only once, so a later onStart keeps the first coordinates
            // and area.
            if (longitud.equals("@")){
                longitud= GDUtils.longitud;
                latitude= GDUtils.latitude;
                loc_are=city+"."+county;
                et_area.setText(loc_are);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The client is kept after stopping, so the next onStart that needs a fix restarts it
        // without calling initLocation again.
        stopLocation();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the inherited layout resource before the view is created.
        layout = R.layout.fragment_addxyqdiandeng;
    }
    View currentView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        currentView = super.onCreateView(inflater, container, savedInstanceState);
        return currentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
            //获取屏幕的宽
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screen_w = dm.widthPixels;
        img_w = screen_w/4;
        img_h=img_w * 7/18;
        // Read once here and sent with every submit request.
        loginId= ZFiveApplication.getInstance().getLoginId(getActivity());

        getXyTypeList();
    }

    /**
     * The selected type id comes from the typeid field, not from a parameter. A true result ends
     * the screen. A false result shows the server message, and a null response shows a parse-error
     * toast.
     */
    private void InsertXyq(String content,String area,String longitude,String latitude){
        RequestCenter.newInstance().TYPE_InsertDiandengXyq(getActivity(), loginId, content,area, longitude, latitude, typeid, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                // Returns without touching the UI if the activity is gone or closing by the time
                // the response arrives.
                if (getActivity()==null||getActivity().isFinishing()) return;
                hideProgress();
                mBaseRespBean  = (BaseRespBean) responseObj;
                if (mBaseRespBean!=null){
                    if (mBaseRespBean.isResult()){

                        // When the response flags added points, UserInfoSucess is posted and the
                        // server message is shown; otherwise a fixed success toast is shown.
                        if (mBaseRespBean.isPonit_add()){
                            EventBus.getDefault().post(new UserInfoSucess(null));
                            toast(mBaseRespBean.getMsg());
                        }else{
                            toast("发布成功");
                        }
                        // Every successful result posts AddXySucess before the activity closes.
                        EventBus.getDefault().post(new AddXySucess(""));
                        getActivity().finish();
                    }else{
                        toast(mBaseRespBean.getMsg());
                    }
                }else{
                    toast("数据解析错误");
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                hideProgress();
                toast("施主，您的网没了");
            }
        }, BaseRespBean.class);
    }

    RespXyTypeBean mRespXyTypeBean;


    private MyPagerAdapter mMyPagerAdapter;
    private WrapContentHeightViewPager expressionViewpager;
    private CirclePageIndicator indicator;
    private int all_size;//类型总数
    private int page_count;//总页数
    private int page_size=4;//每页的个数
    private String str_content="";
    private void getXyTypeList() {
        // The Handler is bound to the calling thread's looper, so the request starts on that
        // thread 300 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                RequestCenter.newInstance().getXyTypeList(getActivity(), new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        if (getActivity() == null || getActivity().isFinishing()) return;
                        hideProgress();
                        mRespXyTypeBean = (RespXyTypeBean) responseObj;
                        if (mRespXyTypeBean == null) {
                            toast("数据解析错误");
                        } else {
                            if (mRespXyTypeBean.isResult()) {
                                if (mRespXyTypeBean.getDataList() != null) {
                                    allTypes = mRespXyTypeBean.getDataList();
                                    all_size=allTypes.size();
                                    List<View> views=new ArrayList<>();
                                    // Reset before the pages are built, because getGridChildView
                                    // adds each page's adapter here and tile clicks walk this
                                    // list.
                                    adapters=new ArrayList<>();
                                    // This is the last page index, not the page count. For
                                    // example, 10 types give (10-1)/4 = 2, so pages 0, 1 and 2
                                    // hold 4, 4 and 2 tiles. An empty list gives (0-1)/4 = 0 by
                                    // integer truncation, so one page is built from the bare
                                    // inflated layout.
                                    page_count=(all_size-1)/page_size;
                                    for (int i = 0; i <=page_count; i++) {
                                        views.add(getGridChildView(i,allTypes));
                                    }
                                    mMyPagerAdapter=new MyPagerAdapter(views);
                                    expressionViewpager.setAdapter(mMyPagerAdapter);
                                    indicator.setViewPager(expressionViewpager);
                                }

                            } else {
                                toast(mRespXyTypeBean.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Object reasonObj) {
                        hideProgress();
                        toast("施主，您的网没了");
                    }
                }, RespXyTypeBean.class);

            }
        }, 300);
    }


    /**
     * Holds pages built in advance. Each page view is its own key, so isViewFromObject compares by
     * identity. destroyItem removes the view from the pager but keeps it in the list for the next
     * instantiateItem.
     */
    class MyPagerAdapter extends PagerAdapter {
        private List<View> views;
        public MyPagerAdapter(List<View> views){
            this.views=views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager)container).addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager)container).removeView(views.get(position));
        }
    }
    /**
     * Stays empty until a tile is tapped, and submit refuses to send while it is empty.
     */
    private String typeid="";
    private View getGridChildView(int i, final List<RespXyTypeBean.RespXyType> allTypes) {
        View view = View.inflate(getActivity(), R.layout.list_gridview_deng, null);
        if (allTypes == null || allTypes.size() == 0) return view;
        ExpandGridView gridview = (ExpandGridView) view.findViewById(R.id.gridview);
        //获取该页的类型
        final List<RespXyTypeBean.RespXyType> list = new ArrayList<>();
        // The last page takes everything from its start index to the end. For example, with 10
        // types, page 2 takes indices 8 and 9.
        if (i == page_count) {
            list.addAll(allTypes.subList(i * page_size, all_size));
        } else {
            list.addAll(allTypes.subList(i * page_size, (i + 1) * page_size));
        }
       final DataAdatper dataAdatper = new DataAdatper(list);
        gridview.setAdapter(dataAdatper);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing every page's adapter first keeps at most one highlighted tile across
                // all pages.
                for (DataAdatper adatper : adapters) {
                    adatper.setCurrFocusId(-1);
                }
                dataAdatper.setCurrFocusId(position);
                if (list!=null&&list.size()>0){
                    // position indexes this page's sublist, so it maps straight to the tapped
                    // type.
                    typeid=""+list.get(position).getId();
                }
            }
        });
        adapters.add(dataAdatper);
        return view;
    }

    /**
     * currFocusId is a position within this page, and -1 means nothing is selected there. Setting
     * it redraws the grid.
     */
    class DataAdatper extends BaseAdapter {
        private List<RespXyTypeBean.RespXyType> mTypes = new ArrayList<>();
        private int currFocusId = -1;

        public DataAdatper(List<RespXyTypeBean.RespXyType> mTypes) {
            this.mTypes = mTypes;
        }

        public void setCurrFocusId(int currFocusId) {
            this.currFocusId = currFocusId;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return (mTypes != null) ? mTypes.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mTypes.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0, so the click handler works from position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so the layout params and overlay drawable are set again on every
            // call.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_deng, parent, false);
            }
            ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
            ImageView img_s= (ImageView) convertView.findViewById(R.id.img_s);
            String pic=mTypes.get(position).getSmallpic();
            // A null or empty small-picture URL shows a local drawable instead of a loaded image.
            if (pic!=null&&!pic.equals("")){
                BitmapHelp.loadingPic(AddxyqDiandengFragment.this,pic,icon);
            }else {
                icon.setBackgroundResource(R.drawable.ic_light15);
            }
            // The icon and the overlay share one centred img_w x img_h size, so the selection
            // frame covers the icon exactly.
            FrameLayout.LayoutParams layoutParams=new FrameLayout.LayoutParams(img_w,img_h);
            layoutParams.gravity= Gravity.CENTER;
            icon.setLayoutParams(layoutParams);
            img_s.setLayoutParams(layoutParams);
             if (position==currFocusId){
                 img_s.setBackgroundResource(R.drawable.img_select);
             }else {
                 img_s.setBackgroundResource(R.drawable.touming);
             }
             return convertView;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_area:
                // The dialog starts from loc_are and returns its choice through areaCallback.
                new DialogArea(getActivity(), loc_are, this).show();
                break;
            case R.id.submit:
                // The type is checked before the text, so a missing type is reported first.
                if (typeid.equals("")) {
                    toast("请先选择许愿灯");
                    return;
                }
                str_content = et_content.getText().toString().trim();
                if (str_content.equals("")) {
                    toast("请输入许愿内容");
                } else if (str_content.length() < 5) {
                    toast("发布内容太少啦，请多输入点内容后发布吧");
                } else {
                        String area=et_area.getText().toString();
                        // The area is read from et_area and sent with a leading "@". The
                        // coordinates may still be "@" if no fix arrived.
                        InsertXyq(str_content,"@"+area,longitud,latitude);
                }
                break;
        }
    }
    private EmojiEditText et_content;
    @Override
    protected void initView(View view) {
        expressionViewpager = (WrapContentHeightViewPager) view.findViewById(R.id.vPager);
        indicator= (CirclePageIndicator) view.findViewById(R.id.indicator);
        et_area= (TextView) view.findViewById(R.id.et_area);
        ll_area= (LinearLayout) view.findViewById(R.id.ll_area);
        ll_area.setOnClickListener(this);

        submit = (Button) view.findViewById(R.id.submit);
        submit.setOnClickListener(this);
        et_content= (EmojiEditText) view.findViewById(R.id.et_content);//许愿内容
    }

    @Override
    public void areaCallback(String area) {
        // The dialog's locating placeholder is replaced by the default area. Only et_area changes
        // here; loc_are keeps its value, and submit reads et_area.
        if (area.equals("正在定位...")){
            et_area.setText(ZFiveApplication.areas);
        }else {
            et_area.setText(area);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
            expressionViewpager=null;
            // Releases the AMap client, as the SDK comment above requires on destroy.
            destroyLocation();
    }

    /**
     * 点击表情
     *
     * @param emoji
     */
    @Override
    public void onEmojiClick(Emoji emoji) {
        // Inserts the emoji at the edit field's cursor, since the field handles the insertion
        // itself.
        et_content.insertEmoji(emoji);
    }

    /**
     * 删除表情
     */
    @Override
    public void onDelete() {
        et_content.delete();
    }
}
