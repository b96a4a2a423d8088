/*
 * Shows an order summary from intent extras: goods name, price in hundredths of a yuan and a type.
 * Tapping the Alipay row only shows a progress message here.
 */
package com.torlevo.five.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlevo.five.R;

public class PayActivity extends BaseActivity implements View.OnClickListener {

	public static final int TYPE_BENMINGFU=1;
	public static final int TYPE_LINGFU=2;
	/** 商品 */
	private TextView tv_goodsName, tv_price;
	private String str_goodsName = "";
	private LinearLayout ll_alipay;
	private int price,type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay);
		initViews();
		str_goodsName = getIntent().getStringExtra("goodsName");
		price = getIntent().getIntExtra("price", 100);
		// A missing "type" extra gives 0, which matches neither TYPE_BENMINGFU nor TYPE_LINGFU.
		type=getIntent().getIntExtra("type", 0);

		tv_goodsName.setText(str_goodsName);
		// The integer price is divided by 100.0, so 1999 displays as "19.99元" and the default 100
		// as "1.0元".
		tv_price.setText(price / 100.0 + "元");

	}

	private void initViews() {
		setToolbar("订单信息");
		tv_goodsName = (TextView) findViewById(R.id.tv_goodsName);
		tv_price = (TextView) findViewById(R.id.tv_price);

		ll_alipay = (LinearLayout) findViewById(R.id.ll_alipay);
		ll_alipay.setOnClickListener(this);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// 显示菜单
		getMenuInflater().inflate(R.menu.normal, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// 菜单事件
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		
		// The payment row only opens the progress indicator with a waiting message.
		case R.id.ll_alipay:// 点击支付
			showProgress("支付中请稍后");
			break;
		}
	}
	
	

	
	
}
