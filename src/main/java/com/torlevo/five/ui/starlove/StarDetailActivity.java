/*
 * Shows the detail screen for one star sign. Part of it is local: a description and header and
 * section images picked by the sign's name. The rest is five grids and fifteen labels filled from
 * a JSON response fetched for that sign. onCreate binds views and adapters in initView, takes the
 * sign from the "star" intent extra or the application's stored value, then calls setData, which
 * fills the local parts and starts getData. The asynchronous callback parses the response into
 * StarDetailBean and hands its lists to the five inner adapters. Each row opens
 * StarDetailsActivity when clicked, and choosing a sign through DialogStar reruns setData for the
 * new sign.
 */
package com.torlevo.five.ui.starlove;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.httpcore.AppClient;
import com.torlevo.five.httpcore.ConstansJsonUrl;
import com.torlevo.five.httpcore.jsonparse.HttpJsonAdapter;
import com.torlevo.five.model.StarDetailBean;
import com.torlevo.five.ui.BaseActivity;
import com.torlevo.five.widget.DialogStar;
import com.torlevo.five.widget.MyGridView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;

/**
 * Acts as its own DialogStar.StarCallBack, so a sign chosen in the dialog comes back to selectStar
 * on this instance.
 */
public class StarDetailActivity extends BaseActivity implements View.OnClickListener, DialogStar.StarCallBack{

	
	private ScrollView sv_container;
	private RelativeLayout rl_starBg;
	private TextView tv_star_detail;
	/**
	 * Each grid is bound to exactly one inner adapter in initView and is filled only when a
	 * response is parsed.
	 */
	private MyGridView gv_aq,gv_gx,gv_ky,gv_yh,gv_gjz;
	/**
	 * tv_yh and tv_gjz get headings built from the sign name in setData; the other fifteen are
	 * filled by fixed index from the response's BiaoQian list.
	 */
	private TextView tv_yh,tv_gjz,tv_gz,tv_xz,tv_sxx,tv_zggw,tv_yyx,tv_zdtz,tv_shx,tv_ys,tv_sfg,tv_zgst,tv_zb,tv_xyhm,tv_js,tv_jj,tv_db;
	/**
	 * Section images are chosen locally by getAqResId, getGxResId and getKyResId, not from the
	 * response.
	 */
	private ImageView img_tu1,img_tu2,img_tu3;
	
	/**
	 * Stays "" until onCreate resolves a sign. Row click listeners read it when the click happens,
	 * not when the row was bound, so after selectStar a click already carries the new sign.
	 */
	private String myStar = "";
	
	/**
	 * Holds the most recently parsed response and is replaced on each successful parse.
	 */
	private StarDetailBean starDetailBean;
	private AiqingAdapter aiqingAdapter;
	private GexingAdapter gexingAdapter;
	private KaiYunAdapter kaiYunAdapter;
	private YueHuiAdapter yueHuiAdapter;
	private GuanJianZiAdapter guanJianZiAdapter;
	
	/**
	 * Twelve descriptions whose order must match the index used for each sign name in getStarDesc;
	 * reordering this array changes which sign gets which text.
	 */
	private String[] star_details = {"白羊座的人热情冲动、爱冒险、慷慨、天不怕地不怕而且一旦下定决心，不到黄河心不死，排除万难的要达到目的。大部分属于白羊座的人的脾气都很差，不过只是炮仗颈，绝对不会放在心上的，天蝎座便正好是白羊座的相反。",
			"金牛座是很保守的星座，喜欢稳定，不爱变动。在性格上则比较慢热，对工作、生活、环境都需要比较长的适应期。金牛座又往往是财富的向征，他们在投资理财方面常常有很独到的见解。金牛座的男人往往有大男人的倾向，而金牛女生则喜欢打扮自己，谁让金牛的守护神是维纳斯呢？",
			"双子座的人往往喜好新鲜事物，他们有着小聪明，但做事常常不太专一。与双子座的人聊天也许会让你觉得很兴奋，因为他们脑子中那些新鲜的、稀奇古怪的东西会让有充满好奇。也许是对新鲜事物的追求和好奇，会让人觉得他们很花心，其实不然，他们仅仅是喜欢新鲜而已。",
			"巨蟹座的人往往充满了爱心，他们将母性的本质发挥到了极限。对他们来说，最重要的东西是家庭。他们往往就像蟹一样，在充满坚硬的外壳下面是柔软的内心。巨蟹座是最执着的星座，他们对朋友、对家人的忠实，做事会一直坚持到底。",
			"狮子座的人热情、阳光、大方是他们性格上最大的特色。与他们性格上的优点不同，他们爱面子、自信得有点儿自大，常常会很在乎别人对自己的看法，也常常会因此而使自己不快乐。",
			"处女座追求完美，吹毛求疵是他们的特性。多数的处女座都很谦虚，但也因此给自己造成很大的压力。处女座的人不喜欢闲着，对别人常常乐于服务。缺乏自信的处女座有时候组织能力较差，需要家人与朋友们的鼓励去推动他们。",
			"天秤座常常追求和平和谐的感觉，他们善于交谈，沟通能力极强是他们最大的优点。但他们最大的缺点，往往是犹豫不决。天秤座的人容易将自己的想法加诸到别人身上，天秤座的人要小心这点。天秤座女生常常希望他们的伴侣会时刻陪伴着她。",
			"天蝎座的人精力旺盛、热情、善妒，占有欲极强。他们想要每天过得非常充实，如果失去了目标，他们很难认真地投入精力。天蝎是记仇的，会不顾一切地打击仇人。他们的一个成功优点，就是他们一旦定了目标，就会不达目的誓不罢休。",
			"射手座的人就像那只在弦上的箭一样，他们主动出击。为人乐观、诚实、热情、喜欢挑战。射手是十二星座中的冒险家，热爱旅行、喜欢赌博。意志力薄弱是射手座天生的弱点，如果沉迷赌博与游戏，后果不堪设想。",
			"摩羯座是十二星座中最有耐心，为事最小心、也是最善良的星座。他们做事脚踏实地，也比较固执，不达目的是不会放手的。他们的忍耐力也是出奇的强大，同时也非常勤奋。他们心中总是背负着很多的责任感，但往往又很没有安全感，不会完全地相信别人。",
			"水瓶座的人很聪明，他们最大的特点是创新，追求独一无二的生活，个人主义色彩很浓重的星座。他们对人友善又注重隐私。水瓶座绝对算得上是“友谊之星”，他喜欢结交每一类朋友，但是确很难与他们交心，那需要很长的时间。他们对自己的家人就显得冷淡和疏远很多了。",
			"双鱼座是十二宫最后一个星座，他集合了所有星座的优缺点于一身，同时受水象星座的情绪化影响，使他们原来复杂的性格又添加了更复杂的一笔。双鱼座的人最大的优点是有一颗善良的心，他们愿意帮助别人，甚至是牺牲自己。"};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stardetail);
		
		// Must run before setData, because setData and the later response callback write into the
		// views and adapters created here.
		initView();
		
		// TextUtils.isEmpty treats both a missing extra (null) and "" as empty, so either one
		// falls back to the sign stored by the application.
		String star = getIntent().getStringExtra("star");
		if(TextUtils.isEmpty(star)){
			//默认显示我的星座
			myStar = ZFiveApplication.getInstance().getStar(this);
		}else{
			myStar = star;
		}
		// The toolbar title and all content are driven by the same myStar value, so they stay in
		// step.
		setToolbar(myStar);
		setData();
		
		//设置详情view焦点
		gv_aq.setFocusable(false);
		gv_gx.setFocusable(false);
		gv_ky.setFocusable(false);
		gv_yh.setFocusable(false);
		gv_gjz.setFocusable(false);
	}
	
	
	/**
	 * Fills everything that depends only on myStar and then requests the rest. It is called from
	 * onCreate and again from selectStar, so every view it sets must be fully overwritten on each
	 * call.
	 */
	private void setData(){
		tv_yh.setText("约会"+myStar);
		tv_gjz.setText(myStar+"关键字");
		rl_starBg.setBackgroundResource(getStarResId(myStar));
		tv_star_detail.setText(getStarDesc(myStar));
		// Fires a new request for each call. Until it succeeds, the grids and tag labels keep
		// whatever the previous sign's response put there, while the heading, background,
		// description and images already show the new sign.
		getData(ConstansJsonUrl.getStarUrl(myStar));
		
		//设置解析图片
		img_tu1.setBackgroundResource(getAqResId(myStar));
		img_tu2.setBackgroundResource(getGxResId(myStar));
		img_tu3.setBackgroundResource(getKyResId(myStar));
	}
	
	/**
	 * Looks up every view once and attaches an empty adapter to each grid. It is called only from
	 * onCreate, so the fields are non-null for the rest of the activity's life.
	 */
	private void initView(){
		sv_container = (ScrollView) findViewById(R.id.sv_container);
		rl_starBg = (RelativeLayout) findViewById(R.id.rl_starBg);
		tv_star_detail = (TextView) findViewById(R.id.tv_star_detail);
		
		img_tu1 = (ImageView) findViewById(R.id.img_tu1);
		img_tu2 = (ImageView) findViewById(R.id.img_tu2);
		img_tu3 = (ImageView) findViewById(R.id.img_tu3);
		
		gv_aq = (MyGridView) findViewById(R.id.gv_aq);
		gv_gx = (MyGridView) findViewById(R.id.gv_gx);
		gv_ky = (MyGridView) findViewById(R.id.gv_ky);
		gv_yh = (MyGridView) findViewById(R.id.gv_yh);
		gv_gjz = (MyGridView) findViewById(R.id.gv_gjz);
		
		tv_yh = (TextView) findViewById(R.id.tv_yh);
		tv_gjz = (TextView) findViewById(R.id.tv_gjz);
		
		tv_gz = (TextView) findViewById(R.id.tv_gz);
		tv_xz = (TextView) findViewById(R.id.tv_xz);
		tv_sxx = (TextView) findViewById(R.id.tv_sxx);
		tv_zggw = (TextView) findViewById(R.id.tv_zggw);
		tv_yyx = (TextView) findViewById(R.id.tv_yyx);
		tv_zdtz = (TextView) findViewById(R.id.tv_zdtz);
		tv_shx = (TextView) findViewById(R.id.tv_shx);
		tv_ys = (TextView) findViewById(R.id.tv_ys);
		tv_sfg = (TextView) findViewById(R.id.tv_sfg);
		tv_zgst = (TextView) findViewById(R.id.tv_zgst);
		tv_zb = (TextView) findViewById(R.id.tv_zb);
		tv_xyhm = (TextView) findViewById(R.id.tv_xyhm);
		tv_js = (TextView) findViewById(R.id.tv_js);
		tv_jj = (TextView) findViewById(R.id.tv_jj);
		tv_db = (TextView) findViewById(R.id.tv_db);
		
		// Each adapter starts with a null list, and getCount then reports 0, so the grids render
		// empty until the response arrives.
		aiqingAdapter = new AiqingAdapter(this);
		gexingAdapter = new GexingAdapter(this);
		kaiYunAdapter = new KaiYunAdapter(this);
		yueHuiAdapter = new YueHuiAdapter(this) ;
		guanJianZiAdapter = new GuanJianZiAdapter(this);
		
		gv_aq.setAdapter(aiqingAdapter);
		gv_gx.setAdapter(gexingAdapter);
		gv_ky.setAdapter(kaiYunAdapter);
		gv_yh.setAdapter(yueHuiAdapter);
		gv_gjz.setAdapter(guanJianZiAdapter);
	}
	
	/**
	 * Issues an asynchronous GET with no parameters through AppClient. The callbacks show the
	 * progress indicator when the request starts and hide it on both success and failure, so every
	 * started request closes the indicator whichever way it ends.
	 */
	private void getData(String url){
		AppClient.getInstance().get(this, url, new RequestCallBack<String>() {
			
			@Override
			public void onStart() {
				super.onStart();
				showProgress("");
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				hideProgress();
				// A null ResponseInfo skips parsing entirely, but the progress indicator is
				// already hidden above, so the screen is left showing its previous data.
				if(responseInfo != null){
					// Any exception during parsing or binding ends the work at that point.
					// Adapters or labels set before the throw keep their new values, and the ones
					// after it keep their old ones.
					try{
						// Parses the raw body into StarDetailBean. getData() is dereferenced
						// straight away, so a response without a data object throws here and
						// nothing is bound.
						starDetailBean = HttpJsonAdapter.getInstance().get(responseInfo.result, StarDetailBean.class);
						StarDetailBean.JieXi jieXi = starDetailBean.getData().getJieXi();
						// YueHui, GuanJianZi and BiaoQian are read from the data object rather
						// than from JieXi. They are still bound only inside this check, so a null
						// JieXi leaves all five grids and the labels unchanged.
						if(jieXi != null){
							ArrayList<StarDetailBean.AiQing> aiQings = jieXi.getAiQing();
							ArrayList<StarDetailBean.GeXing> geXings = jieXi.getGeXing();
							ArrayList<StarDetailBean.KaiYun> kaiYuns = jieXi.getKaiYun();
							
							ArrayList<StarDetailBean.YueHui> yueHuis = starDetailBean.getData().getYueHui();
							ArrayList<StarDetailBean.GuanJianZi> guanjianZis = starDetailBean.getData().getGuanJianZi();
							ArrayList<StarDetailBean.BiaoQian> biaoQians = starDetailBean.getData().getBiaoQian();
							
							// Each setter swaps the adapter's list and calls notifyDataSetChanged;
							// a null list just makes that grid empty through getCount.
							aiqingAdapter.setAiQings(aiQings);
							gexingAdapter.setGeXings(geXings);
							kaiYunAdapter.setKaiYuns(kaiYuns);
							
							yueHuiAdapter.setYueHuis(yueHuis);
							guanJianZiAdapter.setGuanjianZis(guanjianZis);
							
							// At least fifteen entries are needed, because indices 0 to 14 are
							// read below. For example, a list of 14 entries fails size() > 14 and
							// leaves all fifteen labels untouched rather than filling only some of
							// them.
							if(biaoQians != null && biaoQians.size() > 14){
								tv_gz.setText(biaoQians.get(0).getText());
								tv_xz.setText(biaoQians.get(1).getText());
								tv_sxx.setText(biaoQians.get(2).getText());
								tv_zggw.setText(biaoQians.get(3).getText());
								tv_yyx.setText(biaoQians.get(4).getText());
								tv_zdtz.setText(biaoQians.get(5).getText());
								tv_shx.setText(biaoQians.get(6).getText());
								
								tv_ys.setText(biaoQians.get(7).getText());
								tv_sfg.setText(biaoQians.get(8).getText());
								tv_zgst.setText(biaoQians.get(9).getText());
								tv_zb.setText(biaoQians.get(10).getText());
								tv_xyhm.setText(biaoQians.get(11).getText());
								tv_js.setText(biaoQians.get(12).getText());
								
								tv_jj.setText(biaoQians.get(13).getText());
								tv_db.setText(biaoQians.get(14).getText());
							}
						}
					}catch (Exception e) {
						
					}
				}
				
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				// A failed request only hides the progress indicator; the views keep their
				// previous content.
				hideProgress();
			}
		}, new RequestParams());
	}
	
	
	/**
	 * These lifecycle overrides only delegate to BaseActivity.
	 */
	@Override
	public void onStart() {
		super.onStart();
		
	}
	@Override
	public void onStop() {
		super.onStop();
		
	}
	
	/**
	 * Sets the sign chosen in the dialog and refreshes the title and content exactly as onCreate
	 * does; starRes and position are not read.
	 */
	@Override
	public void selectStar(String star,String starRes,int position) {
		myStar = star;
		setToolbar(myStar);
		setData();
	}
	

	
	/**
	 * Inflates the menu that holds the share item; the base result is returned unchanged.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_selectstar, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		 int id = item.getItemId();
		  // The toolbar home button closes the screen. The call still falls through to the super
		  // call below.
		  if (id == android.R.id.home) {
			  finish();
		  }else if(id == R.id.share){
			  // The share item opens the sign picker. This activity is passed in both argument
			  // positions, so a selection returns to selectStar here.
			  new DialogStar(this, this).show();
		  }
		  
		// Called for every item, including the ones handled above, so BaseActivity still sees each
		// selection.
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}
	}
	/**
	 * Back closes the activity and returns true, so the base class never receives that key; every
	 * other key is passed to super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			return true;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
	}
	@Override
	public void onPause() {
		super.onPause();
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}
	
	
	
	
	/**
	 * Binds date items to colored title cells in the date grid. Each row opens StarDetailsActivity
	 * with the item's title and url.
	 */
	class YueHuiAdapter extends BaseAdapter {

		LayoutInflater inflater = null;
		ArrayList<StarDetailBean.YueHui> yueHuis;
		Activity activity;
		
		public YueHuiAdapter(Activity activity) {
			this.activity = activity;
			inflater = LayoutInflater.from(activity);
		}

		public ArrayList<StarDetailBean.YueHui> getYueHuis() {
			return yueHuis;
		}
		/**
		 * Keeps the caller's list reference rather than a copy and redraws the grid at once.
		 */
		public void setYueHuis(ArrayList<StarDetailBean.YueHui> yueHuis) {
			this.yueHuis = yueHuis;
			notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {
			// A null list counts as zero rows, so getView is never asked for a row before data is
			// set.
			return yueHuis != null ? yueHuis.size():0;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			View view = convertView;
			
			if (view == null) {
				view = (View) inflater.inflate(R.layout.list_jiemeng_item, null);
				holder = new ViewHolder();
				holder.title = (TextView) view.findViewById(R.id.title);
				
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			
			// Position is always below getCount, so this index is in range for the current list.
			final StarDetailBean.YueHui yueHui = yueHuis.get(position);
			
			holder.title.setText(yueHui.getTitle());
			holder.title.setTextColor(Color.WHITE);
			
			// Positions 0 to 5 each get their own background color. Position 6 and beyond reuse
			// the color of position 0, so a seventh item matches the first.
			switch (position) {
			case 0:
				holder.title.setBackgroundColor(0xffebd88c);
				break;
			case 1:
				holder.title.setBackgroundColor(0xfff5bbba);
				break;
			case 2:
				holder.title.setBackgroundColor(0xffa7deb7);
				break;
			case 3:
				holder.title.setBackgroundColor(0xffa8d8dc);
				break;
			case 4:
				holder.title.setBackgroundColor(0xffabc7ec);
				break;
			case 5:
				holder.title.setBackgroundColor(0xffd1b6ed);
				break;
			default:
				holder.title.setBackgroundColor(0xffebd88c);
				break;
			}
			
			// A new listener is set on every bind, so a recycled row always opens the item now at
			// its position, not the one it showed before.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("star", myStar);
					intent.putExtra("title", yueHui.getTitle());
					intent.putExtra("url", yueHui.getUrl());
					intent.setClass(StarDetailActivity.this, StarDetailsActivity.class);
					startActivity(intent);
				}
			});
			
			return view;
		}

		class ViewHolder {
			TextView title;
		}
		
	}
	
	
		/**
		 * Same row reuse and click behavior as the date adapter, but the title keeps the layout's
		 * own colors because no color is set here.
		 */
		class KaiYunAdapter extends BaseAdapter {

			LayoutInflater inflater = null;
			ArrayList<StarDetailBean.KaiYun> kaiYuns;
			Activity activity;
			
			public KaiYunAdapter(Activity activity) {
				this.activity = activity;
				inflater = LayoutInflater.from(activity);
			}

			public ArrayList<StarDetailBean.KaiYun> getKaiYuns() {
				return kaiYuns;
			}
			/**
			 * Keeps the caller's list reference and redraws the grid immediately.
			 */
			public void setKaiYuns(ArrayList<StarDetailBean.KaiYun> kaiYuns) {
				this.kaiYuns = kaiYuns;
				notifyDataSetChanged();
			}
			
			@Override
			public int getCount() {
				return kaiYuns != null ? kaiYuns.size():0;
			}

			@Override
			public Object getItem(int position) {
				return position;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ViewHolder holder;
				View view = convertView;
				
				if (view == null) {
					view = (View) inflater.inflate(R.layout.list_jiemeng_item, null);
					holder = new ViewHolder();
					holder.title = (TextView) view.findViewById(R.id.title);
					
					view.setTag(holder);
				} else {
					holder = (ViewHolder) view.getTag();
				}
				
				final StarDetailBean.KaiYun kaiYun = kaiYuns.get(position);
				
				holder.title.setText(kaiYun.getTitle());
				
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.putExtra("star", myStar);
						intent.putExtra("title", kaiYun.getTitle());
						intent.putExtra("url", kaiYun.getUrl());
						intent.setClass(StarDetailActivity.this, StarDetailsActivity.class);
						startActivity(intent);
					}
				});
				
				return view;
			}

			class ViewHolder {
				TextView title;
			}
			
		}
		
		
				/**
				 * Uses a two-field row layout, with the keyword as a colored title and its
				 * explanation as text below it. Colors follow the same six-step scheme as the date
				 * grid, with later positions reusing the first color.
				 */
				class GuanJianZiAdapter extends BaseAdapter {

					LayoutInflater inflater = null;
					ArrayList<StarDetailBean.GuanJianZi> guanjianZis;
					Activity activity;
					
					public GuanJianZiAdapter(Activity activity) {
						this.activity = activity;
						inflater = LayoutInflater.from(activity);
					}

					public ArrayList<StarDetailBean.GuanJianZi> getGuanjianZis() {
						return guanjianZis;
					}
					/**
					 * Keeps the caller's list reference and redraws the keyword grid immediately.
					 */
					public void setGuanjianZis(ArrayList<StarDetailBean.GuanJianZi> guanjianZis) {
						this.guanjianZis = guanjianZis;
						notifyDataSetChanged();
					}
					
					@Override
					public int getCount() {
						return guanjianZis != null ? guanjianZis.size():0;
					}

					@Override
					public Object getItem(int position) {
						return position;
					}

					@Override
					public long getItemId(int position) {
						return position;
					}

					@Override
					public View getView(int position, View convertView, ViewGroup parent) {
						ViewHolder holder;
						View view = convertView;
						
						if (view == null) {
							// Inflates the keyword row layout, so both title and text are looked
							// up once per new row and kept in the holder.
							view = (View) inflater.inflate(R.layout.list_star_gjz_item, null);
							holder = new ViewHolder();
							holder.title = (TextView) view.findViewById(R.id.title);
							holder.text = (TextView) view.findViewById(R.id.text);
							
							view.setTag(holder);
						} else {
							holder = (ViewHolder) view.getTag();
						}
						
						final StarDetailBean.GuanJianZi guanJianZi = guanjianZis.get(position);
						
						holder.title.setText(guanJianZi.getTitle());
						holder.title.setTextColor(Color.WHITE);
						holder.text.setText(guanJianZi.getText());
						switch (position) {
						case 0:
							holder.title.setBackgroundColor(0xffebd88c);
							break;
						case 1:
							holder.title.setBackgroundColor(0xfff5bbba);
							break;
						case 2:
							holder.title.setBackgroundColor(0xffa7deb7);
							break;
						case 3:
							holder.title.setBackgroundColor(0xffa8d8dc);
							break;
						case 4:
							holder.title.setBackgroundColor(0xffabc7ec);
							break;
						case 5:
							holder.title.setBackgroundColor(0xffd1b6ed);
							break;
						default:
							holder.title.setBackgroundColor(0xffebd88c);
							break;
						}
						
						
						// The click passes only the title and url; the explanation text shown in
						// the row is not sent to the next screen.
						view.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent();
								intent.putExtra("star", myStar);
								intent.putExtra("title", guanJianZi.getTitle());
								intent.putExtra("url", guanJianZi.getUrl());
								intent.setClass(StarDetailActivity.this, StarDetailsActivity.class);
								startActivity(intent);
							}
						});
						
						
						return view;
					}

					
					class ViewHolder {
						TextView title;
						TextView text;
					}
					
				}
		
				
				
				/**
				 * Same single-title row and click behavior as the KaiYun adapter, bound to the
				 * GeXing list.
				 */
				class GexingAdapter extends BaseAdapter {

					LayoutInflater inflater = null;
					ArrayList<StarDetailBean.GeXing> geXings;
					Activity activity;
					
					public GexingAdapter(Activity activity) {
						this.activity = activity;
						inflater = LayoutInflater.from(activity);
					}

					public ArrayList<StarDetailBean.GeXing> getGeXings() {
						return geXings;
					}
					/**
					 * Keeps the caller's list reference and redraws the grid immediately.
					 */
					public void setGeXings(ArrayList<StarDetailBean.GeXing> geXings) {
						this.geXings = geXings;
						notifyDataSetChanged();
					}
					
					@Override
					public int getCount() {
						return geXings != null ? geXings.size():0;
					}

					@Override
					public Object getItem(int position) {
						return position;
					}

					@Override
					public long getItemId(int position) {
						return position;
					}

					@Override
					public View getView(int position, View convertView, ViewGroup parent) {
						ViewHolder holder;
						View view = convertView;
						
						if (view == null) {
							view = (View) inflater.inflate(R.layout.list_jiemeng_item, null);
							holder = new ViewHolder();
							holder.title = (TextView) view.findViewById(R.id.title);
							
							view.setTag(holder);
						} else {
							holder = (ViewHolder) view.getTag();
						}
						
						final StarDetailBean.GeXing geXing = geXings.get(position);
						
						holder.title.setText(geXing.getTitle());
						
						view.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent();
								intent.putExtra("star", myStar);
								intent.putExtra("title", geXing.getTitle());
								intent.putExtra("url", geXing.getUrl());
								intent.setClass(StarDetailActivity.this, StarDetailsActivity.class);
								startActivity(intent);
							}
						});
						
						return view;
					}

					class ViewHolder {
						TextView title;
					}
					
				}
		
		
				/**
				 * Same single-title row and click behavior as the KaiYun adapter, bound to the
				 * AiQing list.
				 */
				class AiqingAdapter extends BaseAdapter {

					LayoutInflater inflater = null;
					ArrayList<StarDetailBean.AiQing> aiQings;
					Activity activity;
					
					public AiqingAdapter(Activity activity) {
						this.activity = activity;
						inflater = LayoutInflater.from(activity);
					}

					public ArrayList<StarDetailBean.AiQing> getAiQings() {
						return aiQings;
					}
					/**
					 * Keeps the caller's list reference and redraws the grid immediately.
					 */
					public void setAiQings(ArrayList<StarDetailBean.AiQing> aiQings) {
						this.aiQings = aiQings;
						notifyDataSetChanged();
					}
					
					@Override
					public int getCount() {
						return aiQings != null ? aiQings.size():0;
					}

					@Override
					public Object getItem(int position) {
						return position;
					}

					@Override
					public long getItemId(int position) {
						return position;
					}

					@Override
					public View getView(int position, View convertView, ViewGroup parent) {
						ViewHolder holder;
						View view = convertView;
						
						if (view == null) {
							view = (View) inflater.inflate(R.layout.list_jiemeng_item, null);
							holder = new ViewHolder();
							holder.title = (TextView) view.findViewById(R.id.title);
							
							view.setTag(holder);
						} else {
							holder = (ViewHolder) view.getTag();
						}
						
						final StarDetailBean.AiQing aiQing = aiQings.get(position);
						
						holder.title.setText(aiQing.getTitle());
						
						view.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent();
								intent.putExtra("star", myStar);
								intent.putExtra("title", aiQing.getTitle());
								intent.putExtra("url", aiQing.getUrl());
								intent.setClass(StarDetailActivity.this, StarDetailsActivity.class);
								startActivity(intent);
							}
						});
						
						return view;
					}

					class ViewHolder {
						TextView title;
					}
					
				}
	
				
				
				/**
				 * Maps a sign name to its description by exact String.equals matching in the
				 * switch. For example, "天蝎座" selects index 7, the eighth entry. Any name not
				 * listed keeps the initial value, which is the same text as the first case.
				 */
				public String getStarDesc(String star){
					String desc = star_details[0];
					switch (star) {
					case "白羊座":
						desc = star_details[0];
						break;
					case "金牛座":
						desc = star_details[1];
						break;
					case "双子座":
						desc = star_details[2];
						break;
					case "巨蟹座":
						desc = star_details[3];
						break;
					case "狮子座":
						desc = star_details[4];
						break;
					case "处女座":
						desc = star_details[5];
						break;
					case "天秤座":
						desc = star_details[6];
						break;
					case "天蝎座":
						desc = star_details[7];
						break;
					case "射手座":
						desc = star_details[8];
						break;
					case "摩羯座":
						desc = star_details[9];
						break;
					case "水瓶座":
						desc = star_details[10];
						break;
					case "双鱼座":
						desc = star_details[11];
						break;
					default:
						break;
					}
					return desc;
				}
	
				
				/**
				 * Picks the first section image for a sign, numbered 1 to 12 in the same order as
				 * getStarDesc. An unmatched name keeps the initial value, the same drawable as the
				 * first case.
				 */
				public int getAqResId(String star){
					int redId = R.drawable.ys_tu1_1;
					switch (star) {
					case "白羊座":
						redId = R.drawable.ys_tu1_1;
						break;
					case "金牛座":
						redId = R.drawable.ys_tu1_2;
						break;
					case "双子座":
						redId = R.drawable.ys_tu1_3;
						break;
					case "巨蟹座":
						redId = R.drawable.ys_tu1_4;
						break;
					case "狮子座":
						redId = R.drawable.ys_tu1_5;
						break;
					case "处女座":
						redId = R.drawable.ys_tu1_6;
						break;
					case "天秤座":
						redId = R.drawable.ys_tu1_7;
						break;
					case "天蝎座":
						redId = R.drawable.ys_tu1_8;
						break;
					case "射手座":
						redId = R.drawable.ys_tu1_9;
						break;
					case "摩羯座":
						redId = R.drawable.ys_tu1_10;
						break;
					case "水瓶座":
						redId = R.drawable.ys_tu1_11;
						break;
					case "双鱼座":
						redId = R.drawable.ys_tu1_12;
						break;
					default:
						break;
					}
					return redId;
				}
				
				
				/**
				 * Picks the second section image using the same order and fallback as getAqResId;
				 * an unmatched name gets the first case's drawable.
				 */
				public int getGxResId(String star){
					int redId = R.drawable.ys_tu2_1;
					switch (star) {
					case "白羊座":
						redId = R.drawable.ys_tu2_1;
						break;
					case "金牛座":
						redId = R.drawable.ys_tu2_2;
						break;
					case "双子座":
						redId = R.drawable.ys_tu2_3;
						break;
					case "巨蟹座":
						redId = R.drawable.ys_tu2_4;
						break;
					case "狮子座":
						redId = R.drawable.ys_tu2_5;
						break;
					case "处女座":
						redId = R.drawable.ys_tu2_6;
						break;
					case "天秤座":
						redId = R.drawable.ys_tu2_7;
						break;
					case "天蝎座":
						redId = R.drawable.ys_tu2_8;
						break;
					case "射手座":
						redId = R.drawable.ys_tu2_9;
						break;
					case "摩羯座":
						redId = R.drawable.ys_tu2_10;
						break;
					case "水瓶座":
						redId = R.drawable.ys_tu2_11;
						break;
					case "双鱼座":
						redId = R.drawable.ys_tu2_12;
						break;
					default:
						break;
					}
					return redId;
				}
				
				
				/**
				 * Picks the third section image using the same order and fallback as the other two
				 * section mappers.
				 */
				public int getKyResId(String star){
					int redId = R.drawable.ys_tu3_1;
					switch (star) {
					case "白羊座":
						redId = R.drawable.ys_tu3_1;
						break;
					case "金牛座":
						redId = R.drawable.ys_tu3_2;
						break;
					case "双子座":
						redId = R.drawable.ys_tu3_3;
						break;
					case "巨蟹座":
						redId = R.drawable.ys_tu3_4;
						break;
					case "狮子座":
						redId = R.drawable.ys_tu3_5;
						break;
					case "处女座":
						redId = R.drawable.ys_tu3_6;
						break;
					case "天秤座":
						redId = R.drawable.ys_tu3_7;
						break;
					case "天蝎座":
						redId = R.drawable.ys_tu3_8;
						break;
					case "射手座":
						redId = R.drawable.ys_tu3_9;
						break;
					case "摩羯座":
						redId = R.drawable.ys_tu3_10;
						break;
					case "水瓶座":
						redId = R.drawable.ys_tu3_11;
						break;
					case "双鱼座":
						redId = R.drawable.ys_tu3_12;
						break;
					default:
						break;
					}
					return redId;
				}
			
				/**
				 * Picks the header background, numbered 1 to 12 in the same sign order. Unlike the
				 * section mappers, the initial value matches the last case, so an unmatched name
				 * gets the twelfth drawable rather than the first.
				 */
				public int getStarResId(String star){
					int redId = R.drawable.ys_top12;
					switch (star) {
					case "白羊座":
						redId = R.drawable.ys_top1;
						break;
					case "金牛座":
						redId = R.drawable.ys_top2;
						break;
					case "双子座":
						redId = R.drawable.ys_top3;
						break;
					case "巨蟹座":
						redId = R.drawable.ys_top4;
						break;
					case "狮子座":
						redId = R.drawable.ys_top5;
						break;
					case "处女座":
						redId = R.drawable.ys_top6;
						break;
					case "天秤座":
						redId = R.drawable.ys_top7;
						break;
					case "天蝎座":
						redId = R.drawable.ys_top8;
						break;
					case "射手座":
						redId = R.drawable.ys_top9;
						break;
					case "摩羯座":
						redId = R.drawable.ys_top10;
						break;
					case "水瓶座":
						redId = R.drawable.ys_top11;
						break;
					case "双鱼座":
						redId = R.drawable.ys_top12;
						break;
					default:
						break;
					}
					return redId;
				}
}
