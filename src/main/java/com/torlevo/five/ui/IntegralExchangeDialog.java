/*
 * Shows a centered confirmation dialog for redeeming one goods item, collecting a phone number,
 * account or delivery details in a single text field. The constructor stores the login id, goods,
 * prefilled phone, type and callback before calling init, because init reads the goods title to
 * choose the hint. Confirming with non-empty input builds a description string and passes it to
 * AppClient.PonitConvert with the price, goods id, type and the callback, then closes the dialog;
 * empty input keeps it open with a toast.
 */
package com.torlevo.five.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.httpcore.AppClient;
import com.torlevo.five.model.resp.RespGoods;

@SuppressLint("NewApi")
public class IntegralExchangeDialog extends BaseDialog implements View.OnClickListener {
	private TextView tv_content;
	private TextView tv_remark;
	private EditText et_phone;
	private Button sure;
	private Button cancel;
	/**
	 * Not invoked here; it is passed on to PonitConvert so the caller learns about a successful
	 * conversion.
	 */
	private AppClient.PonitConvertSucess ponitConvertSucess;

	private int loginId;
	private RespGoods.Goods goods;

	/**
	 * Starts as the prefilled phone from the caller and is overwritten with the field's text when
	 * the user confirms.
	 */
	private String str_phone;

	private FragmentActivity mActivity;

	/**
	 * Passed through unchanged to PonitConvert; the fragment in this document always passes 4.
	 */
	private int type = 0;

	public IntegralExchangeDialog(FragmentActivity context, int loginId,RespGoods.Goods goods, String str_phone, int type, AppClient.PonitConvertSucess ponitConvertSucess) {
		super(context, R.style.dialogAnim);
		mActivity = context;
		this.loginId = loginId;
		this.goods=goods;
		this.str_phone=str_phone;
		this.type=type;
		this.ponitConvertSucess=ponitConvertSucess;
		// Must run after the assignments above, since init dereferences goods and may copy
		// str_phone into the field.
		init(context);
	}



	private void init(Activity activity) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_integralexchange);
		tv_content = (TextView) findViewById(R.id.tv_content);
		tv_remark = (TextView) findViewById(R.id.tv_remark);

		et_phone = (EditText) findViewById(R.id.et_phone);

		sure = (Button) findViewById(R.id.sure);
		sure.setOnClickListener(this);
		cancel = (Button) findViewById(R.id.cancel);
		cancel.setOnClickListener(this);


		// The keyword checks run in a fixed order, so a title containing both the credit and data
		// keywords takes the credit branch; only that branch prefills the known phone.
		if (goods.getTitle().contains("话费")){
			et_phone.setText(str_phone);
			et_phone.setHint("请输入需要充值话费的手机号码");
		}else if (goods.getTitle().contains("支付宝")){
			et_phone.setHint("请输入需要充值的支付宝账号");
		}else if (goods.getTitle().contains("流量")){
			et_phone.setHint("请输入需要充值流量的手机号码");
		}else {
			et_phone.setHint("请输入详细地址信息、收件人、手机号码");
		}

		tv_content.setText(goods.getTitle());
		// Concatenating with an empty string turns a null remark into the text "null" instead of
		// passing null to setText.
		tv_remark.setText(goods.getRemark()+"");
		Window window = getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		DisplayMetrics dm = new DisplayMetrics();
		// The screen metrics are only used below to size the dialog in portrait.
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 设置显示位置
		wl.gravity = Gravity.CENTER;
		// 设置x,y轴偏移量
		wl.x = 0;
		wl.y = 0;

		window.setAttributes(wl);
		window.setWindowAnimations(R.style.dialogAnim);

		// In portrait the width becomes five sixths of the screen, for example 1080 px wide gives
		// 900 px.
		if (mActivity.getResources().getConfiguration().orientation == mActivity.getResources().getConfiguration().ORIENTATION_PORTRAIT) {
			wl.width = dm.widthPixels * 5 / 6;
			wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		}

		// 点击Dialog外部消失
		setCanceledOnTouchOutside(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {




			case R.id.sure:
				// Only the exact empty string is rejected; input of spaces is accepted.
				str_phone = et_phone.getText().toString();
				if (!str_phone.equals("")) {
					String phoneInfo;

					// Uses the same keyword order as init, so the label in the description matches
					// the hint the user saw.
					if (goods.getTitle().contains("话费")) {
						phoneInfo = goods.getTitle() + "？手机号码：" + str_phone;
					} else if (goods.getTitle().contains("支付宝")) {
						phoneInfo = goods.getTitle() + "？支付宝账号：" + str_phone;
					} else if (goods.getTitle().contains("流量")) {
						phoneInfo = goods.getTitle() + "？手机号码：" + str_phone;
					} else {
						phoneInfo = goods.getTitle() + "？详细信息：" + str_phone;
					}

					// A change_price that is not a number makes Float.parseFloat throw here,
					// before any request is made.
					AppClient.getInstance().PonitConvert(mActivity, ponitConvertSucess, loginId, Float
							.parseFloat(goods.getChange_price()), goods.getId(), type, phoneInfo);


					// Closes without waiting for the server; the result reaches the caller only
					// through the callback.
					this.dismiss();

				} else {
					// Repeats the hint for the matching keyword as a toast while the dialog stays
					// open.
					if (goods.getTitle().contains("话费")) {
						toast("请输入需要充值的手机号码");
					} else if (goods.getTitle().contains("支付宝")) {
						toast("请输入需要充值的支付宝账号");
					} else if (goods.getTitle().contains("流量")) {
						toast("请输入需要充值流量的手机号码");
					} else {
						toast("请输入详细地址信息、收件人、手机号码");
					}

				}


				break;
			case R.id.cancel:
				dismiss();
				break;
		}

	}
}
