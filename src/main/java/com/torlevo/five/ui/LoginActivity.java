/*
 * Logs the user in with a name and password, which are either typed and submitted or received from
 * a registration event. onCreate wires the three click targets and registers with EventBus, and
 * onDestroy undoes the registration. While registered, a RegisterSucess event fills both fields
 * and logs in at once. login shows progress and sends testLogin with RespLogin as the reply type.
 * On a good reply it stores the first LoginBean's id, nickname and avatar path in
 * ZFiveApplication, posts UserInfoSucess and finishes with RESULT_OK.
 */
package com.torlevo.five.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.event.RegisterSucess;
import com.torlevo.five.event.UserInfoSucess;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.model.resp.RespLogin;
import com.torlevo.five.ui.user.ForgetPassActivity;
import com.torlevo.five.ui.user.RegisterActivity;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

/**
 * 登录: stores the user's id and details, tells the other screens, and returns RESULT_OK to the
 * screen that asked (request code ZFiveApplication.requestCode_login).
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private EditText et_username, et_password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loginactivity);
		setToolbar("用户登录");
		et_username = (EditText) findViewById(R.id.et_username);
		et_password = (EditText) findViewById(R.id.et_password);
		findViewById(R.id.submit).setOnClickListener(this);
		findViewById(R.id.tv_register).setOnClickListener(this);
		findViewById(R.id.tv_forget).setOnClickListener(this);
		// Registering in onCreate keeps the subscriber live while a RegisterActivity opened from
		// here is showing. The unregister in onDestroy stops the bus from holding this activity
		// after it is gone.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tv_register) {
			intent2Activity(RegisterActivity.class);
		} else if (id == R.id.tv_forget) {
			intent2Activity(ForgetPassActivity.class);
		} else if (id == R.id.submit) {
			String username = et_username.getText().toString().trim();
			String password = et_password.getText().toString().trim();
			// Both fields are trimmed first, so input of only spaces counts as empty. When both
			// fields are empty, the username message is the one shown.
			if (username.equals("")) {
				toast("请输入用户名");
			} else if (password.equals("")) {
				toast("请输入密码");
			} else {
				login(username, password);
			}
		}
	}

	/** A new user logs in with the name and password just registered. */
	@Subscribe
	public void onEventMainThread(RegisterSucess e) {
		et_username.setText(e.getUsername());
		et_password.setText(e.getPassword());
		login(e.getUsername(), e.getPassword());
	}

	private void login(String username, String password) {
		showProgress("");
		RequestCenter.newInstance().testLogin(this, username, password, new DisposeDataListener() {
			@Override
			public void onSuccess(Object responseObj) {
				hideProgress();
				RespLogin resp = (RespLogin) responseObj;
				// A reply counts as a login only when it parsed, its result flag is true and its
				// list has at least one user. Otherwise the server's message is shown, or the
				// parse-error text when the reply is null.
				if (resp == null || !resp.isResult() || resp.getDataList() == null || resp.getDataList().isEmpty()) {
					toast(resp == null ? "数据解析错误" : resp.getMsg());
					return;
				}
				RespLogin.LoginBean bean = resp.getDataList().get(0);
				ZFiveApplication app = ZFiveApplication.getInstance();
				app.setLoginId(LoginActivity.this, bean.getId());
				// The id is written both through setLoginId and to the in-memory loginId field, so
				// code reading either one sees the new user.
				app.loginId = bean.getId();
				app.setNickName(LoginActivity.this, bean.getNickName());
				app.setHeadUrl(LoginActivity.this, bean.getHeadPath());
				EventBus.getDefault().post(new UserInfoSucess(bean));
				toast("登录成功");
				// The caller receives RESULT_OK only on this path. Leaving the screen any other
				// way keeps the default cancelled result.
				setResult(RESULT_OK, new Intent());
				finish();
			}

			@Override
			public void onFailure(Object reasonObj) {
				// Progress is hidden on both outcomes, so a failed request does not leave the
				// indicator showing.
				hideProgress();
				toast(reasonObj.toString());
			}
		}, RespLogin.class);
	}
}
