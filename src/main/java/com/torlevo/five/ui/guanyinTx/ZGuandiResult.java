/*
 * Shows one record from GuandiTxDatabase. onCreate takes the record id from the launching intent's
 * extras, loads the matching GuandiTx, and renders its fields as HTML into text views and the
 * toolbar title. It also places an ad view and a link line recoloured red, and adds an options
 * menu whose home item closes the screen and whose share item runs ShareTask with the
 * application's share text. Every field is read straight from the getMess result, so the id must
 * match a stored record.
 */
package com.torlevo.five.ui.guanyinTx;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.sqllite.guandiTx.GuandiTxDatabase;
import com.torlevo.five.ui.BaseActivity;
import com.torlevo.five.util.ShareTask;

public class ZGuandiResult extends BaseActivity{
	private GuandiTx mNameTx;
	
	private TextView mContent1;
	private TextView mContent2;
	private TextView mContent3;
	private TextView mContent4;
	private TextView mContent5;
	private TextView mContent06;
	private TextView mContent6;
	private TextView mContent07;
	private TextView mContent7;
	private TextView mContent8;
	private TextView mContent9;
	private TextView mTeam;
	/**
	 * Keeps "2" only when the activity has no intent; otherwise the "id" extra replaces it, and a
	 * missing key leaves id null.
	 */
	private String id="2";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zguandiresult);
		// This title is replaced further down by the record number and jixiong text once the
		// record has been loaded.
		setToolbar("测算结果");
		
		if(!(getIntent()==null)){
			Bundle bundle=getIntent().getExtras();
			id=bundle.getString("id");
		}
		
		LinearLayout  adLayout = (LinearLayout )this.findViewById(R.id.AdLinearLayout);
		ZFiveApplication.getInstance().showWPadview(this, adLayout);
		// Looks up the record by the id string the launching activity passed; the draw activity
		// sends a number from 1 to 10 for this screen.
		mNameTx=GuandiTxDatabase.Instance().getMess(id);
		
		mContent1=(TextView)findViewById(R.id.mContent1);
		mContent2=(TextView)findViewById(R.id.mContent2);
		mContent3=(TextView)findViewById(R.id.mContent3);
		mContent4=(TextView)findViewById(R.id.mContent4);
		mContent5=(TextView)findViewById(R.id.mContent5);
		mContent06=(TextView)findViewById(R.id.mContent06);
		mContent6=(TextView)findViewById(R.id.mContent6);
		mContent07=(TextView)findViewById(R.id.mContent07);
		mContent7=(TextView)findViewById(R.id.mContent7);

		mContent8=(TextView)findViewById(R.id.mContent8);
		mContent9=(TextView)findViewById(R.id.mContent9);
		
		// Each field goes through the same steps before HTML parsing: trim, then turn every "/n"
		// into "<br>". The title joins the id and jixiong, so id "5" gives the prefix "第5签：".
		mToolbar.setTitle(Html.fromHtml("第"+id+"签："+mNameTx.getJixiong().trim().replace("/n", "<br>")));
		// Html.fromHtml turns the inserted tags into line breaks, so a stored value "a/nb" shows
		// as two lines.
		mContent1.setText(Html.fromHtml(mNameTx.getLingqian().trim().replace("/n", "<br>")));

		mContent2.setText(Html.fromHtml(mNameTx.getJixiong().trim().replace("/n", "<br>")));
		
		
		mContent3.setText(Html.fromHtml(mNameTx.getJies().trim().replace("/n", "<br>")));

		mContent4.setText(Html.fromHtml(mNameTx.getShengyi().trim().replace("/n", "<br>")));
		
		
		mContent5.setText(Html.fromHtml(mNameTx.getJieyue().trim().replace("/n", "<br>")));
		
		
		mContent6.setText(Html.fromHtml(mNameTx.getShiyi().trim().replace("/n", "<br>")));
	
		mContent7.setText(Html.fromHtml(mNameTx.getJieqian().trim().replace("/n", "<br>")));
		mContent8.setText(Html.fromHtml(mNameTx.getDpjie().trim().replace("/n", "<br>")));
		mContent9.setText(Html.fromHtml(mNameTx.getBxzhu().trim().replace("/n", "<br>")));
		
		
		
		mTeam=(TextView)findViewById(R.id.mTeam);
		mTeam.setText(Html.fromHtml("<a href=\"http://www.app-studio.example/app.html\">我们的更多产品</a>"));
		// The movement method persists across the later setText, which keeps the rebuilt URLSpan
		// clickable.
		mTeam.setMovementMethod(LinkMovementMethod.getInstance());
		
		// rebuild the link spans so the link is shown in red
		CharSequence text = mTeam.getText();  
	    // The branch runs only when getText returns a Spannable; otherwise the link keeps its
	    // default colour.
	    if (text instanceof Spannable) {  
	        Spannable spannable = (Spannable)mTeam.getText();  
	        URLSpan[] spans = spannable.getSpans(0, text.length(),  
	                URLSpan.class);  
	        SpannableStringBuilder ssb = new SpannableStringBuilder(text);  
	        // clearSpans drops every span copied from the parsed HTML, so the loop re-adds only a
	        // fresh URLSpan and a red ForegroundColorSpan over each original link's start and end
	        // offsets.
	        ssb.clearSpans();  
	        for (URLSpan span : spans) {  
	            ssb.setSpan(new URLSpan(span.getURL()), spannable  
	                    .getSpanStart(span), spannable.getSpanEnd(span),  
	                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
	            ssb.setSpan(new ForegroundColorSpan(Color.RED), spannable.getSpanStart(span), spannable.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	        }  
	        mTeam.setText(ssb);  
	    }
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	/**
	 * Home closes the screen and share starts a ShareTask. Both cases still return the superclass
	 * result.
	 */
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
	protected void onDestroy() {
		super.onDestroy();
	}
	

	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	
	
}
