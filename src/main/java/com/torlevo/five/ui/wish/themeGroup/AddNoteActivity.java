/*
 * Lets the user write and submit a post for a theme: text with emoji, up to six uploaded pictures,
 * an area and location, an optional point value, and a birth date and sex for some theme codes.
 * Pictures come back from the picture selector in onActivityResult and are scaled and saved to
 * files. makeHeadRequest then uploads them one after another, and each success is appended to
 * sure_bitmaps and sure_urls, which ImageAdapter draws. The share menu item validates the input,
 * joins the uploaded URLs and calls InsertNote. Location comes from the GDUtils cache or from an
 * AMap client that onStart starts, onStop stops and onDestroy destroys.
 */
package com.torlevo.five.ui.wish.themeGroup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.event.UserInfoSucess;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.httpcore.okhttp.request.RequestParams;
import com.torlevo.five.model.resp.BaseRespBean;
import com.torlevo.five.model.resp.RespThemeList;
import com.torlevo.five.model.resp.RespXyqImg;
import com.torlevo.five.server.GDUtils;
import com.torlevo.five.ui.BaseActivity;
import com.torlevo.five.ui.NormalFragmentActivity;
import com.torlevo.five.util.FunctionUtil;
import com.torlevo.five.util.LogUtil;
import com.torlevo.five.util.MyBitmapUtil;
import com.torlevo.five.util.PictureSelectorUtil;
import com.torlevo.five.widget.DialogArea;
import com.torlevo.five.widget.DialogImageBrowser;
import com.torlevo.five.widget.DialogMyDateTimePicker;
import com.torlevo.five.widget.DialogShouxiangAlert;
import com.torlevo.five.widget.EmojiAdatper;
import com.torlevo.five.widget.ExpandGridView;
import com.torlevo.five.widget.ExpressionPagerAdapter;
import com.torlevo.five.widget.MyGridView;
import com.torlevo.five.widget.emoji.Emoji;
import com.torlevo.five.widget.emoji.EmojiEditText;
import com.torlevo.five.widget.emoji.EmojiHelper;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 录入页面 选取图片
 */
@SuppressLint("NewApi")
public class AddNoteActivity extends BaseActivity implements
		DialogMyDateTimePicker.OnDateTimeSetListener, View.OnClickListener,
		EmojiAdatper.OnClickEmojiListener, DialogArea.AreaInterface {
	private static final int REQUEST_IMAGE = 2;
	/**
	 * Side length in pixels of each square grid thumbnail, set in onCreate to a quarter of the
	 * screen width minus 40; a 1080-pixel-wide screen gives 270 - 40 = 230.
	 */
	private int imgWidth;
	private LinearLayout ll_point;
	/**
	 * Scaled bitmaps of the latest picker batch, filled in the same order as files so that index
	 * uppostion refers to the same picture in both lists.
	 */
	private ArrayList<Bitmap> bitmaps = new ArrayList<>();
	BaseRespBean mBaseRespBean;
	/**
	 * Number of files in the current upload batch, reassigned on every makeHeadRequest call.
	 */
	int count = 0;
	private ArrayList<File> files = new ArrayList<File>();
	/**
	 * "2" means the keyboard mode is active; any other value means the emoji pager is showing.
	 * Only the btn_type click handler toggles it.
	 */
	private String flag = "2";
	private LinearLayout ll_area;
	private TextView et_area;
	private Button btn_type;
	private AlertDialog mDialog;
	/**
	 * "@" marks that no position is known yet; the first successful fix or the GDUtils cache
	 * replaces it, and the "@" checks on longitud stop later values from overwriting it.
	 */
	private String latitude = "@";
	private String longitud = "@";
	/**
	 * Located area as "city.district", used as the starting text of DialogArea.
	 */
	private String loc_are = "";
	/**
	 * Area that is sent with the post, prefixed with "@", and shown in et_area; the area dialog,
	 * the location callback and onStart all write it.
	 */
	private String str_area = ZFiveApplication.areas;
	private AMapLocationClient locationClient = null;
	private AMapLocationClientOption locationOption = null;
	/**
	 * On the first successful fix, stores the coordinates and the city and district; on a null or
	 * failed result, it falls back to the application's default area and shows a toast.
	 */
	AMapLocationListener locationListener = new AMapLocationListener() {

		// 声明定位回调监听器
		@Override
		public void onLocationChanged(AMapLocation amapLocation) {
			if (amapLocation != null && amapLocation.getErrorCode() == 0) {// 定位成功回调信息，设置相关消息
				// Only the first successful fix is taken; once longitud holds a number, later
				// callbacks leave the coordinates and the area as they are.
				if (longitud.equals("@")) {
					longitud = "" + amapLocation.getLongitude();
					latitude = "" + amapLocation.getLatitude();
					LogUtil.e("longitud", longitud);
					// Without a city the default application area is used instead of
					// "null.district".
					if (amapLocation.getCity() != null) {
						loc_are = amapLocation.getCity() + "."
								+ amapLocation.getDistrict();
					} else {
						loc_are = ZFiveApplication.areas;
					}
					str_area = loc_are;
					et_area.setText(loc_are);
				}
			} else {
				// 定位错误
				str_area = ZFiveApplication.areas;
				// An error callback resets the shown area even after an earlier fix, while the
				// stored coordinates are kept.
				et_area.setText(str_area);
				toast("定位失败");
			}
		}
	};
	private ArrayList<String> mSelectPath;
	private String str_content;
	private int loginId;
	/**
	 * Theme passed in the "theme" extra; it may be null, and tid then stays 0.
	 */
	private RespThemeList.Theme mTheme;
	private int tid;
	private TextView tv_alert;
	private ViewPager expressionViewpager;
	private ExpressionPagerAdapter mExpressionPagerAdapter;
	List<Emoji> allEmojis;
	private TextView tv_5;
	private TextView tv_10;
	private TextView tv_15;
	private TextView tv_20;
	private TextView tv_25;
	private TextView tv_time;
	private TextView tv_point;
	private RadioButton radioButton01;
	private RadioButton rbprivacy01;
	private LinearLayout sexll;
	private LinearLayout timell;
	private LinearLayout ll_privacy;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key ends the screen with result code -100, which the caller can tell apart from
		// the RESULT_OK sent after a successful post.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			setResult(-100, new Intent());
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 图片选择器返回
		if (requestCode == 188) {
			// Only request code 188 is handled; a null or empty list leaves the earlier batch and
			// the uploaded pictures as they are.
			List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
			if(selectList!=null&&selectList.size()>0) {
				// A new batch restarts the upload cursor and drops the previous batch's files and
				// bitmaps; pictures already uploaded stay in sure_bitmaps and sure_urls.
				uppostion=0;
				files.clear();
				bitmaps.clear();
				for(LocalMedia lm:selectList) {
					try {
						File imgFile ;
						// The compressed copy is used when the picker made one, otherwise the
						// original path.
						if(lm.isCompressed()){
							imgFile=new File(lm.getCompressPath());
						}else{
							imgFile=new File(lm.getPath());
						}
						Bitmap bm = MediaStore.Images.Media.getBitmap( this.getContentResolver(),Uri.fromFile(imgFile));
						// The bitmap returned by MyBitmapUtil.getBitmap(bm, 1000) is saved to a
						// file for the upload and also kept for the grid, so both lists grow
						// together.
						bm = MyBitmapUtil.getBitmap(bm, 1000);
						files.add(MyBitmapUtil.saveBitmap2file(bm, this));
						bitmaps.add(bm);
					} catch (IOException e) {
						// A picture that cannot be read is skipped; the others still upload.
						toast("图片读取失败");
					}
				}
				// Uploading starts only if at least one picture could be read.
				if (!files.isEmpty()) {
					makeHeadRequest(files,bitmaps);
				}
			}
		}
	}

	/**
	 * Uploads the batch one file at a time: it sends files[uppostion], and both callbacks advance
	 * uppostion and call this method again until count is reached, so each request starts only
	 * after the previous one has answered. Example: with three files where the second fails, the
	 * progress reads 1/3, 2/3, 3/3, and sure_bitmaps and sure_urls gain entries for the first and
	 * third files only.
	 */
	private void makeHeadRequest(final ArrayList<File> files,final ArrayList<Bitmap> bitmaps) {
		count=files.size();
		// The progress label is 1-based: uppostion 0 of 3 shows "图片上传1/3".
		showProgress("图片上传"+(uppostion+1)+"/"+count);
		if(uppostion<count){
			RequestParams params = new RequestParams();
			try {
				// params.put can throw FileNotFoundException; it is only printed and the upload
				// call is still made.
				params.put("file", files.get(uppostion));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			RequestCenter.newInstance().upLoadFile(AddNoteActivity.this,
				 "http://upload.example/YQKJ/ThemeGroup/Theme/imgUpload.do", params,
					new DisposeDataListener() {
						@Override
						public void onSuccess(Object responseObj) {
							// Nothing is done once the activity is finishing, which also ends the
							// chain, because the next upload is started only inside this block.
							if (AddNoteActivity.this != null
									&& !AddNoteActivity.this.isFinishing()) {
								hideProgress();
								RespXyqImg xy=(RespXyqImg) responseObj;
								if(xy.isResult()){
									// Only the first entry returned by the server supplies the
									// URL.
									String url =xy.getDataList().get(0).getPicUrl();
									// The bitmap is taken at the same index as the uploaded file,
									// so the grid thumbnail matches the URL added next.
									sure_bitmaps.add(bitmaps.get(uppostion));
									sure_urls.add(url);
									// The adapter is given the shared sure_bitmaps list itself, so
									// grid positions equal sure_urls indexes, which the delete
									// handler relies on.
									imageAdapter.setBitmaps(sure_bitmaps);
								}else{
									toast(xy.getMsg());
								}
								// The cursor advances whether or not the server accepted the
								// picture, so a rejected picture is skipped rather than retried.
								uppostion++;
								if(uppostion<count) {
									makeHeadRequest(files, bitmaps);
								}
							}
						}

						@Override
						public void onFailure(Object reasonObj) {
							hideProgress();
							toast(reasonObj.toString());
							// A failed request also advances the cursor, so one bad picture does
							// not stop the remaining ones.
							uppostion++;
							if(uppostion<count) {
								makeHeadRequest(files, bitmaps);
							}
						}
					}, RespXyqImg.class);
		}
	}

	/**
	 * Creates the AMap client with the GDUtils default options and this activity's listener; it
	 * must run before startLocation, which onStart ensures by creating the client when it is null.
	 */
	private void initLocation() {
		locationClient = new AMapLocationClient(getApplicationContext());
		locationOption = GDUtils.getDefaultOption();
		locationClient.setLocationOption(locationOption);
		locationClient.setLocationListener(locationListener);
	}

	private void startLocation() {
		locationClient.startLocation();
	}

	private void stopLocation() {
		// The client exists only if onStart found no cached city, hence the null check here and in
		// destroyLocation.
		if (null != locationClient) {
			locationClient.stopLocation();
		}
	}

	private void destroyLocation() {
		if (null != locationClient) {
			locationClient.onDestroy();
			locationClient = null;
			locationOption = null;
		}
	}

	/**
	 * Resets all five point options to the unselected text and background colors; every option
	 * click calls this first and then highlights its own view.
	 */
	void initColor() {
		tv_5.setTextColor(0xFF72706B);
		tv_10.setTextColor(0xFF72706B);
		tv_15.setTextColor(0xFF72706B);
		tv_20.setTextColor(0xFF72706B);
		tv_25.setTextColor(0xFF72706B);
		tv_5.setBackgroundColor(0xFFD9D9D9);
		tv_10.setBackgroundColor(0xFFD9D9D9);
		tv_15.setBackgroundColor(0xFFD9D9D9);
		tv_20.setBackgroundColor(0xFFD9D9D9);
		tv_25.setBackgroundColor(0xFFD9D9D9);
	}

	@Override
	public void onStart() {
		super.onStart();
		// With a cached city, the cached coordinates and "city.county" are used and no live
		// location is started; with an empty city, the AMap client is created once and started.
		String areas = GDUtils.city;
		String areac = GDUtils.county;
		if(areas.equals("")){
			if (locationClient == null) {
				initLocation();
			}
			startLocation();
		}else {
			// The "@" check stops a fix or cached value from being overwritten each time the
			// screen returns to the foreground.
			if(longitud.equals("@")) {
				longitud = GDUtils.longitud;
				latitude = GDUtils.latitude;
				loc_are = areas + "." + areac;
				str_area=loc_are;
				et_area.setText(loc_are);
			}
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Location updates stop while the screen is hidden; onStart restarts them if the cached
		// city is still empty.
		stopLocation();
	}

	/**
	 * True when the code contains any of five theme codes; these themes ask for a birth date and
	 * sex. Null or empty gives false, "theme_bz" gives true and "theme_ty" gives false.
	 */
	public boolean isShowTime(String code) {
		if(TextUtils.isEmpty(code)) return false;
		return (
				code.contains("theme_sx")
						|| code.contains("theme_mx")
						|| code.contains("theme_bz")
						|| code.contains("theme_qm")
						|| code.contains("theme_cs")
		);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addnote);
		mTheme = (RespThemeList.Theme) getIntent().getSerializableExtra(
				"theme");
		// Without a theme, tid stays 0 and the visibility set-up below is skipped, so the rows
		// keep their layout defaults.
		if (mTheme != null) {
			tid = mTheme.getId();
		}
		et_content = (EmojiEditText) findViewById(R.id.et_content);
		btn_type = (Button) findViewById(R.id.btn_type);
		btn_type.setOnClickListener(this);
		et_area = (TextView) findViewById(R.id.et_area);
		ll_area = (LinearLayout) findViewById(R.id.ll_area);
		ll_area.setOnClickListener(this);
		tv_5 = (TextView) findViewById(R.id.tv_5);
		tv_10 = (TextView) findViewById(R.id.tv_10);
		tv_15 = (TextView) findViewById(R.id.tv_15);
		tv_20 = (TextView) findViewById(R.id.tv_20);
		tv_25 = (TextView) findViewById(R.id.tv_25);
		timell=(LinearLayout)findViewById(R.id.timell);

		ll_privacy=(LinearLayout)findViewById(R.id.ll_privacy);
		sexll=(LinearLayout)findViewById(R.id.sexll);
		radioButton01 = (RadioButton) findViewById(R.id.radioButton01);
		rbprivacy01= (RadioButton) findViewById(R.id.rbprivacy01);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_time.setOnClickListener(this);
		tv_5.setOnClickListener(this);
		tv_10.setOnClickListener(this);
		tv_15.setOnClickListener(this);
		tv_20.setOnClickListener(this);
		tv_25.setOnClickListener(this);
		tv_point = (TextView) findViewById(R.id.tv_point);
		ll_point= (LinearLayout) findViewById(R.id.ll_point);
		gvPics=(MyGridView)findViewById(R.id.gvPics);
		tv_alert = (TextView) findViewById(R.id.tv_alert);
		tv_alert.setOnClickListener(this);
		tv_alert.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		// Four thumbnails per row, each 40 pixels narrower than a quarter of the screen.
		imgWidth = FunctionUtil.getScreenWidth(this) / 4 - 40;
		if (mTheme != null){
			// The point row shows only when the theme's isneedpoint is non-zero.
			if (mTheme.getIsneedpoint() == 0){
				ll_point.setVisibility(View.GONE);
			}else {
				ll_point.setVisibility(View.VISIBLE);
			}
			// Birth-date themes show the date and sex rows; the alert link is hidden only for
			// "theme_bz". Other themes hide all four rows, and the privacy row is hidden in both
			// cases.
			if(isShowTime(mTheme.getTcode())) {
				ll_privacy.setVisibility(View.GONE);
				timell.setVisibility(View.VISIBLE);
				sexll.setVisibility(View.VISIBLE);
				if(mTheme.getTcode().equals("theme_bz"))
				{
					tv_alert.setVisibility(View.GONE);
				}else
				{
					tv_alert.setVisibility(View.VISIBLE);
				}
			}else
			{
				ll_privacy.setVisibility(View.GONE);
				timell.setVisibility(View.GONE);
				sexll.setVisibility(View.GONE);
				tv_alert.setVisibility(View.GONE);
			}
		}
		// tv_5 starts out highlighted as the selected point option.
		initColor();
		tv_5.setTextColor(Color.WHITE);
		tv_5.setBackgroundResource(R.drawable.shapetitlebar);
		/**初始化表情viewpager**/
		expressionViewpager = (ViewPager)findViewById(R.id.vPager);
		// The pager height fits three rows of emoji plus 20 pixels for each row.
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				ZFiveApplication.emojiSize * 3+20*3);
		expressionViewpager.setLayoutParams(params);
		Map<String, Emoji> qq_emojis = EmojiHelper.qq_emojis;
		allEmojis= new ArrayList<>();
		// Emojis are copied from the helper map and sorted, so the pages keep the same order
		// whatever the map's iteration order.
		for(String cid : qq_emojis.keySet()){
			allEmojis.add(qq_emojis.get(cid));
		}
		Collections.sort(allEmojis);
		// Six pages of 20 emojis each; getGridChildView's subList calls need at least 120 sorted
		// emojis, or they throw IndexOutOfBoundsException.
		List<View> views = new ArrayList<>();
		views.add(getGridChildView(1,allEmojis));
		views.add(getGridChildView(2,allEmojis));
		views.add(getGridChildView(3, allEmojis));
		views.add(getGridChildView(4,allEmojis));
		views.add(getGridChildView(5, allEmojis));
		views.add(getGridChildView(6, allEmojis));
		mExpressionPagerAdapter = new ExpressionPagerAdapter(views);
		expressionViewpager.setAdapter(mExpressionPagerAdapter);
		expressionViewpager.setVisibility(View.GONE);
		// Starts from the default area; onStart, which runs after onCreate, or a later location
		// fix replaces it.
		str_area=ZFiveApplication.areas;
		initViews();
		// The adapter starts with no bitmaps, so the grid first shows only the add-picture tile.
		imageAdapter=new ImageAdapter(this);
		gvPics.setAdapter(imageAdapter);
	}

	/**
	 * Page n gets emojis [20(n-1), 20n); page 3, for example, gets indexes 40 to 59. A page
	 * outside 1 to 6 gets an empty grid.
	 */
	private View getGridChildView(int page,List<Emoji> allEmojis) {
		View view = View.inflate(this, R.layout.expression_gridview, null);
		ExpandGridView gv = (ExpandGridView)view.findViewById(R.id.gridview);
		List<Emoji> emojis = new ArrayList<Emoji>();
		if(page==1){
			emojis.addAll(allEmojis.subList(0, 20));
		}else if(page==2){
			emojis.addAll(allEmojis.subList(20, 40));
		}else if(page==3) {
			emojis.addAll(allEmojis.subList(40, 60));
		}else if(page==4){
			emojis.addAll(allEmojis.subList(60, 80));
		}else if(page==5){
			emojis.addAll(allEmojis.subList(80, 100));
		}else if(page==6){
			emojis.addAll(allEmojis.subList(100, 120));
		}
		EmojiAdatper mEmojiAdatper = new EmojiAdatper(emojis, this);
		gv.setAdapter(mEmojiAdatper);
		return view;
	}


	@Override
	protected void onResume() {
		super.onResume();
		// The login id is read again on each resume and is the id sent by InsertNote.
		loginId = ZFiveApplication.getInstance().getLoginId(this);
	}

	private void initViews() {
		if (mTheme != null) {
			setToolbar(mTheme.getTitle()+"");
		}else{
			setToolbar("发布帖子");
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.add, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		int id = item.getItemId();
		// The toolbar's home button ends the screen with the same -100 result as the back key.
		if (id == android.R.id.home) {
			setResult(-100, new Intent());
			finish();
		}else if (id == R.id.share) {
			// The checks run in order: birth date for birth-date themes, empty content, content
			// shorter than 5 characters, then the picture minimums. Each failure shows a toast and
			// returns true without sending.
			int point = 0;
			String sex="";
			String time=tv_time.getText().toString();
			str_content = et_content.getText()
					.toString().trim();
			// mTheme may be null for a generic post; tcode is then null.
			String tcode = mTheme != null ? mTheme.getTcode() : null;
			if(isShowTime(tcode)) {
				if (TextUtils.isEmpty(time)) {
					toast("请输入出生日期");
					return true;
				}
				// The sex prefix joins the date label and a gender, for example "公历1990年5月3日12时
				// 男".
				if (radioButton01.isChecked()) {
					sex = time + "  男";
				} else {
					sex = time + "  女";
				}
			}
			if (TextUtils.isEmpty(str_content)) {
				toast("请输入内容");
				return true;
			}
			// The length is counted after trimming, so "abcd" or "  abcd  " is rejected.
			if (str_content.length() < 5) {
				toast("发布内容太少啦，请多输入点内容后发布吧");
				return true;
			}
			// Birth-date themes put "<br>" between the prefix and the text; for other themes sex
			// is empty, so the content is unchanged.
			if(isShowTime(tcode)) {
				str_content=sex+"<br>"+str_content;
			}else
			{
				str_content=sex+str_content;
			}
			String address = "@" + str_area;
			// Points are parsed only when the text is not empty and the theme requires points; the
			// option clicks set 100, 200, 600, 20 or 25.
			if(!tv_point.getText().toString().equals("") && mTheme != null && mTheme.getIsneedpoint() != 0 ){
				point = Integer.parseInt(tv_point.getText().toString());
			}
			// theme_sx needs at least three uploaded pictures and theme_mx at least one; other
			// codes need none. Only URLs that uploaded successfully count.
			if(!TextUtils.isEmpty(tcode)){
				if (mTheme.getTcode().contains("theme_sx")){
					if (sure_urls.size()<3){
						toast("手相分析至少上传3张图片");
						return true;
					}
				}else if (mTheme.getTcode().contains("theme_mx")) {
					if (sure_urls.size()<1){
						toast("面相分析至少上传1张图片");
						return true;
					}
				}
			}
			rbprivacy01.isChecked();
			// One picture is sent as its URL alone, several are joined with a trailing comma such
			// as "u1,u2,", and none is sent as an empty string.
			if(sure_urls!=null&&sure_urls.size()>0) {
				if(sure_urls.size()==1){
					InsertNote(tid, "", str_content,  sure_urls.get(0), address, "", longitud, latitude, point,0);
				}else {
					StringBuffer fids=new StringBuffer();
					for(String fid:sure_urls){
						fids.append(fid+",");
					}
					InsertNote(tid, "", str_content, fids.toString(), address, "", longitud, latitude, point,0);
				}
			}else {
				InsertNote(tid, "", str_content, "", address, "", longitud, latitude, point,0);
			}
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Submits the post with the loginId read in onResume and privacySetting as passed in. On an
	 * accepted result, it ends the screen with RESULT_OK; a rejected result shows the server
	 * message, or a dialog when the message mentions insufficient points. The success and failure
	 * paths both hide the progress indicator.
	 */
	private void InsertNote(int tid, String title, String msg,
	String picId, String address, String remark, String longit,
	String latit, final int point, int privacySetting) {
		RequestCenter.newInstance().TYPE_AddNote(AddNoteActivity.this,
				loginId, tid, title, msg, picId, address, remark, longit,
				latit, point,privacySetting, new DisposeDataListener() {
					@Override
					public void onSuccess(Object responseObj) {
						if (AddNoteActivity.this != null
								&& !AddNoteActivity.this.isFinishing()) {
							hideProgress();
							mBaseRespBean = (BaseRespBean) responseObj;
							// A response that could not be parsed shows a toast and keeps the
							// screen open so the user can retry.
							if (mBaseRespBean == null) {
								toast("数据解析错误");
								return;
							}
							if (mBaseRespBean.isResult()) {
								// A plain success toast appears only when the server reports no
								// points added and no points were offered; otherwise an EventBus
								// UserInfoSucess event lets subscribers refresh user data, and the
								// server message is shown.
								if(!mBaseRespBean.isPonit_add()&&point==0)
								{
									toast("发表成功");
								}else
								{
									EventBus.getDefault().post(
											new UserInfoSucess(null));
									toast(mBaseRespBean.getMsg());
								}
								Intent intent = new Intent();
								setResult(RESULT_OK, intent);
								finish();
							} else {
								// Insufficient points are recognised only by this text in the
								// server message.
								if(mBaseRespBean.getMsg().contains("积分不足")) {
									android.support.v7.app.AlertDialog.Builder bu=new android.support.v7.app.AlertDialog.Builder(AddNoteActivity.this);
									bu.setTitle("温馨提示");
									bu.setMessage("当前积分不足，先去这里测算！");
									bu.setCancelable(true);
									bu.setPositiveButton("确认", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											// Opens NormalFragmentActivity with flag "周易算命"; this
											// screen stays open behind it with the text unchanged.
											Intent it2 = new Intent();
											it2.putExtra("flag", "周易算命");
											it2.setClass(AddNoteActivity.this, NormalFragmentActivity.class);
											startActivity(it2);
											dialog.cancel();
										}
									});
									bu.setNegativeButton("取消", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											dialog.cancel();
										}
									});
									bu.create().show();
								}else
								{
									toast(mBaseRespBean.getMsg());
								}
							}
						}
					}

					@Override
					public void onFailure(Object reasonObj) {
						hideProgress();
						toast(reasonObj.toString());
					}
				}, BaseRespBean.class);
	}

	private EmojiEditText et_content;
	private ImageAdapter imageAdapter;
	private MyGridView gvPics;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_type:
				// Switching to emoji shows the pager after 100 ms; switching back shows the
				// keyboard for et_content and hides the pager after the same delay.
				if (flag.equals("2")) {
					btn_type.setBackgroundResource(R.drawable.icon_keyboard);
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							expressionViewpager.setVisibility(View.VISIBLE);
						}
					}, 100);
					flag = "2014052600006128";
				} else {
					btn_type.setBackgroundResource(R.drawable.icon_chat);
					flag = "2";
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							// 弹出键盘
							InputMethodManager imm = (InputMethodManager) getSystemService(Context
									.INPUT_METHOD_SERVICE);
							imm.showSoftInput(et_content, InputMethodManager.SHOW_FORCED);
							expressionViewpager.setVisibility(View.GONE);
						}
					}, 100);
				}
				break;
			case R.id.ll_area:
				// The dialog starts from the located area and reports the choice through
				// areaCallback.
				new DialogArea(this, loc_are, this).show();
				break;
			// Each option sets the point text that the share handler later parses: tv_5 gives 100,
			// tv_10 gives 200, tv_15 gives 600, tv_20 gives 20 and tv_25 gives 25.
			case R.id.tv_5:
				initColor();
				tv_5.setTextColor(Color.WHITE);
				tv_5.setBackgroundResource(R.drawable.shapetitlebar);
				tv_point.setText("100");
				break;
			case R.id.tv_10:
				initColor();
				tv_10.setTextColor(Color.WHITE);
				tv_10.setBackgroundResource(R.drawable.shapetitlebar);
				tv_point.setText("200");
				break;
			case R.id.tv_15:
				initColor();
				tv_15.setTextColor(Color.WHITE);
				tv_15.setBackgroundResource(R.drawable.shapetitlebar);
				tv_point.setText("600");
				break;
			case R.id.tv_20:
				initColor();
				tv_20.setTextColor(Color.WHITE);
				tv_20.setBackgroundResource(R.drawable.shapetitlebar);
				tv_point.setText("20");
				break;
			case R.id.tv_25:
				initColor();
				tv_25.setTextColor(Color.WHITE);
				tv_25.setBackgroundResource(R.drawable.shapetitlebar);
				tv_point.setText("25");
				break;
			case R.id.tv_alert:
				// An empty theme code falls back to the "theme_ty" alert.
				if (TextUtils.isEmpty(mTheme.getTcode())) {
					new DialogShouxiangAlert(this, "theme_ty").show();
				} else {
					new DialogShouxiangAlert(this, mTheme.getTcode()).show();
				}
				break;
			case R.id.tv_time:
				Calendar calendar = Calendar.getInstance();
				// The picker opens at the current date and hour; Calendar.MONTH is 0-based, hence
				// the +1, and type reopens it in the calendar kind chosen last time.
				new DialogMyDateTimePicker(AddNoteActivity.this, calendar.get(Calendar.YEAR),
						calendar.get(Calendar.MONTH)+1, calendar.get(Calendar.DAY_OF_MONTH),calendar.get(Calendar.HOUR_OF_DAY), type,
						AddNoteActivity.this).show();
				break;
		}
	}

	@Override
	public void onEmojiClick(Emoji emoji) {
		et_content.insertEmoji(emoji);
	}

	@Override
	public void onDelete() {
		et_content.delete();
	}

	@Override
	public void areaCallback(String str_area) {
		// The "正在定位..." placeholder is not stored as an area; the default application area is used
		// instead.
		if (str_area.equals("正在定位...")) {
			this.str_area = ZFiveApplication.areas;
		} else {
			this.str_area = str_area;
		}
		et_area.setText(this.str_area);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Replaces the content view with an empty layout and drops the pager adapter before the
		// location client is destroyed.
		setContentView(R.layout.view_null);
		mExpressionPagerAdapter = null;
		destroyLocation();
	}
	private boolean leapMonthFlag;	// 是否闰月
	/**
	 * Calendar kind from the last picker result: 0 is labelled 公历 and any other value 农历; it also
	 * sets the picker's starting kind.
	 */
	private int type = 0;
	String syear;
	String smonth;
	String sday;
	String shour;
	String sminute;
	@Override
	public void onDateTimeSet(int type, int year, int monthOfYear, int dayOfMonth,int hours,boolean isLeapMonth) {
		leapMonthFlag = isLeapMonth;
		this.type = type;
		syear = "" + year;
		smonth = "" + monthOfYear;
		sday = "" + dayOfMonth;
		shour = "" + hours;
		sminute="30";
		if (type == 0) {
			tv_time.setText("公历" + syear + "年" + smonth + "月" + sday + "日"+shour+"时");
		} else {
			if (leapMonthFlag) {
				tv_time.setText("农历" + syear + "年" + smonth + "闰月" + sday + "日"+shour+"时");
			} else {
				tv_time.setText("农历"+ syear + "年" + smonth + "月" + sday + "日"+shour+"时");
			}
		}
	}

	/**
	 * Index of the next file to upload in the current batch; a new picker result resets it to 0.
	 */
	int uppostion=0;
	/**
	 * Grid adapter that shows one cell per uploaded bitmap followed by one add-picture tile.
	 * Tapping a picture opens the browser, its delete icon asks before removing it, and tapping
	 * the tile opens the picker while fewer than six pictures are uploaded.
	 */
	class ImageAdapter extends BaseAdapter {

		private Activity mContext;
		private LayoutInflater mInflater;
		/**
		 * Replaced by setBitmaps with the activity's sure_bitmaps list, so this initial empty list
		 * only covers the time before the first upload.
		 */
		private ArrayList<Bitmap> bitmaps = new ArrayList<>();

		public ImageAdapter(Activity mContext) {
			this.mContext = mContext;
			this.mInflater = LayoutInflater.from(mContext);
		}

		public ArrayList<Bitmap> getBitmaps() {
			return bitmaps;
		}

		public void setBitmaps(ArrayList<Bitmap> bitmaps) {
			this.bitmaps = bitmaps;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// One extra cell for the add tile: two pictures give three cells.
			return (bitmaps.size() + 1);
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.list_item_img, null);
				holder = new ViewHolder();
				holder.img = (ImageView) convertView.findViewById(R.id.img);
				holder.delete = (ImageView) convertView.findViewById(R.id.delete);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Size is set on every bind because recycled views may come from either kind of cell.
			holder.img.setLayoutParams(new RelativeLayout.LayoutParams(imgWidth, imgWidth));
			if (position < bitmaps.size()) {
				holder.img.setBackgroundResource(R.drawable.touming);
				holder.img.setImageBitmap(MyBitmapUtil.getBitmap(bitmaps.get(position), imgWidth));
				holder.img.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// The browser opens at the tapped index over the adapter's current list.
						new DialogImageBrowser(AddNoteActivity.this, position, bitmaps).show();
					}
				});
				holder.delete.setVisibility(View.VISIBLE);
				holder.delete.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// The confirmation uses a custom layout; the shown dialog is stored in
						// mDialog so the two buttons can dismiss it.
						AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
						builder.setCancelable(true);
						View deleteView = mInflater.inflate(R.layout.dialog_delete_pic, null);
						TextView tvtile = (TextView) deleteView.findViewById(R.id.tv_title_messsage);
						TextView tvmsg = (TextView) deleteView.findViewById(R.id.tv_message_content);
						Button btn_cancle = (Button) deleteView.findViewById(R.id.btn_cancle);
						Button btn_dele = (Button) deleteView.findViewById(R.id.btn_ok);
						tvtile.setText("温馨提示");
						tvmsg.setText("确认删除该图片？");
						builder.setView(deleteView);
						btn_cancle.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v2) {
								mDialog.dismiss();
							}
						});
						btn_dele.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v4) {
								//从所有位置都要移除图片
								sure_bitmaps.remove(position);
								sure_urls.remove(position);
								imageAdapter.setBitmaps(sure_bitmaps);
								mDialog.dismiss();
							}
						});
						mDialog = builder.show();
					}
				});
			} else {
				holder.img.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.touming));
				holder.img.setBackgroundResource(R.drawable.img_addpic);
				holder.delete.setVisibility(View.GONE);
				holder.img.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// At most six pictures; the picker is told how many are already uploaded
						// so it can limit the new selection.
						if (sure_bitmaps.size() < 6) {
							PictureSelectorUtil.PictureSelectorNote(AddNoteActivity.this, sure_bitmaps.size());
						} else {
							toast("最多只能上传6张图片");
						}
					}
				});
			}
			return convertView;
		}

		class ViewHolder {
			ImageView img, delete;
		}
	}

	/**
	 * Pictures that uploaded successfully and their server URLs, kept index-aligned: the URLs are
	 * sent with the post and the bitmaps are shown in the grid.
	 */
	private ArrayList<Bitmap> sure_bitmaps = new ArrayList<Bitmap>();
	private ArrayList<String> sure_urls = new ArrayList<String>();
}
