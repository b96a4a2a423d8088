/*
 * Shows a centered dialog where the user types a message that is sent from user fuid to user tuid.
 * The yes button rejects empty input; otherwise InviteMessage builds a JSON request and sends it
 * through AppClient. The callback parses the reply into BaseRespBean, toasts the outcome and
 * dismisses only on success, while the no button just dismisses.
 */
package com.torlevo.five.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.torlevo.five.R;
import com.torlevo.five.httpcore.AppClient;
import com.torlevo.five.httpcore.jsonparse.HttpJsonAdapter;
import com.torlevo.five.model.resp.BaseRespBean;
import com.torlevo.five.ui.BaseDialog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class DialogSetMess extends BaseDialog
{
	private Button yes;
	private Button no;
	private Activity mActivity;
	private EditText content;
	BaseRespBean mBaseRespBean;
	/**
	 * Sender and recipient ids, fixed at construction and sent as fuid and tuid.
	 */
	private int fuid, tuid;
	private DialogLoading mLoadingDialog;

	public DialogSetMess(Activity ac, int f, int t, int theme)
	{
		super(ac, theme);
		mActivity = ac;
		this.fuid = f;
		this.tuid = t;
		// init runs inside the constructor, so the layout and listeners exist as soon as the
		// dialog is created.
		init(ac);
	}

	private void init(Activity ac)
	{
		// Feature 1 is Window.FEATURE_NO_TITLE; it must be requested before setContentView, or the
		// request throws.
		this.requestWindowFeature(1);
		this.setContentView(R.layout.setmessagedialog);
		yes = (Button) this.findViewById(R.id.yes);
		no = (Button) this.findViewById(R.id.no);
		content = (EditText) findViewById(R.id.content);
		Window dialogWindow = this.getWindow();
		WindowManager.LayoutParams params = dialogWindow.getAttributes();
		DisplayMetrics d = new DisplayMetrics();
		ac.getWindowManager().getDefaultDisplay().getMetrics(d);
		
		params.gravity = Gravity.CENTER;
		params.x = 0; 
		params.y = 0; 
		
		dialogWindow.setAttributes(params);
		dialogWindow.setWindowAnimations(R.style.dialogAnim);

		// Orientation 1 is portrait; there the width becomes five sixths of the screen, so 1080 px
		// gives 900.
		if (mActivity.getResources().getConfiguration().orientation == 1)
		{
			params.width = d.widthPixels * 5 / 6;
			params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		}

		this.setCanceledOnTouchOutside(true);
		yes.setOnClickListener(new Button.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				String message_content = content.getText().toString();
				// Only an exactly empty string is refused; whitespace-only text is sent.
				if (message_content.equals(""))
				{
					toast("请输入内容");
				} else
				{
					InviteMessage(fuid, tuid, message_content);
				}
			}
		});
		no.setOnClickListener(new Button.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				dismiss();
			}
		});
	}

	private void InviteMessage(final int f, final int t,
			final String message_content)
	{
		// Builds {"serviceid":"InviteMessage","dataList":[{fuid, tuid, content}]}, with one entry
		// in the array.
		JSONObject json = new JSONObject();
		JSONObject object = new JSONObject();
		JSONArray json_array = new JSONArray();
		try
		{
			json.put("serviceid", "InviteMessage");

			object.put("fuid", f);
			object.put("tuid", t);
			object.put("content", message_content);

			json_array.put(0, object);

			json.put("dataList", json_array);

		} catch (JSONException e)
		{
			// A JSONException is only printed, and the request is still sent with whatever fields
			// were set.
			e.printStackTrace();
		}
		AppClient.getInstance().get(
				mActivity,
				"http://203.0.113.10/YQKJ/ThemeGroup/InviteMessage.action?",
				json,
				new RequestCallBack<String>()
				{

					@Override
					public void onStart()
					{
						super.onStart();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0)
					{
						// A null response is ignored without a toast, and exceptions while parsing
						// are only printed.
						if (arg0 != null)
						{
							try
							{
								mBaseRespBean = HttpJsonAdapter.getInstance()
										.get(arg0.result, BaseRespBean.class);
								if (mBaseRespBean == null)
								{
									toast("数据解析错误");
								} else
								{
									// The dialog closes only when the server reports success, so
									// the user can retry after a failure.
									if (mBaseRespBean.isResult())
									{
										toast("发送成功");
										dismiss();
									} else
									{
										toast("发送失败");
									}
								}
							} catch (Exception e)
							{
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1)
					{
						// Network failures leave the dialog open with the typed text.
						toast("发送失败");
					}
				}, null);
	}

}
