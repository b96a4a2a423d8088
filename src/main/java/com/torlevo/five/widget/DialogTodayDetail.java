/*
 * Shows the detail of one entry, fetched by the id passed to the constructor. The constructor
 * first finds the views and sizes the window, then starts a GET request, so the callback finds its
 * fields assigned. On success, the JSON text is parsed into TodayDetailBean, and the first
 * result's title, content and up to five pictures are shown. A non-"0" error code, a parse error
 * or a network failure each replace the loading text with a message. The parsed bean and the saved
 * screen width are the state that setup shares with the callback.
 */
package com.torlevo.five.widget;

import android.app.Activity;
import android.app.Dialog;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.httpcore.AppClient;
import com.torlevo.five.httpcore.jsonparse.HttpJsonAdapter;
import com.torlevo.five.model.TodayDetailBean;
import com.torlevo.five.util.BitmapHelp;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;

public class DialogTodayDetail extends Dialog implements View.OnClickListener {
	private Activity mActivity;
	private ImageView img;
	private ImageView img2;
	private ImageView img3;
	private ImageView img4;
	private ImageView img5;
	private TextView title;
	private TextView content;
	private TextView tv_loading;
	/**
	 * Screen width in pixels, saved in init and reused in the callback as the basis for picture
	 * widths.
	 */
	private int _width;
	private LinearLayout ll_content;
	/**
	 * Holds the parsed response; it is reassigned each time a reply parses.
	 */
	TodayDetailBean mTodayDetailBean;

	public DialogTodayDetail(Activity activity, String e_id) {
		super(activity, R.style.actionapp);
		mActivity = activity;
		init(activity);
		getdata(e_id);
	}

	private void init(Activity activity) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.dialog_todaydetail);
		tv_loading = (TextView) findViewById(R.id.tv_loading);
		title = (TextView) findViewById(R.id.title);
		content = (TextView) findViewById(R.id.content);
		ll_content = (LinearLayout) findViewById(R.id.ll_content);
		img = (ImageView) findViewById(R.id.img);
		img2 = (ImageView) findViewById(R.id.img2);
		img3 = (ImageView) findViewById(R.id.img3);
		img4 = (ImageView) findViewById(R.id.img4);
		img5 = (ImageView) findViewById(R.id.img5);
		Window window = this.getWindow();
		/**
		 * 设置宽高 __________________________________________
		 */
		DisplayMetrics dm = new DisplayMetrics();
		// Reads the display through the dialog's own window rather than through the activity.
		window.getWindowManager().getDefaultDisplay().getMetrics(dm);
		_width = dm.widthPixels;
		int _height = dm.heightPixels;
		// The window is 8/9 of the screen width and 2/3 of its height, so a 1080 by 1920 screen
		// gives a 960 by 1280 dialog.
		window.setLayout(_width * 8 / 9, _height * 2 / 3);
		/**
		 * 设置动画 __________________________________________
		 */
		window.setWindowAnimations(R.style.actionapp);
		this.setCanceledOnTouchOutside(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	/**
	 * Sends the id as the e_id query parameter alongside the key. The reply is handled in the
	 * callback, which writes straight to the views.
	 */
	private void getdata(String e_id) {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("key", "YOUR_JUHE_API_KEY");
		params.addQueryStringParameter("e_id", e_id);
		AppClient.getInstance().get(mActivity, "http://v.juhe.cn/todayOnhistory/queryDetail.php", new RequestCallBack<String>() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// A null response leaves the loading text untouched.
				if (responseInfo != null) {
					try {
						mTodayDetailBean = HttpJsonAdapter.getInstance().get(responseInfo.result, TodayDetailBean.class);
						// Only error_code "0" counts as success. A missing error_code throws, and
						// the catch below replaces the loading text with a failure message.
						if (mTodayDetailBean.getError_code().equals("0")) {
							// The content layout is shown as soon as the code is "0", even if the
							// result list below turns out empty.
							ll_content.setVisibility(View.VISIBLE);
							ArrayList<TodayDetailBean.Result> mResultList = mTodayDetailBean.getResult();
							if (mResultList != null && mResultList.size() > 0) {
								// Only the first result is used; its title is rendered as HTML
								// while its content is set as plain text.
								title.setText(Html.fromHtml(mResultList.get(0).getTitle()));
								content.setText(mResultList.get(0).getContent());
								ArrayList<TodayDetailBean.Result.Pic> mPicList = mResultList.get(0).getPicUrl();
								if (mPicList != null && mPicList.size() > 0) {
									// Each picture goes into its own fixed slot, img to img5. With
									// more than five pictures, the first five are loaded. The
									// target width is 2/3 of the screen, 720 px on a 1080 px
									// screen.
									switch (mPicList.size()) {
									case 1:
										BitmapHelp.loadCaleBitmap(mActivity, mPicList.get(0).getUrl(), img, _width * 2 / 3);
										break;
									case 2:
										BitmapHelp.loadCaleBitmap(mActivity, mPicList.get(0).getUrl(), img, _width * 2 / 3);
										BitmapHelp.loadCaleBitmap(mActivity, mPicList.get(1).getUrl(), img2, _width * 2 / 3);
										break;
									case 3:
										BitmapHelp.loadCaleBitmap(mActivity, mPicList.get(0).getUrl(), img, _width * 2 / 3);
										BitmapHelp.loadCaleBitmap(mActivity, mPicList.get(1).getUrl(), img2, _width * 2 / 3);
										BitmapHelp.loadCaleBitmap(mActivity, mPicList.get(2).getUrl(), img3, _width * 2 / 3);
										break;
									case 4:
										BitmapHelp.loadCaleBitmap(mActivity, mPicList.get(0).getUrl(), img, _width * 2 / 3);
										BitmapHelp.loadCaleBitmap(mActivity, mPicList.get(1).getUrl(), img2, _width * 2 / 3);
										BitmapHelp.loadCaleBitmap(mActivity, mPicList.get(2).getUrl(), img3, _width * 2 / 3);
										BitmapHelp.loadCaleBitmap(mActivity, mPicList.get(3).getUrl(), img4, _width * 2 / 3);
										break;
									case 5:
										BitmapHelp.loadCaleBitmap(mActivity, mPicList.get(0).getUrl(), img, _width * 2 / 3);
										BitmapHelp.loadCaleBitmap(mActivity, mPicList.get(1).getUrl(), img2, _width * 2 / 3);
										BitmapHelp.loadCaleBitmap(mActivity, mPicList.get(2).getUrl(), img3, _width * 2 / 3);
										BitmapHelp.loadCaleBitmap(mActivity, mPicList.get(3).getUrl(), img4, _width * 2 / 3);
										BitmapHelp.loadCaleBitmap(mActivity, mPicList.get(4).getUrl(), img5, _width * 2 / 3);
										break;

									default:
										BitmapHelp.loadCaleBitmap(mActivity, mPicList.get(0).getUrl(), img, _width * 2 / 3);
										BitmapHelp.loadCaleBitmap(mActivity, mPicList.get(1).getUrl(), img2, _width * 2 / 3);
										BitmapHelp.loadCaleBitmap(mActivity, mPicList.get(2).getUrl(), img3, _width * 2 / 3);
										BitmapHelp.loadCaleBitmap(mActivity, mPicList.get(3).getUrl(), img4, _width * 2 / 3);
										BitmapHelp.loadCaleBitmap(mActivity, mPicList.get(4).getUrl(), img5, _width * 2 / 3);
										break;
									}
								}
							}
						} else {
							// A parsed reply with any other error code shows a no-data message
							// instead of the content.
							tv_loading.setText("无对应数据");
						}
					} catch (Exception e) {
						e.printStackTrace();
						tv_loading.setText("数据加载失败");
					}
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// A request failure shows the same message as a parse error.
				tv_loading.setText("数据加载失败");
			}
		}, params);
	}

}
