/*
 * Inflates the integralabout layout through the base class and adds no behavior of its own: it
 * binds no views and ignores clicks.
 */
package com.torlevo.five.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlevo.five.R;

public class IntegralAboutFragment extends BaseFragment implements View.OnClickListener{
    /**
     * text is ignored and no arguments bundle is set, so every instance starts the same.
     */
    public static IntegralAboutFragment newInstance(String text) {

        IntegralAboutFragment fragment = new IntegralAboutFragment();
        return fragment;
    }
    private View currentView;


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the inherited layout field holds this layout before onCreateView
        // runs.
        layout = R.layout.integralabout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        currentView = super.onCreateView(inflater, container, savedInstanceState);
        return currentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void initView(View mRootView) {
    }



    @Override
    public void onClick(View v) {
        // There are no cases, and this class never registers itself as a click listener, so
        // onClick has no effect.
        switch (v.getId()) {



        }

    }

}
