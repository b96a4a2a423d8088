/*
 * Shows the profile tab for the current user: points, level, nickname, head image, follow and fan
 * counts and sign-in state, or guest placeholders when the stored login id is 0. Fresh data comes
 * from GetUserInfo (called on view creation, on pull-to-refresh and on a null-bean UserInfoSucess
 * event), whose first bean is kept in mLoginBean and painted by setLoinData. onResume's
 * refreshData repaints only from values cached in ZFiveApplication. A head change runs head_img
 * click, SelectDialog, the picture selector, onActivityResult and then makeHeadRequest, which
 * uploads the picked files one after another through its own callbacks, sharing uppostion and
 * count.
 */
package com.torlevo.five.ui.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.event.HeadModifySucess;
import com.torlevo.five.event.UserInfoSucess;
import com.torlevo.five.httpcore.AppClient;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.httpcore.okhttp.request.RequestParams;
import com.torlevo.five.model.resp.RespLogin;
import com.torlevo.five.model.resp.RespModifyHead;
import com.torlevo.five.theme.CardPickerDialog;
import com.torlevo.five.ui.AboutActivity;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.ui.IntegralTabExchange;
import com.torlevo.five.ui.IntegralTask2;
import com.torlevo.five.ui.LoginActivity;
import com.torlevo.five.ui.MyVoteTabActvity;
import com.torlevo.five.ui.NormalFragmentActivity;
import com.torlevo.five.ui.NoteTabActivity;
import com.torlevo.five.ui.RankActvity;
import com.torlevo.five.ui.SignActivity;
import com.torlevo.five.ui.ZMainFragment;
import com.torlevo.five.util.BitmapHelp;
import com.torlevo.five.util.FunctionUtil;
import com.torlevo.five.util.MyBitmapUtil;
import com.torlevo.five.util.PictureSelectorUtil;
import com.torlevo.five.util.ShareTask;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MyMessageFregment extends BaseFragment implements
        View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, AppClient.SignSuccess
{
    public static final String TAG = "MyMessageFregment";
    ImageView imageView;

    /**
     * Static, so every instance shares them. initView reassigns them each time a view is built,
     * and onDestroyView clears only head_img and img_theme, not these text views.
     */
    public static TextView  points, attention, fans, username1, tv_level;

    public static ImageView head_img;

    private int loginId;
    private TextView btn_integralExchange, btn_integralTask, btn_rank, btn_set,
            btn_sign, login, btn_userdetail, btn_myAddNotes, btn_MyAcceptMessage, btn_bad, btn_good, btn_myVote, btn_myCollect, btn_qq;

    private TextView btn_share;
    /**
     * Decoded images of the latest picker result, index-aligned with files.
     */
    private ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
    View currentView;
    /**
     * Number of files in the current upload batch, rewritten by every makeHeadRequest call.
     */
    int count = 0;
    private ArrayList<File> files = new ArrayList<File>();
    /**
     * One intent reused by most buttons; extras such as "uid", "flag" and "mLoginBean" are never
     * removed, so extras put by one button are still present when another button launches.
     */
    Intent mIntent = new Intent();
    /**
     * Last bean from a successful GetUserInfo, null until then; the sign button uses it to choose
     * between sending a sign request and opening SignActivity.
     */
    RespLogin.LoginBean mLoginBean;
    private RespLogin mRespLogin;
    private SwipeRefreshLayout swipeLayout;
    private RelativeLayout ll_top_bg;
    /**
     * Activation threshold for setLoinData: points plus gold coin must reach it unless isPay is 1,
     * e.g. 100 points + 60 coins = 160 qualifies, 159 does not.
     */
    private int needPoint = 160;

    /**
     * Only index 0 is read, as the top background in initView.
     */
    private int[] resIds = new int[]
            {
                    R.drawable.person_cover5,
            };
    public static ImageView img_theme;
    private RespModifyHead mRespModifyHead;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout id for the base class, assigned here because onCreate runs before onCreateView.
        layout = R.layout.myfregment;
        // Registered for the whole fragment lifetime and unregistered in onDestroy, so events can
        // still arrive after onDestroyView has nulled the static image views.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the static image views so they do not point into a destroyed layout; the main
        // fragment's head image is used only after a null check.
        head_img = null;
        img_theme = null;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Subscribe
    public void onEventMainThread(UserInfoSucess e) {
        RespLogin.LoginBean loginBean=e.getLoginBean();
        if(loginBean!=null){
            setLoinData(loginBean);
        }else {
            loginId = ZFiveApplication.getInstance().getLoginId(getActivity());
            if (loginId != 0) {
                GetUserInfo(loginId,loginId);
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group,
                             Bundle savedInstanceState)
    {
        currentView = super.onCreateView(inflater, group, savedInstanceState);
        // A login id of 0 means no user, so guests start no request.
        loginId = ZFiveApplication.getInstance().getLoginId(getActivity());
        if (loginId != 0)
        {
            GetUserInfo(loginId,loginId);
        }
        return currentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repaints from the cached store on every resume without a network call, so changes stored
        // while away become visible.
        refreshData();
    }

    private void refreshData(){
        // Re-read every time because the user may have logged in or out since the last call.
        loginId = ZFiveApplication.getInstance().getLoginId(getActivity());
        if (loginId != 0)
        {
            try
            {
                int mygood = ZFiveApplication.getInstance().getPoint(getActivity());
                int goldcoin = ZFiveApplication.getInstance().getGoldCoin(getActivity());

                login.setVisibility(View.GONE);
                tv_level.setVisibility(View.VISIBLE);
                points.setText(mygood+"");
                // Level comes from points plus gold coin, e.g. 120 points and 30 coins pass 150 to
                // getLVNoBg.
                int longmygood=mygood+goldcoin;
                FunctionUtil.getLVNoBg(longmygood, tv_level);

                String headurl = ZFiveApplication.getInstance().getHeadUrl(getActivity());
                // An empty stored URL keeps the current image; a null one throws, and the catch
                // returns before setRefreshing(false) below.
                if (!headurl.equals(""))
                    BitmapHelp.loadCircle(this, headurl, head_img);
            }
            catch (Exception e)
            {
                return;
            }
        }
        else
        {
            // Guest branch resets name, counters, head image and the sign button to its unsigned
            // style.
            username1.setText("游客");
            points.setText("未登录");
            attention.setText("关注：0");
            fans.setText("粉丝：0");

            tv_level.setVisibility(View.GONE);
            login.setVisibility(View.VISIBLE);

            head_img.setImageDrawable(getResources().getDrawable(R.drawable.default_head_head));
            // 签到状态
            btn_sign.setText("签到赚积分");
            btn_sign.setTextColor(0xffffffff);
            btn_sign.setBackgroundResource(R.drawable.img_qiandao_n);
        }
        // Stops the pull-to-refresh spinner in both branches when no exception occurred.
        swipeLayout.setRefreshing(false);
    }


    /**
     * 选择图片来源后的后退跳转
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // 188 is the request code handled as a picture-selector result; 1000 is the code used when
        // a button sends a guest to LoginActivity.
        if(requestCode==188)
        {
            // 图片选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if(selectList!=null&&selectList.size()>0)
            {
                try
                {
                    // Resets the upload cursor and both lists so a new batch starts at index 0 and
                    // drops the previous one.
                    uppostion=0;
                    files.clear();
                    bitmaps.clear();
                    File file;
                    Bitmap bitmap;
                    for (LocalMedia media : selectList) {
                        // Prefers the compressed file, then the cropped one, then the original
                        // path.
                        if (media.isCompressed()){
                            file=new File(media.getCompressPath());
                        }else {
                            if (media.isCut()){
                                file=new File(media.getCutPath());
                            }else {
                                file=new File(media.getPath());
                            }
                        }
                        // Decodes the full image and saves a copy with saveBitmap2file; that copy,
                        // not the source file, is what gets uploaded.
                        bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), Uri.fromFile(file));
                        files.add(MyBitmapUtil.saveBitmap2file(bitmap,getActivity()));
                        bitmaps.add(bitmap);
                    }
                    // Starts the chain with the first file; later files are sent from the request
                    // callbacks.
                    makeHeadRequest(files, bitmaps);
                } catch (IOException e)
                {
                    // A decode or save failure abandons the whole batch, so no file is uploaded.
                    super.onActivityResult(requestCode, resultCode, data);
                }
            }
        }else if (requestCode==1000){
            refreshData();
        }
    }
    /**
     * Index of the next file to upload, advanced by both the success and the failure callback.
     */
    int uppostion=0;

    private ArrayList<Bitmap> sure_bitmaps = new ArrayList<>();
    private ArrayList<String> sure_urls=new ArrayList<>();

    /**
     * Sends files[uppostion] with the user id; each callback increments uppostion and calls this
     * again while files remain, so only one upload is in flight at a time. With 3 files the
     * progress text reads 1/3, 2/3, 3/3, and the chain stops when uppostion reaches 3. The bitmaps
     * list is passed along but not sent.
     */
    private void makeHeadRequest(final ArrayList<File> files,final ArrayList<Bitmap> bitmaps){
        count=files.size();
        // Shown before the bounds check; the label is 1-based, so the first of two files reads
        // 1/2.
        showProgress("图片上传"+(uppostion+1)+"/"+count);
        if (uppostion<count){
            // put can throw only after params exists, so on a missing file the stack trace is
            // printed and the request is still sent with what was put so far.
            RequestParams params = null;
            try {
                params = new RequestParams();
                params.put("id", loginId + "");
                params.put("file1", files.get(uppostion));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            RequestCenter.newInstance().upLoadFile(getActivity(), "http://www.app-server.example/api/reportsCatacory/updload.do", params, new DisposeDataListener() {
                @Override
                public void onSuccess(Object o) {
                    // A late reply after the host closed returns here without advancing uppostion,
                    // so the remaining files are not sent.
                    if(getActivity()==null||getActivity().isFinishing())
                    {
                        return;
                    }
                    hideProgress();
                    mRespModifyHead= (RespModifyHead) o;
                    if (mRespModifyHead.isResult()){
                        // The server returns the new head path in the first data entry.
                        String headPath = mRespModifyHead.getDataList().get(0).getHeadPath();
                        if(headPath!=null)
                        {
                            BitmapHelp.loadCircle(MyMessageFregment.this, headPath, head_img);
                            // Tells other subscribers the new path, then posts a null-bean
                            // UserInfoSucess, which this fragment's own handler turns into a new
                            // GetUserInfo.
                            EventBus.getDefault().post(new HeadModifySucess(headPath));
                            EventBus.getDefault().post(new UserInfoSucess(null));
                            // Stored so the next refreshData draws the same image.
                            ZFiveApplication.getInstance().setHeadUrl(getActivity(), headPath);
                        }

                        // When the server reports points added, its message is shown and user info
                        // is refreshed again.
                        if (mRespModifyHead.isPonit_add()) {
                            toast(mRespModifyHead.getMsg());
                            EventBus.getDefault().post(new UserInfoSucess(null));
                        }

                    }else {
                        toast(mRespModifyHead.getMsg());
                    }

                    // The cursor advances whatever the result, so a rejected file does not stop
                    // the rest of the batch.
                    uppostion++;
                    if (uppostion<count){
                        makeHeadRequest(files, bitmaps);
                    }
                }

                @Override
                public void onFailure(Object o) {
                    hideProgress();
                    toast(o.toString());
                    // Failures also advance, so each file gets exactly one attempt.
                    uppostion++;
                    if (uppostion<count){
                        makeHeadRequest(files, bitmaps);
                    }
                }
            },RespModifyHead.class);
        }
    }



    @Override
    public void onClick(View v) {
        // Read on every click so the buttons reflect logins finished elsewhere.
        loginId = ZFiveApplication.getInstance().getLoginId(getActivity());

        switch (v.getId()) {
            case R.id.img_theme:
                // Theme picker, hosted by the child fragment manager.
                CardPickerDialog dialog = new CardPickerDialog();
                dialog.show(getChildFragmentManager(), "CardPickerDialog");
                break;
            case R.id.btn_integralExchange: // 积分商城
                if (loginId != 0)
                {
                    mIntent.setClass(getActivity(), IntegralTabExchange.class);
                    startActivity(mIntent);
                }
                else
                {
                    Intent intent = new Intent();
                    // Guests are sent to LoginActivity through the host activity with request code
                    // 1000, the same code onActivityResult answers with refreshData; every other
                    // guarded button below follows this pattern.
                    getActivity().startActivityForResult(intent.setClass(getActivity(), LoginActivity.class),1000);
                }
                break;
            case R.id.btn_integralTask: // 积分任务
                if (loginId != 0)
                {
                    mIntent.setClass(getActivity(), IntegralTask2.class);
                    startActivity(mIntent);
                }
                else
                {
                    Intent intent = new Intent();
                    getActivity().startActivityForResult(intent.setClass(getActivity(), LoginActivity.class),1000);
                }
                break;
            case R.id.btn_qq:
                // Help dialog; both buttons only cancel it.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("温馨提示");
                builder.setMessage("如您在使用过程中遇到问题请联系客服QQ：123456789，感谢支持!");
                builder.setCancelable(true);
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                break;
            case R.id.btn_rank:
                if (loginId != 0)
                {
                    mIntent.setClass(getActivity(), RankActvity.class);
                    startActivity(mIntent);
                }
                else
                {
                    Intent intent = new Intent();
                    getActivity().startActivityForResult(intent.setClass(getActivity(), LoginActivity.class),1000);
                }
                break;
            case R.id.btn_set:
                // Opens without a login check.
                mIntent.setClass(getActivity(), AboutActivity.class);
                startActivity(mIntent);
                break;
            case R.id.btn_share: // 分享
                // Shares the application's share text together with a bitmap decoded from a
                // drawable resource.
                new ShareTask(getActivity(), ZFiveApplication.getInstance().shareStr,"",
                        BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.sharebg)).execute("");
                break;
            case R.id.head_img: // 头像
                if (loginId != 0)
                    new SelectDialog(getActivity()).show();
                else
                {
                    Intent intent = new Intent();
                    getActivity().startActivityForResult(intent.setClass(getActivity(), LoginActivity.class),1000);
                }
                break;

            case R.id.btn_myVote:
                if (loginId != 0)
                {
                    mIntent.setClass(getActivity(), MyVoteTabActvity.class);
                    mIntent.putExtra("uid", loginId);
                    startActivity(mIntent);
                }
                else
                {
                    Intent intent = new Intent();
                    getActivity().startActivityForResult(intent.setClass(getActivity(), LoginActivity.class),1000);
                }
                break;
            case R.id.btn_myCollect:
                if (loginId != 0)
                {
                    // NormalFragmentActivity serves several lists; the "flag" string picks which
                    // one (collection here, messages, follows or fans below), and "uid" names
                    // whose list it is.
                    mIntent.putExtra("flag", "我的收藏");
                    mIntent.putExtra("uid", loginId);
                    mIntent.setClass(getActivity(), NormalFragmentActivity.class);
                    startActivity(mIntent);
                }
                else
                {
                    Intent intent = new Intent();
                    getActivity().startActivityForResult(intent.setClass(getActivity(), LoginActivity.class),1000);
                }
                break;
            case R.id.btn_MyAcceptMessage:
                if (loginId != 0)
                {
                    mIntent.putExtra("flag", "我的私信");
                    mIntent.putExtra("uid", loginId);
                    mIntent.setClass(getActivity(), NormalFragmentActivity.class);
                    startActivity(mIntent);
                }
                else
                {
                    Intent intent = new Intent();
                    getActivity().startActivityForResult(intent.setClass(getActivity(), LoginActivity.class),1000);
                }
                break;
            case R.id.btn_bad:
                // A listener is attached, but this case does nothing.
                break;
            case R.id.btn_good:
            {
                // Opens the app's store listing through a market URI in a new task.
                Uri uri = Uri.parse("market://details?id=com.torlevo.five");
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            }
            case R.id.btn_myAddNotes:
                if (loginId != 0)
                {
                    mIntent.setClass(getActivity(), NoteTabActivity.class);
                    mIntent.putExtra("uid", loginId);
                    // Passes the user id and currentPos 0 to the notes screen.
                    mIntent.putExtra("currentPos", 0);
                    startActivity(mIntent);
                }
                else
                {
                    Intent intentNote = new Intent();
                    getActivity().startActivityForResult(intentNote.setClass(getActivity(), LoginActivity.class),1000);
                }
                break;
            case R.id.btn_sign: // 签到
                // Guest goes to login, offline shows a toast, no bean yet sends a sign request, a
                // bean with issign above 0 opens SignActivity, otherwise a sign request is sent;
                // AppClient reports back through signSuccessCallBack.
                loginId = ZFiveApplication.getInstance().getLoginId(getActivity());
                if (loginId == 0)
                {
                    Intent intent = new Intent();
                    getActivity().startActivityForResult(intent.setClass(getActivity(), LoginActivity.class),1000);
                    return;
                }
                if (!FunctionUtil.isNetworkConnected(getActivity()))
                {
                    toast("请检查网络状况是否正常");
                    return;
                }
                if (mLoginBean == null)
                {
                    AppClient.getInstance().sign(getActivity(), this, loginId);
                }
                else
                {
                    if (mLoginBean.getIssign() > 0)
                    {
                        // Hands the whole bean to SignActivity; putExtra accepts it only as a
                        // Serializable or Parcelable object.
                        mIntent.putExtra("mLoginBean", mLoginBean);
                        mIntent.setClass(getActivity(), SignActivity.class);
                        startActivity(mIntent);
                    }
                    else
                    {
                        AppClient.getInstance().sign(getActivity(), this, loginId);
                    }
                }
                break;
            case R.id.btn_userdetail:  // 用户详情
                if (loginId != 0)
                {
                    mIntent.setClass(getActivity(), MyDetailActivity.class);
                    startActivity(mIntent);
                }
                else
                {
                    Intent intent = new Intent();
                    getActivity().startActivityForResult(intent.setClass(getActivity(), LoginActivity.class),1000);
                }
                break;
            case R.id.attention:
                if (loginId != 0)
                {
                    mIntent.putExtra("flag", "关注");
                    mIntent.putExtra("uid", loginId);
                    mIntent.setClass(getActivity(), NormalFragmentActivity.class);
                    startActivity(mIntent);
                }
                else
                {
                    Intent intent = new Intent();
                    getActivity().startActivityForResult(intent.setClass(getActivity(), LoginActivity.class),1000);
                }
                break;
            case R.id.fans:
                if (loginId != 0)
                {
                    mIntent.putExtra("flag", "粉丝");
                    mIntent.putExtra("uid", loginId);
                    mIntent.setClass(getActivity(), NormalFragmentActivity.class);
                    startActivity(mIntent);
                }
                else
                {
                    Intent intent = new Intent();
                    getActivity().startActivityForResult(intent.setClass(getActivity(), LoginActivity.class),1000);
                }
                break;
            case R.id.login:
                // Started without a request code, so this path relies on onResume to repaint once
                // login finishes.
                Intent intent = new Intent();
                getActivity().startActivity(intent.setClass(getActivity(), LoginActivity.class));
                break;

        } // end of switch
    } // end of onclick

    public void selectPhoto(boolean isCamera)
    {
        // isCamera true opens the camera and false the gallery; the picked files come back through
        // onActivityResult.
        PictureSelectorUtil.PictureSelectorHead(this,isCamera);
    }

    /**
     * 选择照片的对话框
     */
    class SelectDialog extends Dialog
    {
        /**
         * Two-button picker for the head image source, shown centered and at full width in
         * portrait.
         */
        private Button btn_Photo, btn_Gallery;
        private Activity mActivity;

        public SelectDialog(Activity activity)
        {
            // The same style serves as the dialog theme and, in init, as the window animation.
            super(activity, R.style.dialogAnim);
            mActivity = activity;
            init(mActivity);
        }

        @SuppressLint("NewApi")
        private void init(Activity activity)
        {
            // requestWindowFeature must come before setContentView, or Android throws.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_selectphoto);

            btn_Photo = (Button) findViewById(R.id.btn_Photo);
            btn_Gallery = (Button) findViewById(R.id.btn_Gallery);

            Window dialogWindow = getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            DisplayMetrics d = new DisplayMetrics();
            activity.getWindowManager()//
                    .getDefaultDisplay()//
                    .getMetrics(d);
            lp.gravity = Gravity.CENTER;
            lp.x = 0;
            lp.y = d.heightPixels - lp.height;
            dialogWindow.setAttributes(lp);
            dialogWindow.setWindowAnimations(R.style.dialogAnim); // 添加动画

            // In portrait the dialog spans the screen width and wraps its content height.
            if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
            {
                lp.width = d.widthPixels; // 设置dialog宽度为屏幕的宽度
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 设置dialog高度自适应
            }
            // A tap outside closes the dialog without choosing a source.
            setCanceledOnTouchOutside(true);

            btn_Photo.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The selector is launched first, then the dialog closes.
                    selectPhoto(true); // 拍照
                    dismiss();
                }
            });

            btn_Gallery.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    selectPhoto(false); // 图库
                    dismiss();
                }
            });

        } // end of init
    } // end of SelectDialog

    @Override
    public void onRefresh() {
        // Repaints from the store at once, then refetches from the server; both paths stop the
        // spinner.
        refreshData();
        if (loginId != 0)
        {
            GetUserInfo(loginId,loginId);
        }
    }

    @Override
    public void signSuccessCallBack(boolean bool) {
        if (bool)
        {
            btn_sign.setText("已签到");
            btn_sign.setTextColor(0xfff0f0f0);
            btn_sign.setBackgroundResource(R.drawable.img_qiandao_s);
            AppClient.getInstance().GetPint(getActivity(), null, loginId, null, points, null, null);
            Handler handle = new Handler();
            handle.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    // The fragment may have been detached during the 400 ms delay, so launching is
                    // skipped then.
                    if (getActivity() == null) return;
                    mIntent.setClass(getActivity(), SignActivity.class);
                    startActivity(mIntent);
                }
            }, 400);
        }
        else
        {
            btn_sign.setText("已签到");
            btn_sign.setTextColor(0xfff0f0f0);
            btn_sign.setBackgroundResource(R.drawable.img_qiandao_s);
            Handler handle = new Handler();
            handle.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    if (getActivity() == null) return;
                    mIntent.setClass(getActivity(), SignActivity.class);
                    startActivity(mIntent);
                }
            }, 400);
        }
    }

    /**
     * Callers here pass the same id for both parameters. A successful reply with a non-empty list
     * stores the first bean in mLoginBean and paints it; an empty list or a false result leaves
     * the views as they are.
     */
    private void GetUserInfo(int personid, int loginid) {
        showProgress("");
        RequestCenter.newInstance().GetUserInfo(getActivity(), personid, loginid, new DisposeDataListener() {
            @Override
            public void onSuccess(Object o) {
                // Returns before hideProgress when the host is gone, so no view is touched.
                if(getActivity()==null||getActivity().isFinishing()){ return; }
                hideProgress();
                swipeLayout.setRefreshing(false);
                mRespLogin=(RespLogin)o;
                if (mRespLogin==null){
                    // A null reply after parsing gets a parse-error toast.
                    toast("数据解析错误");
                }else {
                    if (mRespLogin.isResult() && mRespLogin.getDataList() != null&&mRespLogin.getDataList().size()>0) {
                        mLoginBean=mRespLogin.getDataList().get(0);
                        setLoinData(mLoginBean);
                    }
                }
            }

            @Override
            public void onFailure(Object o) {
                // Failure stops both indicators and keeps whatever the views showed before.
                hideProgress();
                swipeLayout.setRefreshing(false);
            }
        },RespLogin.class);
    }

    /**
     * Writes the bean into the application store first and then into the views. Any exception is
     * swallowed. A null head path skips the head image.
     */
    void setLoinData(RespLogin.LoginBean loginBean){
        try
        {
            if(loginBean == null)
            {
                return;
            }
            int isPay = loginBean.getIsPay();
            int mygood = loginBean.getPoints();
            int mygoldCoin = loginBean.getGoldCoin();//  元宝
            String headUrl = loginBean.getHeadPath();

            // Store writes come before any view update, so an exception from a view still leaves
            // the store current for the next refreshData.
            ZFiveApplication.getInstance().setNickName(getActivity(), loginBean.getNickName());
            ZFiveApplication.getInstance().setHeadUrl(getActivity(), headUrl);
            ZFiveApplication.getInstance().setStar(getActivity(),loginBean.getStar());
            ZFiveApplication.getInstance().setGoldCoin(getActivity(), mygoldCoin);
            ZFiveApplication.getInstance().setPoint(getActivity(), mygood);
            ZFiveApplication.getInstance().setAuth(getActivity(),loginBean.getAuth());



            // Sets activation to "0" for payers or at 160 combined, e.g. 150 points + 10 coins; it
            // is never set back here when the total drops.
            if (isPay == 1 || ((mygood + mygoldCoin) >= needPoint))
            {
                ZFiveApplication.getInstance().setActivation(getActivity(), "0");
            }

            // 签到状态
            if (loginBean.getIssign()>0)
            {
                // issign above 0 means already signed today; the same flag decides the sign-button
                // click path.
                btn_sign.setText("已签到");
                btn_sign.setTextColor(0xfff0f0f0);
                btn_sign.setBackgroundResource(R.drawable.img_qiandao_s);
            }
            else
            {
                btn_sign.setText("签到赚积分");
                btn_sign.setTextColor(0xffffffff);
                btn_sign.setBackgroundResource(R.drawable.img_qiandao_n);
            }

            if (loginBean.getNickName() != null)
            {
                username1.setText(loginBean.getNickName());
            }
            else
            {
                // Fallback name when the bean has no nickname.
                username1.setText("占友");
            }

            // A null or empty head path skips the head image.
            if (headUrl != null && !headUrl.equals(""))
            {

                BitmapHelp.loadCircle(this, headUrl, head_img);
                // The main fragment's static head image is updated as well, so both show the same
                // picture, unless its view is gone.
                if (ZMainFragment.head_img != null)
                    BitmapHelp.loadCircle(this, headUrl, ZMainFragment.head_img);
            }

            // Points alone go to the points view, while the level below uses points plus gold
            // coin, e.g. 200 + 50 = 250.
            points.setText("" + loginBean.getPoints()+"");
            attention.setText("关注："+ loginBean.getGcount());
            fans.setText("粉丝："+ loginBean.getBcount());
            int longmygood=loginBean.getPoints()+loginBean.getGoldCoin();
            FunctionUtil.getLVNoBg(longmygood, tv_level);
        }
        catch (Exception e)
        {
        }
    }

    @Override
    protected void initView(View parentView) {
        points = (TextView) parentView.findViewById(R.id.points);
        login = (TextView) parentView.findViewById(R.id.login);
        login.setOnClickListener(this);
        username1 = (TextView) parentView.findViewById(R.id.username1);
        btn_userdetail = (TextView) parentView.findViewById(R.id.btn_userdetail);
        btn_userdetail.setOnClickListener(this);
        attention = (TextView) parentView.findViewById(R.id.attention);
        attention.setOnClickListener(this);
        fans = (TextView) parentView.findViewById(R.id.fans);
        fans.setOnClickListener(this);

        btn_integralExchange = (TextView) parentView.findViewById(R.id.btn_integralExchange);
        btn_integralExchange.setOnClickListener(this);
        btn_integralTask = (TextView) parentView.findViewById(R.id.btn_integralTask);
        btn_integralTask.setOnClickListener(this);
        btn_rank = (TextView) parentView.findViewById(R.id.btn_rank);
        btn_rank.setOnClickListener(this);
        btn_set = (TextView) parentView.findViewById(R.id.btn_set);
        btn_set.setOnClickListener(this);
        head_img = (ImageView) parentView.findViewById(R.id.head_img);
        head_img.setOnClickListener(this);
        imageView = (ImageView) parentView.findViewById(R.id.img_InviteMessage);

        tv_level = (TextView) parentView.findViewById(R.id.tv_level);

        btn_myAddNotes = (TextView) parentView.findViewById(R.id.btn_myAddNotes);
        btn_myAddNotes.setOnClickListener(this);

        btn_MyAcceptMessage = (TextView) parentView.findViewById(R.id.btn_MyAcceptMessage);
        btn_MyAcceptMessage.setOnClickListener(this);
        btn_sign = (TextView) parentView.findViewById(R.id.btn_sign);
        btn_sign.setOnClickListener(this);
        btn_bad = (TextView) parentView.findViewById(R.id.btn_bad);
        btn_bad.setOnClickListener(this);
        btn_good = (TextView) parentView.findViewById(R.id.btn_good);
        btn_good.setOnClickListener(this);
        btn_myVote = (TextView) parentView.findViewById(R.id.btn_myVote);
        btn_myVote.setOnClickListener(this);
        btn_share = (TextView) parentView.findViewById(R.id.btn_share);
        btn_share.setOnClickListener(this);
        btn_myCollect = (TextView) parentView.findViewById(R.id.btn_myCollect);
        btn_myCollect.setOnClickListener(this);
        btn_qq = (TextView) parentView.findViewById(R.id.btn_qq);
        btn_qq.setOnClickListener(this);
        ll_top_bg = (RelativeLayout) parentView.findViewById(R.id. ll_top_bg);
        img_theme = (ImageView)parentView.findViewById(R.id.img_theme);
        img_theme.setOnClickListener(this);
        // The top background always comes from the first and only entry of resIds.
        ll_top_bg.setBackgroundResource(resIds[0]);
        swipeLayout = (SwipeRefreshLayout) parentView.findViewById(R.id.swipe_container);
        // Pull-to-refresh calls onRefresh; the four colors cycle in the spinner.
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
    }
}
