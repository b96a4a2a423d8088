package com.torlevo.five.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.httpcore.AppClient;
import com.torlevo.five.httpcore.jsonparse.HttpJsonAdapter;
import com.torlevo.five.model.resp.AppVersionBean;
import com.torlevo.five.util.DownLoadUtilNew;
import com.torlevo.five.util.FunctionUtil;
import com.torlevo.five.util.LogUtil;
import com.torlevo.five.util.ShareTask;
import com.torlevo.five.util.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关于我们(about us)
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener{

	private RelativeLayout rl_weibo, rl_share, rl_shengming,rl_agreement,rl_update;
	private TextView weixin,qq,version;
	
	/**
	 * Holds the last parsed update reply. It is overwritten on every successful check and may be
	 * null when the reply does not parse into a bean.
	 */
	public AppVersionBean appVersionBean;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutactivity);
		

		// setToolbar looks the toolbar up in the inflated layout, so it must come after
		// setContentView.
		setToolbar("关于我们");
		
		weixin = (TextView) findViewById(R.id.weixin);
		weixin.setOnClickListener(this);
		qq = (TextView) findViewById(R.id.qq);
		qq.setOnClickListener(this);

		rl_update =(RelativeLayout) findViewById(R.id.rl_update);
		rl_weibo = (RelativeLayout) findViewById(R.id.rl_weibo);
		rl_share = (RelativeLayout) findViewById(R.id.rl_share);
		rl_shengming = (RelativeLayout) findViewById(R.id.rl_shengming);
		rl_agreement =(RelativeLayout) findViewById(R.id.rl_agreement);


		version = (TextView)findViewById(R.id.version);
		// Joins version name and version code with a dot; for example, name 2.1 and code 7 give
		// 版本号：2.1.7.
		version.setText("版本号：" + FunctionUtil.getVerName(this) + "." + FunctionUtil.getVerCode(AboutActivity.this));

		
		rl_share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// This share passes an empty second text and a bitmap decoded from sharebg. The
				// menu share passes only the share string.
				ShareTask shareTask = new ShareTask(AboutActivity.this,ZFiveApplication.getInstance().shareStr, "", BitmapFactory.decodeResource(getResources(), R.drawable.sharebg));
				shareTask.execute("");
			}
		});

		rl_shengming.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(AboutActivity.this);
				 builder.setTitle("温馨提示");
				 builder.setMessage("本应用部分文章来源于互联网，如果无意中侵犯了您的版权，请与我们联系，我们将在3个工作日内删除相关内容。联系邮箱contact@mail.example");
				 builder.setCancelable(true); 
				 // Both buttons only cancel the dialog, and setCancelable(true) lets the back key
				 // close it too.
				 builder.setPositiveButton("确认",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							dialog.cancel();
						}

					});

				builder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();
							}
						});

				AlertDialog dialog = builder.create();
				dialog.show();
			}
		});

		rl_weibo.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				// Hands the profile URL to whichever app handles ACTION_VIEW; startActivity throws
				// ActivityNotFoundException if none does.
				startActivity(new Intent("android.intent.action.VIEW",
						Uri.parse("http://m.weibo.cn/u/1000000000?vt=4&st=cd26&luicode=20000060")));
			}
		});
		
		rl_agreement.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				Intent intent = new Intent();
				// The agreement address from the application singleton is passed under the url
				// extra.
				intent.putExtra("url", ZFiveApplication.getInstance().agreement);
				intent.setClass(AboutActivity.this, WebActivity2.class);
				AboutActivity.this.startActivity(intent);
			} 
		});
		
		rl_update.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				GetUpdate();
			}
		});
	}
	
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// Home is the up arrow enabled by setToolbar and closes the screen; the share item shares
		// only the text. Both cases still fall through to super.
		if (id == android.R.id.home) {
            finish();
		} else if (id == R.id.share) {
			ShareTask shareTask = new ShareTask(AboutActivity.this,ZFiveApplication.getInstance().shareStr);
			shareTask.execute("");
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		// Both contact fields arrive here because onCreate registered the activity itself as their
		// listener. Each passes the field's current text to FunctionUtil.copy and confirms with a
		// toast.
		switch (v.getId()) {

		case R.id.qq:
			FunctionUtil.copy(qq.getText().toString(), this);
			ToastUtil.getInstance(AboutActivity.this).showToast("复制成功");
			break;

		case R.id.weixin:
			FunctionUtil.copy(weixin.getText().toString(), this);
			ToastUtil.getInstance(AboutActivity.this).showToast("复制成功");
			break;

		}

	}



	private  Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
		}};
	/**
	 * Builds {serviceid: getAppVersions, dataList: [{packageName, versionCode}]} and sends it with
	 * a GET through AppClient.
	 */
	private void GetUpdate(){
		JSONObject obj = new JSONObject();
		JSONObject itemObj = new JSONObject();
		JSONArray array = new JSONArray();
		try {
			obj.put("serviceid", "getAppVersions");
			itemObj.put("packageName", getPackageName());
			itemObj.put("versionCode", FunctionUtil.getVerCode(AboutActivity.this));
			array.put(0,itemObj);
			obj.put("dataList",array);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		AppClient.getInstance().get(this,"http://203.0.113.1/zzly_update/reportsCatacory/getAppVersions.action?",obj, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				super.onStart();
				showProgress("");
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				hideProgress();
				if(responseInfo!=null){
					LogUtil.e("result",responseInfo.result);
					try {
						// A null bean, a false result flag, and an empty or missing list all show
						// the same 当前已是最新版本 toast. Only the first list entry is passed on for
						// download.
						appVersionBean = (AppVersionBean) HttpJsonAdapter.getInstance().get(responseInfo.result,AppVersionBean.class);
						if(appVersionBean==null){
							toast("当前已是最新版本");
						}else {
							if (appVersionBean.isResult()) {
								ArrayList<AppVersionBean.AppVersion> list = appVersionBean.getDataList();
								if(list!=null&&list.size()>0){
									DownLoadUtilNew.Update(AboutActivity.this, mHandler,list.get(0));
								}else {
									toast("当前已是最新版本");
								}
							} else {
								toast("当前已是最新版本");
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						toast("检查更新失败");
					}
				}
			}
			@Override
			public void onFailure(HttpException e, String s) {
				hideProgress();
				// Shows the failure text from the HTTP layer; concatenating with an empty string
				// turns a null message into the text null.
				toast(""+s);
			}
		}, null);
	}
	
}
