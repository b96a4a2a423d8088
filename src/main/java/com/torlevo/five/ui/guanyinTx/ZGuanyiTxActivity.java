/*
 * Runs a stick-drawing fortune for one of two decks, chosen by the "type" extra "gylq" or "gdlq".
 * On creation it sets the background and title for that deck. If the deck's database has no record
 * "1", it parses the bundled XML asset on a worker thread, inserts every record, and posts message
 * 100 to hide the progress view. Tapping the sticks plays an animation and a sound and schedules a
 * timer task. After 3.5 seconds the task posts message 1, whose handler stops the animation, draws
 * a random number and opens the matching result screen with that number as the id.
 */
package com.torlevo.five.ui.guanyinTx;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.sqllite.guandiTx.GuandiTxDatabase;
import com.torlevo.five.sqllite.guandiTx.ZSQLiteGuandiTxDatabase;
import com.torlevo.five.sqllite.guanyinTx.GuanyinTxDatabase;
import com.torlevo.five.sqllite.guanyinTx.ZSQLiteGuanyinTxDatabase;
import com.torlevo.five.ui.BaseActivity;
import com.torlevo.five.util.EncodeFile;
import com.torlevo.five.util.ShakeListener;
import com.torlevo.five.util.InputStreamTools;
import com.torlevo.five.util.ShareTask;
import com.torlevo.five.util.SoundManager;
import com.torlevo.five.xmlAdapter.BigXmlAdapter;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class ZGuanyiTxActivity extends BaseActivity {
	ArrayList<GuanyinTx>  mArrayList;
	ArrayList<GuandiTx>  mGuandiList;
	MyTimerTask task;
	private ImageView  mSticks;
	private RelativeLayout mContentbg;
	AnimationDrawable ad;
	ShakeListener mShakeListener;
	private SoundManager mSoundManager;
	private String type;
	private RelativeLayout mPro;
	/**
	 * Timer and worker threads post here instead of changing the draw state themselves: message 1
	 * finishes a draw, and message 100 hides the progress overlay.
	 */
	Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				result();
				// num has just been set by result(), so the id is a number string such as "42"; a
				// type other than the two deck codes still draws but opens nothing.
				String id=""+num;
				if(type.equals("gylq")){
					Intent intent=new Intent();
					Bundle bundle=new Bundle();
					bundle.putString("id", id);
					intent.putExtras(bundle);
					intent.setClass(ZGuanyiTxActivity.this, ZGuanyinResult.class);
					startActivity(intent);
				}else if(type.equals("gdlq")){
					Intent intent=new Intent();
					Bundle bundle=new Bundle();
					bundle.putString("id", id);
					intent.putExtras(bundle);
					intent.setClass(ZGuanyiTxActivity.this, ZGuandiResult.class);
					startActivity(intent);
				}
				break;
			case 100:
				mPro.setVisibility(View.GONE);
				break;
			}
			super.handleMessage(msg);
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zguanyintxactivity);
		setToolbar("观音灵签");

		// Constructs the SQLite helpers for both decks when no Guanyin instance is available,
		// before either deck's Instance() is queried below.
		if(GuanyinTxDatabase.Instance()==null){
			new ZSQLiteGuanyinTxDatabase(this, "READER");
			new ZSQLiteGuandiTxDatabase(this, "READER");
		}
		
		type=(String)this.getIntent().getStringExtra("type");
		
		mContentbg=(RelativeLayout)findViewById(R.id.mContentbg);
		mSticks=(ImageView)findViewById(R.id.mSticks);
		mSticks.setBackgroundResource(R.drawable.sticks_1);
		mPro =(RelativeLayout)findViewById(R.id.mPro);
		if(type.equals("gylq")){
			mContentbg.setBackgroundResource(R.drawable.gy_bg);
			mToolbar.setTitle("观音灵签");
			// fill the database from the bundled asset on first use
			if(GuanyinTxDatabase.Instance().getMess("1")==null){
				new Thread(new Runnable() {
					public void run() {
						mPro.setVisibility(View.VISIBLE);
						InputStream in = null;
						InputStream raw = null;
						try {
							in = getAssets().open("db/guanyintx.xml1");
							// raw keeps the asset stream so it can be closed after in is replaced
							// by the decoded stream; if decoding throws, in stays the raw stream
							// and is parsed as it is.
							raw = in;
							try {
								in=EncodeFile.decodexml(in);
							} catch (Exception e2) {
								e2.printStackTrace();
							}
						} catch (Exception e) {
							e.printStackTrace();
							Message msg = new Message();
							msg.what = 100;
							mHandler.sendMessage(msg);
							return;
						}
						
						mArrayList=(ArrayList<GuanyinTx>) BigXmlAdapter.parserXml(GuanyinTx.class, in,mArrayList);
						InputStreamTools.closeQuietly(in);
						InputStreamTools.closeQuietly(raw);
						if(!(mArrayList==null)){
							if(mArrayList.size()>0){
								// Each parsed record is copied field by field into a new GuanyinTx
								// before insertion, so a field added to GuanyinTx needs a matching
								// setter call here.
								for(int i=0;i<mArrayList.size();i++){
									GuanyinTx tuijianTx=new GuanyinTx();
									tuijianTx.setId(mArrayList.get(i).getId());
									tuijianTx.setDiangu(mArrayList.get(i).getDiangu());
									tuijianTx.setGongwei(mArrayList.get(i).getGongwei());
									tuijianTx.setGushi(mArrayList.get(i).getGushi());
									tuijianTx.setJiazhai(mArrayList.get(i).getJiazhai());
									tuijianTx.setJieqian(mArrayList.get(i).getJieqian());
									tuijianTx.setJixiong(mArrayList.get(i).getJixiong());
									tuijianTx.setLingqian(mArrayList.get(i).getLingqian());
									tuijianTx.setQianyu(mArrayList.get(i).getQianyu());
									tuijianTx.setShiyue(mArrayList.get(i).getShiyue());
									
									GuanyinTxDatabase.Instance().insertMess(tuijianTx);
								}
							}
							
						}
						Message msg = new Message();
						msg.what = 100;
						mHandler.sendMessage(msg);
					}
				}).start();
			}
		}else if(type.equals("gdlq")){
			mContentbg.setBackgroundResource(R.drawable.gg_bg);
			mToolbar.setTitle("关帝灵签");
			// fill the database from the bundled asset on first use
			if(GuandiTxDatabase.Instance().getMess("1")==null){
				new Thread(new Runnable() {
					public void run() {
						mPro.setVisibility(View.VISIBLE);
						InputStream in = null;
						InputStream raw = null;
						try {
							in = getAssets().open("db/guandiTx.xml1");
							raw = in;
							try {
								in=EncodeFile.decodexml(in);
							} catch (Exception e2) {
								e2.printStackTrace();
							}
						} catch (Exception e) {
							e.printStackTrace();
							Message msg = new Message();
							msg.what = 100;
							mHandler.sendMessage(msg);
							return;
						}
						
						mGuandiList=(ArrayList<GuandiTx>) BigXmlAdapter.parserXml(GuandiTx.class, in,mGuandiList);
						InputStreamTools.closeQuietly(in);
						InputStreamTools.closeQuietly(raw);
						if(!(mGuandiList==null)){
							if(mGuandiList.size()>0){
								for(int i=0;i<mGuandiList.size();i++){
									GuandiTx nameTx=new GuandiTx();
									nameTx.setId(mGuandiList.get(i).getId());
									nameTx.setJixiong(mGuandiList.get(i).getJixiong());
									nameTx.setLingqian(mGuandiList.get(i).getLingqian());
									nameTx.setJies(mGuandiList.get(i).getJies());
									nameTx.setShengyi(mGuandiList.get(i).getShengyi());
									nameTx.setJieyue(mGuandiList.get(i).getJieyue());
									nameTx.setShiyi(mGuandiList.get(i).getShiyi());
									nameTx.setJieqian(mGuandiList.get(i).getJieqian());
									nameTx.setDpjie(mGuandiList.get(i).getDpjie());
									nameTx.setBxzhu(mGuandiList.get(i).getBxzhu());
									
									GuandiTxDatabase.Instance().insertMess(nameTx);
								}
							}
						}
						Message msg = new Message();
						msg.what = 100;
						mHandler.sendMessage(msg);
					}
				}).start();
			}
		}
		
		mSticks.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mSticks.setBackgroundResource(R.drawable.sticks);
				ad = (AnimationDrawable)mSticks.getBackground();
				ad.start();
				SoundManager.initSounds(ZGuanyiTxActivity.this).play();
				// Cancelling the pending task restarts the delay, so repeated taps yield a single
				// draw 3500 ms after the last tap.
				if(timer!=null&&task!=null){
					task.cancel();
				}
				task = new MyTimerTask();
				timer.schedule(task, 3500);
			}
		});
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.share:
			new ShareTask(this, ZFiveApplication.getInstance().shareStr).execute("");
			break;
		}
		return super.onOptionsItemSelected(item);

	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Leaving the screen stops the animation and the sound and redraws num without opening a
		// result screen.
		result();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		timer.cancel();
		// Removing the queued message 1 stops a draw that was already posted from opening a result
		// screen after destruction.
		mHandler.removeMessages(1);
	}
	
	class MyTimerTask extends TimerTask {
		@Override
		public void run() {
			Message msg = new Message();
			msg.what = 1;
			mHandler.sendMessage(msg);
		}
	}
	
	public boolean checkPhone(String mobiles) {
		// Matches an 11-digit mobile number starting 13, 15 or 18, or a 0-led area code with an
		// optional hyphen, a 7- or 8-digit local number and an optional hyphenated 1- to 4-digit
		// extension.
		String telRegex = "((^(13|15|18)[0-9]{9}$)|(^0[1,2]{1}\\d{1}-?\\d{8}$)|(^0[3-9]{1}\\d{2}-?\\d{7,8}$)|(^0[1,2]{1}\\d{1}-?\\d{8}-(\\d{1,4})$)|(^0[3-9]{1}\\d{2}-?\\d{7,8}-(\\d{1,4})$))";
		return mobiles.matches(telRegex);
	}
	
	Timer timer = new Timer();
	int num=2;
	/**
	 * Sums only the digit characters, so "a12b3" gives 1+2+3 = 6 and an empty string gives 0.
	 */
	public int numadd(String i){
		int  total=0; 
		for(int j=0;j<i.length();j++){
			if (Character.isDigit(i.charAt(j))) {
				total = total+Integer.parseInt(i.charAt(j)+"");
			}
		}
		return total;
	}
	
	public void result(){
		mSticks.setBackgroundResource(R.drawable.sticks);
		ad = (AnimationDrawable)mSticks.getBackground();
		ad.stop();
		mSticks.setBackgroundResource(R.drawable.sticks_1);
		if(type.equals("gylq")){
			// Math.random() lies in [0,1), so the cast yields 1 to 99 here (0.5 gives 50.5, cast
			// to 50) and 1 to 10 below; any other type keeps the previous num, which starts at 2.
			num=(int) (Math.random() * 99 + 1);
		}else if(type.equals("gdlq")){
			num=(int) (Math.random() * 10 + 1);
		}
		mSoundManager.initSounds(this).stop();
	}
	
}
