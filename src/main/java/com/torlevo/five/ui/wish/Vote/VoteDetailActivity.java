/*
 * Shows one poll's details and lets the signed-in user vote on it. The poll's vcode arrives in the
 * starting Intent, and the screen needs a non-zero login id before anything is fetched; without
 * one it opens LoginActivity first. voteinfo fetches the poll, fills the header views, sums the
 * vote counts into allVoteNum and hands the options to MyAdapter. Tapping a row calls vote, which
 * refetches through voteinfo when the server reports success. Both requests start from Handler
 * delays, so their callbacks run later on the main thread.
 */
package com.torlevo.five.ui.wish.Vote;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.model.resp.BaseRespBean;
import com.torlevo.five.model.resp.RespVoteList;
import com.torlevo.five.model.resp.RespVoteList.Vote;
import com.torlevo.five.ui.BaseActivity;
import com.torlevo.five.ui.LoginActivity;
import com.torlevo.five.util.BitmapHelp;
import com.torlevo.five.util.FunctionUtil;
import com.torlevo.five.util.ShareTask;
import com.torlevo.five.util.TimeUtil;
import com.torlevo.five.widget.CircleImageView;
import com.torlevo.five.widget.MyListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Screen class. It holds the fetched poll, the login id and the running vote total that the
 * adapter rows read when drawing.
 */
@SuppressLint("NewApi")
public class VoteDetailActivity extends BaseActivity implements View.OnClickListener {

	private MyListView listView;
	private MyAdapter myAdapter;
	ImageView img;
	TextView title;
	TextView state;
	TextView content;
	TextView time;
	CircleImageView img_head;
	TextView tv_author;
	TextView tv_level;
	/**
	 * Starts as the Intent extra. It is replaced by the first entry of each successful voteinfo
	 * response, so later calls read the server copy.
	 */
	private Vote mVote;
	private int loginId;

	/**
	 * Options of the current poll. The adapter holds its own copy of this list, refilled after
	 * each fetch.
	 */
	private List<Vote.options> options;

	/**
	 * Total votes across all options. It is kept as a float so that count / allVoteNum divides
	 * without integer truncation.
	 */
	private float allVoteNum;
	private ScrollView sv;
	/**
	 * Option id of the last tapped row. It is written on each tap and not read anywhere on this
	 * screen.
	 */
	private int vopid;
	private TextView tv_v_vote;
	/**
	 * Id of the user whose vote is being viewed, or 0 when the extra is absent. It goes to the
	 * server and is compared with loginId to decide whether tv_v_vote is shown.
	 */
	private int _uuid;

	private TextView tv_userVote;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.votedetail);
		setToolbar("投票详情");
		mVote = (Vote) getIntent().getSerializableExtra("Vote");
		_uuid = getIntent().getIntExtra("_uid", 0);

		tv_v_vote = (TextView) findViewById(R.id.tv_v_vote);
		tv_userVote = (TextView) findViewById(R.id.tv_userVote);

		img = (ImageView) findViewById(R.id.img);
		title = (TextView) findViewById(R.id.title);
		content = (TextView) findViewById(R.id.content);
		time = (TextView) findViewById(R.id.time);
		tv_author = (TextView) findViewById(R.id.tv_author);
		tv_level = (TextView) findViewById(R.id.tv_level);
		img_head = (CircleImageView) findViewById(R.id.img_head);

		sv = (ScrollView) findViewById(R.id.sv);

		listView = (MyListView) findViewById(R.id.listView);
		state = (TextView) findViewById(R.id.state);
		myAdapter = new MyAdapter(this);

		listView.setAdapter(myAdapter);

		loginId = ZFiveApplication.getInstance().getLoginId(this);

		// Both a poll and a login are required. A zero login id is treated as not signed in and
		// routes to the login screen with request code 1000.
		if (mVote != null && loginId != 0) {
			voteinfo(loginId, _uuid, mVote.getVcode());
		} else {
			startActivityForResult(new Intent().setClass(this, LoginActivity.class), 1000);
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result code is not checked. The login id is simply re-read, and the fetch runs only
		// if a login now exists.
		if (requestCode == 1000) {

			loginId = ZFiveApplication.getInstance().getLoginId(this);
			if (loginId != 0 && mVote != null) {
				voteinfo(loginId, _uuid, mVote.getVcode());
			}
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == android.R.id.home) {
			finish();
		} else if (id == R.id.share) {
			// Sharing uses the app-wide share text rather than anything from this poll.
			new ShareTask(VoteDetailActivity.this, ZFiveApplication.getInstance().shareStr).execute("");
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Swaps in an empty layout after teardown, so the poll views are no longer attached to the
		// window.
		setContentView(R.layout.view_null);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	class MyAdapter extends BaseAdapter {

		List<Vote.options> blessings = new ArrayList<Vote.options>();
		private LayoutInflater mInflater;
		private Activity mContext;

		public MyAdapter(Activity context) {
			mContext = context;
			mInflater = LayoutInflater.from(context);
		}

		public List<Vote.options> getBlessings() {
			return blessings;
		}

		/**
		 * Appends rather than replaces, which is why voteinfo clears the list first.
		 */
		public void addBlessings(List<Vote.options> blessings) {
			this.blessings.addAll(blessings);
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return blessings != null && blessings.size() > 0 ? blessings.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the option. Callers must read getBlessings() to get
			// the data.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * There are five drawables, matching the nextInt(5) bound below.
		 */
		private int[] progressbars = { R.drawable.bar_wuxing_huo, R.drawable.bar_wuxing_jin,
				R.drawable.bar_wuxing_mu, R.drawable.bar_wuxing_shui, R.drawable.bar_wuxing_tu };

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Standard holder reuse: row views are looked up once and cached in the view's tag.
			ViewHolder h = null;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.list_item_votedetail, null);
				h = new ViewHolder();
				h.option = (TextView) convertView.findViewById(R.id.option);
				h.votenum = (TextView) convertView.findViewById(R.id.votenum);
				h.ratingBar4 = (ProgressBar) convertView.findViewById(R.id.ratingBar4);
				h.img_select = (ImageView) convertView.findViewById(R.id.img_select);
				h.rl_content = (LinearLayout) convertView.findViewById(R.id.rl_content);

				convertView.setTag(h);
			} else {
				h = (ViewHolder) convertView.getTag();
			}

			final Vote.options options = blessings.get(position);

			// Each row gets a randomly chosen bar colour
			h.ratingBar4.setProgressDrawable(mContext.getResources().getDrawable(progressbars[new Random().nextInt(5)]));

			h.option.setText(options.getContent());
			// Uses the same close-time check that labels the poll as ended in the header. A closed
			// poll always shows its results.
			if (TimeUtil.compare_date(mVote.getCloseTime())) {
				h.ratingBar4.setVisibility(View.VISIBLE);
				h.votenum.setVisibility(View.VISIBLE);
				h.img_select.setVisibility(View.GONE);
				// Percentage of the total, for example 3 of 12 votes gives 3/12f*100 = 25. With no
				// votes, 0/0f is NaN and the int cast gives 0, so the bar stays empty.
				h.ratingBar4.setProgress((int) (options.getVotenum() / allVoteNum * 100));
				h.votenum.setText(options.getVotenum() + "票");
			} else {
				// A non-empty u_vopid means the current user has already voted, so results are
				// shown instead of the select icon.
				if (mVote.getU_vopid() != null && !mVote.getU_vopid().equals("")) {
					h.ratingBar4.setProgress((int) (options.getVotenum() / allVoteNum * 100));
					h.votenum.setText(options.getVotenum() + "票");
					h.ratingBar4.setVisibility(View.VISIBLE);
					h.votenum.setVisibility(View.VISIBLE);
					h.img_select.setVisibility(View.GONE);
				} else {
					h.ratingBar4.setVisibility(View.GONE);
					h.votenum.setVisibility(View.GONE);
					h.img_select.setVisibility(View.VISIBLE);
				}
			}
			h.rl_content.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Rows are clickable in every state, including after the poll closes. Whether
					// the vote counts is left to the server's reply.
					if(loginId!=0){
						VoteDetailActivity.this.vopid=options.getId();
						vote(loginId, mVote.getVcode(), options.getId());
					}
				}
			});

			return convertView;
		}

	}

	class ViewHolder {

		TextView option;

		TextView votenum;

		ProgressBar ratingBar4;

		ImageView img_select;

		LinearLayout rl_content;

	}

	/**
	 * Loads the poll after 300 ms and rebuilds the whole screen from the response. vote also uses
	 * it as the refresh step after a successful vote.
	 */
	private void voteinfo(final int userId, final int uid, final String vcode) {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				showProgress("");
				RequestCenter.newInstance().TYPE_GetVoteInfo(VoteDetailActivity.this, userId, uid, vcode,
						new DisposeDataListener() {
							@Override
							public void onSuccess(Object responseObj) {

								// The activity may have finished while the request was in flight.
								// In that case the views are left untouched.
								if (VoteDetailActivity.this == null || VoteDetailActivity.this.isFinishing()) {
									return;
								}

								hideProgress();

								try {
									RespVoteList resp = (RespVoteList) responseObj;
									if (!resp.isResult()) {
										toast(resp.getMsg());
									} else if (resp.getDataList() != null && resp.getDataList().size() > 0) {
										// Only the first poll in the list is used.
										mVote = (Vote) resp.getDataList().get(0);
										options = mVote.getOptions();
										if (mVote != null) {
											// Hides the image for null, empty or the literal text
											// "null" URLs.
											if (mVote.getPicUrl()==null||mVote.getPicUrl().equals("")||mVote.getPicUrl().equals("null")) {
												img.setVisibility(View.GONE);
											}else {
												img.setVisibility(View.VISIBLE);
												BitmapHelp.loadingPic(VoteDetailActivity.this, mVote.getPicUrl(), img);
											}
											
											title.setText("标题：" + mVote.getTitle());
											content.setText(mVote.getContent() + "");
											time.setText("结束时间：" + mVote.getCloseTime());
											// The level shown is computed from points plus gold
											// coins combined.
											FunctionUtil.getLV(mVote.getPoints() + mVote.getGoldCoin(), tv_level);

											tv_author.setText(mVote.getNickName());
											String urlHead = mVote.getHeadPath();
											if (urlHead != null && !urlHead.equals("")) {
												BitmapHelp.loadingPic(VoteDetailActivity.this, urlHead, img_head);
											} else {
												img_head.setBackgroundResource(R.drawable.default_head_head);
											}

											// Reset before summing so that a refresh does not add
											// to the previous total.
											allVoteNum = 0;
											for (Vote.options o : options) {
												allVoteNum += o.getVotenum();
												// Visibility is set on every pass, but the text is
												// set only on the option whose id equals the parsed
												// u_vopid.
												if (mVote.getU_vopid() != null && !(mVote.getU_vopid().equals(""))) {
													tv_userVote.setVisibility(View.VISIBLE);
													if (Integer.parseInt(mVote.getU_vopid()) == o.getId()) {
														tv_userVote.setText("您投了：" + o.getContent());
													}
												} else {
													tv_userVote.setVisibility(View.GONE);
												}
												// The viewed-user line is hidden when the viewed
												// user is the logged-in user.
												if (_uuid == loginId) {
													tv_v_vote.setVisibility(View.GONE);
												} else {
													if (mVote.getV_vopid() != null && !(mVote.getV_vopid().equals(""))) {
														tv_v_vote.setVisibility(View.VISIBLE);
														if (Integer.parseInt(mVote.getV_vopid()) == o.getId()) {
															tv_v_vote.setText("您查看的用户投了：" + o.getContent());
														}
													} else {
														tv_v_vote.setVisibility(View.GONE);
													}

												}

											}
										}
										if (TimeUtil.compare_date(mVote.getCloseTime())) {
											state.setText("投票结束");
											state.setTextColor(0xff94928c);
										} else {
											state.setText("投票中");
											state.setTextColor(getResources().getColor(R.color.theme_color_primary));
										}
										// Clears before adding because addBlessings appends. The
										// adapter then redraws with the new allVoteNum.
										myAdapter.getBlessings().clear();
										myAdapter.addBlessings(options);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
								// Scrolls back to the top shortly after the list has re-laid out;
								// the list refill can move the scroll position.
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {

										sv.smoothScrollTo(0, 0);

									}
								}, 5);
							}

							@Override
							public void onFailure(Object reasonObj) {
								hideProgress();
								toast("施主，您的网没了");
							}
						}, RespVoteList.class);
			}
		}, 300);

	}

	@Override
	public void onClick(View v) {
	}

	
	/**
	 * Sends a vote for option vopId after 100 ms. On a true result it waits 300 ms and refetches,
	 * so counts and the user's choice come from the server.
	 */
	private void vote(final int userId, final String vcode, final int vopId) {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				showProgress("");
				RequestCenter.newInstance().TYPE_Vote(VoteDetailActivity.this, userId, vcode, vopId,
						new DisposeDataListener() {
							@Override
							public void onSuccess(Object responseObj) {

								if (VoteDetailActivity.this == null || VoteDetailActivity.this.isFinishing()) {
									return;
								}

								hideProgress();
								BaseRespBean resp = (BaseRespBean) responseObj;
								try {
									// The server message is shown whatever the result, so
									// rejections are visible to the user.
									toast(resp.getMsg());
									if (resp.isResult()) {
										new Handler().postDelayed(new Runnable() {
											@Override
											public void run() {
												// Refetches with the current loginId and _uuid, not
												// the userId passed in.
												voteinfo(loginId, _uuid, mVote.getVcode());
											}
										}, 300);
									}

								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							@Override
							public void onFailure(Object reasonObj) {
								hideProgress();
								toast("施主，您的网没了");
							}
						}, BaseRespBean.class);
			}
		}, 100);
	}
	

}
