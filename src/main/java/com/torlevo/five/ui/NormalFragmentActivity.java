/*
 * Reads a "flag" string and a "uid" int from the launching intent, shows the flag as the toolbar
 * title, and uses it as the key of one switch that builds a single fragment, which switchContent
 * then places into the R.id.fragment container. Some cases read further extras (name, type,
 * authorId, remark, headPath, author, cate, key), retitle the toolbar or hide it and the status
 * bar view. initViews must run before the switch, because several cases toggle statusBarView. The
 * options menu finishes the activity on home and starts a ShareTask with the application's share
 * string on share.
 */
package com.torlevo.five.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.model.resp.RespAuthorList;
import com.torlevo.five.ui.benming.BenmingFragment;
import com.torlevo.five.ui.chengguTx.ZChengguFragment;
import com.torlevo.five.ui.downChild.ZDownChildFragment;
import com.torlevo.five.ui.eyeTx.ZEyeFragment;
import com.torlevo.five.ui.faceCheck.FaceFragment;
import com.torlevo.five.ui.finger.ZFingerFragment;
import com.torlevo.five.ui.mobileTx.ZMobileFragment;
import com.torlevo.five.ui.mole.ZMoleFragment;
import com.torlevo.five.ui.nameTx.NameHTMLFragment;
import com.torlevo.five.ui.snakeYear.SnakeYearFragment;
import com.torlevo.five.ui.starluckTx.StarLuckFragment;
import com.torlevo.five.ui.user.MyMsgFregment;
import com.torlevo.five.ui.wish.CollectFregment;
import com.torlevo.five.ui.wish.QuanziTabFragment;
import com.torlevo.five.ui.wish.Vote.UserVoteListFregment;
import com.torlevo.five.ui.wish.Vote.VoteListFregment;
import com.torlevo.five.ui.wish.XyTabFragment;
import com.torlevo.five.ui.wish.news.AuthorNewsFragment;
import com.torlevo.five.ui.wish.test.TestChildFregment;
import com.torlevo.five.ui.wish.themeGroup.AddNotesFregment;
import com.torlevo.five.ui.wish.themeGroup.JiemengHomeFragment;
import com.torlevo.five.ui.wish.themeGroup.jiemengResult2Fragment;
import com.torlevo.five.ui.wish.themeGroup.jiemengResultFragment;
import com.torlevo.five.ui.wish.userdetail.UserDetailFragment;
import com.torlevo.five.ui.wish.userdetail.UserFansFragment;
import com.torlevo.five.ui.yiji.ChoiseDayTab;
import com.torlevo.five.ui.yiji.JiriDetailFragment;
import com.torlevo.five.ui.zysm.online.XmqyFragment;
import com.torlevo.five.util.ShareTask;

@SuppressLint("NewApi")
public class NormalFragmentActivity extends BaseActivity {

	private View statusBarView;

	private Menu menu;

	Fragment mFragment;

	VoteListFregment mVoteListFregment;
	UserVoteListFregment mUserVoteListFregment;
	AddNotesFregment mUserNoteListFregment;

	/**
	 * The initial value never survives onCreate, which overwrites it with the intent extra, and
	 * that extra may be null.
	 */
	private String flag = "粉丝";
	private int uid;
	int loginId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.normalfragment);
		flag = getIntent().getStringExtra("flag");
		// When no "uid" extra is present, 1 is used as the user id for every fragment below.
		uid = getIntent().getIntExtra("uid", 1);
		initViews();

		setToolbar(flag);
		mToolbar.setTitle(flag);
		mToolbar.setVisibility(View.VISIBLE);
		statusBarView.setVisibility(View.VISIBLE);
		// The flag must be present, since a switch on a null String throws NullPointerException;
		// each case leaves its fragment in mFragment for the single switchContent call after the
		// switch.
		switch (flag) {
		case "粉丝":
			// The second argument is the only difference between the two follower-list flags: 1
			// here and 0 for the next case.
			mFragment = UserFansFragment.newInstance(uid, 1);
			break;
		case "关注":
			mFragment = UserFansFragment.newInstance(uid, 0);
			break;
		case "他的资料":
			mFragment = UserDetailFragment.newInstance(uid);
			break;
		case "我发布的帖子":
		case "他发布的帖子":
			// The "我" and "他" flags build the same list kind, so whose posts are shown depends
			// only on uid; the instance is also kept in mUserNoteListFregment.
			mUserNoteListFregment = AddNotesFregment.newInstance("MyAddNotes",
					uid);
			mFragment = mUserNoteListFregment;
			break;
		case "我参与的帖子":
		case "他参与的帖子":
			mUserNoteListFregment = AddNotesFregment.newInstance(
					"MyReplyNotes", uid);
			mFragment = mUserNoteListFregment;
			break;
		case "我收藏的帖子":
		case "他收藏的帖子":
			mUserNoteListFregment = AddNotesFregment.newInstance(
					"MyCollectionNotes", uid);
			mFragment = mUserNoteListFregment;
			break;
		case "他收藏的文章":
			mFragment = CollectFregment.newInstance(uid);
			break;
		case "他发布的投票":
			// Both boolean arguments are fixed here, so this entry always builds the same variant
			// of the vote list for the given uid.
			mVoteListFregment = VoteListFregment.newInstance(uid, true, false);
			mFragment = mVoteListFregment;
			break;
		case "他参与的投票":
			mUserVoteListFregment = UserVoteListFregment.newInstance(uid, true);
			mFragment = mUserVoteListFregment;
			break;
			
			
		case "我的私信":
			mFragment = MyMsgFregment.newInstance(uid);
			break;

		case "周易算命":
			mFragment = ZysmFragment.newInstance();
			break;

		case "称骨算命":
			mFragment = new ZChengguFragment();
			break;
		case "星座每日运势":
			mFragment = new StarLuckFragment();
			break;
		case "生肖本命佛":
			// 先判断是否有登录
			loginId = ZFiveApplication.getInstance().getLoginId(this);
			// A login id of 0 sends the user to LoginActivity and finishes this screen; mFragment
			// stays null, so the null check after the switch skips the transaction.
			if (loginId == 0) {
				startActivity(new Intent().setClass(this, LoginActivity.class));
				finish();
				toast("请先登录^_^");
			} else {
				mFragment = new BenmingFragment();
			}
			break;
		case "面相算命":
			mFragment = new FaceFragment();
			break;
		case "指纹解读命运":
			mFragment = new ZFingerFragment();
			break;
		case "号码吉凶测算":
			mFragment = new ZMobileFragment();
			break;
		case "姓名测试":
			mFragment = new NameHTMLFragment();
			break;
		case "痣相图解":
			mFragment = new ZMoleFragment();
			break;
		// 易解梦
		case "解梦":
			mFragment = JiemengHomeFragment.newInstance();
			break;
		case "周公解梦":
			mFragment = JiemengHomeFragment.newInstance();
			break;
		// child
		case "生男生女预测":
			mFragment = new ZDownChildFragment();
			break;
		case "鸡年生肖运程":
			mFragment = new SnakeYearFragment();
			break;
		case "猴年生肖运程":
			mFragment = new SnakeYearFragment();
			break;
		case "眼跳预测":
			mFragment = new ZEyeFragment();
			break;
		case "选择时间":
			mFragment = JiriDetailFragment.newInstance(getIntent()
					.getStringExtra("name"), getIntent().getStringExtra("type"));
			break;
		case "专家资讯":
			int authorId = getIntent().getIntExtra("authorId", 0);
			String remark = getIntent().getStringExtra("remark");
			String name = getIntent().getStringExtra("name");
			String headPath = getIntent().getStringExtra("headPath");
			// A serialized "author" extra takes priority; only when it is absent are the separate
			// authorId, remark and headPath extras used, and appending "" shows a missing name as
			// the text "null" instead of failing.
			RespAuthorList.Author parcelable = (RespAuthorList.Author) getIntent()
					.getSerializableExtra("author");
			if (parcelable == null) {
				mToolbar.setTitle(name + "");
				mFragment = AuthorNewsFragment.newInstance(authorId, remark,
						headPath);
			} else {
				mToolbar.setTitle(parcelable.getName() + "");
				mFragment = AuthorNewsFragment.newInstance(parcelable);
			}
			break;
		case "姓名起源":
			mFragment = XmqyFragment.newInstance();
			break;

		case "解梦查询":
			String cate = getIntent().getStringExtra("cate");
			mFragment = jiemengResultFragment.newInstance(cate);
			break;
		case "解梦详情":
			String key = getIntent().getStringExtra("key");
			// The title is built from the "key" extra, overriding the flag title set earlier.
			mToolbar.setTitle("梦到" + key);
			mFragment = jiemengResult2Fragment.newInstance(key);
			break;

		// 易友圈
		case "许愿墙":
			// These tab screens hide both the toolbar and the status bar strip.
			mToolbar.setVisibility(View.GONE);
			statusBarView.setVisibility(View.GONE);
			mFragment = new XyTabFragment();
			break;
		case "易友圈":
			mToolbar.setVisibility(View.GONE);
			statusBarView.setVisibility(View.GONE);
			mFragment = new QuanziTabFragment();
			break;
		// 易通书
		case "择日":
			mToolbar.setVisibility(View.GONE);
			statusBarView.setVisibility(View.GONE);
			mFragment = new ChoiseDayTab();
			break;
		case "我的收藏":// 易通书,收藏
			mFragment = CollectFregment.newInstance(uid);
			break;
			
		// 测试
		case "测试专区":
			mFragment = TestChildFregment.newInstance(true);
			break;

		// Any flag not matched above falls back to ZysmFragment, built by its constructor here
		// rather than through newInstance as in the explicit case.
		default:
			mFragment = new ZysmFragment();
			break;

		}

		// mFragment is null only in the not-logged-in branch, where the activity is already
		// finishing.
		if (mFragment != null) {
			switchContent(mFragment);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * Replaces whatever is in R.id.fragment; commitAllowingStateLoss lets the commit run even
	 * after the activity state has been saved, at the cost that this change may not be restored
	 * with that state.
	 */
	public void switchContent(Fragment fragment) {
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.replace(R.id.fragment, fragment);
		transaction.commitAllowingStateLoss();
	}

	private void initViews() {
		statusBarView = findViewById(R.id.statusBarView);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		this.menu = menu;
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// Home closes the screen; share runs ShareTask with an empty argument. Both fall through
		// to the superclass handler.
		if (id == android.R.id.home) {
			this.finish();
		} else if (id == R.id.share) {
			new ShareTask(NormalFragmentActivity.this, ZFiveApplication.getInstance().shareStr)
					.execute("");
		}
		return super.onOptionsItemSelected(item);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Swaps in the view_null layout and drops the fragment reference after the superclass
		// teardown.
		setContentView(R.layout.view_null);
		mFragment = null;
	}

}
