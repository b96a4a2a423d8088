/*
 * Lets the user pick a city, posts the choice on EventBus as a CityModifySucess carrying a ZyArea,
 * and closes the screen 300 ms later. The choice comes from one of three sources: a fixed grid of
 * hot cities built in onCreate, a result list filled by the GetArea request that the search button
 * sends, or the current position from the AMap location client, which is rebuilt on each onStart.
 * The hot-city scroll view and the result list take turns on screen: a successful search hides the
 * grid, the clear icon restores it, and setState keeps the list hidden while the grid shows. The
 * location client and option fields are shared by the lifecycle methods, and initLocation must run
 * before startLocation.
 */
package com.torlevo.five.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.torlevo.five.R;
import com.torlevo.five.event.CityModifySucess;
import com.torlevo.five.httpcore.AppClient;
import com.torlevo.five.httpcore.jsonparse.BizException;
import com.torlevo.five.httpcore.jsonparse.HttpJsonAdapter;
import com.torlevo.five.model.resp.RespArea;
import com.torlevo.five.pulltorefresh.PullToRefreshBase;
import com.torlevo.five.pulltorefresh.PullToRefreshListView;
import com.torlevo.five.server.GDUtils;
import com.torlevo.five.util.LogUtil;
import com.torlevo.five.widget.MyGridView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The search button, the clear icon and the location label all send clicks to onClick, but onClick
 * has no case for the label, so a tap on it does nothing until a usable location fix gives it its
 * own listener.
 */
public class CityActivity2 extends BaseActivity implements View.OnClickListener {

    private EditText et_content;
    private Button btn_search;
    private ScrollView sv_hot;
    private TextView tv_location;
    private MyGridView myGridView;
    private ImageView img_delete;
    private PullToRefreshListView mPullRefreshListView;
    private ListView actualListView;

    //搜索列表
    MyAdapter adapter;
    /**
     * adapter2 drives the hot-city grid from areas, and adapter holds the search results shown in
     * the pull-to-refresh list.
     */
    MyAdapter2 adapter2;

    //热门城市列表
    private List<RespArea.ZyArea> areas = new ArrayList<>();
    /**
     * This is the only value setState reacts to, and both the success and failure callbacks of
     * getAreaList pass it.
     */
    private static final int LOADING_COMPLETED = 2;
    /**
     * Only LOADING_COMPLETED is handled and any other value is ignored. It shows the list again
     * unless the hot-city grid is visible, re-enables both pull directions and stops the refresh
     * indicator.
     */
    public void setState(int loadingCompleted){
        switch (loadingCompleted) {

            case LOADING_COMPLETED:
                // After a search with results, sv_hot is already gone, so the list shows. If
                // nothing was found and the grid is still visible, the list stays hidden under it.
                mPullRefreshListView.setVisibility(sv_hot.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                mPullRefreshListView.onRefreshComplete();

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before any findViewById call below, or every lookup returns
        // null.
        setContentView(R.layout.activity_searchcity);
        setToolbar("添加城市");
        et_content = (EditText) findViewById(R.id.et_content);
        btn_search = (Button) findViewById(R.id.btn_search);
        sv_hot = (ScrollView) findViewById(R.id.sv_hot);
        tv_location = (TextView) findViewById(R.id.tv_location);
        myGridView = (MyGridView) findViewById(R.id.myGridView);
        img_delete = (ImageView) findViewById(R.id.img_delete);
        adapter2 = new MyAdapter2(this);
        myGridView.setAdapter(adapter2);
        // Clearing first means the grid holds exactly the 28 cities added below, each given with
        // latitude first and longitude second, as strings.
        areas.clear();
        addZyArea("北京", "39.902451", "116.427301");
        addZyArea("天津", "39.136253", "117.209479");
        addZyArea("上海", "31.250033", "121.455711");
        addZyArea("重庆", "29.549747", "106.547669");
        addZyArea("沈阳", "41.798347", "123.396650");
        addZyArea("大连", "38.926090", "121.637840");
        addZyArea("长春", "43.910686", "125.319720");
        addZyArea("哈尔滨", "45.765015", "126.634890");
        addZyArea("郑州", "34.741222", "113.662450");
        addZyArea("武汉", "30.607485", "114.424268");
        addZyArea("长沙", "28.199392", "113.014770");
        addZyArea("广州", "23.150696", "113.256970");
        addZyArea("深圳", "22.531844", "114.117273");
        addZyArea("南京", "32.086727", "118.796834");
        addZyArea("杭州", "30.243487", "120.182875");
        addZyArea("福州", "26.113592", "119.319876");
        addZyArea("成都", "30.697455", "104.074005");
        addZyArea("济南", "36.671209", "116.991585");
        addZyArea("石家庄", "38.021416", "114.486740");
        addZyArea("南昌", "28.654222", "115.919010");
        addZyArea("昆明", "25.015207", "102.721955");
        addZyArea("合肥", "31.885897", "117.317334");
        addZyArea("西安", "34.277916", "108.962817");
        addZyArea("南宁", "22.827307", "108.314989");
        addZyArea("太原", "37.860558", "112.587997");
        addZyArea("呼和浩特", "40.831542", "111.665844");
        addZyArea("贵阳", "26.554035", "106.708240");
        addZyArea("兰州", "36.033942", "103.851108");
        // The adapter keeps a reference to this same list, and setAreas calls notifyDataSetChanged
        // so the grid draws the entries.
        adapter2.setAreas(areas);

        btn_search.setOnClickListener(this);
        img_delete.setOnClickListener(this);
        tv_location.setOnClickListener(this);


        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        actualListView = mPullRefreshListView.getRefreshableView();
        adapter = new MyAdapter(this);
        actualListView.setAdapter(adapter);
        // BOTH allows pulls from the top and the bottom. The pull handlers below only reset the
        // mode and mRefreshType and send no request.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                mRefreshType = RefreshType.REFRESH;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mRefreshType = RefreshType.REFRESH;
            }
        });

        mPullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // 列表位置含下拉刷新头部，需减一
                final RespArea.ZyArea zyArea = adapter.getAreas().get(i-1);
                // The chosen area goes to every EventBus subscriber. finish is posted 300 ms later
                // on a Handler made on the UI thread, where the click arrives, so the activity
                // closes after the post.
                EventBus.getDefault().post(new CityModifySucess(zyArea));
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 300);

            }
        });


        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while the field holds text. Clearing the field from
                // onClick also fires this and hides it.
                if(s.length() == 0){
                    img_delete.setVisibility(View.GONE);
                }else {
                    img_delete.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * ZyArea is an inner class of RespArea, so each entry needs its own outer RespArea. Only
     * county, lat and lon are set, which covers what the grid shows and what the selection event
     * carries.
     */
    private void addZyArea(String city, String lat, String lon) {
        RespArea.ZyArea area = new RespArea().new ZyArea();
        area.setCounty(city);
        area.setLat(lat);
        area.setLon(lon);
        areas.add(area);
    }

    /**
     * Builds a request such as
     * {"serviceid":"GetArea","pageSize":"1000","pageNum":1,"dataList":[{"key":"Wuhan"}]}, with
     * pageSize as a string and pageNum as a number. A JSONException is only printed, and the
     * request is still sent with whatever fields were already set.
     */
    private void getAreaList(int pageNum, String key) {
        JSONObject reqObj = new JSONObject();
        JSONObject params = new JSONObject();
        JSONArray dataList = new JSONArray();
        try {
            reqObj.put("serviceid", "GetArea");
            reqObj.put("pageSize", "1000");
            reqObj.put("pageNum", pageNum);
            params.put("key", key);
            dataList.put(0, params);
            reqObj.put("dataList", dataList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppClient.getInstance().get(this, "http://203.0.113.10/YQKJ/News/GetArea.action", reqObj, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                // Both onSuccess and onFailure call hideProgress first, so the progress shown here
                // is removed on either outcome.
                showProgress("");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                hideProgress();
                // Parsing and view changes are skipped when the activity is finishing or no
                // response came back. setState still runs after this block.
                if (CityActivity2.this != null && !CityActivity2.this.isFinishing() && responseInfo != null) {
                    LogUtil.e("result",responseInfo.result);
                    try {
                        // The parsed response is kept in the respArea field. A BizException from
                        // parsing is printed, and the result list is left as it was.
                        respArea = HttpJsonAdapter.getInstance().get(responseInfo.result, RespArea.class);
                        if (respArea.isResult()) {
                            ArrayList<RespArea.ZyArea> data = respArea.getDataList();
                            // Only a non-empty list switches from the hot grid to the results. A
                            // null or empty list and a false result flag both show the same
                            // not-found toast.
                            if (data != null && data.size() > 0) {
                                sv_hot.setVisibility(View.GONE);
                                mPullRefreshListView.setVisibility(View.VISIBLE);
                                // The adapter keeps the returned list itself. The item-click
                                // handler indexes into that same list.
                                adapter.setAreas(respArea.getDataList());
                            } else {
                                toast("未查找到对应城市");
                            }
                        } else {
                            toast("未查找到对应城市");
                        }
                    } catch (BizException e) {
                        e.printStackTrace();
                    }
                }
                // Each response, whether or not it parsed, reaches setState here, so pull refresh
                // is re-enabled and the indicator stops.
                setState(LOADING_COMPLETED);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                hideProgress();
                setState(LOADING_COMPLETED);
                // Concatenating with "" turns a null message into the text "null" before it
                // reaches toast.
                toast(s + "");
            }
        }, null);
    }

    /**
     * Holds the most recent parsed GetArea response and is replaced on every successful callback.
     */
    RespArea respArea;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.normal, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home item closes the screen, and the event still goes on to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_search:
                String content = et_content.getText().toString();
                // An empty field gets a toast and sends no request. Text made only of spaces is
                // not empty and is sent as the key.
                if(content == null || content.equals("")){
                    toast("请输入城市");
                    return;
                }
                getAreaList(1, content);
                break;
            case R.id.img_delete:
                // setText("") fires the TextWatcher, which hides the clear icon. The next two
                // lines then bring the hot grid back and hide the result list.
                et_content.setText("");
                sv_hot.setVisibility(View.VISIBLE);
                mPullRefreshListView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Adapter for the search results. Each row reads province, city and county joined by
     * full-width commas, and a missing part prints as "null". getItem returns the position, not
     * the area, so the click handler reads areas through getAreas.
     */
    class MyAdapter extends ZBaseAdapter {
        List<RespArea.ZyArea> areas = new ArrayList<>();
        private LayoutInflater mInflater;
        private Activity mContext;

        public MyAdapter(Activity context) {
            super(context);
            this.mContext = context;
            mInflater = LayoutInflater.from(context);
        }

        public List<RespArea.ZyArea> getAreas() {
            return areas;
        }

        public void setAreas(List<RespArea.ZyArea> areas) {
            this.areas = areas;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the list view asks for no rows.
            return areas != null ? areas.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (view == null) {
                view = mInflater.inflate(R.layout.list_name_area, null);
                viewHolder = new ViewHolder();
                viewHolder.tv_city = (TextView) view.findViewById(R.id.title);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            RespArea.ZyArea area = areas.get(i);
            viewHolder.tv_city.setText(area.getProvince()+"，"+area.getCity()+"，"+area.getCounty());
            return view;
        }

        class ViewHolder {
            TextView tv_city;
        }


    }

    /**
     * Adapter for the hot-city grid. Each cell shows only the county name and selects that area
     * when tapped.
     */
    class MyAdapter2 extends ZBaseAdapter {
        List<RespArea.ZyArea> areas = new ArrayList<>();
        private LayoutInflater mInflater;
        private Activity mContext;

        public MyAdapter2(Activity context) {
            super(context);
            this.mContext = context;
            mInflater = LayoutInflater.from(context);
        }

        public List<RespArea.ZyArea> getAreas() {
            return areas;
        }

        public void setAreas(List<RespArea.ZyArea> areas) {
            this.areas = areas;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return areas != null ? areas.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (view == null) {
                view = mInflater.inflate(R.layout.list_jiemeng_item, null);
                viewHolder = new ViewHolder();
                viewHolder.tv_city = (TextView) view.findViewById(R.id.title);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            final RespArea.ZyArea zyArea = areas.get(i);
            viewHolder.tv_city.setText(zyArea.getCounty());
            // The listener is set again on every bind, so a recycled cell posts the area it shows
            // now and not the one it showed before.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventBus.getDefault().post(new CityModifySucess(zyArea));
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 300);
                }
            });
            return view;
        }

        class ViewHolder {
            TextView tv_city;
        }


    }

    /**
     * mRefreshType starts as LOAD_MORE, and both pull handlers set it to REFRESH.
     */
    public enum RefreshType {
        REFRESH, LOAD_MORE
    }

    private RefreshType mRefreshType = RefreshType.LOAD_MORE;
    /**
     * The last successful location fix fills these, starting from empty strings. The location
     * label's click handler reads them when tapped, so a later fix changes what it posts.
     */
    private String city = "";
    private String county = "";
    private String province = "";
    private String lat = "";
    private String lon = "";

    /**
     * A new location client is created and started on every start. onStop stops it, and the next
     * start or onDestroy releases it.
     */
    @Override
    protected void onStart() {
        super.onStart();
        destroyLocation();
        // initLocation has to come before startLocation, because startLocation calls
        // locationClient without a null check.
        initLocation();
        startLocation();
    }


    @Override
    public void onStop() {
        super.onStop();
        stopLocation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyLocation();
    }


    /**
     * 配置定位参数
     */
    private void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(getApplicationContext());
        //设置定位参数
        locationOption = GDUtils.getDefaultOption();
        // The option is kept in locationOption so that destroyLocation can clear it together with
        // the client.
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
    }


    /**
     * 开始定位
     */
    private void startLocation() {
        // 启动定位
        locationClient.startLocation();
    }

    /**
     * 停止定位
     */
    private void stopLocation() {
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    /**
     * 销毁定位
     */
    private void destroyLocation() {
        // Setting both fields to null makes any further call do nothing, so onStart and onDestroy
        // can each call it without tracking whether a client exists.
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;

    /**
     * Fixes with a nonzero error code are ignored. On success the fields update even when the
     * district is empty, but the label text and its listener change only when the district is
     * non-empty. For example, province P, city C and district D show "P,C,D", and a tap posts an
     * area with county D and the fix's coordinates.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(final AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    if (aMapLocation.getErrorCode() == 0) {
                        //定位成功回调信息，设置相关消息
                        province = aMapLocation.getProvince();//省信息
                        city = aMapLocation.getCity();//城市信息
                        county = aMapLocation.getDistrict();
                        // The double coordinates become strings by concatenation, so a longitude
                        // of 116.4 is stored as "116.4", matching the string form the hot cities
                        // use.
                        lon = aMapLocation.getLongitude()+"";
                        lat = aMapLocation.getLatitude()+"";
                        if (county != null && !county.equals("")) {
                            tv_location.setText(province + "," + city + "," + county);
                            // This listener replaces the activity's onClick for the label. A new
                            // one is set on every usable fix.
                            tv_location.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    RespArea.ZyArea zyArea = new RespArea().new ZyArea();
                                    zyArea.setCounty(county);
                                    zyArea.setLat(lat);
                                    zyArea.setLon(lon);
                                    EventBus.getDefault().post(new CityModifySucess(zyArea));
                                    final Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            finish();
                                        }
                                    }, 300);
                                }
                            });
                        }
                    }
                }
            }
        }
    };
}
