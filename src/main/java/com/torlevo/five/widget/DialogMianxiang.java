/*
 * Shows a dialog describing one facial-feature Item: its name, its explanation and a drawable
 * found by name. Items of type "eye" show the picture twice, a mirrored copy beside the original;
 * other types show one image. After a short delay, a pre-draw listener sizes the window to eight
 * ninths of the screen width and caps its height at two thirds of the screen.
 */
package com.torlevo.five.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.model.Item;

public class DialogMianxiang extends Dialog {

    private Activity mActivity;

    private ImageView imageView0;

    private ImageView imageView1;

    private TextView tv_Explain;
    
    private TextView tv_name;
    Item item;
    private LinearLayout ll_content;
    public DialogMianxiang(Activity context,  Item  item) {
        super(context, R.style.actionapp);
        mActivity = context;
        this.item = item; 
        init(context);
    }
 
    /**
     * Flag 0 mirrors left to right and flag 1 mirrors top to bottom; any other flag returns null.
     * The output keeps the source's width and height.
     */
    public static Bitmap reverseBitmap(Bitmap bitmap, int flag) {
        float[] floats = null;
        switch (flag) {
        case 0: // 水平反转
            // The nine values are the 3x3 matrix in row order; -1 as the first value negates x,
            // while the second array's -1 in the fifth slot negates y.
            floats = new float[] {-1f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 1f};
            break;
        case 1: // 垂直反转
            floats = new float[] {1f, 0f, 0f, 0f, -1f, 0f, 0f, 0f, 1f};
            break;
        }
        
        if (floats == null) {
            return null;
        }
        
        Matrix matrix = new Matrix();
        matrix.setValues(floats);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);
    }

    private void init(Activity activity) {
        // 去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_mianxiang);
        Window window = getWindow(); 
        WindowManager.LayoutParams wl = window.getAttributes();
        window.setWindowAnimations(R.style.actionapp);
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
        setCanceledOnTouchOutside(true);
        
        imageView0 = (ImageView) findViewById(R.id.imageView0);
        imageView1 = (ImageView) findViewById(R.id.imageView1);

        tv_Explain = (TextView) findViewById(R.id.tv_Explain);
        tv_name = (TextView) findViewById(R.id.tv_name);
        
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        
        String fileName = item.getImg();
        // Looks up the drawable named "mx_" plus the item's image name. getIdentifier returns 0
        // when no such drawable exists.
        int imageId = mActivity
                .getResources()
                .getIdentifier("mx_"+fileName,
                        "drawable", mActivity.getPackageName());
        // The eye picture is decoded as a bitmap so it can be mirrored; imageView0 gets the
        // flipped copy and imageView1 the original, forming a pair.
        if(item.getType().equals("eye")){
            imageView0.setVisibility(View.VISIBLE);
            Bitmap bm = BitmapFactory.decodeResource(mActivity.getResources(), imageId);
            imageView0.setImageBitmap(reverseBitmap(bm, 0));
            imageView1.setImageBitmap(bm); 
        }else{
            imageView0.setVisibility(View.GONE);
            imageView1.setBackgroundResource(imageId); 
        }
        tv_name.setText(item.getName());
        tv_Explain.setText(item.getExplain()); 
        // Posted with a 2 ms delay, so the listener is added after init returns. It stays
        // registered, so the window size is checked again on every draw pass.
        new Handler().postDelayed(new Runnable() {
            
            @Override
            public void run() {
                ll_content.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    
                    @Override
                    public boolean onPreDraw() {
                        int viewHeight = ll_content.getMeasuredHeight();
                        Window window = getWindow(); 
                        DisplayMetrics dm = new DisplayMetrics();
                        window.getWindowManager().getDefaultDisplay().getMetrics(dm);
                        // Content shorter than two thirds of the screen wraps its height;
                        // otherwise the height is fixed. On a 1920 px tall screen the limit is
                        // 1280 px.
                        if(viewHeight<dm.heightPixels*2/3){
                            window.setLayout(dm.widthPixels*8/9,
                                    WindowManager.LayoutParams.WRAP_CONTENT);
                        }else{
                            window.setLayout(dm.widthPixels*8/9,dm.heightPixels*2/3);
                        }
                         
                            window.setWindowAnimations(R.style.actionapp);
                        // Returning true lets the current frame be drawn.
                        return true;
                    }
                }); 
            }
        }, 2);
    }
 
}
