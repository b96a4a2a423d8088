/*
 * Lets a user ask the server to recover a forgotten password by entering a login name and an email
 * address. onCreate binds the views and calls initForgetPass to show both fields and label the
 * button. A click on submit trims and checks the inputs, then modifyPwd sends a GetPwd request
 * through AppClient. The callback parses the reply into RespLogin and either closes the screen on
 * success or toasts the server's message.
 */
package com.torlevo.five.ui.user;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.torlevo.five.R;
import com.torlevo.five.httpcore.AppClient;
import com.torlevo.five.httpcore.jsonparse.BizException;
import com.torlevo.five.httpcore.jsonparse.HttpJsonAdapter;
import com.torlevo.five.model.resp.RespLogin;
import com.torlevo.five.model.resp.RespRegister;
import com.torlevo.five.ui.BaseActivity;
import com.torlevo.five.util.FunctionUtil;
import com.torlevo.five.util.LogUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码
 */
@SuppressLint("NewApi")
public class ForgetPassActivity extends BaseActivity implements View.OnClickListener {

	private Button submit;
	private EditText et_username, et_email;
	private String str_username;
	private String str_email;
	private RespRegister mRespRegister;
	private RespLogin mRespLogin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgetpassfragment);
		setToolbar("忘记密码");
		et_username = (EditText) findViewById(R.id.et_username);
		et_email = (EditText) findViewById(R.id.et_email);
		submit = (Button) findViewById(R.id.submit);
		submit.setOnClickListener(this);
		// Must come after the findViewById calls, because initForgetPass dereferences the view
		// fields.
		initForgetPass();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.normal, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toolbar home arrow closes this screen, and the item is still passed on to the
		// superclass.
		if (item.getItemId() == android.R.id.home) {
			this.finish();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.submit) {
			// Both inputs are trimmed, so a name made only of spaces counts as empty. The name is
			// checked first and the email second, so one click shows at most one toast and sends
			// nothing until both checks pass.
			str_email = et_email.getText().toString().trim();
			str_username = et_username.getText().toString().trim();
			if (str_username.equals("")) {
				this.toast("请输入用户名");
			} else if (!FunctionUtil.checkEmail(str_email)) {
				this.toast("请输入正确的邮箱");
			} else {
				modifyPwd(str_username, str_email);
			}
		}
	}

	void initForgetPass() {
		et_username.setVisibility(View.VISIBLE);
		et_email.setVisibility(View.VISIBLE);
		submit.setText("点 击 提 交");
	}

	// 忘记密码
	private void modifyPwd(String username, String email) {
		JSONObject req = new JSONObject();
		JSONObject jsonobt = new JSONObject();
		JSONArray array = new JSONArray();
		try {
			req.put("serviceid", "GetPwd");
			jsonobt.put("loginName", username);
			jsonobt.put("email", email);
			array.put(0, jsonobt);
			req.put("dataList", array);
		} catch (JSONException e1) {
			// The JSONException is only printed, so the request below is still sent with whatever
			// keys were already set.
			e1.printStackTrace();
		}
		// onStart shows a progress indicator, and both onSuccess and onFailure hide it.
		AppClient.getInstance().get(this, "http://203.0.113.10/YQKJ/reportsCatacory/GetPwd.action?", req, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				super.onStart();
				ForgetPassActivity.this.showProgress("");
			}

			// 成功
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// The progress is hidden before the finishing check, so it is dismissed even when
				// the activity is closing.
				ForgetPassActivity.this.hideProgress();
				if (ForgetPassActivity.this != null
						&& !ForgetPassActivity.this.isFinishing()) {
					if (responseInfo != null) {
						try {
							LogUtil.e("result", responseInfo.result);
							mRespLogin = HttpJsonAdapter.getInstance().get(
									responseInfo.result, RespLogin.class);
							// A null parse result and a BizException from the parser both end in
							// the same parse-error toast.
							if (mRespLogin == null) {
								toast("数据解析错误");
								return;
							}
							// On success the user is told to check their mailbox and the screen
							// finishes. On failure the server message is shown only when it is
							// non-null.
							if (mRespLogin.isResult()) {
								toast("密码找回成功，请登录邮箱查看");
								finish();
							} else {
								if (mRespLogin.getMsg() != null) {
									toast(mRespLogin.getMsg());
								}
							}
						} catch (BizException e) {
							e.printStackTrace();
							toast("数据解析错误");
						}
					}

				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				ForgetPassActivity.this.hideProgress();
				// The library's failure message is shown unchanged.
				toast(msg);
			}

		}, null);
	}
}
