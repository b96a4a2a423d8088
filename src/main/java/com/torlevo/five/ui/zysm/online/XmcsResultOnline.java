/*
 * Shows a name-test result screen built from a NameML object, using the name, birth fields and
 * danfu flag from the launching Intent. onCreate binds the views and reads the extras. onResume
 * then reuses the ReturnUserInfo cached on the AppClient singleton, or calls GetSmingResult to
 * fetch one over HTTP when that cache is null. Both paths end in setData, which fills the fixed
 * labels and rebuilds a per-character table. The four share buttons, the "more" button and the
 * menu share item each start a ShareTask over the ll_content layout.
 */
package com.torlevo.five.ui.zysm.online;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.httpcore.AppClient;
import com.torlevo.five.httpcore.jsonparse.HttpJsonAdapter;
import com.torlevo.five.model.resp.zysm.NameML;
import com.torlevo.five.model.resp.zysm.ReturnUserInfo;
import com.torlevo.five.ui.BaseActivity;
import com.torlevo.five.util.HanziUtil;
import com.torlevo.five.util.LogUtil;
import com.torlevo.five.util.ShareTask;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class XmcsResultOnline extends BaseActivity implements View.OnClickListener{
	SQLiteDatabase db;
	private LinearLayout ll_content;
	/**
	 * Summary labels for the five grid values; setData writes each as a prefix, the value, and its
	 * _w companion in brackets.
	 */
	private TextView f_xmcs_txt_tg,f_xmcs_txt_dg,f_xmcs_txt_rg,f_xmcs_txt_wg,f_xmcs_txt_zg;
	private TextView f_xmcs_txt_tgjx,f_xmcs_txt_tgjx_msg,f_xmcs_txt_tgjx_detail;
	private TextView f_xmcs_txt_rgjx,f_xmcs_txt_rgjx_msg,f_xmcs_txt_rgjx_detail;
	private TextView f_xmcs_txt_dgjx,f_xmcs_txt_dgjx_msg,f_xmcs_txt_dgjx_detail;
	private TextView f_xmcs_txt_zgjx,f_xmcs_txt_zgjx_msg,f_xmcs_txt_zgjx_detail;
	private TextView f_xmcs_txt_wgjx,f_xmcs_txt_wgjx_msg,f_xmcs_txt_wgjx_detail;

	/**
	 * Container that setData clears and refills with the header layout f_xmcs_lyt_names_c followed
	 * by a freshly built character table.
	 */
	private LinearLayout f_xmcs_lyt_names;
	private TextView f_xmcs_txt_scpz,f_xmcs_txt_scpz_msg,f_xmcs_txt_scpz_detail;
	private TextView f_xmcs_txt_jcyx,f_xmcs_txt_cgyx,f_xmcs_txt_rjyx,f_xmcs_txt_xgyx;
	private TextView f_xmcs_txt_rgas,f_xmcs_txt_dgas,f_xmcs_txt_zgas,f_xmcs_txt_wgas;
	private TextView f_xmcs_txt_rgas_msg,f_xmcs_txt_dgas_msg,f_xmcs_txt_zgas_msg,f_xmcs_txt_wgas_msg;
	private LinearLayout f_xmcs_lyt_names_c;

	private RelativeLayout rl_pyq;
	private RelativeLayout rl_weixin;
	private RelativeLayout rl_qq;
	private RelativeLayout rl_qzone;
	private RelativeLayout rl_more;
	/**
	 * Last NameML handed to setData; it is replaced on every call.
	 */
	private NameML mNameML;
	/**
	 * Holds either the object cached on AppClient or the one parsed from the HTTP response; only
	 * this field is updated by the response, not AppClient's copy.
	 */
	private ReturnUserInfo mReturnUserInfo;
	/**
	 * Birth fields as strings taken from the Intent extras; GetSmingResult sends year, month, day
	 * and hour in its request.
	 */
	String year,month,day,hour,minute;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflates the menu that supplies the R.id.share item handled in onOptionsItemSelected.
		getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				break;
			case R.id.share:
				// No target constant is passed here, so this is the same call the rl_more button
				// makes.
				new ShareTask(XmcsResultOnline.this,ZFiveApplication.getInstance().shareStr,ll_content).execute("");

				break;
			default:
				break;
		}
		return super.onOptionsItemSelected(item);
	}
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated before initView, because findViewById only finds views in
		// the inflated layout.
		setContentView(R.layout.f_xmcs);
		setToolbar("姓名测试");
		initView();
		// Extras are read here because onResume always runs after onCreate, and it may send them
		// straight to the server.
		Bundle bundle = getIntent().getExtras();
		year = bundle.getString("syear");
		day = bundle.getString("sday");
		month = bundle.getString("smonth");
		hour = bundle.getString("shour");
		minute = bundle.getString("sminute");
		mName = bundle.getString("mName");
		mSex = bundle.getString("mSex");
		// Bundle.getInt yields 0 when the key is absent, which matches the field's initial value;
		// the value is sent as the request's "type".
		danfu = bundle.getInt("danfu");

	}

	@Override
	public void onResume() {
		super.onResume();
		try{
			// A non-null cached result skips the network entirely, so this screen shows whatever
			// NameML that cached object holds, regardless of the extras read in onCreate.
			mReturnUserInfo= AppClient.getInstance().mReturnUserInfo;
			if(mReturnUserInfo==null){
				GetSmingResult();
			}else{
				// When the cached object has no xmcs part, the screen keeps the layout's default
				// texts and no request is made.
				if(mReturnUserInfo.getXmcs()!=null){
					setData(mReturnUserInfo.getXmcs());
				}

			}

		}catch (Exception e){
			e.printStackTrace();
			toast("数据加载失败");
		}
	}

	/**
	 * Flag from the "danfu" extra, forwarded unchanged as "type" in the request body.
	 */
	private int danfu = 0;

	private int huoNum=0;
	private int jinNum=0;
	String mName="";
	String mSex="";
	private int muNum=0;
	private int shuiNum=0;
	private int tuNum=0;


	/**
	 * Fills every result view from m and rebuilds the per-character table; it touches views, so it
	 * must run on the UI thread after initView.
	 */
	public void setData(NameML m){
		mNameML = m;
		// toCharArray splits by UTF-16 unit, so each common Han character becomes one table row; a
		// three-character name yields three rows.
		char[] names = mName.toCharArray();
		int[] kxbh = mNameML.getKxbh();
		String[] zywx = mNameML.getZywx();
		// For example, if getT_g() returns 12 and getT_g_w() returns "x", the label reads
		// "天格:12(x)".
		f_xmcs_txt_tg.setText("天格:"+mNameML.getT_g()+"("+mNameML.getT_g_w()+")");
		f_xmcs_txt_dg.setText("地格:"+mNameML.getD_g()+"("+mNameML.getD_g_w()+")");
		f_xmcs_txt_rg.setText("人格:"+mNameML.getR_g()+"("+mNameML.getR_g_w()+")");
		f_xmcs_txt_zg.setText("总格:"+mNameML.getZ_g()+"("+mNameML.getZ_g_w()+")");
		f_xmcs_txt_wg.setText("外格:"+mNameML.getW_g()+"("+mNameML.getW_g_w()+")");

		f_xmcs_txt_tgjx.setText("天格为"+mNameML.getT_g()+"的解析");
		f_xmcs_txt_tgjx_msg.setText(mNameML.getT_g_jx()+"("+mNameML.getT_g_jx_jx()+")");
		// The _xx detail fields are parsed as HTML, so markup from the server renders as styled
		// text rather than raw tags.
		f_xmcs_txt_tgjx_detail.setText(Html.fromHtml(mNameML.getT_g_xx()));

		f_xmcs_txt_rgjx.setText("人格为"+mNameML.getR_g()+"的解析");
		f_xmcs_txt_rgjx_msg.setText(mNameML.getR_g_jx()+"("+mNameML.getR_g_jx_jx()+")");
		f_xmcs_txt_rgjx_detail.setText(Html.fromHtml(mNameML.getR_g_xx()));

		f_xmcs_txt_dgjx.setText("地格为"+mNameML.getD_g()+"的解析");
		f_xmcs_txt_dgjx_msg.setText(mNameML.getD_g_jx()+"("+mNameML.getD_g_jx_jx()+")");
		f_xmcs_txt_dgjx_detail.setText(Html.fromHtml(mNameML.getD_g_xx()));

		f_xmcs_txt_zgjx.setText("总格为"+mNameML.getZ_g()+"的解析");
		f_xmcs_txt_zgjx_msg.setText(mNameML.getZ_g_jx()+"("+mNameML.getZ_g_jx_jx()+")");
		f_xmcs_txt_zgjx_detail.setText(Html.fromHtml(mNameML.getZ_g_xx()));

		f_xmcs_txt_wgjx.setText("外格为"+mNameML.getW_g()+"的解析");
		f_xmcs_txt_wgjx_msg.setText(mNameML.getW_g_jx()+"("+mNameML.getW_g_jx_jx()+")");
		f_xmcs_txt_wgjx_detail.setText(Html.fromHtml(mNameML.getW_g_xx()));



		// The three companion values are joined in heaven, person, earth order (t, r, d), which
		// differs from the label order used above.
		f_xmcs_txt_scpz.setText("您的姓名的三才配置为："+mNameML.getT_g_w()+mNameML.getR_g_w()+mNameML.getD_g_w()+"。它具有如下数理诱惑力，据此会对人产生一定的影响。");
		// TextUtils.concat keeps the spans of both HTML pieces while joining them with the plain
		// brackets; a plain String "+" would drop the styling.
		f_xmcs_txt_scpz_msg.setText(TextUtils.concat(Html.fromHtml(mNameML.getSC_yy()),"(",Html.fromHtml(mNameML.getSC_jx()),")"));
		f_xmcs_txt_scpz_detail.setText(Html.fromHtml(mNameML.getSC_zl()));

		// Only the first part is parsed as HTML; the _jx part is appended as plain text inside the
		// brackets.
		f_xmcs_txt_jcyx.setText(TextUtils.concat(Html.fromHtml(mNameML.getSC_jcy()),"("+mNameML.getSC_jcy_jx()+")"));
		f_xmcs_txt_cgyx.setText(TextUtils.concat(Html.fromHtml(mNameML.getSC_xgy()),"("+mNameML.getSC_xgy_jx()+")"));
		f_xmcs_txt_rjyx.setText(TextUtils.concat(Html.fromHtml(mNameML.getSC_rjgx()),"("+mNameML.getSC_rjgx_jx()+")"));
		f_xmcs_txt_xgyx.setText(Html.fromHtml(mNameML.getSC_xg()));

		f_xmcs_txt_rgas.setText("人格"+mNameML.getR_g()+"有以下数理暗示");
		f_xmcs_txt_dgas.setText("地格"+mNameML.getD_g()+"有以下数理暗示");
		f_xmcs_txt_zgas.setText("总格"+mNameML.getZ_g()+"有以下数理暗示");
		f_xmcs_txt_wgas.setText("外格"+mNameML.getW_g()+"有以下数理暗示");

		f_xmcs_txt_rgas_msg.setText(Html.fromHtml(mNameML.getR_g_as()));
		f_xmcs_txt_dgas_msg.setText(Html.fromHtml(mNameML.getD_g_as()));
		f_xmcs_txt_zgas_msg.setText(Html.fromHtml(mNameML.getZ_g_as()));
		f_xmcs_txt_wgas_msg.setText(Html.fromHtml(mNameML.getW_g_as()));

		// removeAllViews also detaches the header layout f_xmcs_lyt_names_c, which is why it is
		// added back at the end; a repeated setData therefore still shows one header and one
		// table.
		f_xmcs_lyt_names.removeAllViews();
		LinearLayout rowLayout = new LinearLayout(this);
		// The table is a horizontal row of five vertical columns (name, strokes, pinyin, Kangxi
		// strokes, five-element attribute). Equal weights of 1 give the columns equal widths.
		LinearLayout.LayoutParams LayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT,1);
		rowLayout.setLayoutParams(LayoutParams);
		rowLayout.setOrientation(LinearLayout.HORIZONTAL);
		rowLayout.setGravity(Gravity.CENTER_HORIZONTAL);

		////测试名
		LinearLayout mLinearLayout = new LinearLayout(this);
		LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT,1);
		mLinearLayout.setLayoutParams(mLayoutParams);
		mLinearLayout.setOrientation(LinearLayout.VERTICAL);
		mLinearLayout.setGravity(Gravity.CENTER_HORIZONTAL);

		/////笔划
		LinearLayout mLinearLayout_b = new LinearLayout(this);
		LinearLayout.LayoutParams mLayoutParams_b = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT,1);
		mLinearLayout_b.setLayoutParams(mLayoutParams_b);
		mLinearLayout_b.setOrientation(LinearLayout.VERTICAL);
		mLinearLayout_b.setGravity(Gravity.CENTER_HORIZONTAL);

		/////拼音
		LinearLayout mLinearLayout_p = new LinearLayout(this);
		LinearLayout.LayoutParams mLayoutParams_p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT,1);
		mLinearLayout_p.setLayoutParams(mLayoutParams_p);
		mLinearLayout_p.setOrientation(LinearLayout.VERTICAL);
		mLinearLayout_p.setGravity(Gravity.CENTER_HORIZONTAL);

		/////康熙笔画
		LinearLayout mLinearLayout_KXBH = new LinearLayout(this);
		LinearLayout.LayoutParams mLayoutParams_KXBH = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT,1);
		mLinearLayout_KXBH.setLayoutParams(mLayoutParams_KXBH);
		mLinearLayout_KXBH.setOrientation(LinearLayout.VERTICAL);
		mLinearLayout_KXBH.setGravity(Gravity.CENTER_HORIZONTAL);

		/////五行属性
		LinearLayout mLinearLayout_WX = new LinearLayout(this);
		LinearLayout.LayoutParams mLayoutParams_WX = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT,1);
		mLinearLayout_WX.setLayoutParams(mLayoutParams_WX);
		mLinearLayout_WX.setOrientation(LinearLayout.VERTICAL);
		mLinearLayout_WX.setGravity(Gravity.CENTER_HORIZONTAL);


		// Each pass adds one cell to every column, so row i lines up across all five; a
		// three-character name creates fifteen TextViews.
		for (int i = 0; i < names.length; i++) {



			TextView txt = new TextView(this);
			// Prepending "" turns the char into a one-character String.
			txt.setText(""+names[i]);
			txt.setTextSize(16);
			// Opaque ARGB colour (alpha FF), shared by every cell the loop creates.
			txt.setTextColor(0xFF72706B);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			txt.setLayoutParams(layoutParams);
			txt.setGravity(Gravity.CENTER_HORIZONTAL);
			mLinearLayout.addView(txt);

			///笔划
			TextView txt_b = new TextView(this);
			// Stroke value computed locally by HanziUtil from the single character, independent of
			// the server's kxbh array.
			txt_b.setText(""+HanziUtil.toLong(""+names[i]));
			txt_b.setTextSize(16);
			txt_b.setTextColor(0xFF72706B);
			LinearLayout.LayoutParams layoutParams_b = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			txt_b.setLayoutParams(layoutParams_b);
			txt_b.setGravity(Gravity.CENTER_HORIZONTAL);
			mLinearLayout_b.addView(txt_b);

			///拼音
			TextView txt_p = new TextView(this);
			// Pinyin is also derived locally, one character at a time.
			txt_p.setText(""+HanziUtil.converterToSpell(""+names[i]));
			txt_p.setTextSize(16);
			txt_p.setTextColor(0xFF72706B);
			LinearLayout.LayoutParams layoutParams_p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			txt_p.setLayoutParams(layoutParams_p);
			txt_p.setGravity(Gravity.CENTER_HORIZONTAL);
			mLinearLayout_p.addView(txt_p);

			//康熙笔画
			TextView txt_KXBH = new TextView(this);

			// kxbh and zywx are indexed by character position, so the server arrays need at least
			// one entry per character of mName.
			txt_KXBH.setText(""+kxbh[i]);
			txt_KXBH.setTextSize(16);
			txt_KXBH.setTextColor(0xFF72706B);
			LinearLayout.LayoutParams layoutParams_KXBH = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			txt_KXBH.setLayoutParams(layoutParams_KXBH);
			txt_KXBH.setGravity(Gravity.CENTER_HORIZONTAL);
			mLinearLayout_KXBH.addView(txt_KXBH);

			//五行属性
			TextView txt_WX = new TextView(this);
			txt_WX.setText(""+zywx[i]);
			txt_WX.setTextSize(16);
			txt_WX.setTextColor(0xFF72706B);
			LinearLayout.LayoutParams layoutParams_WX = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			txt_WX.setLayoutParams(layoutParams_WX);
			txt_WX.setGravity(Gravity.CENTER_HORIZONTAL);
			mLinearLayout_WX.addView(txt_WX);

		}

		// The order of these addView calls sets the left-to-right column order and must match the
		// header in f_xmcs_lyt_names_c.
		rowLayout.addView(mLinearLayout);
		rowLayout.addView(mLinearLayout_b);
		rowLayout.addView(mLinearLayout_p);
		rowLayout.addView(mLinearLayout_KXBH);
		rowLayout.addView(mLinearLayout_WX);
		// The header goes in first so it sits above the generated row.
		f_xmcs_lyt_names.addView(f_xmcs_lyt_names_c);
		f_xmcs_lyt_names.addView(rowLayout);

	}

	@Override
	public void onClick(View v) {
		// Dispatches the five share buttons registered in initView. Each one starts a new
		// ShareTask on the app-wide shareStr and the ll_content view, with a per-target constant.
		switch (v.getId()) {
			case R.id.rl_pyq:
				new ShareTask(XmcsResultOnline.this,ZFiveApplication.getInstance().shareStr,ll_content,ShareTask.str_pyq).execute("");
				break;
			case R.id.rl_weixin:
				new ShareTask(XmcsResultOnline.this,ZFiveApplication.getInstance().shareStr,ll_content,ShareTask.str_weixin).execute("");

				break;
			case R.id.rl_qq:
				new ShareTask(XmcsResultOnline.this,ZFiveApplication.getInstance().shareStr,ll_content,ShareTask.str_qq).execute("");

				break;
			case R.id.rl_qzone:
				new ShareTask(XmcsResultOnline.this,ZFiveApplication.getInstance().shareStr,ll_content,ShareTask.str_qzone).execute("");

				break;
			case R.id.rl_more:
				// With no target constant, this uses the same call as the menu share item.
				new ShareTask(XmcsResultOnline.this,ZFiveApplication.getInstance().shareStr,ll_content).execute("");

				break;

			default:
				break;
		}
	}

	/**
	 * Builds the JSON request from the Intent fields and sends it through AppClient. The response
	 * is parsed into ReturnUserInfo and its xmcs part is passed to setData.
	 */
	public void GetSmingResult(){

		// The request has an outer object with serviceid and appPage. The user's inputs go in a
		// nested "user" object.
		JSONObject req = new JSONObject();
		JSONObject signIn = new JSONObject();

		try {
			req.put("serviceid","getSmingResult");
			req.put("appPage","com.torlevo.five");
			signIn.put("year",year);
			signIn.put("month",month);
			signIn.put("day",day);
			signIn.put("hour",hour);
			signIn.put("name",mName);
			signIn.put("type",danfu);
			req.put("user",signIn);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The callback runs in three stages: onStart shows the progress dialog, onSuccess parses
		// and renders, and onFailure reports a network error.
		AppClient.getInstance().get(this, "http://203.0.113.10/suanming/sm/getSmingResult.action?",req,new RequestCallBack<String>() {


			@Override
			public void onStart() {
				super.onStart();
				// The progress dialog stays up until onSuccess or onFailure calls hideProgress.
				showProgress("大师分析中...");
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				if (info != null) {
					try {
						LogUtil.e("result", info.result);
						// A null body is skipped, and the screen keeps its current contents.
						if (info.result != null) {
							// HttpJsonAdapter maps the raw JSON string onto ReturnUserInfo. A
							// malformed body, or a null xmcs that makes setData fail, lands in the
							// catch below as a toast.
							mReturnUserInfo = HttpJsonAdapter.getInstance().get(info.result, ReturnUserInfo.class);
							setData(mReturnUserInfo.getXmcs());
						}


					} catch (Exception e) {
						e.printStackTrace();
						toast("数据加载失败");
					}
					// Runs after the try/catch, so the dialog is dismissed whether parsing
					// succeeded or failed.
					hideProgress();
				}

			}

			@Override
			public void onFailure(HttpException e, String s) {
				// Any transport failure shows a toast and dismisses the dialog; nothing is
				// retried.
				toast("施主，您的网没了");
				hideProgress();
			}
		},null);
	}

	/**
	 * Binds every view that setData writes and the five share buttons. It needs the layout set in
	 * onCreate, and it must finish before setData is first called.
	 */
	protected void initView() {
		ll_content = (LinearLayout) findViewById(R.id.ll_content);
		f_xmcs_lyt_names = (LinearLayout) findViewById(R.id.f_xmcs_lyt_names);
		f_xmcs_lyt_names_c = (LinearLayout) findViewById(R.id.f_xmcs_lyt_names_c);
		f_xmcs_txt_tg = (TextView) findViewById(R.id.f_xmcs_txt_tg);
		f_xmcs_txt_dg = (TextView) findViewById(R.id.f_xmcs_txt_dg);
		f_xmcs_txt_rg = (TextView) findViewById(R.id.f_xmcs_txt_rg);
		f_xmcs_txt_wg = (TextView) findViewById(R.id.f_xmcs_txt_wg);
		f_xmcs_txt_zg = (TextView) findViewById(R.id.f_xmcs_txt_zg);
		f_xmcs_txt_tgjx = (TextView) findViewById(R.id.f_xmcs_txt_tgjx);
		f_xmcs_txt_tgjx_msg = (TextView) findViewById(R.id.f_xmcs_txt_tgjx_msg);
		f_xmcs_txt_tgjx_detail = (TextView) findViewById(R.id.f_xmcs_txt_tgjx_detail);
		f_xmcs_txt_rgjx = (TextView) findViewById(R.id.f_xmcs_txt_rgjx);
		f_xmcs_txt_rgjx_msg = (TextView) findViewById(R.id.f_xmcs_txt_rgjx_msg);
		f_xmcs_txt_rgjx_detail = (TextView) findViewById(R.id.f_xmcs_txt_rgjx_detail);
		f_xmcs_txt_dgjx = (TextView) findViewById(R.id.f_xmcs_txt_dgjx);
		f_xmcs_txt_dgjx_msg = (TextView) findViewById(R.id.f_xmcs_txt_dgjx_msg);
		f_xmcs_txt_dgjx_detail = (TextView) findViewById(R.id.f_xmcs_txt_dgjx_detail);
		f_xmcs_txt_zgjx = (TextView) findViewById(R.id.f_xmcs_txt_zgjx);
		f_xmcs_txt_zgjx_msg = (TextView) findViewById(R.id.f_xmcs_txt_zgjx_msg);
		f_xmcs_txt_zgjx_detail = (TextView) findViewById(R.id.f_xmcs_txt_zgjx_detail);
		f_xmcs_txt_wgjx = (TextView) findViewById(R.id.f_xmcs_txt_wgjx);
		f_xmcs_txt_wgjx_msg = (TextView) findViewById(R.id.f_xmcs_txt_wgjx_msg);
		f_xmcs_txt_wgjx_detail = (TextView) findViewById(R.id.f_xmcs_txt_wgjx_detail);
		f_xmcs_txt_scpz = (TextView) findViewById(R.id.f_xmcs_txt_scpz);
		f_xmcs_txt_scpz_msg = (TextView) findViewById(R.id.f_xmcs_txt_scpz_msg);
		f_xmcs_txt_scpz_detail = (TextView) findViewById(R.id.f_xmcs_txt_scpz_detail);
		f_xmcs_txt_jcyx = (TextView) findViewById(R.id.f_xmcs_txt_jcyx);
		f_xmcs_txt_cgyx = (TextView) findViewById(R.id.f_xmcs_txt_cgyx);
		f_xmcs_txt_rjyx = (TextView) findViewById(R.id.f_xmcs_txt_rjyx);
		f_xmcs_txt_xgyx = (TextView) findViewById(R.id.f_xmcs_txt_xgyx);
		f_xmcs_txt_rgas = (TextView) findViewById(R.id.f_xmcs_txt_rgas);
		f_xmcs_txt_dgas = (TextView) findViewById(R.id.f_xmcs_txt_dgas);
		f_xmcs_txt_zgas = (TextView) findViewById(R.id.f_xmcs_txt_zgas);
		f_xmcs_txt_wgas = (TextView) findViewById(R.id.f_xmcs_txt_wgas);
		f_xmcs_txt_rgas_msg = (TextView) findViewById(R.id.f_xmcs_txt_rgas_msg);
		f_xmcs_txt_dgas_msg = (TextView) findViewById(R.id.f_xmcs_txt_dgas_msg);
		f_xmcs_txt_zgas_msg = (TextView) findViewById(R.id.f_xmcs_txt_zgas_msg);
		f_xmcs_txt_wgas_msg = (TextView) findViewById(R.id.f_xmcs_txt_wgas_msg);

		rl_pyq = (RelativeLayout) findViewById(R.id.rl_pyq);
		rl_weixin = (RelativeLayout) findViewById(R.id.rl_weixin);
		rl_qq = (RelativeLayout) findViewById(R.id.rl_qq);
		rl_qzone = (RelativeLayout) findViewById(R.id.rl_qzone);
		rl_more = (RelativeLayout) findViewById(R.id.rl_more);
		// The activity itself is the click listener, so all five buttons are routed through
		// onClick's switch on the view id.
		rl_pyq.setOnClickListener(this);
		rl_weixin.setOnClickListener(this);
		rl_qq.setOnClickListener(this);
		rl_qzone.setOnClickListener(this);
		rl_more.setOnClickListener(this);

	}

}
