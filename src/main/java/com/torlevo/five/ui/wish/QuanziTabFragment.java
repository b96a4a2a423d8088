package com.torlevo.five.ui.wish;

import android.os.Bundle;
import android.view.View;

import com.torlevo.five.R;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.ui.wish.themeGroup.ThemeListFregment;

/**
 * 易友圈 tab: the list of discussion themes; a theme opens its posts, where new posts are written.
 */
public class QuanziTabFragment extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = R.layout.fragment_container;
    }

    @Override
    protected void initView(View view) {
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, ThemeListFregment.newInstance()).commit();
    }
}
