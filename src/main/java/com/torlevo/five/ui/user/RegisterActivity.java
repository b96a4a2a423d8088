/*
 * Registration screen that collects a username, password and email, checks them locally and sends
 * them with a register request. On success it posts a RegisterSucess event with the entered
 * username and password and closes; otherwise it shows the server's message or the failure text.
 * An options menu item opens the agreement page in WebActivity2.
 */
package com.torlevo.five.ui.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.event.RegisterSucess;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.model.resp.RespRegister;
import com.torlevo.five.ui.BaseActivity;
import com.torlevo.five.ui.WebActivity2;
import com.torlevo.five.util.FunctionUtil;

import de.greenrobot.event.EventBus;

/**
 * 注册
 */

@SuppressLint("NewApi")
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
	private EditText et_username, et_password,  et_email;
	private RespRegister mRespRegister;
	private Button submit;
	/**
	 * Trimmed field values from the last submit click.
	 */
	private String str_username, str_password, str_email;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registerfragment);
		setToolbar("用户注册");
		et_username = (EditText) findViewById(R.id.et_username);
		et_password = (EditText) findViewById(R.id.et_password);
		et_email = (EditText) findViewById(R.id.et_email);
		submit = (Button) findViewById(R.id.submit);
		submit.setOnClickListener(this);
		initRegister();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.agreement, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// Home closes the screen; the share item opens the application's agreement URL in
		// WebActivity2.
		if (id == android.R.id.home) {
			finish();
		} else if (id == R.id.share) {
			Intent i = new Intent();
			i.putExtra("url", ZFiveApplication.getInstance().agreement);
			i.setClass(this, WebActivity2.class);
			startActivity(i);
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.submit) {
			// Values are trimmed, so whitespace-only input counts as empty. The checks run in
			// order and stop at the first one that fails, so only one hint is shown; for example,
			// an empty password is reported before the email is looked at.
			str_username = et_username.getText().toString().trim();
			str_password = et_password.getText().toString().trim();
			str_email = et_email.getText().toString().trim();
			if (str_username.equals("")) {
				toast("请输入用户名");
				return;
			}
			if (str_password.equals("")) {
				toast("请输入密码");
				return;
			}
			// FunctionUtil.checkPass decides which password characters are accepted.
			if (!FunctionUtil.checkPass(str_password)) {
				toast("密码为数字或者字母");
				return;
			}
			if (str_email.equals("")) {
				toast("请输入邮箱");
				return;
			}
			if (!FunctionUtil.checkEmail(str_email)) {
				toast("请输入正确的邮箱");
				return;
			}
				// Reached only when all five checks pass.
				testSignUp(str_username, str_password, str_email);
		}
	}

	/**
	 * Called once from onCreate, after the three fields have been looked up.
	 */
	void initRegister() {
		et_username.setVisibility(View.VISIBLE);
		et_password.setVisibility(View.VISIBLE);
		et_email.setVisibility(View.VISIBLE);
	}

	// 注册
	private void testSignUp(final String username, final String password, String email) {
		// The progress indicator stays up until either callback hides it.
		showProgress("");
		RequestCenter.newInstance().TYPE_Register(this,username,password,email, new DisposeDataListener() {
			@Override
			public void onSuccess(Object responseObj) {
				hideProgress();
				if (null == RegisterActivity.this|| RegisterActivity.this.isFinishing()) {
					return;
				}
				mRespRegister = (RespRegister) responseObj;
				if (mRespRegister == null)
					return;
				if (null == mRespRegister) {
					toast("数据解析错误");
					return;
				} else if (mRespRegister.isResult()) {
					toast("注册成功，请登录O(∩_∩)O");
					EventBus.getDefault().post(
					new RegisterSucess(username, password));
					finish();
					return;
				} else {
					toast(mRespRegister.getMsg());
				}
			}
			@Override
			public void onFailure(Object reasonObj) {
				hideProgress();
				// Shows the failure object's text as it is.
				toast(reasonObj.toString());
			}
		}, RespRegister.class);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
}
