/*
 * Reads a string, a sex value and a danfu number from the host activity's intent, then computes
 * and displays a result screen for that string. A background AsyncTask looks up each character's
 * stroke count and element in ZysmDb, derives five grid numbers with ZysmGeUtil2, and fetches a
 * bayi record for each grid and one sancai record for the combined elements. Results pass from
 * doInBackground to onPostExecute through fields of the fragment, not through the task's return
 * value. onPostExecute builds a per-character table and fills the fixed text views. Five share
 * rows hand ll_content and the application's share text to ShareTask.
 */
package com.torlevo.five.ui.zysm;

import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.sqllite.zysm.ZysmDb;
import com.torlevo.five.sqllite.zysm.ZysmGeUtil2;
import com.torlevo.five.sqllite.zysm.bayi;
import com.torlevo.five.sqllite.zysm.sancai;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.util.HanziUtil;
import com.torlevo.five.util.ShareTask;

/**
 * The lifecycle order matters here: onCreate picks the layout, onCreateView reads the intent
 * extras, and onViewCreated starts the task that uses them.
 */
public class XmcsResult extends BaseFragment implements View.OnClickListener {
	/**
	 * Read from the intent in onCreateView but not used by any calculation shown in this class.
	 */
	String year,month,day,hour,minute;
	View mRootView;

	private RelativeLayout rl_pyq, rl_weixin, rl_qq,rl_qzone, rl_more;
	
	
	private LinearLayout f_xmcs_lyt_names,f_xmcs_lyt_names_c;
	
	private TextView f_xmcs_txt_tg,f_xmcs_txt_dg,f_xmcs_txt_rg,f_xmcs_txt_wg,f_xmcs_txt_zg;
	private TextView f_xmcs_txt_tgjx,f_xmcs_txt_tgjx_msg,f_xmcs_txt_tgjx_detail,f_xmcs_txt_rgjx,f_xmcs_txt_rgjx_msg,f_xmcs_txt_rgjx_detail;
	private TextView f_xmcs_txt_dgjx,f_xmcs_txt_dgjx_msg,f_xmcs_txt_dgjx_detail,f_xmcs_txt_zgjx,f_xmcs_txt_zgjx_msg,f_xmcs_txt_zgjx_detail;
	private TextView f_xmcs_txt_wgjx,f_xmcs_txt_wgjx_msg,f_xmcs_txt_wgjx_detail,f_xmcs_txt_scpz,f_xmcs_txt_scpz_msg,f_xmcs_txt_scpz_detail;
	private TextView f_xmcs_txt_jcyx,f_xmcs_txt_cgyx,f_xmcs_txt_rjyx,f_xmcs_txt_xgyx;
	private TextView f_xmcs_txt_rgas,f_xmcs_txt_dgas,f_xmcs_txt_zgas,f_xmcs_txt_wgas;
	private TextView f_xmcs_txt_rgas_msg,f_xmcs_txt_dgas_msg,f_xmcs_txt_zgas_msg,f_xmcs_txt_wgas_msg;
	
	private LinearLayout ll_content;

	
public static XmcsResult newInstance() {
	XmcsResult fragment = new XmcsResult();
	return fragment;
}

@Override
public void onCreate(@Nullable Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// Set before onCreateView runs, because that method builds the root view through
	// super.onCreateView.
	layout = R.layout.f_xmcs;
}

@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
	mRootView = super.onCreateView(inflater, container, savedInstanceState);
	
	// The host activity's intent must carry extras, because getExtras returns null otherwise and
	// the first getString call would throw. A missing "mName" leaves mName null, and
	// doInBackground then fails on toCharArray.
	Bundle extras = getActivity().getIntent().getExtras();
	year = extras.getString("syear");
	 day = extras.getString("sday");
	 month = extras.getString("smonth");
	hour = extras.getString("shour");
	 minute = extras.getString("sminute");
	 mName = extras.getString("mName");
	 mSex = extras.getString("mSex");
	 // Bundle.getInt returns 0 when the key is absent, so danfu falls back to the same value as
	 // its field initializer.
	 danfu = extras.getInt("danfu");
	 
	return mRootView;
}
@Override
public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
	super.onViewCreated(view, savedInstanceState);
	// The task starts only after the view exists, so onPostExecute can write into the views bound
	// by initView.
	new MyTask().execute("");
}
@Override
public void onClick(View v) {
	switch (v.getId()) {
	case R.id.rl_more:
		
		// The "more" row passes no target constant, unlike the other four rows. Each share uses
		// the whole ll_content layout and the shareStr held by the application singleton.
		new ShareTask(getActivity(),ZFiveApplication.getInstance().shareStr,ll_content).execute("");
		break;
	case R.id.rl_weixin:
		new ShareTask(getActivity(),ZFiveApplication.getInstance().shareStr,ll_content,ShareTask.str_weixin).execute("");
		
		break;
	case R.id.rl_pyq:

		new ShareTask(getActivity(),ZFiveApplication.getInstance().shareStr,ll_content,ShareTask.str_pyq).execute("");
		
		break;
	case R.id.rl_qq:
		new ShareTask(getActivity(),ZFiveApplication.getInstance().shareStr,ll_content,ShareTask.str_qq).execute("");
		
		break;
	case R.id.rl_qzone:
		new ShareTask(getActivity(),ZFiveApplication.getInstance().shareStr,ll_content,ShareTask.str_qzone).execute("");
		
		break;
	default:
		break;
	}
}

@Override
protected void initView(View view) {
	// Binds every view that onPostExecute writes to. A missing id would leave its field null, and
	// the later setText call would throw inside the task's try block.
	ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
	f_xmcs_lyt_names = (LinearLayout) view.findViewById(R.id.f_xmcs_lyt_names);
	f_xmcs_lyt_names_c = (LinearLayout) view.findViewById(R.id.f_xmcs_lyt_names_c);
	
	f_xmcs_txt_tg = (TextView) view.findViewById(R.id.f_xmcs_txt_tg);
	f_xmcs_txt_dg = (TextView) view.findViewById(R.id.f_xmcs_txt_dg);
	f_xmcs_txt_rg = (TextView) view.findViewById(R.id.f_xmcs_txt_rg);
	f_xmcs_txt_wg = (TextView) view.findViewById(R.id.f_xmcs_txt_wg);
	f_xmcs_txt_zg = (TextView) view.findViewById(R.id.f_xmcs_txt_zg);
	
	f_xmcs_txt_tgjx = (TextView) view.findViewById(R.id.f_xmcs_txt_tgjx);
	f_xmcs_txt_tgjx_msg = (TextView) view.findViewById(R.id.f_xmcs_txt_tgjx_msg);
	f_xmcs_txt_tgjx_detail = (TextView) view.findViewById(R.id.f_xmcs_txt_tgjx_detail);
	f_xmcs_txt_rgjx = (TextView) view.findViewById(R.id.f_xmcs_txt_rgjx);
	f_xmcs_txt_rgjx_msg = (TextView) view.findViewById(R.id.f_xmcs_txt_rgjx_msg);
	f_xmcs_txt_rgjx_detail = (TextView) view.findViewById(R.id.f_xmcs_txt_rgjx_detail);
	f_xmcs_txt_dgjx = (TextView) view.findViewById(R.id.f_xmcs_txt_dgjx);
	f_xmcs_txt_dgjx_msg = (TextView) view.findViewById(R.id.f_xmcs_txt_dgjx_msg);
	f_xmcs_txt_dgjx_detail = (TextView) view.findViewById(R.id.f_xmcs_txt_dgjx_detail);
	f_xmcs_txt_zgjx = (TextView) view.findViewById(R.id.f_xmcs_txt_zgjx);
	f_xmcs_txt_zgjx_msg = (TextView) view.findViewById(R.id.f_xmcs_txt_zgjx_msg);
	f_xmcs_txt_zgjx_detail = (TextView) view.findViewById(R.id.f_xmcs_txt_zgjx_detail);
	f_xmcs_txt_wgjx = (TextView) view.findViewById(R.id.f_xmcs_txt_wgjx);
	f_xmcs_txt_wgjx_msg = (TextView) view.findViewById(R.id.f_xmcs_txt_wgjx_msg);
	f_xmcs_txt_wgjx_detail = (TextView) view.findViewById(R.id.f_xmcs_txt_wgjx_detail);
	f_xmcs_txt_scpz = (TextView) view.findViewById(R.id.f_xmcs_txt_scpz);
	f_xmcs_txt_scpz_msg = (TextView) view.findViewById(R.id.f_xmcs_txt_scpz_msg);
	f_xmcs_txt_scpz_detail= (TextView) view.findViewById(R.id.f_xmcs_txt_scpz_detail);
	
	f_xmcs_txt_jcyx= (TextView) view.findViewById(R.id.f_xmcs_txt_jcyx);
	f_xmcs_txt_cgyx= (TextView) view.findViewById(R.id.f_xmcs_txt_cgyx);
	f_xmcs_txt_rjyx= (TextView) view.findViewById(R.id.f_xmcs_txt_rjyx);
	f_xmcs_txt_xgyx= (TextView) view.findViewById(R.id.f_xmcs_txt_xgyx);
	
	f_xmcs_txt_rgas= (TextView) view.findViewById(R.id.f_xmcs_txt_rgas);
	f_xmcs_txt_dgas= (TextView) view.findViewById(R.id.f_xmcs_txt_dgas);
	f_xmcs_txt_zgas= (TextView) view.findViewById(R.id.f_xmcs_txt_zgas);
	f_xmcs_txt_wgas= (TextView) view.findViewById(R.id.f_xmcs_txt_wgas);
	
	f_xmcs_txt_rgas_msg= (TextView) view.findViewById(R.id.f_xmcs_txt_rgas_msg);
	f_xmcs_txt_dgas_msg= (TextView) view.findViewById(R.id.f_xmcs_txt_dgas_msg);
	f_xmcs_txt_zgas_msg= (TextView) view.findViewById(R.id.f_xmcs_txt_zgas_msg);
	f_xmcs_txt_wgas_msg= (TextView) view.findViewById(R.id.f_xmcs_txt_wgas_msg);
	

	rl_pyq = (RelativeLayout) view.findViewById(R.id.rl_pyq);
	rl_weixin = (RelativeLayout) view.findViewById(R.id.rl_weixin);
	rl_qq = (RelativeLayout) view.findViewById(R.id.rl_qq);
	rl_qzone = (RelativeLayout) view.findViewById(R.id.rl_qzone);
	rl_more = (RelativeLayout) view.findViewById(R.id.rl_more);
	
	// This fragment is the single click listener for all five share rows, and onClick tells them
	// apart by view id.
	rl_pyq.setOnClickListener(this);
	rl_weixin.setOnClickListener(this);
	rl_qq.setOnClickListener(this);
	rl_qzone.setOnClickListener(this);
	rl_more.setOnClickListener(this);
	
}
/**
 * Filled on the background thread from mName. It sets the row count of the table and the length of
 * bihuas and wuxings.
 */
char[] names;
	private int danfu = 0;
	private int huoNum = 0;
	private int jinNum = 0;
	String mName = "";
	private int muNum = 0;
	private int shuiNum = 0;
	private int tuNum = 0;
	String mSex = "";

	/**
	 * doInBackground does every database lookup off the main thread. onPostExecute runs on the
	 * main thread after it and only renders the stored fields.
	 */
	class MyTask extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {
			
			names = mName.toCharArray();
			// The arrays are sized to the character count, so index i in names, bihuas and wuxings
			// always refers to the same character. For example, a two-character string gives
			// arrays of length 2.
			bihuas = new int[names.length];
			wuxings = new String[names.length];
			
			for(int i = 0 ; i < names.length ;i++){
				// Each character becomes a one-character string for the lookups. The chained
				// getNum and getWh calls assume a record exists for every character.
				bihuas[i] = ZysmDb.getInstance(getActivity()).getBihua(names[i]+"").getNum();
				wuxings[i] = ZysmDb.getInstance(getActivity()).getHzwh(names[i]+"").getWh();
			}
			
			// All five grid numbers come from the same stroke array and danfu. Only ZysmGeUtil2
			// decides how danfu changes the arithmetic.
			tian = ZysmGeUtil2.getTian(bihuas,danfu);
			di = ZysmGeUtil2.getDi(bihuas,danfu);
			ren = ZysmGeUtil2.getRen(bihuas,danfu);
			zong = ZysmGeUtil2.getZong(bihuas,danfu);
			wai = ZysmGeUtil2.getWai(bihuas,danfu);
			
			// Each grid number is used as a key into ZysmDb to get its bayi record. These records
			// supply the text of the grid sections and the hint sections.
			tianbayi = ZysmDb.getInstance(getActivity()).getBayi(tian);
			dibayi = ZysmDb.getInstance(getActivity()).getBayi(di);
			renbayi = ZysmDb.getInstance(getActivity()).getBayi(ren);
			zongbayi = ZysmDb.getInstance(getActivity()).getBayi(zong);
			waibayi = ZysmDb.getInstance(getActivity()).getBayi(wai);
			
			// Only the last digit of each grid number picks its element. For example, a tian of 23
			// gives getWuxing(3), and a tian of 13 gives the same result.
			tianwx = ZysmGeUtil2.getWuxing(tian%10);
			diwx = ZysmGeUtil2.getWuxing(di%10);
			renwx = ZysmGeUtil2.getWuxing(ren%10);
			zongwx = ZysmGeUtil2.getWuxing(zong%10);
			waiwx = ZysmGeUtil2.getWuxing(wai%10);
			
			// The lookup key joins the elements in the order tian, ren, di, which differs from the
			// order the fields are declared in. Trimming keeps stray spaces in the element strings
			// out of the key.
			String caicode = tianwx.trim()+renwx.trim()+diwx.trim();
			sancai= ZysmDb.getInstance(getActivity()).getSancai(caicode);
			
			// The return value is unused. Every result stays in the fragment's fields.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			try{
				// The container is cleared first, so running the task again does not stack a
				// second table. f_xmcs_lyt_names_c is added back below, ahead of the generated
				// rows.
				f_xmcs_lyt_names.removeAllViews();
				LinearLayout ll_zuiwai = new LinearLayout(getActivity());
				// The outer row is horizontal, and each of its five vertical columns has weight 1
				// so they share the width equally.
				ll_zuiwai.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,1));
				ll_zuiwai.setOrientation(LinearLayout.HORIZONTAL);
				ll_zuiwai.setGravity(Gravity.CENTER_HORIZONTAL);
				
				LinearLayout ll_hanzi = new LinearLayout(getActivity());
				ll_hanzi.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,1));
				ll_hanzi.setOrientation(LinearLayout.VERTICAL);
				ll_hanzi.setGravity(Gravity.CENTER_HORIZONTAL);
				
				LinearLayout ll_long = new LinearLayout(getActivity());
				ll_long.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,1));
				ll_long.setOrientation(LinearLayout.VERTICAL);
				ll_long.setGravity(Gravity.CENTER_HORIZONTAL);
				
				LinearLayout ll_spell = new LinearLayout(getActivity());
				ll_spell.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,1));
				ll_spell.setOrientation(LinearLayout.VERTICAL);
				ll_spell.setGravity(Gravity.CENTER_HORIZONTAL);

				LinearLayout ll_bihua = new LinearLayout(getActivity());
				ll_bihua.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,1));
				ll_bihua.setOrientation(LinearLayout.VERTICAL);
				ll_bihua.setGravity(Gravity.CENTER_HORIZONTAL);

				LinearLayout ll_wuxing = new LinearLayout(getActivity());
				ll_wuxing.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,1));
				ll_wuxing.setOrientation(LinearLayout.VERTICAL);
				ll_wuxing.setGravity(Gravity.CENTER_HORIZONTAL);
				
				
				// Each pass adds one TextView to every column. Row i therefore shows, from left to
				// right, the character, its HanziUtil.toLong value, its spelling, its stroke count
				// and its element.
				for(int i = 0 ; i < names.length ;i++){
					
					
					TextView hanzi = new TextView(getActivity());
					hanzi.setText(names[i]+"");
					hanzi.setTextSize(16);
					hanzi.setTextColor(0xFF72706B);
					hanzi.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
					hanzi.setGravity(Gravity.CENTER_HORIZONTAL);
					ll_hanzi.addView(hanzi);
					
					TextView zuiwai = new TextView(getActivity());
					zuiwai.setText(""+HanziUtil.toLong(names[i]+""));
					zuiwai.setTextSize(16);
					zuiwai.setTextColor(0xFF72706B);
					zuiwai.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
					zuiwai.setGravity(Gravity.CENTER_HORIZONTAL);
					ll_long.addView(zuiwai);
					
					TextView spell = new TextView(getActivity());
					spell.setText(""+HanziUtil.converterToSpell(names[i]+""));
					spell.setTextSize(16);
					spell.setTextColor(0xFF72706B);
					spell.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
					spell.setGravity(Gravity.CENTER_HORIZONTAL);
					ll_spell.addView(spell);

					TextView bihua = new TextView(getActivity());
					bihua.setText(bihuas[i]+"");
					bihua.setTextSize(16);
					bihua.setTextColor(0xFF72706B);
					bihua.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
					bihua.setGravity(Gravity.CENTER_HORIZONTAL);
					ll_bihua.addView(bihua);
					
					TextView wuxing = new TextView(getActivity());
					wuxing.setText(wuxings[i]+"");
					wuxing.setTextSize(16);
					wuxing.setTextColor(0xFF72706B);
					wuxing.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
					wuxing.setGravity(Gravity.CENTER_HORIZONTAL);
					ll_wuxing.addView(wuxing);
					
				}
				ll_zuiwai.addView(ll_hanzi);
				ll_zuiwai.addView(ll_long);
				ll_zuiwai.addView(ll_spell);
				ll_zuiwai.addView(ll_bihua);
				ll_zuiwai.addView(ll_wuxing);
				
				// ViewGroup.addView needs a child with no parent. This works because
				// removeAllViews above detached whatever the container held before.
				f_xmcs_lyt_names.addView(f_xmcs_lyt_names_c);
				f_xmcs_lyt_names.addView(ll_zuiwai);
				
				// Each label shows the grid number followed by its element in parentheses. For
				// example, a tian of 12 produces "天格:12(" + tianwx + ")".
				f_xmcs_txt_tg.setText("天格:"+tian+"("+tianwx+")");
				f_xmcs_txt_dg.setText("地格:"+di+"("+diwx+")");
				f_xmcs_txt_rg.setText("人格:"+ren+"("+renwx+")");
				f_xmcs_txt_zg.setText("总格:"+zong+"("+zongwx+")");
				f_xmcs_txt_wg.setText("外格:"+wai+"("+waiwx+")");
				
				// Each grid gets a title, a line that combines the record's yy and jx values, and
				// a detail body. Html.fromHtml renders the stored markup as styled text.
				f_xmcs_txt_tgjx.setText("天格为"+tian+"的解析");
				f_xmcs_txt_tgjx_msg.setText(tianbayi.getYy()+"("+tianbayi.getJx()+")");
				f_xmcs_txt_tgjx_detail.setText(Html.fromHtml(tianbayi.getContent()));
				f_xmcs_txt_rgjx.setText("人格为"+ren+"的解析");
				f_xmcs_txt_rgjx_msg.setText(renbayi.getYy()+"("+renbayi.getJx()+")");
				f_xmcs_txt_rgjx_detail.setText(Html.fromHtml(renbayi.getContent()));
				f_xmcs_txt_dgjx.setText("地格为"+di+"的解析");
				f_xmcs_txt_dgjx_msg.setText(dibayi.getYy()+"("+dibayi.getJx()+")");
				f_xmcs_txt_dgjx_detail.setText(Html.fromHtml(dibayi.getContent()));
				f_xmcs_txt_zgjx.setText("总格为"+zong+"的解析");
				f_xmcs_txt_zgjx_msg.setText(zongbayi.getYy()+"("+zongbayi.getJx()+")");
				f_xmcs_txt_zgjx_detail.setText(Html.fromHtml(zongbayi.getContent()));
				f_xmcs_txt_wgjx.setText("外格为"+wai+"的解析");
				f_xmcs_txt_wgjx_msg.setText(waibayi.getYy()+"("+waibayi.getJx()+")");
				f_xmcs_txt_wgjx_detail.setText(Html.fromHtml(waibayi.getContent()));

				// The headline embeds the sancai record's title, and the following views show its
				// yy and jx values and its HTML content.
				f_xmcs_txt_scpz.setText("您的姓名的三才配置为："+sancai.getTitle()+"。它具有如下数理诱惑力，据此会对人产生一定的影响。");
				f_xmcs_txt_scpz_msg.setText(sancai.getYy()+"("+sancai.getJx()+")");
				f_xmcs_txt_scpz_detail.setText(Html.fromHtml(sancai.getContent()));

				// These four views show separate HTML fields of the same sancai record, with no
				// extra labels added.
				f_xmcs_txt_jcyx.setText(Html.fromHtml(sancai.getJcy()));
				f_xmcs_txt_cgyx.setText(Html.fromHtml(sancai.getCgy()));
				f_xmcs_txt_rjyx.setText(Html.fromHtml(sancai.getRjgx()));
				f_xmcs_txt_xgyx.setText(Html.fromHtml(sancai.getXg()));
				
				// Hint sections exist only for the ren, di, zong and wai grids, not for tian.
				f_xmcs_txt_rgas.setText("人格"+ren+"有以下数理暗示");
				f_xmcs_txt_dgas.setText("地格"+di+"有以下数理暗示");
				f_xmcs_txt_zgas.setText("总格"+zong+"有以下数理暗示");
				f_xmcs_txt_wgas.setText("外格"+wai+"有以下数理暗示");
				
				// If any record or field above is null, the exception is caught and discarded.
				// Every view after the failing step keeps the text from its layout.
				f_xmcs_txt_rgas_msg.setText(Html.fromHtml(renbayi.getAs()));
				f_xmcs_txt_dgas_msg.setText(Html.fromHtml(dibayi.getAs()));
				f_xmcs_txt_zgas_msg.setText(Html.fromHtml(zongbayi.getAs()));
				f_xmcs_txt_wgas_msg.setText(Html.fromHtml(waibayi.getAs()));
			}catch(Exception e){
				
			}
		}

	}
	
	SQLiteDatabase db;

	/**
	 * These fields are written in doInBackground and read in onPostExecute. AsyncTask makes the
	 * background writes visible to the main thread before onPostExecute runs.
	 */
	String tianwx,diwx,renwx,zongwx,waiwx;
	int tian,di,ren,zong,wai;
	int[] bihuas;
	String[] wuxings;
	/**
	 * One record per grid number, each fetched by that number in doInBackground.
	 */
	bayi tianbayi,dibayi,renbayi,zongbayi,waibayi;
	/**
	 * The field has the same name as its type, so sancai.getTitle() in onPostExecute resolves to
	 * this instance.
	 */
	sancai sancai;
}
