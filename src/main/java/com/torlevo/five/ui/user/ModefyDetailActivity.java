/*
 * Edits one profile field of the logged-in user. The intent's "type" extra selects the field
 * (email, phone, signature, nickname or QQ), and the "name" extra prefills the text box. onCreate
 * sets the hint text and input mode for that type. The R.id.share menu item validates the text and
 * calls modifyUser, which sends only the edited field with the user id as a ModifyUser request. On
 * success it updates the cached nickname if that was the field, posts UserInfoSucess on EventBus
 * and finishes.
 */
package com.torlevo.five.ui.user;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.event.UserInfoSucess;
import com.torlevo.five.httpcore.AppClient;
import com.torlevo.five.httpcore.jsonparse.HttpJsonAdapter;
import com.torlevo.five.model.resp.BaseRespBean;
import com.torlevo.five.ui.BaseActivity;
import com.torlevo.five.util.FunctionUtil;
import com.torlevo.five.util.LogUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class ModefyDetailActivity extends BaseActivity {
	private TextView tv_content;
	private EditText et_content;
	private String name = "";
	/**
	 * Callers must supply the "type" extra, since onCreate and the menu handler call equals on it
	 * directly.
	 */
	private String type = "";
	BaseRespBean mBaseRespBean;
	private String str_nickName, str_email, str_phone, str_signature;
	private int loginId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modefydetailactivity);
		setToolbar("修改信息");
		tv_content = (TextView) findViewById(R.id.tv_content);
		et_content = (EditText) findViewById(R.id.et_content);
		name = getIntent().getStringExtra("name");
		type = getIntent().getStringExtra("type");

		et_content.setText(name);
		// Text input is the default, and only phone and QQ switch to numeric input. A type
		// matching no branch keeps the default with no hint text.
		et_content.setInputType(InputType.TYPE_CLASS_TEXT);
		if (type.equals("邮箱")) {
			tv_content.setText("有效邮箱方便日后找回密码");
		} else if (type.equals("手机")) {
			tv_content.setText("填写手机号码");
			et_content.setInputType(InputType.TYPE_CLASS_NUMBER);
		} else if (type.equals("个性签名")) {
			// The signature box gets a fixed 300-pixel height, top-left gravity and multi-line
			// wrapping, so long text wraps instead of scrolling sideways.
			et_content.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 300));
			et_content.setGravity(Gravity.TOP | Gravity.LEFT);
			et_content.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_FLAG_MULTI_LINE);
			et_content.setSingleLine(false);
			et_content.setHorizontallyScrolling(false);
			tv_content.setText("填写个性签名");
		} else if (type.equals("昵称")) {
			tv_content.setText("好名字可以让你的朋友更容易记住你");
		} else if (type.equals("QQ")) {
			tv_content.setText("QQ号可以让你的朋友更容易找到你");
			et_content.setInputType(InputType.TYPE_CLASS_NUMBER);
		}
		// Runs after setText so the cursor lands at the end of the prefilled value.
		et_content.setSelection(et_content.getText().length());// 将光标移至文字末尾
		// Read once here. A value of 0 is treated as not logged in when submitting.
		loginId = ZFiveApplication.getInstance().getLoginId(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		this.getMenuInflater().inflate(R.menu.add, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			this.finish();
		} else if (id == R.id.share) {
			if (loginId == 0) {
				toast("请先登录");
				return true;
			}
			// Each branch trims the text, rejects it if empty, and passes it in its own slot of
			// modifyUser (nickName, email, phone, qq, signature), leaving the other slots empty.
			// Only the phone is checked for format.
			if (type.equals("邮箱")) {
				str_email = et_content.getText().toString().trim();
				if (str_email.equals("")) {
					this.toast("请输入邮箱");
					return true;
				}
				modifyUser("", str_email, "", "", "");
			} else if (type.equals("手机")) {
				str_phone = et_content.getText().toString().trim();
				if (str_phone.equals("")) {
					this.toast("请输入手机号码");
					return true;
				}
				if (!FunctionUtil.isMobileNO(str_phone)) {
					this.toast("手机号码输入不正确");
					return true;
				}
				modifyUser("", "", str_phone, "", "");
			} else if (type.equals("个性签名")) {
				str_signature = et_content.getText().toString().trim();
				if (str_signature.equals("")) {
					this.toast("填写个性签名");
					return true;
				}
				modifyUser("", "", "", "", str_signature);
			} else if (type.equals("昵称")) {
				str_nickName = et_content.getText().toString().trim();
				if (str_nickName.equals("")) {
					this.toast("填写昵称");
					return true;
				}
				modifyUser(str_nickName, "", "", "", "");
			} else if (type.equals("QQ")) {
				// The QQ value is held in str_nickName but passed in the fourth slot, so it is
				// sent as "QQ", not as a nickname.
				str_nickName = et_content.getText().toString().trim();
				if (str_nickName.equals("")) {
					this.toast("填写qq号");
					return true;
				}
				modifyUser("", "", "", str_nickName, "");
			}
		}
		// Also reached after a submit, so the superclass result is returned in every case.
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	private void modifyUser(final String nickName, final String email,
			final String phone, final String qq, final String signature) {
		// Empty arguments are left out, so a nickname "Tom" for user 42 sends
		// {"serviceid":"ModifyUser","dataList":[{"id":42,"nickName":"Tom"}]}.
		JSONObject req = new JSONObject();
		JSONObject jsonobt = new JSONObject();
		JSONArray array = new JSONArray();
		try {
			req.put("serviceid", "ModifyUser");
			jsonobt.put("id", loginId);
			if (!nickName.equals("")) {
				jsonobt.put("nickName", nickName);
			}
			if (!email.equals("")) {
				jsonobt.put("email", email);
			}
			if (!phone.equals("")) {
				jsonobt.put("phone", phone);
			}
			if (!qq.equals("")) {
				jsonobt.put("QQ", qq);
			}
			if (!signature.equals("")) {
				jsonobt.put("signature", signature);
			}
			array.put(0, jsonobt);
			req.put("dataList", array);
		} catch (JSONException e1) {
		}
		// The parameters are final so this callback can read them to pick the success toast.
		AppClient.getInstance().get(this, "http://203.0.113.10/YQKJ/reportsCatacory/ModifyUser.action?", req, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				// Hides the progress indicator shown in onStart before showing the library's
				// message.
				ModefyDetailActivity.this.hideProgress();
				toast(msg);
			}

			@Override
			public void onStart() {
				super.onStart();
				ModefyDetailActivity.this.showProgress("");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				ModefyDetailActivity.this.hideProgress();
				if (ModefyDetailActivity.this != null
						&& !ModefyDetailActivity.this.isFinishing()) {
					if (responseInfo != null) {
						try {
							LogUtil.e("onSuccess", responseInfo.result);
							mBaseRespBean = HttpJsonAdapter.getInstance().get(
									responseInfo.result, BaseRespBean.class);
							if (mBaseRespBean == null) {
								toast("数据解析错误");
								return;
							}
							if (mBaseRespBean.isResult()) {
								// The success toast is chosen by the first non-empty argument, in
								// the same slot order. Only a nickname change is also written to
								// the application's local store.
								if (!nickName.equals("")) {
									ZFiveApplication.getInstance().setNickName(
											ModefyDetailActivity.this, nickName);
									toast("昵称更新成功");
								} else if (!email.equals("")) {
									toast("邮箱更新成功");
								} else if (!phone.equals("")) {
									toast("手机号更新成功");
								} else if (!qq.equals("")) {
									toast("QQ号码更新成功");
								} else if (!signature.equals("")) {
									toast("个性签名更新成功");
								}
								// Subscribers get a UserInfoSucess with a null payload before the
								// screen finishes. The server message is then toasted after the
								// field-specific toast.
								EventBus.getDefault().post(new UserInfoSucess(null));
								toast(mBaseRespBean.getMsg());
								finish();
							} else {
								toast(mBaseRespBean.getMsg());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

				}

			}
		}, null);
	}
}
