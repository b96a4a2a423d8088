/*
 * Lets the user compose a wish from text with emoji, an area label and at most one uploaded
 * picture, then publishes it. Coordinates and area come either from the cached GDUtils values or
 * from a location client started in onStart, and they are filled only while longitud still holds
 * the "@" placeholder. Picked images are scaled, saved to files and uploaded one at a time by
 * makeHeadRequest, which calls itself while uppostion advances. Submit passes the first confirmed
 * URL with the content and area to InsertXyq, which finishes the activity on success. btn_type
 * swaps between the keyboard and the emoji pager, and flag records which one is showing.
 */
package com.torlevo.five.ui.wish;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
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
import com.torlevo.five.httpcore.okhttp.request.RequestParams;
import com.torlevo.five.model.resp.BaseRespBean;
import com.torlevo.five.model.resp.RespXyqImg;
import com.torlevo.five.server.GDUtils;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.util.MyBitmapUtil;
import com.torlevo.five.util.PictureSelectorUtil;
import com.torlevo.five.widget.DialogArea;
import com.torlevo.five.widget.DialogImageBrowser;
import com.torlevo.five.widget.EmojiAdatper;
import com.torlevo.five.widget.ExpandGridView;
import com.torlevo.five.widget.ExpressionPagerAdapter;
import com.torlevo.five.widget.emoji.Emoji;
import com.torlevo.five.widget.emoji.EmojiEditText;
import com.torlevo.five.widget.emoji.EmojiHelper;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Wish editor page; it handles its own clicks, emoji picks and area-dialog results.
 */
@SuppressLint("NewApi")
public class AddXyqFragment extends BaseFragment implements View.OnClickListener, EmojiAdatper.OnClickEmojiListener,
        DialogArea.AreaInterface {
    /**
     * Last response from the publish request, parsed as BaseRespBean.
     */
    BaseRespBean mBaseRespBean;
    private int loginId;
    private TextView et_area;
    private LinearLayout ll_area;
    private LinearLayout rl_photo_import;
    private ImageView img;
    private EmojiEditText et_content;
    private Button btn_type;
    private Button submit;
    private ViewPager expressionViewpager;
    private ExpressionPagerAdapter mExpressionPagerAdapter;
    private View mRootView;
    private static final int REQUEST_IMAGE = 2;
    private ArrayList<String> mSelectPath;
    private ArrayList<Bitmap> bitmaps = new ArrayList<>();
    /**
     * Size of the current upload batch; makeHeadRequest sets it again on each call.
     */
    int count = 0;

    /**
     * Scaled image files from the latest pick, index-aligned with bitmaps.
     */
    private ArrayList<File> files = new ArrayList<>();

    public static AddXyqFragment newInstance() {
        return new AddXyqFragment();
    }

    private String str_content;
    /**
     * "2" means keyboard mode with the emoji pager hidden; any other value means emoji mode.
     */
    private String flag = "2";

    /**
     * "@" marks unknown coordinates; onLocationChanged and onStart fill them only while longitud
     * is "@", so the first fix is kept and later fixes are ignored.
     */
    private String latitude = "@", loc_are = "";
    private String longitud = "@";
    private String str_area = ZFiveApplication.areas;
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * A successful fix (error code 0) sets the coordinates and area once; every failed callback
     * resets the area to the application default and shows a toast.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                if (longitud.equals("@")) {
                    longitud = amapLocation.getLongitude() + "";// 经度
                    latitude = amapLocation.getLatitude() + "";
                    // Without a city the area falls back to the application default instead of a
                    // "null.district" label.
                    if (amapLocation.getCity() != null)
                        loc_are = amapLocation.getCity() + "." + amapLocation.getDistrict();
                    else
                        loc_are = ZFiveApplication.areas;
                    str_area = loc_are;
                    et_area.setText(loc_are);
                }

            } else {
                str_area = ZFiveApplication.areas;
                et_area.setText(str_area);
                toast("定位失败");
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            // Image result
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList != null && selectList.size() > 0) {
                try {
                    uppostion = 0;
                    files.clear();
                    bitmaps.clear();
                    for (LocalMedia m : selectList) {
                        File mFile;
                        // The compressed copy is used when the picker produced one.
                        if (m.isCompressed()) {
                            mFile = new File(m.getCompressPath());
                        } else {
                            mFile = new File(m.getPath());
                        }
                        Bitmap photo = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(),
                                Uri.fromFile(mFile));
                        // The scaled bitmap, not the decoded original, is both written to a file
                        // for upload and kept for display.
                        Bitmap ret = MyBitmapUtil.getBitmap(photo, 1000);// 压缩下
                        File f = MyBitmapUtil.saveBitmap2file(ret, getActivity());
                        files.add(f);
                        bitmaps.add(ret);
                    }
                    makeHeadRequest(files, bitmaps);
                } catch (IOException e) {
                    toast("图片处理失败");
                    // An IOException stops the loop, so only the images processed before it are
                    // uploaded; e.g. with 3 picks and the 2nd failing, just the 1st is sent.
                    if (files.size() > 0) {
                        makeHeadRequest(files, bitmaps);
                    }
                    super.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    /**
     * Holds at most one entry, because each successful upload replaces both lists with fresh ones.
     */
    private ArrayList<Bitmap> sure_bitmaps = new ArrayList<>();// 确定好的图片集合
    private ArrayList<String> sure_urls = new ArrayList<>();// 确定好的图片集合
    /**
     * Index of the next file to upload; it must be 0 before a new batch starts.
     */
    int uppostion = 0;

    // 上传多个用这个方法循环调 bitmaps.get(position)和 manageList.get(position).getImgPath()
    private void makeHeadRequest(final ArrayList<File> bitmaps, final ArrayList<Bitmap> bitmaps2) {
        count = bitmaps.size();
        showProgress("图片上传" + (uppostion + 1) + "/" + count);
        if (uppostion < count) {
            RequestParams mparams = new RequestParams();
            try {
                mparams.put("file", bitmaps.get(uppostion));
            } catch (FileNotFoundException e1) {
                // A missing file is only logged, and the request still goes out.
                e1.printStackTrace();
            }
            RequestCenter.newInstance().upLoadFile(getActivity(),
                    "http://www.api.example/YQKJ/reportsCatacory/Xy/imgUpload.do", mparams, new DisposeDataListener() {

                @Override
                public void onSuccess(Object responseObj) {
                    // The callback can arrive after the page is gone; touching the UI then is
                    // skipped.
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    hideProgress();
                    RespXyqImg mRespXyqImg = (RespXyqImg) responseObj;
                    if (mRespXyqImg.isResult()) {
                        String url = ((RespXyqImg.XyqImg) mRespXyqImg.getDataList().get(0)).getPicUrl();
                        // New lists on each success mean that after a batch of 3 successful
                        // uploads only the third image and URL remain.
                        sure_bitmaps = new ArrayList<>();
                        sure_urls = new ArrayList<>();
                        sure_bitmaps.add(bitmaps2.get(uppostion));
                        sure_urls.add(url);
                        img.setImageBitmap(bitmaps2.get(uppostion));
                    } else {
                        toast(mRespXyqImg.getMsg());
                    }
                    // Advances on success and on server-side rejection alike, so one bad image
                    // does not stop the rest of the batch.
                    uppostion = uppostion + 1;
                    if (uppostion < count) {
                        makeHeadRequest(bitmaps, bitmaps2);// 递归调用
                    }

                }

                @Override
                public void onFailure(Object reasonObj) {
                    hideProgress();
                    toast(reasonObj.toString());
                    // Failure also advances, so the remaining files are still tried.
                    uppostion = uppostion + 1;
                    if (uppostion < count) {
                        makeHeadRequest(bitmaps, bitmaps2);// 递归调用
                    }
                }
            }, RespXyqImg.class);
        }
    }

    /**
     * Must run before startLocation, which dereferences locationClient. The application context
     * keeps the client from holding the activity.
     */
    private void initLocation() {
        locationClient = new AMapLocationClient(getActivity().getApplicationContext());
        // 设置定位参数
        locationOption = GDUtils.getDefaultOption();
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(locationListener);// 设置定位监听
    }

    // 开始定位
    private void startLocation() {
        locationClient.startLocation();
    }

    // 停止定位
    private void stopLocation() {
        // The client exists only if onStart needed a fix, so it may be null here.
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    // 销毁定位

    private void destroyLocation() {
        if (locationClient != null) {
            /**
             * 如果AMapLocationClient是在当前Activity实例化的，
             * 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
             */
            locationClient.onDestroy();
            // Clearing the client lets a later onStart see null and build a new one.
            locationClient = null;
            locationOption = null;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Chooses the wishdialog layout; it is set in onCreate so it is in place before
        // onCreateView runs.
        layout = R.layout.wishdialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = super.onCreateView(inflater, container, savedInstanceState);
        return mRootView;
    }

    /**
     * 根据表情对应值过滤加载每一个grid
     *
     * @param i：第几页
     */
    private View getGridChildView(int i, List<Emoji> emojis) {
        View view = View.inflate(getActivity(), R.layout.expression_gridview, null);
        ExpandGridView gv = view.findViewById(R.id.gridview);
        List<Emoji> list = new ArrayList<Emoji>();

        if (i == 1) {
            List<Emoji> list1 = emojis.subList(0, 20);
            list.addAll(list1);
        } else if (i == 2) {
            List<Emoji> list2 = emojis.subList(20, 40);
            list.addAll(list2);
        } else if (i == 3) {
            List<Emoji> list2 = emojis.subList(40, 60);
            list.addAll(list2);
        } else if (i == 4) {
            List<Emoji> list2 = emojis.subList(60, 80);
            list.addAll(list2);
        } else if (i == 5) {
            List<Emoji> list2 = emojis.subList(80, 100);
            list.addAll(list2);
        } else if (i == 6) {
            List<Emoji> list2 = emojis.subList(100, 120);
            list.addAll(list2);
        }
        gv.setAdapter(new EmojiAdatper(list, this));
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        String city = GDUtils.city;
        String area = GDUtils.county;
        // An empty cached city means no earlier fix, so the client is built on first use (or after
        // destroy) and started.
        if (city.equals("")) {
            if (locationClient == null) {
                initLocation();
            }
            startLocation();
        } else {
            // Cached values are copied only once, under the same "@" rule as the listener.
            if (longitud.equals("@")) {
                longitud = GDUtils.longitud;// 经度
                latitude = GDUtils.latitude;
                loc_are = city + "." + area;
                str_area = loc_are;
                et_area.setText(loc_are);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        stopLocation();// 停止定位
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The login id is read once the activity exists and is sent with every publish.
        loginId = ZFiveApplication.getInstance().getLoginId(getActivity());
    }

    /**
     * On a true result it posts UserInfoSucess and shows the server message when points were
     * added, otherwise a default toast. It then always posts AddXySucess and finishes the host
     * activity. A false result or failure only shows a toast and keeps the page open.
     */
    private void InsertXyq(String telphone, String mes, String cardph, String address, String longitude,
                           String latitude) {
        RequestCenter.newInstance().TYPE_InsertXyq(getActivity(), loginId, telphone, mes, cardph, address, longitude,
                latitude, new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object o) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        hideProgress();
                        mBaseRespBean = (BaseRespBean) o;
                        if (mBaseRespBean == null) {
                            toast("数据解析错误");
                        } else {
                            if (mBaseRespBean.isResult()) {
                                if (mBaseRespBean.isPonit_add()) {
                                    EventBus.getDefault().post(new UserInfoSucess(null));
                                    toast(mBaseRespBean.getMsg());
                                } else {
                                    toast("发布成功");
                                }
                                EventBus.getDefault().post(new AddXySucess(""));
                                getActivity().finish();
                            } else {
                                toast(mBaseRespBean.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Object o) {
                        hideProgress();
                        toast(o.toString());
                    }
                }, BaseRespBean.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_area:
                // The dialog gets the located area as its starting value and reports back through
                // areaCallback.
                DialogArea fa = new DialogArea(getActivity(), loc_are, this);
                fa.show();
                break;
            case R.id.rl_photo_import:
                PictureSelectorUtil.PictureSelectorXy(this);
                break;
            case R.id.img:
                // The preview opens only once an upload has been confirmed.
                if (sure_bitmaps != null && sure_bitmaps.size() > 0) {
                    DialogImageBrowser dib = new DialogImageBrowser(getActivity(), 0, sure_bitmaps);
                    dib.show();
                }
                break;
            case R.id.btn_type:
                // Going to emoji mode hides the keyboard and then shows the pager after 100 ms.
                // Going back shows the keyboard and hides the pager after the same delay.
                if (flag.equals("2")) {
                    btn_type.setBackgroundResource(R.drawable.icon_keyboard);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {

                            View view = getActivity().getWindow().peekDecorView();// 当前界面的一个View
                            if (view != null && view.getWindowToken() != null) {
                                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);// 隐藏键盘
                                expressionViewpager.setVisibility(View.VISIBLE);
                            }
                            expressionViewpager.setVisibility(View.VISIBLE);
                        }
                    }, 100L);
                    // Only the comparison with "2" matters, so any other value stands for emoji
                    // mode.
                    flag = "2014052600006128";
                } else {
                    btn_type.setBackgroundResource(R.drawable.icon_chat);
                    flag = "2";
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(et_content, InputMethodManager.SHOW_FORCED);
                            expressionViewpager.setVisibility(View.GONE);
                        }
                    }, 100L);
                }
                break;
            case R.id.submit:
                // Trimmed content must be non-empty and at least 5 characters: "hello" passes, and
                // "hi" gets the too-short toast.
                str_content = et_content.getText().toString().trim();
                if (str_content.equals("")) {
                    toast("请输入许愿内容");
                    return;
                }
                if (str_content.length() >= 5) {
                    // Only the first confirmed URL is sent. Coordinates may still be "@" if no fix
                    // arrived, and the area is always prefixed with "@".
                    if (sure_urls != null && sure_urls.size() > 0) {
                        InsertXyq("", str_content, sure_urls.get(0), "@" + str_area, longitud, latitude);
                    } else {
                        InsertXyq("", str_content, "", "@" + str_area, longitud, latitude);
                    }

                } else {
                    toast("发布内容太少啦，请多输入点内容后发布吧");
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onEmojiClick(Emoji emoji) {
        et_content.insertEmoji(emoji);
    }

    @Override
    protected void initView(View view) {
        et_area = view.findViewById(R.id.et_area);
        ll_area = view.findViewById(R.id.ll_area);
        ll_area.setOnClickListener(this);
        rl_photo_import = view.findViewById(R.id.rl_photo_import);
        rl_photo_import.setOnClickListener(this);
        img = view.findViewById(R.id.img);
        img.setOnClickListener(this);
        et_content = view.findViewById(R.id.et_content);
        btn_type = view.findViewById(R.id.btn_type);
        btn_type.setOnClickListener(this);
        submit = view.findViewById(R.id.submit);
        submit.setOnClickListener(this);
        expressionViewpager = view.findViewById(R.id.vPager);
        expressionViewpager.setLayoutParams(
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ZFiveApplication.emojiSize * 3 + 60));

        // 初始化表情控件
        Map<String, Emoji> qq_emojis = EmojiHelper.qq_emojis;
        allEmojis = new ArrayList<>();
        Iterator<String> iter = qq_emojis.keySet().iterator();
        while (iter.hasNext()) {
            allEmojis.add(qq_emojis.get(iter.next()));
        }
        // Sorting gives a fixed order, so each page shows the same emojis every time regardless of
        // map iteration order.
        Collections.sort(allEmojis);
        List<View> view_pagers = new ArrayList<>();
        View v = getGridChildView(1, allEmojis);
        View v2 = getGridChildView(2, allEmojis);
        View v3 = getGridChildView(3, allEmojis);
        View v4 = getGridChildView(4, allEmojis);
        View v5 = getGridChildView(5, allEmojis);
        View v6 = getGridChildView(6, allEmojis);
        view_pagers.add(v);
        view_pagers.add(v2);
        view_pagers.add(v3);
        view_pagers.add(v4);
        view_pagers.add(v5);
        view_pagers.add(v6);
        mExpressionPagerAdapter = new ExpressionPagerAdapter(view_pagers);
        expressionViewpager.setAdapter(mExpressionPagerAdapter);
        expressionViewpager.setVisibility(View.GONE);
        str_area = ZFiveApplication.areas;
    }

    List<Emoji> allEmojis;

    @Override
    public void onDelete() {
        et_content.delete();
    }

    @Override
    public void areaCallback(String value) {
        // The dialog's "locating" placeholder counts as no choice and maps to the default area.
        if (value.equals("正在定位...")) {
            str_area = ZFiveApplication.areas;
        } else {
            str_area = value;
        }
        et_area.setText(str_area);
    }

    /**
     * Releases the location client; onStop only pauses it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // 销毁定位
        destroyLocation();
    }
}
