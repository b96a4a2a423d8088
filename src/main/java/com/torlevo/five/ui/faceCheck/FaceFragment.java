/*
 * Lets the user take or pick a photo, runs a timed scanning animation over it, then finds faces
 * and crops a head, an eye strip, a nose strip and a mouth strip for the result screen.
 * onActivityResult decodes the selected pictures and passes the first to initImage2. initImage2
 * sizes the preview, builds an RGB_565 copy and a FaceDetector of matching size, and starts the
 * scan. After five seconds RemindTask posts SCAN_OVER to mHandler, which stops the animation and
 * calls detectFace. detectFace stores the crops in FaceUtil's static fields and opens SucessFace,
 * which reads them.
 */
package com.torlevo.five.ui.faceCheck;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.PointF;
import android.media.FaceDetector;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.torlevo.five.R;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.util.FaceUtil;
import com.torlevo.five.util.LogUtil;
import com.torlevo.five.util.MyBitmapUtil;
import com.torlevo.five.util.PictureSelectorUtil;
import com.torlevo.five.util.SoundPoolUtil;
import com.torlevo.five.widget.RoundAngleImageView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("NewApi")
public class FaceFragment extends BaseFragment {

    private ImageView scan;
    private Button chose;
    private Button getPhoto;
    View currentView;

    /**
     * Screen size in pixels, read in onActivityCreated; the preview height and the scan travel are
     * derived from h_screen.
     */
    int w_screen;
    int h_screen;

    /**
     * Layout params of imgView, shared by initImage2 and scaleFun; each of them resizes the
     * preview through this object.
     */
    ViewGroup.LayoutParams params;

    private ArrayList<String> mSelectPath;

    private static final int REQUEST_IMAGE = 2;

    public static final String TAG = "FaceFragment";

    /**
     * Bitmaps decoded from the latest selection, in selection order; only the first is analysed.
     */
    private ArrayList<Bitmap> bitmaps = new ArrayList<>();

    /**
     * Upper bound on the faces the detector reports; it sizes both the detector and the face
     * array.
     */
    final int N_MAX = 5;
    FaceDetector.Face[] face; // 保存人脸信息的容器

    Timer timer;

    TranslateAnimation transAnimation;
    public static final int SCAN_OVER = 5;

    FaceDetector faceDetector = null;

    /**
     * Placeholder picture shown in the preview at start and again whenever no face is found.
     */
    Bitmap faceFaild = null;

    private ArrayList<File> files = new ArrayList<>();

    public static final int SCAN_START = 4;
    RoundAngleImageView imgView = null;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.e("requestCode", "" + resultCode);
        // Only request code 188 is handled; other results are ignored. The lists are cleared first
        // so a new selection replaces the old one.
        if (requestCode == 188) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList != null && selectList.size() > 0) {
                try {
                    files.clear();
                    bitmaps.clear();
                    for (LocalMedia media : selectList
                            ) {
                        File file = null;
                        // Uses the compressed copy when the selector produced one, otherwise the
                        // original file.
                        if (media.isCompressed()) {
                            file = new File(media.getCompressPath());
                        } else {
                            file = new File(media.getPath());
                        }
                        Bitmap mybitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), Uri.fromFile(file));

                        // files holds a saved copy of each picture, in the same order as bitmaps.
                        File f = MyBitmapUtil.saveBitmap2file(mybitmap, getActivity());
                        files.add(f);
                        bitmaps.add(mybitmap);
                    }
                    if (bitmaps != null && bitmaps.size() > 0) {
                        initImage2(bitmaps.get(0));
                    }
                } catch (IOException e) {
                    // A read or save failure ends the loop, so no picture is analysed and the
                    // lists may hold only the pictures before the failure.
                    super.onActivityResult(requestCode, resultCode, data);
                }

            }
        }
    }

    private void initImage2(Bitmap bitmap) {
        // Sizes the preview to a third of the screen height, keeps the picture's aspect ratio and
        // rounds both sides up to even numbers. Example: an 800x600 picture on a 1920 px tall
        // screen gives height 640 and width 853, which is rounded up to 854.
        float s = (float) bitmap.getWidth() / bitmap.getHeight();
        params.height = h_screen / 3;
        params.width = (int) (params.height * s);
        if (params.height%2!=0){
            params.height+=1;
        }
        if (params.width%2!=0){
            params.width+=1;
        }
        imgView.setLayoutParams(params);
        imgView.setImageBitmap(bitmap);
        resultSrcImg = FaceUtil.zoomImg(bitmap, params.width, params.height);
        // FaceDetector analyses only RGB_565 bitmaps whose size matches the one given to its
        // constructor, hence the zoom to the params size and this copy.
        resultSrcImg = resultSrcImg.copy(Bitmap.Config.RGB_565, true);
        // A fresh array and detector for each picture, because the detector is bound to this width
        // and height.
        face = new FaceDetector.Face[N_MAX];
        faceDetector = new FaceDetector((int) params.width, (int) params.height, N_MAX);
        // Detection does not happen here; it waits for the scan timer.
        scanStart();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = R.layout.facefragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        currentView = super.onCreateView(inflater, container, savedInstanceState);
        // getPhoto and chose must already be bound when super.onCreateView returns. getPhoto
        // passes true and chose passes false to selectPhoto.
        getPhoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selectPhoto(true);
            }
        });
        chose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selectPhoto(false);
            }
        });
        return currentView;
    }

    public void selectPhoto(boolean camare) {
        PictureSelectorUtil.PictureSelectorFace(this, camare);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        SoundPoolUtil.getInstance().initSounds(getActivity());
        // params is read here, once the view exists, and initImage2 later resizes through it.
        params = imgView.getLayoutParams();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        w_screen = dm.widthPixels;
        h_screen = dm.heightPixels;
        faceFaild = BitmapFactory.decodeResource(getResources(), R.drawable.facefaild);
        // The placeholder fills half the screen width.
        scaleFun(imgView, faceFaild);
        // The scan line travels h_screen/3 - 80 px, close to the preview height set in initImage2;
        // that is 560 px on a 1920 px screen. Each pass takes 2 s and then reverses. The handler
        // cancels the animation after the 5 s timer, long before all 21 passes end.
        transAnimation = new TranslateAnimation(0, 0, 0, h_screen / 3 - 80);
        transAnimation.setDuration(2000);
        transAnimation.setRepeatCount(20);
        transAnimation.setRepeatMode(Animation.REVERSE);
    }

    public void scaleFun(ImageView imageView, Bitmap bitmap) {

        // Overwrites the shared params field. Width is half the screen and height keeps the
        // bitmap's ratio, so a 400x300 bitmap on a 1080 px wide screen becomes 540x405.
        params = imageView.getLayoutParams();
        float scale = (float) bitmap.getHeight() / (float) bitmap.getWidth();

        params.width = w_screen / 2;
        params.height = (int) ((float) params.width * scale);
        imageView.setLayoutParams(params);
        imageView.setImageBitmap(bitmap);
    }

    /**
     * @param t 定时器开启秒数
     */
    public void Reminder(int t) {

        // Cancelling the previous timer means a new selection restarts the countdown instead of
        // adding a second SCAN_OVER; t is in seconds.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new RemindTask(), t * 1000);
    }

    /**
     * 开始动画扫描
     */
    private void scanStart() {
        // Sound 1 is paused by mHandler when the scan ends.
        SoundPoolUtil.getInstance().playSound(getActivity(), 1);
        scan.setVisibility(View.VISIBLE);
        scan.setAnimation(transAnimation);
        transAnimation.startNow();
        scan.invalidate();
        // Five seconds of scanning pass before detection runs.
        Reminder(5);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 根据照片来分析人脸
     *
     */
    public void detectFace( ) {

        // findFaces needs faceDetector and resultSrcImg from initImage2. It fills face from index
        // 0 and returns how many faces it found, at most N_MAX.
        int n = faceDetector.findFaces(resultSrcImg, face);

        Log.i(TAG, "检测到人脸：n = " + n);

        // With no face the preview reverts to the placeholder, FaceUtil keeps whatever it held
        // before, and the result screen is not opened.
        if (n == 0) {
            scaleFun(imgView, faceFaild);
            if (getActivity() != null) {
                Toast.makeText(getActivity(), "哎呦~没找到您的尊容喔~", Toast.LENGTH_LONG).show();
            }
            return;
        }

        // Each face overwrites the four crop fields, so only the last face found reaches FaceUtil.
        for (int i = 0; i < n; i++) {
            FaceDetector.Face f = face[i];
            PointF pF = new PointF();
            float eyesDis = f.eyesDistance();//获取人脸两眼的间距
            //　得到人脸中心点
            f.getMidPoint(pF);
            int eyesDistance = (int) eyesDis;
            // Clamps the midpoint so a crop that starts at x - eyesDistance and is two eye
            // distances wide stays inside the image. Example: width 854, eye distance 60 and x 30
            // give x 60, so the crop spans 0 to 120.
            pF.x = Math.max(eyesDistance, Math.min(pF.x, resultSrcImg.getWidth() - eyesDistance));

            float eyesDis2 = eyesDis / 2;

            // Both eye points sit on the midpoint row, half an eye distance to each side.
            Point left_eye = new Point((int) (pF.x - eyesDis2), (int) pF.y);

            Point right_eye = new Point((int) (pF.x + eyesDis2), (int) pF.y);

            // Head height starts at 2.5 eye distances and steps down by half an eye distance while
            // it is taller than the image. Example: eye distance 60 gives 150; in a 140 px tall
            // image that drops to 120.
            int zheng = (int) (eyesDistance * 2.5);

            // 截取高度超出图片时逐级缩小
            if (zheng > resultSrcImg.getHeight()) {

                zheng = (int) (eyesDistance * 2);

                if (zheng > resultSrcImg.getHeight()) {

                    zheng = (int) (eyesDistance * 1.5);

                    if (zheng > resultSrcImg.getHeight()) {

                        zheng = (int) (eyesDistance * 1);

                        if (zheng > resultSrcImg.getHeight()) {

                            zheng = (int) (eyesDistance * 0.5);
                        }
                    }
                }
            }

            // The head crop spans one eye distance each side of the midpoint. Its top starts one
            // eye distance above, kept inside the image.
            if ((int) pF.y - eyesDistance < 0) {

                //头
                mybitmap = Bitmap.createBitmap(resultSrcImg, (int) pF.x
                        - eyesDistance, 0, eyesDistance*2,zheng);

            } else {

                //头
                mybitmap = Bitmap.createBitmap(resultSrcImg, (int) pF.x
                                - eyesDistance, Math.min((int) pF.y - eyesDistance, resultSrcImg.getHeight() - zheng),
                        eyesDistance*2, zheng);
            }

            // The eye strip is as wide as the head crop and eyesDistance + 5 tall. It starts one
            // eye distance above the eye row, or at 0 when that would be negative. Example: row
            // 200 and eye distance 60 give rows 140 to 205.
            if (left_eye.y > right_eye.y) {

                //眼
                mybitmap2 = Bitmap.createBitmap(resultSrcImg, (int) pF.x -
                        eyesDistance, left_eye.y - eyesDistance, mybitmap.getWidth(), eyesDistance + 5);

            } else if (right_eye.y - eyesDistance < 0) {


                //眼
                mybitmap2 = Bitmap.createBitmap(resultSrcImg, (int) pF.x -
                        eyesDistance, 0, mybitmap.getWidth(), eyesDistance + 5);

            } else {

                //眼
                mybitmap2 = Bitmap.createBitmap(resultSrcImg, (int) pF.x -
                                eyesDistance, right_eye.y - eyesDistance,
                        mybitmap.getWidth(), eyesDistance + 5);

            }

            // The nose strip starts 10 px below the midpoint and is two-thirds of an eye distance
            // tall, cut short at the image bottom when it would run past. Example: eyes 60 gives 40.
            if ((int) pF.y + 10 + eyesDistance * 2 / 3 > resultSrcImg.getHeight()) {
                //鼻子
                mybitmap3 = Bitmap.createBitmap(resultSrcImg, (int) pF.x - eyesDistance, Math.min((int) pF.y + 10, resultSrcImg.getHeight() - 1), mybitmap.getWidth(), Math.max(1, resultSrcImg.getHeight() - 10 - (int) pF.y));
            } else {
                //鼻子
                mybitmap3 = Bitmap.createBitmap(resultSrcImg, (int) pF.x - eyesDistance, (int) pF.y + 10, mybitmap.getWidth(), eyesDistance * 2 / 3);
            }


            // The mouth height is the head height minus the eye and nose heights, at least 1.
            // Example: head 150, eye 65, nose 40 gives 45. The start is 20, 10 or 0 px below the
            // nose offset, depending on which end row fits, and is raised when none fits.
            int mouthH = Math.max(1, mybitmap.getHeight() - mybitmap2.getHeight() - mybitmap3.getHeight());
            // Example: row 200, nose 40 and mouth 45 in a 640 px tall image give 200 + 20 + 40 +
            // 45 = 305, which fits, so the mouth starts at row 260.
            if ((int) pF.y + 20 + mybitmap3.getHeight() + mouthH <= resultSrcImg.getHeight()) {

                //嘴巴
                mybitmap4 = Bitmap.createBitmap(resultSrcImg, (int) pF.x - eyesDistance, (int) pF.y + 20 + mybitmap3.getHeight(), mybitmap.getWidth(), mouthH);
            } else if ((int) pF.y + 10 + mybitmap3.getHeight() + mouthH > resultSrcImg.getHeight()) {
                //嘴巴
                mybitmap4 = Bitmap.createBitmap(resultSrcImg, (int) pF.x - eyesDistance, Math.min((int) pF.y + mybitmap3.getHeight(), resultSrcImg.getHeight() - mouthH), mybitmap.getWidth(), mouthH);

            } else {

                //嘴巴
                mybitmap4 = Bitmap.createBitmap(resultSrcImg, (int) pF.x - eyesDistance, (int) pF.y + 10 + mybitmap3.getHeight(), mybitmap.getWidth(), mouthH);

            }
        }

        // Publishes the crops through FaceUtil's static fields, where SucessFace reads them; any
        // face found in the loop sets all four.
        if (mybitmap != null) {
            FaceUtil.head_mybitmap = mybitmap;
        }

        if (mybitmap2 != null) {

            FaceUtil.eye_mybitmap2 = mybitmap2;
        }

        if (mybitmap3 != null) {

            FaceUtil.nose_mybitmap3 = mybitmap3;
        }

        if (mybitmap4 != null) {

            FaceUtil.mouth_mybitmap4 = mybitmap4;
        }
        // Opens the result screen; this is reached only when at least one face was found.
        Intent intent = new Intent();

        intent.setClass(getActivity(), SucessFace.class);

        startActivity(intent);
    }

    @Override
    protected void initView(View view) {
        scan = (ImageView) view.findViewById(R.id.scan);
        chose = (Button) view.findViewById(R.id.chose);
        getPhoto = (Button) view.findViewById(R.id.getPhoto);
        imgView = (RoundAngleImageView) view.findViewById(R.id.imgview);
    }

    /**
     * Runs on the Timer's thread, so it only posts SCAN_OVER and leaves all view work to mHandler.
     */
    class RemindTask extends TimerTask {

        @Override
        public void run() {

            Message message = new Message();
            message.what = SCAN_OVER;
            mHandler.sendMessage(message);
            timer.cancel();
        }
    }

    /**
     * Created with the no-argument constructor, so it handles messages on the thread that builds
     * the fragment.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == SCAN_OVER) {

                transAnimation.cancel();
                scan.setAnimation(null);
                scan.setVisibility(View.GONE);
                // Detection runs only when a picture was prepared and the fragment is still
                // attached to an activity.
                if (resultSrcImg != null && getActivity() != null) {
                    detectFace();
                }
                SoundPoolUtil.getInstance().pauseSound(1);

            }
        }

    };

    /**
     * Crops from the last detection; they persist between scans.
     */
    Bitmap mybitmap = null;
    Bitmap mybitmap2 = null;
    Bitmap mybitmap3 = null;
    Bitmap mybitmap4 = null;
    /**
     * Scaled RGB_565 copy of the chosen picture, fed to the detector and cropped by detectFace.
     */
    Bitmap resultSrcImg = null;

}
