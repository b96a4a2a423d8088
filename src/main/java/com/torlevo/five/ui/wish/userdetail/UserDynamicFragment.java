/*
 * Builds a three-column grid of seven shortcut cells for one user and opens a different screen
 * from each cell. onActivityCreated reads the screen width, fills cateList with name and icon
 * pairs and passes it to setTableLayout. setTableLayout pads the list with blank entries to a
 * multiple of three and adds one horizontal row per three entries to a TableLayout that replaces
 * the contents of ll_content. setItemLayout builds each cell's icon, label and click listener, and
 * the listener switches on the cell's name, so each name serves both as a label and as a routing
 * key. Every screen opened this way receives the uid given to newInstance.
 */
package com.torlevo.five.ui.wish.userdetail;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.model.LeftCateBean;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.ui.NormalFragmentActivity;
import com.torlevo.five.util.FunctionUtil;

import java.util.ArrayList;

public class UserDynamicFragment extends BaseFragment implements
		View.OnClickListener {

	private View currentView;

	/**
	 * Screen width in pixels; every cell height is derived from it, so it must be set before
	 * setTableLayout runs.
	 */
	private int screenW;

	/**
	 * One Intent is reused by every cell click, so extras such as "flag" put by an earlier click
	 * stay on it for later clicks.
	 */
	Intent mIntent = new Intent();

	private int uid;

	public static UserDynamicFragment newInstance(int uid) {
		UserDynamicFragment fragment = new UserDynamicFragment();
		fragment.uid = uid;
		Bundle args = new Bundle();
		args.putInt("uid", uid);
		fragment.setArguments(args);
		return fragment;
	}

	private int loginId = 0;

	@Override
	public void onResume() {
		super.onResume();
		loginId = ZFiveApplication.getInstance().getLoginId(getActivity());
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			// Falls back to the current field when the key is missing.
			uid = getArguments().getInt("uid", uid);
		}
		layout = R.layout.userdynamic;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		currentView = super.onCreateView(inflater, container, savedInstanceState);
		return currentView;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Cell height is screenW / 4 plus FunctionUtil.dip2px(20); a 1080-pixel-wide screen gives
		// 270 plus that value.
		screenW = dm.widthPixels;
		// A fresh list on each call; setTableLayout appends padding entries to it.
		cateList = new ArrayList<LeftCateBean.LeftCate>();

		// Each name is the cell's label and also the key the click switch in setItemLayout
		// matches, so renaming an entry here requires the same change in that switch; icons are
		// drawable resource names looked up at run time.
		LeftCateBean leftCateBean = new LeftCateBean();
		LeftCateBean.LeftCate leftCate = leftCateBean.new LeftCate();
		leftCate.setName("他的许愿");
		leftCate.setIcon("icon_my_wish");
		cateList.add(leftCate);
		leftCateBean = new LeftCateBean();
		leftCate = leftCateBean.new LeftCate();
		leftCate.setName("评论的许愿");
		leftCate.setIcon("icon_my_wish2");
		cateList.add(leftCate);
		leftCateBean = new LeftCateBean();
		leftCate = leftCateBean.new LeftCate();
		leftCate.setName("他发布的帖子");
		leftCate.setIcon("icon_my_tie");
		cateList.add(leftCate);
		leftCateBean = new LeftCateBean();
		leftCate = leftCateBean.new LeftCate();
		leftCate.setName("他参与的帖子");
		leftCate.setIcon("icon_my_tie2");
		cateList.add(leftCate);

		leftCateBean = new LeftCateBean();
		leftCate = leftCateBean.new LeftCate();
		leftCate.setName("他发布的投票");
		leftCate.setIcon("icon_my_piao");
		cateList.add(leftCate);
		leftCateBean = new LeftCateBean();
		leftCate = leftCateBean.new LeftCate();
		leftCate.setName("他参与的投票");
		leftCate.setIcon("icon_my_piao2");
		cateList.add(leftCate);
		leftCateBean = new LeftCateBean();
		leftCate = leftCateBean.new LeftCate();
		leftCate.setName("他收藏的文章");
		leftCate.setIcon("icon_my_news");
		cateList.add(leftCate);

		// The seven entries are padded to nine, which gives three rows.
		setTableLayout(ll_content, cateList);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	/**
	 * Must be bound in initView before onActivityCreated passes it to setTableLayout.
	 */
	private LinearLayout ll_content;

	ArrayList<LeftCateBean.LeftCate> cateList;

	@Override
	protected void initView(View v) {
		ll_content = (LinearLayout) v.findViewById(R.id.ll_content);
	}

	/**
	 * 设置自定义视图到窗体中
	 * 
	 * @param content
	 *            容器对象
	 * @param v
	 *            要显示的视图
	 */
	public void setCustomView(LinearLayout content, View v) {
		// Clearing first means a repeated call replaces the grid instead of stacking a second one
		// under it.
		content.removeAllViews();
		content.addView(v);
	}

	/**
	 * 设置表格布局
	 * 
	 */
	public void setTableLayout(LinearLayout content,
			ArrayList<LeftCateBean.LeftCate> mAppLists) {
		TableLayout table = new TableLayout(this.getActivity());
		LinearLayout layoutObj = null;

		// Pads with blank entries until the size is a multiple of three: a remainder of 1 gets two
		// blanks, after which the remainder-2 check no longer matches, and a remainder of 2 gets
		// one; both 7 and 8 become 9. The caller's list is changed in place.
		if (mAppLists.size() % 3 == 1) {
			LeftCateBean leftCateBean = new LeftCateBean();
			LeftCateBean.LeftCate leftCate = leftCateBean.new LeftCate();
			leftCate.setName("");
			mAppLists.add(leftCate);

			leftCateBean = new LeftCateBean();
			leftCate = leftCateBean.new LeftCate();
			leftCate.setName("");
			mAppLists.add(leftCate);
		}

		if (mAppLists.size() % 3 == 2) {
			LeftCateBean leftCateBean = new LeftCateBean();
			LeftCateBean.LeftCate leftCate = leftCateBean.new LeftCate();
			leftCate.setName("");
			mAppLists.add(leftCate);
		}

		// A new row starts at each index divisible by three, so entries 0–2 fill row one and 3–5
		// fill row two; index 0 always creates a row, so layoutObj is never null when it is used.
		for (int i = 0; i < mAppLists.size(); i++) {
			if (i % 3 == 0) {
				layoutObj = getRowLayout(table);
			}
			// borderCol 0 equals View.VISIBLE, so every cell is shown.
			setItemLayout(i, 3, layoutObj, mAppLists, 0);
		}
		setCustomView(content, table);
	}

	/**
	 * 设置水平分割线
	 */
	private void setHorizontalSplit(LinearLayout c) {
		ImageView split = new ImageView(this.getActivity());
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 2);
		split.setBackgroundColor(Color.rgb(227, 227, 227));
		c.addView(split, params);
	}

	/**
	 * 获取每行布局对象
	 */
	private LinearLayout getRowLayout(TableLayout content) {
		// Rows fill the table width, and their cells divide that width by weight.
		LinearLayout lineLayout = new LinearLayout(this.getActivity());
		lineLayout.setOrientation(LinearLayout.HORIZONTAL);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		content.addView(lineLayout, params);
		return lineLayout;
	}

	/**
	 * 设置每个格子的配置项 @param i 第几个格子 @param spec 每行的格子数量
	 */
	private void setItemLayout(int i, int spec, LinearLayout layoutObj,
			ArrayList<LeftCateBean.LeftCate> mAppLists, int borderCol) {

		if (mAppLists != null) {
			final LeftCateBean.LeftCate leftCate = mAppLists.get(i);
			LinearLayout layout = new LinearLayout(this.getActivity());
			// A weight of 1.0 on every cell splits each row evenly into three; the height comes
			// from the screen width, not from the content.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, screenW / 4
							+ FunctionUtil.dip2px(getActivity(), 20), 1.0f);
			LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
					FunctionUtil.dip2px(getActivity(), 40),
					FunctionUtil.dip2px(getActivity(), 40));

			// Used when an entry has no icon name; otherwise getIdentifier resolves the name among
			// this package's drawables.
			int id = R.drawable.icon_my_wish;
			Resources resources = getResources();

			if (leftCate.getIcon() != null && !leftCate.getIcon().equals("")) {
				id = resources.getIdentifier(leftCate.getIcon(), "drawable",
						this.getActivity().getPackageName());
			}

			ImageView iconImageView = new ImageView(this.getActivity());
			params1.gravity = Gravity.CENTER_HORIZONTAL;
			iconImageView.setLayoutParams(params1);

			layout.setGravity(Gravity.CENTER_VERTICAL);
			layout.setLayoutParams(params);
			layout.setOrientation(LinearLayout.VERTICAL);
			// The cell's view id is its index in the list.
			layout.setId(i);

			// Blank padding cells get neither the pressed background nor an icon, so they appear
			// as empty space.
			if (!leftCate.getName().equals("")) {
				layout.setBackgroundResource(R.drawable.btn_ok_trans);
				iconImageView.setBackgroundResource(id);
			}
			layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Blank cells and names without a matching case do nothing on click.
					if (!leftCate.getName().equals("")) {
						switch (leftCate.getName()) {
						// The first two cases open their own activities with only uid; the other
						// cases open NormalFragmentActivity with the cell name as "flag".
						case "他的许愿":
							mIntent.putExtra("uid", uid);
							mIntent.setClass(getActivity(), UserXyqActivity.class);
							getActivity().startActivity(mIntent);
							break;
						case "评论的许愿":
							mIntent.putExtra("uid", uid);
							mIntent.setClass(getActivity(), UserXyqAnswerActivity.class);
							getActivity().startActivity(mIntent);
							break;
						case "他发布的帖子":
							mIntent.putExtra("flag", "他发布的帖子");
							mIntent.putExtra("uid", uid);
							mIntent.setClass(getActivity(), NormalFragmentActivity.class);
							getActivity().startActivity(mIntent);
							break;
						case "他参与的帖子":
							mIntent.putExtra("flag", "他参与的帖子");
							mIntent.putExtra("uid", uid);
							mIntent.setClass(getActivity(), NormalFragmentActivity.class);
							getActivity().startActivity(mIntent);
							break;
						case "他发布的投票":
							mIntent.putExtra("flag", "他发布的投票");
							mIntent.putExtra("uid", uid);
							mIntent.setClass(getActivity(), NormalFragmentActivity.class);
							getActivity().startActivity(mIntent);
							break;
						case "他参与的投票":
							mIntent.putExtra("flag", "他参与的投票");
							mIntent.putExtra("uid", uid);
							mIntent.setClass(getActivity(), NormalFragmentActivity.class);
							getActivity().startActivity(mIntent);
							break;
						case "他收藏的文章":
							mIntent.putExtra("flag", "他收藏的文章");
							mIntent.putExtra("uid", uid);
							mIntent.setClass(getActivity(), NormalFragmentActivity.class);
							getActivity().startActivity(mIntent);
							break;
						}
					}
				}
			});
			layout.addView(iconImageView);

			TextView textView = new TextView(this.getActivity());
			textView.setTextColor(Color.rgb(100, 98, 94));
			textView.setPadding(0, 15, 0, 0);
			// COMPLEX_UNIT_PX makes the dip2px result count as raw pixels.
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					FunctionUtil.dip2px(getActivity(), 14));
			textView.setGravity(Gravity.CENTER);
			textView.setText(leftCate.getName());
			layout.addView(textView);

			// layoutObj is the row that setTableLayout created most recently.
			layoutObj.addView(layout);
			layout.setVisibility(borderCol);
		}
	}
}
