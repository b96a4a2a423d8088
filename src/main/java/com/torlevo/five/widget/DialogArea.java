/*
 * Shows a small area picker with two options and hands the chosen area text back through an
 * AreaInterface callback. Tapping the location option reports the area given to the constructor,
 * or "正在定位..." when that area is empty. Tapping yueqiu reports ZFiveApplication.areas. Either tap
 * dismisses the dialog before the callback runs.
 */
package com.torlevo.five.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;

public class DialogArea extends Dialog implements View.OnClickListener{


    private Activity mActivity;
    Intent mIntent = new Intent();
    private TextView location;
    private TextView yueqiu;
    private String area;

    private AreaInterface mAreaInterface;

    /**
     * area must not be null, since init and onClick call equals on it; mAreaInterface receives
     * each chosen value.
     */
    public DialogArea(Activity context, String area,AreaInterface mAreaInterface) {
        super(context, R.style.dialogAnim);
        mActivity = context;
        this.area = area;
        this.mAreaInterface = mAreaInterface;
        init(context);
    }

    private void init(Activity context) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_area);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics metrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // For example, a 1080 px wide screen gives 1080*7/9 = 840 px.
        lp.width = metrics.widthPixels*7/9; // 宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.actionapp);
        // A tap outside closes the dialog without reaching onClick, so no callback is made.
        setCanceledOnTouchOutside(true);

        location = (TextView)findViewById(R.id.location);
        yueqiu = (TextView)findViewById(R.id.yueqiu);
        location.setOnClickListener(this);
        yueqiu.setOnClickListener(this);

        if(area.equals("")){
            location.setText("正在定位...");
        }else{

            location.setText(area);
        }


    }



    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.location:
                dismiss();
                if(area.equals("")){
                    mAreaInterface.areaCallback("正在定位...");
                }else{

                    mAreaInterface.areaCallback(area);
                }
                break;
            case R.id.yueqiu:

                dismiss();

                // The shared application value is read at tap time and passed on as it then
                // stands.
                mAreaInterface.areaCallback(ZFiveApplication.areas);

                break;
        }

    }


    public interface AreaInterface{
        void areaCallback(String area);
    }
}
