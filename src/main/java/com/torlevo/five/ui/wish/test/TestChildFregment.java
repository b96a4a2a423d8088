/*
 * Shows one category of tests as a paged pull-to-refresh list, fetched through RequestCenter and
 * drawn by the inner MyAdapter. getData or a pull down starts page 1 in REFRESH mode, while a pull
 * up or the footer scroll trigger advances pageNum in LOAD_MORE mode. All three go through
 * loadData, which sends the request 300 ms later and hands the reply to onSuccess or onFailure.
 * type, pageNum and mRefreshType are shared by every trigger, so the latest trigger decides which
 * type and page the next request uses. An empty or failed refresh hides the list and shows
 * netError instead.
 */
package com.torlevo.five.ui.wish.test;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.model.resp.RespTestList;
import com.torlevo.five.pulltorefresh.PullToRefreshBase;
import com.torlevo.five.pulltorefresh.PullToRefreshListView;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.ui.WebActivity2;
import com.torlevo.five.util.BitmapHelp;

import java.util.ArrayList;

public class TestChildFregment extends BaseFragment {
		public enum RefreshType {
			REFRESH, // 刷新
			LOAD_MORE // 加载更多
		}
		/**
		 * Set only through newInstance; when true, onViewCreated loads the first page at once,
		 * otherwise nothing loads until getData is called.
		 */
		private boolean _flag;
		View currentView;
	    RespTestList respTestList;
	    private LinearLayout netError;
	    private PullToRefreshListView mPullRefreshListView;
	    private ListView actualListView;
	    /**
	     * Records that footerLayout has been added to a list; once true, onViewCreated does not
	     * add it again.
	     */
	    private boolean hasFoot;
	    public static final int NUMBERS_PER_PAGE = 12;
	    /**
	     * Decides whether a successful page replaces the rows (REFRESH) or is appended
	     * (LOAD_MORE). Each request keeps the mode it was made with, and its response restores that
	     * mode before it is handled.
	     */
	    private RefreshType mRefreshType = RefreshType.LOAD_MORE;
	    private int pageNum = 1;
	    /**
	     * Category string sent with every request; it stays empty until getData replaces it, and
	     * the pull and scroll triggers reuse whatever value is current.
	     */
	    private String type="";
	    
	    private int screenWidth;
	    /**
	     * One third of the screen width, by integer division: a 1080 px screen gives 360, and
	     * imgLayoutParams then gets a height of 360 * 2 / 3 = 240; a 1000 px screen gives 333 by
	     * 222.
	     */
	    private int itemPicWidth;
		RelativeLayout.LayoutParams imgLayoutParams;
		MyAdapter adapter;
		 /**
		  * The flag is stored on the new instance before it is attached, so onViewCreated can read
		  * it later.
		  */
		 public static TestChildFregment newInstance(boolean _flag) {
			 TestChildFregment f = new TestChildFregment();
			 f._flag=_flag;
		     return f;
		 }
		 
		 @Override
		public void onCreate(@Nullable Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			this.layout = R.layout.fragment_test_child;
			//计算图片宽高
			DisplayMetrics dm = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
			screenWidth = dm.widthPixels;
			itemPicWidth = screenWidth * 1 / 3 ;
			imgLayoutParams = new RelativeLayout.LayoutParams(itemPicWidth , itemPicWidth * 2 / 3);
			imgLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			imgLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL); 
		}
		 @Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    	currentView = super.onCreateView(inflater, container, savedInstanceState);
	    	return currentView;
	    }
		 @Override
		public void onViewCreated(View view, Bundle savedInstanceState) {
			super.onViewCreated(view, savedInstanceState);
			// mPullRefreshListView is assigned in initView, so initView must already have run when
			// this line is reached.
			actualListView = mPullRefreshListView.getRefreshableView();
			actualListView.setDivider(new ColorDrawable(getResources().getColor(R.color.list_line)));
			actualListView.setDividerHeight(1);
			adapter = new MyAdapter(getActivity());
	    	actualListView.setAdapter(adapter);
	    	 //上拉，下拉的模式设置
	        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
	        //设置上拉，下拉的监听
	        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
	            @Override
	            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
	                // A pull down always restarts at page 1, and the REFRESH mode makes a
	                // non-empty reply replace the current rows.
	                mRefreshType = RefreshType.REFRESH;
	                pageNum = 1;
	                loadData(type, pageNum);
	            }

	            @Override
	            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
	                // pageNum is raised before the request, so the value sent is the next page.
	                mRefreshType = RefreshType.LOAD_MORE;
	                pageNum++;
	                loadData(type, pageNum);
	            }
	        });
	        if(!hasFoot){
	        	actualListView.addFooterView(footerLayout);
	        	hasFoot = true;
	        }
	        actualListView.setOnScrollListener(new AbsListView.OnScrollListener() {  
	            public void onScrollStateChanged(AbsListView view, int scrollState) {}
	            public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {  
	                synchronized (this) {
	                	// The list's count includes the footer row, so this holds once the footer
	                	// is the last visible row; footerLayout.isLoading() must also be true
	                	// before another page is requested.
	                	if((view.getLastVisiblePosition() == view.getCount() - 1) && footerLayout.isLoading()){
	                		footerLayout.loadingmore();
	                        mRefreshType = RefreshType.LOAD_MORE;
			                pageNum++;
			                loadData(type, pageNum);
	                    }
	                } 
	            }
	        });
	        if(this._flag)getData(type);//通过_flag判断是否立即加载数据
		}
		 
		/**
		 * Public entry for the parent pager: it stores the new type, resets to page 1 in REFRESH
		 * mode and shows progress before requesting. For example, getData("44") loads page 1 of
		 * that type and replaces the rows.
		 */
		public void getData(String type2) {
			this.type = type2;
			mRefreshType = RefreshType.REFRESH;
            pageNum = 1;
            showProgress("");
			loadData(type, pageNum);
		}

		

	    @Override
	    protected void initView(View view) {
	    	netError = (LinearLayout) view.findViewById(R.id.netError);
	    	mPullRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
	    	netError.setVisibility(View.GONE);
	    }
	    
	    /**
	     * The mode is copied now, at request time, because a later trigger can change mRefreshType
	     * before this reply arrives.
	     */
	    private void loadData(final String dataType,final int page) {
	    	final RefreshType requestType = mRefreshType;
	    	// The Handler uses the looper of the calling thread, and the request itself is sent
	    	// only after the 300 ms delay.
	    	new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					RequestCenter.newInstance().getTestList(TestChildFregment.this.getActivity(), dataType, page, new DisposeDataListener() {
						@Override
						public void onSuccess(Object responseObj) {
							// A reply that arrives after the activity is gone or finishing is
							// dropped before any view is touched.
							if(getActivity() == null || getActivity().isFinishing()){
								return;
							}
							mRefreshType = requestType;
							// dataView runs before the reply is checked, so progress and the pull
							// indicator are reset whatever the outcome below.
							dataView();
							try{
								respTestList = (RespTestList) responseObj;
								// A null reply is reported as a parse error; only a REFRESH
								// switches to the netError view, while a LOAD_MORE keeps the rows
								// already shown.
								if(respTestList == null){
									if(mRefreshType == RefreshType.REFRESH){
										noDataView();
				                	}
									footerLayout.loadingOver();
									toast("数据解析错误");
			                   		return;
			                	}
			                	if(respTestList.isResult()){
			                		ArrayList<RespTestList.Test> data = respTestList.getDataList();
			                		if(data!=null && data.size()>0){
			                			// Old rows are cleared only when the new page has rows;
			                			// clearing without a notify is fine because addDatas
			                			// notifies right after.
			                			if(mRefreshType==RefreshType.REFRESH){
			                				adapter.getDatas().clear();
				                		}
				                		adapter.addDatas(data);
			                    	}else {
			                    		if(mRefreshType == RefreshType.REFRESH){
			                    			noDataView();
			                        	}
			                    		footerLayout.loadingOver();
			                    	}
			                   }else {
			                	   if(mRefreshType == RefreshType.REFRESH){
			                		   noDataView();
			                	}
			                	   toast(respTestList.getMsg());
							}
		                }catch (Exception e){
		                    e.printStackTrace();
		                }
						}

			            @Override
			            public void onFailure(Object reasonObj) {
			            	// The click listener set below retries with the mode of the failed
			            	// request but with the current pageNum field. For example, after
			            	// pageNum++ made it 3 and page 3 failed, a footer click asks for page
			            	// 3 again in LOAD_MORE mode.
			            	hideProgress();
			            	mPullRefreshListView.onRefreshComplete();
			            	footerLayout.loadingFail();
			            	footerLayout.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									mRefreshType = requestType;
									footerLayout.loadingmore();
						            loadData(dataType, pageNum);
								}
							});
			            }
				    }, RespTestList.class);
			    }
		    }, 300);
	    }

	    /**
	     * Shows the list and hides netError, and ends both the pull indicator and the footer's
	     * loading state.
	     */
	    public void dataView(){
	        hideProgress();
	       
	        mPullRefreshListView.setVisibility(View.VISIBLE);
	        netError.setVisibility(View.GONE);
	        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
	        mPullRefreshListView.onRefreshComplete();
	        footerLayout.loadingmoreComplete();
	    }

	    /**
	     * Hides the list behind netError; it is used only when a REFRESH brings back nothing
	     * usable.
	     */
	    public void noDataView(){
	        hideProgress();
	        mPullRefreshListView.setVisibility(View.GONE);
	        netError.setVisibility(View.VISIBLE);
	       
	        mPullRefreshListView.onRefreshComplete();
	        footerLayout.loadingmoreComplete();
	    }

	    /**
	     * Holds the rows in datas. getDatas returns that same list, so clearing it through
	     * onSuccess changes what the adapter shows.
	     */
	    class MyAdapter extends BaseAdapter{
	    	ArrayList<RespTestList.Test> datas=new ArrayList<RespTestList.Test>();
	    	public ArrayList<RespTestList.Test> getDatas() {
			return datas;
			}

			/**
			 * Appends after the existing rows and redraws; the caller clears the list first when
			 * it wants a replacement.
			 */
			public void addDatas(ArrayList<RespTestList.Test> list) {
				datas.addAll(list);
				notifyDataSetChanged();
			}

			private Context mContext;
	        private LayoutInflater mInflater;
	        public MyAdapter(Activity context) {
	            mContext = context;
	            mInflater = LayoutInflater.from(mContext);
	        }
	        @Override
	        public int getCount() {
	            return datas!=null ? datas.size() : 0;
	        }

	        @Override
	        public Object getItem(int i) {
	            return i;
	        }

	        @Override
	        public long getItemId(int i) {
	            return i;
	        }

	        @Override
	        public View getView(int i, View convertView, ViewGroup viewGroup) {
	        	ViewHolder holder;
	            // A new row is inflated and its views are looked up only once; a recycled row gets
	            // them back from its tag.
	            if(convertView==null){
	            	convertView = mInflater.inflate(R.layout.list_item_test, null);
	                holder=new ViewHolder();
	                holder.title=(TextView)convertView.findViewById(R.id.title);
	                holder.openc = (TextView) convertView.findViewById(R.id.openc);
	                holder.pic=(ImageView)convertView.findViewById(R.id.pic);
	                holder.big_title=(TextView)convertView.findViewById(R.id.big_title);
	                holder.big_openc = (TextView) convertView.findViewById(R.id.big_openc);
	                holder.big_pic=(ImageView)convertView.findViewById(R.id.big_pic);
	                holder.rl_big=(RelativeLayout)convertView.findViewById(R.id.rl_big);
	                holder.rl_small=(RelativeLayout)convertView.findViewById(R.id.rl_small);
	                holder.introduction=(TextView)convertView.findViewById(R.id.introduction);
	                holder.big_introduction=(TextView)convertView.findViewById(R.id.big_introduction);
	                holder.rl_content=(RelativeLayout)convertView.findViewById(R.id.rl_content);
	                convertView.setTag(holder);
	            }else{
	            	holder=(ViewHolder) convertView.getTag();  
	            }
	            final RespTestList.Test test=datas.get(i);
	            // Both branches set the visibility of both layouts, because a recycled row may
	            // last have shown the other layout.
	            if(test.getIsbig().equals("2014052600006128")){//大图
	            	holder.rl_big.setVisibility(View.VISIBLE);
	            	holder.rl_small.setVisibility(View.GONE);
	            	holder.big_title.setText(""+test.getTitle());
	            	holder.big_openc.setText(""+test.getOpenCount());
	                holder.big_introduction.setText(""+test.getIntroduction());
	                BitmapHelp.loadingPic(TestChildFregment.this, test.getIcon(), holder.big_pic);
	            }else{
	            	holder.rl_big.setVisibility(View.GONE);
	            	holder.rl_small.setVisibility(View.VISIBLE);
	                holder.title.setText(""+test.getTitle());
	                holder.openc.setText(""+test.getOpenCount()+"人");
	                holder.introduction.setText(""+test.getIntroduction());
	                BitmapHelp.loadingPic(TestChildFregment.this, test.getIcon(), holder.pic);
	                // All small-layout pictures share the one imgLayoutParams object built in
	                // onCreate, so they all get the same size.
	                holder.pic.setLayoutParams(imgLayoutParams);
	            }
	            // The listener is set again on every bind, so a click opens WebActivity2 with the
	            // test currently bound to this row.
	            holder.rl_content.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent();
		        		intent.setClass(getActivity(), WebActivity2.class);
		        		intent.putExtra("textBean", test);
		    			getActivity().startActivity(intent);
					}
				});
	            return convertView;
	        }

	        class ViewHolder {
	        	TextView title;
	        	TextView openc;
	        	ImageView pic;
	        	RelativeLayout rl_big;
	        	TextView big_title;
	        	TextView big_openc;
	        	ImageView big_pic;
	        	RelativeLayout rl_small;
	        	TextView introduction;
	        	TextView big_introduction;
	        	RelativeLayout rl_content;
	        }
     }
}
