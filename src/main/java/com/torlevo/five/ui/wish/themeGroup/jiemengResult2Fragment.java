/*
 * Shows the interpretation returned for one dream keyword. newInstance stores the keyword in a
 * field, onViewCreated requests it through RequestCenter, and the success callback fills the text
 * views from the first entry of the returned list. The same callback shows each of the three
 * buttons only when its matching content is non-empty. Tapping a button opens DialogJiemeng with
 * that content, so clicks read mRespDream as set by the request callback.
 */
package com.torlevo.five.ui.wish.themeGroup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.model.resp.RespDream;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.widget.DialogJiemeng;

@SuppressLint("NewApi")
public class jiemengResult2Fragment extends BaseFragment implements View.OnClickListener {
    public static jiemengResult2Fragment newInstance(String jiemengkey) {
        jiemengResult2Fragment fragment = new jiemengResult2Fragment();
        // The keyword lives in a plain field rather than in fragment arguments, so it is not
        // restored when the system recreates the fragment.
        fragment.key = jiemengkey;
        return fragment;
    }
    View mRootView;
    private String key;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = R.layout.jiemengresult2;
    }
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        this.mInflater = inflater;
        mRootView = super.onCreateView(inflater, container, savedInstanceState);
        return mRootView;
    }

    private LayoutInflater mInflater;
    @Override
    public void onViewCreated(View view,@Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The keyword is requested again each time the view is created, and key stays null if the
        // fragment was not built through newInstance.
        GetJiemengResult(getActivity(),key);
    }

    private TextView content_1;
    private TextView size;
    private Button zyjm;
    private Button xlxjm;
    private Button alfx;
    
    @Override
    protected void initView(View view) {
        content_1 = (TextView) view.findViewById(R.id.content_1);
        size = (TextView) view.findViewById(R.id.size);
        zyjm = (Button) view.findViewById(R.id.zyjm);
        zyjm.setOnClickListener(this);
        xlxjm = (Button) view.findViewById(R.id.xlxjm);
        xlxjm.setOnClickListener(this);
        alfx = (Button) view.findViewById(R.id.alfx);
        alfx.setOnClickListener(this);
    }
    RespDream mRespDream;
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.alfx) {
            DialogJiemeng dialogAL = new DialogJiemeng(getActivity(),mRespDream.getDataList().get(0).getContent_al());
            dialogAL.show();
        } else if (id == R.id.xlxjm) {
            DialogJiemeng dialogXLX = new DialogJiemeng(getActivity(),mRespDream.getDataList().get(0).getContent_xl());
            dialogXLX.show();
        } else if (id == R.id.zyjm) {
            DialogJiemeng dialogZY = new DialogJiemeng(getActivity(),mRespDream.getDataList().get(0).getContent_zy());
            dialogZY.show();
        }
    }
    /**
     * Shows a progress indicator that both callbacks hide, except when the success callback
     * returns early because the activity is gone.
     */
    public void GetJiemengResult(Activity activity, String key) {
        showProgress("");
        RequestCenter.newInstance().TYPE_getJiemeng(getActivity(), key,new DisposeDataListener() {
            @Override
            public void onSuccess(Object data) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                hideProgress();
                mRespDream = (RespDream) data;
                // Nothing is updated when the reply is null or its list is empty, and the buttons
                // then keep their layout visibility.
                if (mRespDream != null && mRespDream.getDataList()!= null && !mRespDream.getDataList().isEmpty()){
                    // content_1 holds HTML, which is trimmed and rendered with Html.fromHtml; the
                    // view is left untouched when the field is empty.
                    if (!TextUtils.isEmpty(mRespDream.getDataList().get(0).getContent_1()))
                        content_1.setText(Html.fromHtml(mRespDream.getDataList().get(0).getContent_1().trim()));
                    // The entry's count is inserted between two fixed text pieces.
                    size.setText("\u6709"+mRespDream.getDataList().get(0).getCount()+"\u4eba\u505a\u8fc7\u76f8\u540c\u7684\u68a6");
                    // Each button's visibility follows whether its content is null or empty, so
                    // the visible buttons match the contents the dialogs can show.
                    if (mRespDream.getDataList().get(0).getContent_zy() != null && !mRespDream.getDataList().get(0).getContent_zy().equals(""))
                        zyjm.setVisibility(View.VISIBLE);
                    else
                        zyjm.setVisibility(View.GONE);
                    if (mRespDream.getDataList().get(0).getContent_xl() != null && !mRespDream.getDataList().get(0).getContent_xl().equals(""))
                        xlxjm.setVisibility(View.VISIBLE);
                    else
                        xlxjm.setVisibility(View.GONE);

                    if (mRespDream.getDataList().get(0).getContent_al() != null && !mRespDream.getDataList().get(0).getContent_al().equals(""))
                        alfx.setVisibility(View.VISIBLE);
                    else
                        alfx.setVisibility(View.GONE);


                }

            }
            @Override
            public void onFailure(Object data) {
                hideProgress();
            }
        }, RespDream.class);
    }
    
}
