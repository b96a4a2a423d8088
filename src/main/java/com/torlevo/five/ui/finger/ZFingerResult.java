/*
 * Shows the reading for one combination of finger codes. onCreate reads the five codes from the
 * launching intent, joins them into a five-letter key and loads the matching FingerTx from
 * FingerprintDbInter. It then sets one of two images per finger and, when a row was found, fills
 * seven text views. The options menu closes the screen on home and shares the application's share
 * text on the share item.
 */
package com.torlevo.five.ui.finger;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.sqllite.FingerprintDbInter;
import com.torlevo.five.ui.BaseActivity;
import com.torlevo.five.util.ShareTask;

public class ZFingerResult extends BaseActivity {
	private String forefinger="q";
	private String littlefinger="q";
	private String midfinger="q";
	private String pollex="q";
	/**
	 * Key into the fingerprint table; rebuilt in onCreate from the five codes.
	 */
	String result="qqqqq";
	private String ringfinger="q";
	private TextView mContent1;
	private TextView mContent2;
	private TextView mContent3;
	private TextView mContent4;
	private TextView mContent5;
	private TextView mContent06;
	private TextView mContent6;
	private TextView mContent07;
	private TextView mContent7;
	
	private ImageView mpollex;
	private ImageView mforefinger;
	private ImageView mmidfinger;
	private ImageView mringfinger;
	private ImageView mlittlefinger;
	private FingerTx mNameTx;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zfingerresult);
		
		setToolbar("测算结果");
		// The codes keep their "q" defaults only when there is no intent.
		if (getIntent() != null) {
			pollex =getIntent().getExtras().getString("pollex");
			forefinger =getIntent().getExtras().getString("forefinger");
			midfinger =getIntent().getExtras().getString("midfinger");
			ringfinger =getIntent().getExtras().getString("ringfinger");
			littlefinger =getIntent().getExtras().getString("littlefinger");
		}
		// For example, codes q, q, q, x, q in this order give "qqqxq", the key passed to getMess.
		result=pollex+forefinger+midfinger+ringfinger+littlefinger;
		// A null result means no row has this key, and the text views are then left unchanged.
		mNameTx=FingerprintDbInter.Instance().getMess(result);
		mContent1=(TextView)findViewById(R.id.mContent1);
		mContent2=(TextView)findViewById(R.id.mContent2);
		mContent3=(TextView)findViewById(R.id.mContent3);
		mContent4=(TextView)findViewById(R.id.mContent4);
		mContent5=(TextView)findViewById(R.id.mContent5);
		mContent06=(TextView)findViewById(R.id.mContent06);
		mContent6=(TextView)findViewById(R.id.mContent6);
		mContent07=(TextView)findViewById(R.id.mContent07);
		mContent7=(TextView)findViewById(R.id.mContent7);
		mpollex=(ImageView)findViewById(R.id.mpollex);
		mforefinger=(ImageView)findViewById(R.id.mforefinger);
		mmidfinger=(ImageView)findViewById(R.id.mmidfinger);
		mringfinger=(ImageView)findViewById(R.id.mringfinger);
		mlittlefinger=(ImageView)findViewById(R.id.mlittlefinger);
		
		// Code "q" shows wen_1; any other code, including "x", shows wen_0.
		if(pollex.equals("q")){
			mpollex.setBackgroundResource(R.drawable.wen_1);
		}else{
			mpollex.setBackgroundResource(R.drawable.wen_0);
		}
		
		if(forefinger.equals("q")){
			mforefinger.setBackgroundResource(R.drawable.wen_1);
		}else{
			mforefinger.setBackgroundResource(R.drawable.wen_0);
		}
		if(midfinger.equals("q")){
			mmidfinger.setBackgroundResource(R.drawable.wen_1);
		}else{
			mmidfinger.setBackgroundResource(R.drawable.wen_0);
		}
		if(ringfinger.equals("q")){
			mringfinger.setBackgroundResource(R.drawable.wen_1);
		}else{
			mringfinger.setBackgroundResource(R.drawable.wen_0);
		}
		if(littlefinger.equals("q")){
			mlittlefinger.setBackgroundResource(R.drawable.wen_1);
		}else{
			mlittlefinger.setBackgroundResource(R.drawable.wen_0);
		}
		// Fills the seven text views from the row's content fields, trimming surrounding
		// whitespace.
		if(mNameTx!=null){
			mContent1.setText(mNameTx.getmContent1().trim());
			mContent2.setText(mNameTx.getmContent2().trim());
			mContent3.setText(mNameTx.getmContent3().trim());
			mContent4.setText(mNameTx.getmContent4().trim());
			mContent5.setText(mNameTx.getmContent5().trim());
			mContent6.setText(mNameTx.getmContent6().trim());
			mContent7.setText(mNameTx.getmContent7().trim());

		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// Both branches still fall through to the superclass handler, whose return value is passed
		// back.
		if (id == android.R.id.home) {
			this.finish();
		} 
		else if (id == R.id.share) {
			new ShareTask(ZFingerResult.this,
					ZFiveApplication.getInstance().shareStr)
					.execute("");
		}
		return super.onOptionsItemSelected(item);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
}
