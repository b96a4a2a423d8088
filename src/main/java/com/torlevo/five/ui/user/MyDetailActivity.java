/*
 * Shows the logged-in user's profile and lets the user edit it. On creation it fetches the user
 * record by login id, fills the text views through setLoginData, and copies several values into
 * the application singleton. A UserInfoSucess event either refills the views from the bean it
 * carries or, when it carries null, fetches the record again. Each row click either opens
 * ModefyDetailActivity with a type label and the row's current text, or opens a local dialog
 * (photo source, sex, star, date picker) whose callback ends in modifyUser. Picked images come
 * back through onActivityResult and are uploaded one at a time by makeHeadRequest, which is driven
 * by the shared uppostion and count fields.
 */
package com.torlevo.five.ui.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.core.luozhuangLunar;
import com.torlevo.five.event.HeadModifySucess;
import com.torlevo.five.event.StarModifySucess;
import com.torlevo.five.event.UserInfoSucess;
import com.torlevo.five.httpcore.AppClient;
import com.torlevo.five.httpcore.jsonparse.HttpJsonAdapter;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.httpcore.okhttp.request.RequestParams;
import com.torlevo.five.model.resp.BaseRespBean;
import com.torlevo.five.model.resp.RespLogin;
import com.torlevo.five.model.resp.RespModifyHead;
import com.torlevo.five.ui.BaseActivity;
import com.torlevo.five.util.BitmapHelp;
import com.torlevo.five.util.LogUtil;
import com.torlevo.five.util.MyBitmapUtil;
import com.torlevo.five.util.PictureSelectorUtil;
import com.torlevo.five.util.ShareTask;
import com.torlevo.five.util.TimeUtil;
import com.torlevo.five.widget.CircleImageView;
import com.torlevo.five.widget.DialogMyDateTimePicker;
import com.torlevo.five.widget.DialogStar;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for every row, as the callback for DialogStar's star choice, and as
 * the callback for DialogMyDateTimePicker's result; it stays registered with EventBus from
 * onCreate until onDestroy.
 */
public class MyDetailActivity extends BaseActivity implements View.OnClickListener, DialogStar.StarCallBack,
		DialogMyDateTimePicker.OnDateTimeSetListener {
	private CircleImageView head_img;
	private int loginId;
	private RespLogin mRespLogin;

	public static final String TAG = "UserFregment";
	private TextView username, nickName, email, gender, mobile, signature, qq, tv_brith, star, tvauth;
	private Button exit;
	private LinearLayout ll_head, ll_star2, ll_email, ll_qq, ll_signature, ll_mobile, ll_gender, ll_nickName, ll_brith;
	public static final int REQUEST_CODE_CROP_IMAGE = 3;
	/**
	 * Decoded bitmaps of the picked images, kept at the same index as their saved file in files;
	 * both lists are cleared at the start of each picker result.
	 */
	private ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
	Bitmap headBitmap;
	private RespModifyHead mRespModifyHead;
	/**
	 * Size of the current upload batch, set again on every makeHeadRequest call.
	 */
	int count = 0;
	private ArrayList<File> files = new ArrayList<File>();
	BaseRespBean mBaseRespBean;
	/**
	 * One Intent shared by all edit rows; each click overwrites the "type" and "name" extras
	 * before it is started, so it always carries only the last row's values.
	 */
	Intent mIntent = new Intent();
	private ArrayList<Bitmap> sure_bitmaps = new ArrayList<Bitmap>();
	private ArrayList<String> sure_urls = new ArrayList<String>();
	/**
	 * Calendar mode for the birth date: 0 for solar (公历), 1 for lunar (农历); it seeds the picker
	 * and is updated from the picker's result.
	 */
	private int type = 0;
	/**
	 * Index of the next file to upload; reset to 0 on each picker result and advanced in both
	 * upload callbacks.
	 */
	int uppostion = 0;
	private boolean leapMonthFlag;
	/**
	 * Birth date parts as strings, parsed from tv_brith or taken from the picker, then used to
	 * seed the picker and to rebuild the displayed text.
	 */
	String syear, smonth, sday, shour, sminute;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mydetail);
		setToolbar("个人资料");
		exit = (Button) findViewById(R.id.exit);
		exit.setOnClickListener(this);
		ll_brith = (LinearLayout) findViewById(R.id.ll_brith);
		ll_brith.setOnClickListener(this);
		ll_head = (LinearLayout) findViewById(R.id.ll_head);
		ll_head.setOnClickListener(this);
		ll_star2 = (LinearLayout) findViewById(R.id.ll_star2);
		ll_email = (LinearLayout) findViewById(R.id.ll_email);
		ll_gender = (LinearLayout) findViewById(R.id.ll_gender);
		ll_mobile = (LinearLayout) findViewById(R.id.ll_mobile);
		ll_signature = (LinearLayout) findViewById(R.id.ll_signature);
		ll_nickName = (LinearLayout) findViewById(R.id.ll_nickName);
		ll_qq = (LinearLayout) findViewById(R.id.ll_qq);
		username = (TextView) findViewById(R.id.username2);
		nickName = (TextView) findViewById(R.id.nickName);
		star = (TextView) findViewById(R.id.star2);
		email = (TextView) findViewById(R.id.et_password);
		gender = (TextView) findViewById(R.id.gender);
		mobile = (TextView) findViewById(R.id.mobile);
		signature = (TextView) findViewById(R.id.signature);
		qq = (TextView) findViewById(R.id.qq);
		tv_brith = (TextView) findViewById(R.id.tv_brith);
		tvauth = (TextView) findViewById(R.id.auth);

		head_img = (CircleImageView) findViewById(R.id.head_img);
		ll_nickName.setOnClickListener(this);
		ll_star2.setOnClickListener(this);
		ll_email.setOnClickListener(this);
		ll_gender.setOnClickListener(this);
		ll_mobile.setOnClickListener(this);
		ll_signature.setOnClickListener(this);
		ll_qq.setOnClickListener(this);

		// A login id of 0 means nobody is logged in, so no fetch is made and the views keep their
		// layout text.
		loginId = ZFiveApplication.getInstance().getLoginId(MyDetailActivity.this);
		if (loginId != 0) {
			GetUserInfo(loginId, loginId);
		}
		// Registered only after every view is bound, so an event that reaches setLoginData never
		// finds an unbound view.
		EventBus.getDefault().register(MyDetailActivity.this); // 注册eventbus解析
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(MyDetailActivity.this);
	}

	/**
	 * A null bean means "refetch": makeHeadRequest posts UserInfoSucess(null) after a head upload,
	 * and this activity receives its own event and calls GetUserInfo again.
	 */
	@Subscribe
	public void onEventMainThread(UserInfoSucess sucess) {// 监听更新用户信息成功之后的操作
		RespLogin.LoginBean mLoginBean = sucess.getLoginBean();
		if (mLoginBean != null) {
			setLoginData(mLoginBean);
		} else {
			loginId = ZFiveApplication.getInstance().getLoginId(MyDetailActivity.this);
			if (loginId != 0) {
				GetUserInfo(loginId, loginId);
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
			// Shares the app-wide share text held by the application singleton.
			new ShareTask(MyDetailActivity.this, ZFiveApplication.getInstance().shareStr).execute("");
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	// 获取用户个人资料详情
	private void GetUserInfo(int id, int loginId) {
		// The progress indicator is hidden in both callbacks; the success path returns early
		// without hiding it if the activity is finishing.
		showProgress("");
		RequestCenter.newInstance().GetUserInfo(MyDetailActivity.this, id, loginId, new DisposeDataListener() {
			@Override
			public void onSuccess(Object responseObj) {
				if (MyDetailActivity.this == null || MyDetailActivity.this.isFinishing()) {
					return;
				}
				hideProgress();
				mRespLogin = (RespLogin) responseObj;
				if (mRespLogin == null) {
					toast("数据解析错误");
					return;
				}
				if (mRespLogin.isResult()) {
					// Only the first entry of the response's data list is used to fill the screen.
					setLoginData(mRespLogin.getDataList().get(0));
				}
			}

			@Override
			public void onFailure(Object reasonObj) {
				hideProgress();
			}
		}, RespLogin.class);
	}

	/**
	 * Null fields mostly leave the view's current text in place, but a null login name shows "占友"
	 * and a null star shows "天蝎座". Any exception is swallowed, so a failure partway leaves earlier
	 * views updated and skips the singleton writes at the end.
	 */
	void setLoginData(RespLogin.LoginBean loginbean) {
		RespLogin.LoginBean arguments = loginbean;
		try {
			if (arguments != null) {
				if (arguments.getLoginName() != null) {
					username.setText(arguments.getLoginName());
				} else {
					username.setText("占友");
				}
				String head_string = arguments.getHeadPath();
				String nickname = arguments.getNickName();
				int points = arguments.getPoints();
				int goldcoin =arguments.getGoldCoin();
				int ifAuth = arguments.getAuth();
				// An empty or null nickname leaves the nickname view as it was.
				if (nickname != null && !nickname.equals("")) {
					nickName.setText(nickname);
					}
				if (arguments.getStar()!=null) {
					star.setText(arguments.getStar());
				}else {
					star.setText("天蝎座");
				}
				if (arguments.getEmail()!=null) {
					email.setText(arguments.getEmail());
				}
				if (arguments.getSex() !=null) {
					gender.setText(arguments.getSex());
				}
				if (arguments.getPhone()!=null) {
					mobile.setText(arguments.getPhone());
				}
				if (arguments.getSignature()!=null) {
					signature.setText(arguments.getSignature());
				}
				if (arguments.getQQ()!=null) {
					qq.setText(arguments.getQQ());
				}
			
				if (arguments.getBirthday() !=null) {
					tv_brith.setText(arguments.getBirthday());
				}
				if (head_string != null && !head_string.equals("")) {
					BitmapHelp.loadingPic(MyDetailActivity.this, head_string, head_img);
				}
				// Auth value 1 shows "是". Any other value shows a prompt and attaches a click
				// listener that opens an information dialog whose two buttons both just cancel it.
				if (ifAuth ==1) {
					tvauth.setText("是");
				}else {
					tvauth.setText("否、点击认证");
					tvauth.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							AlertDialog.Builder alertDialog = new AlertDialog.Builder(MyDetailActivity.this);
							alertDialog.setTitle("温馨提示");
							alertDialog.setMessage("认证大师请联系客服QQ：123456789");
							alertDialog.setCancelable(true);
							alertDialog.setPositiveButton("确认",
									new DialogInterface.OnClickListener() {

										public void onClick(DialogInterface dialog, int which) {
											dialog.cancel();
										}
									});
							alertDialog.setNegativeButton("取消",
									new DialogInterface.OnClickListener() {

										public void onClick(DialogInterface dialog, int which) {
											dialog.cancel();
										}
									});

							alertDialog.create().show();
						}
					});
				}
				// The singleton receives the raw values, including a null nickname, head path or
				// star, not the fallbacks shown in the views.
				ZFiveApplication.getInstance().setNickName(MyDetailActivity.this, nickname);
				ZFiveApplication.getInstance().setHeadUrl(MyDetailActivity.this, head_string);
				ZFiveApplication.getInstance().setStar(MyDetailActivity.this, arguments.getStar());
				ZFiveApplication.getInstance().setGoldCoin(MyDetailActivity.this, goldcoin);
				ZFiveApplication.getInstance().setPoint(MyDetailActivity.this, points);
				ZFiveApplication.getInstance().setAuth(MyDetailActivity.this, ifAuth);
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_nickName:
			// ModefyDetailActivity receives the field's label as "type" and the current text as
			// "name"; the email, phone, QQ and signature rows do the same with their own labels.
			mIntent.putExtra("type", "昵称");
			mIntent.putExtra("name", nickName.getText().toString());
			mIntent.setClass(this, ModefyDetailActivity.class);
			startActivity(mIntent);
			break;
		case R.id.ll_head:
			new SelectDialog(MyDetailActivity.this).show();
			break;
		case R.id.ll_email:
			mIntent.putExtra("type", "邮箱");
			mIntent.putExtra("name", email.getText().toString());
			mIntent.setClass(this, ModefyDetailActivity.class);
			startActivity(mIntent);
			break;
		case R.id.ll_gender:
			new SexDialog(MyDetailActivity.this).show();
			break;
		case R.id.ll_mobile:
			mIntent.putExtra("type", "手机");
			mIntent.putExtra("name", mobile.getText().toString());
			mIntent.setClass(this, ModefyDetailActivity.class);
			startActivity(mIntent);
			break;
		case R.id.ll_qq:
			mIntent.putExtra("type", "QQ");
			mIntent.putExtra("name", qq.getText().toString());
			mIntent.setClass(this, ModefyDetailActivity.class);
			startActivity(mIntent);
			break;
		case R.id.ll_signature:
			mIntent.putExtra("type", "个性签名");
			mIntent.putExtra("name", signature.getText().toString());
			mIntent.setClass(this, ModefyDetailActivity.class);
			startActivity(mIntent);
			break;
		case R.id.exit:
			// Logging out clears the in-memory login id and resets the stored id, auth, coins,
			// points, head and nickname, writes a fixed activation string, then closes the screen;
			// no request is sent.
			ZFiveApplication.getInstance().loginId = 0;
			ZFiveApplication.getInstance().setLoginId(MyDetailActivity.this, 0);
			ZFiveApplication.getInstance().setAuth(MyDetailActivity.this, 0);
			ZFiveApplication.getInstance().setGoldCoin(MyDetailActivity.this, 0);
			ZFiveApplication.getInstance().setPoint(MyDetailActivity.this, 0);
			ZFiveApplication.getInstance().setHeadUrl(MyDetailActivity.this, "");
			ZFiveApplication.getInstance().setNickName(MyDetailActivity.this, "");
			ZFiveApplication.getInstance().setActivation(MyDetailActivity.this, "2014052600006128");
			finish();
			break;
		case R.id.ll_star2:
			 new DialogStar(MyDetailActivity.this, this).show();
			break;
		case R.id.ll_brith:
			String birth = tv_brith.getText().toString();
			// With no birth text the picker opens in solar mode at the current date and hour; for
			// example, Calendar.MONTH 0 (January) becomes smonth "1".
			if (birth.equals("")) {
				type = 0;
				Calendar c = Calendar.getInstance();
				syear = c.get(Calendar.YEAR) + "";// 取当前的年份。
				smonth = c.get(Calendar.MONTH) + 1 + "";// java中月份从0开始算，所以实际月份+1.
				sday = c.get(Calendar.DAY_OF_MONTH) + "";
				shour = c.get(Calendar.HOUR_OF_DAY) + "";

			} else {
				// The mode comes only from whether the text contains "农历"; anything else is
				// treated as solar.
				if (birth.contains("农历")) {
					type = 1;
				} else {
					type = 0;
				}

				// Non-empty text must hold the markers 历, 年, 月, 日 and 时 in that order, as the
				// strings written by onDateTimeSet do. For "农历1990年5闰月12日8时", the year is "1990";
				// the month slice up to the first 月 is "5闰", which becomes "5" once 闰 is removed;
				// the day is "12" and the hour is "8".
				syear = birth.substring(birth.indexOf("历") + 1, birth.indexOf("年"));
				smonth = birth.substring(birth.indexOf("年") + 1, birth.indexOf("月")).replace("闰", "");
				sday = birth.substring(birth.indexOf("月") + 1, birth.indexOf("日"));
				shour = birth.substring(birth.indexOf("日") + 1, birth.indexOf("时"));

			}
			// Each part goes through Integer.parseInt, so any non-numeric slice throws here.
			new DialogMyDateTimePicker(MyDetailActivity.this, Integer.parseInt(syear), Integer.parseInt(smonth),
					Integer.parseInt(sday), Integer.parseInt(shour), type, this).show();
			break;
		default:
			break;

		}
	}

	/**
	 * Stores the picker result, rewrites the birth text, works out the solar month and day for the
	 * constellation, then sends the star and the birthday in one modifyUser call.
	 */
	@Override
	public void onDateTimeSet(int selectedType, int year, int monthOfYear, int dayOfMonth, int hourOfDay,
			boolean leapMonthFlag) {
		this.leapMonthFlag = leapMonthFlag;// 闰月
		this.type = selectedType;// 类型
		syear = year + "";
		smonth = monthOfYear + "";
		sday = dayOfMonth + "";
		shour = hourOfDay + "";
		sminute = "30";
		int mount = 0, day = 0;

		if (selectedType == 0) {
			tv_brith.setText("公历" + syear + "年" + smonth + "月" + sday + "日" + shour + "时");
			mount = Integer.parseInt(smonth);
			day = Integer.parseInt(sday);
		} else {
			if (this.leapMonthFlag) {
				// In leap-month text, 闰 sits between the month number and 月; the parser in onClick
				// strips it to recover the number.
				tv_brith.setText("农历" + syear + "年" + smonth + "闰月" + sday + "日" + shour + "时");
			} else {
				tv_brith.setText("农历" + syear + "年" + smonth + "月" + sday + "日" + shour + "时");
			}

			// Lunar dates are converted to solar before the constellation lookup. If the
			// conversion throws, the method returns, so the view shows the new text but nothing is
			// sent to the server.
			try {
				// 农历转公历后计算星座
				Calendar calendar = luozhuangLunar.lunarToSolar(Integer.parseInt(syear), Integer.parseInt(smonth),
						Integer.parseInt(sday), leapMonthFlag);
				mount = calendar.get(Calendar.MONTH) + 1;
				day = calendar.get(Calendar.DAY_OF_MONTH);
			} catch (Exception e) {
				return;
			}
		}
		String star = TimeUtil.getConstellation(mount, day);
		// Both star and birthday are non-empty here, so modifyUser's success handler takes only
		// its star branch; the birth view was already set above.
		modifyUser(star, "", tv_brith.getText().toString());
	}

	/**
	 * Dialog offering a camera or gallery source for a new head image; the chosen flag goes to
	 * selectPhoto, and the picked result comes back through onActivityResult.
	 */
	class SelectDialog extends Dialog {

		private Activity mActivity;

		private Button btn_Photo, btn_Gallery;

		public SelectDialog(Activity context) {
			super(context, R.style.dialogAnim);
			this.mActivity = context;
			init(context);
		}

		@SuppressLint("NewApi")
		private void init(Activity context) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.dialog_selectphoto);

			btn_Photo = (Button) findViewById(R.id.btn_Photo);
			btn_Gallery = (Button) findViewById(R.id.btn_Gallery);

			/** 自定义样式，需要写在setContentView方法之后 */
			Window dialogWindow = getWindow();
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			DisplayMetrics d = new DisplayMetrics();
			context.getWindowManager().getDefaultDisplay().getMetrics(d);
			// The window is centred horizontally at x 0, and its y offset comes from the screen
			// height minus the window's current height value.
			lp.gravity = Gravity.CENTER;
			lp.x = 0;
			lp.y = d.heightPixels - lp.height;
			dialogWindow.setAttributes(lp);

			dialogWindow.setWindowAnimations(R.style.dialogAnim);

			/** 根据屏幕方向判断 */
			if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				lp.width = d.widthPixels; // 宽度
				lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
			}

			setCanceledOnTouchOutside(true);

			btn_Photo.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// true is passed for the photo button and false for the gallery button; the
					// dialog closes right after starting the picker.
					selectPhoto(true);
					dismiss();
				}
			});

			btn_Gallery.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					selectPhoto(false);
					dismiss();
				}
			});
		}
	}

	/**
	 * Same window setup as SelectDialog; each button calls modifyUser with only the sex field set,
	 * so the star and birthday stay unchanged.
	 */
	class SexDialog extends Dialog {

		private Activity mActivity;

		private Button male, female;

		public SexDialog(Activity context) {
			super(context, R.style.dialogAnim);
			this.mActivity = context;
			init(context);
		}

		@SuppressLint("NewApi")
		private void init(Activity context) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.dialog_selectsex);

			male = (Button) findViewById(R.id.male);
			female = (Button) findViewById(R.id.female);

			/** 自定义样式，需要写在setContentView方法之后 */
			Window dialogWindow = getWindow();
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			DisplayMetrics d = new DisplayMetrics();
			context.getWindowManager().getDefaultDisplay().getMetrics(d);
			lp.gravity = Gravity.CENTER;
			lp.x = 0;
			lp.y = d.heightPixels - lp.height;
			dialogWindow.setAttributes(lp);

			dialogWindow.setWindowAnimations(R.style.dialogAnim);

			/** 根据屏幕方向判断 */
			if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				lp.width = d.widthPixels; // 宽度
				lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
			}

			setCanceledOnTouchOutside(true);

			male.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 男
					modifyUser("", "男", "");
					dismiss();
				}
			});

			female.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 女
					modifyUser("", "女", "");
					dismiss();
				}
			});
		}
	}

	/**
	 * Copies in 1024-byte chunks until read returns -1; neither stream is closed here, and I/O
	 * errors reach the caller.
	 */
	public static void copyStream(InputStream input, OutputStream output) throws IOException {
		byte[] buffer = new byte[1024];
		int bytesRead;
		while ((bytesRead = input.read(buffer)) != -1) {
			output.write(buffer, 0, bytesRead);
		}
	}

	/**
	 * Only request code 188 is handled and resultCode is not checked; a null or empty selection
	 * does nothing.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 188: 图片选择请求码
		if (requestCode == 188) {
			List<LocalMedia> obtainMultipleResult = PictureSelector.obtainMultipleResult(data);
			// 图片选择结果回调
			if (obtainMultipleResult != null && obtainMultipleResult.size() > 0) {
				try {
					uppostion = 0;
					files.clear();
					bitmaps.clear();
					for (LocalMedia media : obtainMultipleResult) {
						File file = null;
						// The uploaded source is the compressed file if there is one, otherwise
						// the cropped file, otherwise the original path.
						if (media.isCompressed()) {
							file = new File(media.getCompressPath());
						} else if (media.isCut()) {
							file = new File(media.getCutPath());
						} else {
							file = new File(media.getPath());
						}
						// Each image is decoded through MediaStore and saved again to a new file
						// by MyBitmapUtil; that new file, not the picked one, is uploaded.
						Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.fromFile(file));
						files.add(MyBitmapUtil.saveBitmap2file(bitmap, MyDetailActivity.this));
						bitmaps.add(bitmap);
					}
					makeHeadRequest(files, bitmaps);
				} catch (IOException e) {
					toast("图片处理失败");
					// Files processed before the failure are still uploaded; for example, if three
					// images are picked and the second fails to decode, only the first is sent.
					if (files.size() > 0) {
						makeHeadRequest(files, bitmaps);
					}
					super.onActivityResult(requestCode, resultCode, data);
				}
			}
		}
	}

	/**
	 * Uploads files[uppostion] and lets the callback advance the index and call back in. With two
	 * files it shows "图片上传1/2" and sends index 0; the callback moves the index to 1 and calls
	 * again, showing "2/2" and sending index 1; the next callback moves it to 2 and the chain
	 * stops.
	 */
	private void makeHeadRequest(final ArrayList<File> files, final ArrayList<Bitmap> bitmaps) {
		count = files.size();
		showProgress("图片上传" + (uppostion + 1) + "/" + count);
		if (uppostion < count) {
			RequestParams params = new RequestParams();
			try {
				params.put("id", "" + loginId);
				params.put("file1", files.get(uppostion));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			RequestCenter.newInstance().upLoadFile(MyDetailActivity.this,
					"http://www.app.example/YQKJ/reportsCatacory/updload.do", params,
					new DisposeDataListener() {
						@Override
						public void onSuccess(Object responseObj) {
							// Returning here also skips advancing the index, so no further files
							// in the batch are sent.
							if (MyDetailActivity.this == null || MyDetailActivity.this.isFinishing()) {
								return;
							}
							hideProgress();
							mRespModifyHead = (RespModifyHead) responseObj;
							if (mRespModifyHead.isResult()) {
								// The new head path comes from the first entry of the response's
								// data list.
								String url_pic = mRespModifyHead.getDataList().get(0).getHeadPath();
								if (url_pic != null) {
									BitmapHelp.loadCircle(MyDetailActivity.this, url_pic, head_img);
									// The null UserInfoSucess comes back to onEventMainThread and
									// triggers a fresh GetUserInfo call.
									EventBus.getDefault().post(new HeadModifySucess(url_pic));// 发送更新用户头像
									EventBus.getDefault().post(new UserInfoSucess(null));// 发送更新用户信息
									ZFiveApplication.getInstance().setHeadUrl(MyDetailActivity.this, url_pic);
								}
								// When the response reports added points, its message is shown and
								// a second refresh event is posted.
								if (mRespModifyHead.isPonit_add()) {
									toast(mRespModifyHead.getMsg());
									EventBus.getDefault().post(new UserInfoSucess(null));// 发送更新用户信息
								}
							} else {
								toast(mRespModifyHead.getMsg());
							}
							// The index advances whatever the server reports, so a rejected file
							// does not stop the batch.
							uppostion++;
							if (uppostion < count) {
								makeHeadRequest(files, bitmaps);
							}
						}

						@Override
						public void onFailure(Object reasonObj) {
							hideProgress();
							// A failed upload also advances the index, so the remaining files are
							// still tried.
							toast(reasonObj.toString());
							uppostion++;
							if (uppostion < count) {
								makeHeadRequest(files, bitmaps);
							}
						}
					}, RespModifyHead.class);
		}
	}

	public void selectPhoto(boolean type) {
		PictureSelectorUtil.PictureSelectorHead(MyDetailActivity.this, type);
	}

	/**
	 * Builds {"serviceid":"ModifyUser","dataList":[{"id":loginId,...}]} and adds only the
	 * non-empty fields; an empty string means "leave unchanged". Every argument must be non-null
	 * because equals is called on each.
	 */
	private void modifyUser(final String star, final String sex, final String birthday) {
		JSONObject object = new JSONObject();
		JSONObject object_here = new JSONObject();
		JSONArray array = new JSONArray();
		try {
			object.put("serviceid", "ModifyUser");
			object_here.put("id", loginId);
			if (!star.equals("")) {
				object_here.put("star", star);
			}
			if (!sex.equals("")) {
				object_here.put("sex", sex);
			}
			if (!birthday.equals("")) {
				object_here.put("birthday", birthday);
			}
			array.put(0, object_here);
			object.put("dataList", array);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The progress indicator is shown in onStart and hidden in both onSuccess and onFailure.
		AppClient.getInstance().get(this, "http://203.0.113.10/YQKJ/reportsCatacory/ModifyUser.action?", object,
				new RequestCallBack<String>() {
			@Override
			public void onStart() {
				super.onStart();
				showProgress("");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseobj) {
				hideProgress();
				try {
					if (MyDetailActivity.this == null || MyDetailActivity.this.isFinishing()) {
						return;
					}
					if (responseobj == null) {
						return;
					}
					String response = responseobj.result;
					LogUtil.e("onSuccess", responseobj.result);
					mBaseRespBean = HttpJsonAdapter.getInstance().get(response, BaseRespBean.class);
					if (mBaseRespBean == null) {
						toast("数据解析错误");
						return;
					}
					if (!mBaseRespBean.isResult()) {
						toast(mBaseRespBean.getMsg());
						return;
					}
					// Only the first non-empty field updates its view and shows a toast, in the
					// order star, then sex, then birthday; a star change is also published on
					// EventBus and stored in the singleton.
					if (!star.equals("")) {
						MyDetailActivity.this.star.setText(star);
						EventBus.getDefault().post(new StarModifySucess(star));// 发布星座修改通知
						toast("星座更新成功");
						ZFiveApplication.getInstance().setStar(MyDetailActivity.this, star);
					} else if (!sex.equals("")) {
						gender.setText(sex);
						toast("性别更新成功");
					} else if (!birthday.equals("")) {
						tv_brith.setText(birthday);
						toast("出生日期修改成功");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				hideProgress();
				toast(msg);
			}
		}, null);
	}

	/**
	 * Only the chosen star text is used; the other two arguments are ignored here.
	 */
	@Override
	public void selectStar(String data, String nicname, int position) {
		modifyUser(data, "", "");
	}

}
