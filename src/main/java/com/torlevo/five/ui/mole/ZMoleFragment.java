/*
 * Shows four images: the two mole images each open a DialogImageBrowser with a fixed key
 * ("boy_face" or "girl_face"), and the two body images each start their own body activity.
 * onCreate sets the inherited layout resource, and onCreateView attaches the click listeners only
 * after super.onCreateView returns. By then initView must already have filled the four image
 * fields.
 */
package com.torlevo.five.ui.mole;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torlevo.five.R;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.widget.DialogImageBrowser;

public class ZMoleFragment extends BaseFragment {
    private ImageView mMole_boy;
    private ImageView mMole_gril;
    private ImageView mBody_boy;
    private ImageView mBody_gril;
    View currentView;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here because the fragment lifecycle always runs onCreate before onCreateView, where
        // the view is built.
        layout= R.layout.zmoleactivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         // The base call is expected to inflate the layout and run initView; if it did not, the
         // image fields below would still be null and setOnClickListener would throw a
         // NullPointerException.
         currentView= super.onCreateView(inflater, container, savedInstanceState);

        mMole_boy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second argument picks which image set the dialog browses; the girl listener
                // below passes "girl_face" instead.
                DialogImageBrowser dialogImageBrowser=new DialogImageBrowser(getActivity(),"boy_face");
                dialogImageBrowser.show();
            }
        });
        mMole_gril.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogImageBrowser dialogImageBrowser=new DialogImageBrowser(getActivity(),"girl_face");
                dialogImageBrowser.show();
            }
        });

        mBody_boy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClass(getActivity(),BodyZhiActivity.class);
                // Started through the host activity; the girl listener below calls the fragment's
                // own startActivity, which reaches the same host.
                getActivity().startActivity(intent);
            }
        });

        mBody_gril.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClass(getActivity(),BodyZhiGrilActivity.class);
                startActivity(intent);
            }
        });
        // Returns the view built by the base class, now with all four listeners attached.
        return  currentView;
    }

    /**
     * Receives the inflated root view; each lookup is cast to ImageView, so these ids must name
     * ImageViews in the layout or a ClassCastException follows.
     */
    @Override
    protected void initView(View view) {
        //痣
        mMole_boy= (ImageView) view.findViewById(R.id.mMole_boy);
        mMole_gril= (ImageView) view.findViewById(R.id.mMole_gril);
        //身体
        mBody_boy= (ImageView) view.findViewById(R.id.mBody_boy);
        mBody_gril= (ImageView) view.findViewById(R.id.mBody_gril);
    }
}
