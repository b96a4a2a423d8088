/*
 * Shows a grid of twelve fixed entries, each with a name, an icon and an optional left badge, and
 * starts ZSnakeResult with the tapped entry's name as the "zsnake" extra. onCreate picks the
 * layout, and onCreateView inflates it through BaseFragment and launches MyTask. MyTask builds the
 * list off the UI thread and hands it to DataAdapter in onPostExecute. The fragment's datas field
 * is shared by the task, the adapter and the click listener. The grid has no cells until the task
 * finishes, so taps can only reach positions already in datas.
 */
package com.torlevo.five.ui.snakeYear;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.widget.MyGridView;

import java.io.Serializable;
import java.util.ArrayList;

//(蛇)生肖运程 
public class SnakeYearFragment extends BaseFragment {

	
	
	private View currentView;
	private MyGridView gridView;
	private DataAdapter mDataAdapter;
	private ArrayList<ShengxiaoBean> datas;
	private ScrollView sv;
	
	
	

	class ShengxiaoBean implements Serializable
	{
		private static final long serialVersionUID = 1L;
		private String name = "";
		private int icon;
		/**
		 * 1 marks an entry with no left badge; DataAdapter shows a transparent drawable for it
		 * instead of treating it as a resource id.
		 */
		private int icon_left = 1;
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public int getIcon() {
			return icon;
		}
		public void setIcon(int icon) {
			this.icon = icon;
		}
		public int getIcon_left() {
			return icon_left;
		}
		public void setIcon_left(int icon_left) {
			this.icon_left = icon_left;
		}
	}
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layout = R.layout.snakeyearfragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// gridView must already be set when super.onCreateView returns, because it is used
		// straight after.
		currentView = super.onCreateView(inflater, container, savedInstanceState);
		
		// doInBackground ignores the string argument.
		new MyTask().execute("");
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				Intent intent = new Intent();
				intent.setClass(getActivity(), ZSnakeResult.class);
				intent.putExtra("zsnake", datas.get(position).getName());
				startActivity(intent);

			}
		});
		
		gridView.setFocusable(false);
		return currentView;
	}
	
	@Override
	protected void initView(View rootView) {
		gridView =  (MyGridView) rootView.findViewById(R.id.gridView);
		mDataAdapter = new SnakeYearFragment.DataAdapter(getActivity());
		gridView.setAdapter(mDataAdapter);
		sv = (ScrollView) rootView.findViewById(R.id.sv);
	}
	
	
	class MyTask extends AsyncTask<String, String, ArrayList<ShengxiaoBean>>
	{
		@Override
		protected ArrayList<ShengxiaoBean> doInBackground(String... params) {
			
			// Builds twelve entries in a fixed order and stores them in the fragment's field; only
			// the four at indices 0, 3, 9 and 10 get a left badge.
			datas = new ArrayList<ShengxiaoBean>();
			ShengxiaoBean b = null;
			b  = new ShengxiaoBean();
			b.setIcon(R.drawable.mmouse);
			b.setName("鼠");
			b.setIcon_left(R.drawable.huangli_taisui_p);
			datas.add(b);
			
			b  = new ShengxiaoBean();
			b.setIcon(R.drawable.mbull);
			b.setName("牛");
			datas.add(b);
			
			b  = new ShengxiaoBean();
			b.setIcon(R.drawable.mtiger);
			b.setName("虎");
			datas.add(b);

			b  = new ShengxiaoBean();
			b.setIcon(R.drawable.mrabbit);
			b.setName("兔");
			b.setIcon_left(R.drawable.huangli_taisui_c);
			datas.add(b);
			
			b  = new ShengxiaoBean();
			b.setIcon(R.drawable.mdragon);
			b.setName("龙");
			datas.add(b);
			
			b  = new ShengxiaoBean();
			b.setIcon(R.drawable.msnake);
			b.setName("蛇");
			datas.add(b);
			
			b  = new ShengxiaoBean();
			b.setIcon(R.drawable.mhourse);
			b.setName("马");
			datas.add(b);

			b  = new ShengxiaoBean();
			b.setIcon(R.drawable.msheep);
			b.setName("羊");
			datas.add(b);
			
			b  = new ShengxiaoBean();
			b.setIcon(R.drawable.mmonkey);
			b.setName("猴");
			datas.add(b);
			
			b  = new ShengxiaoBean();
			b.setIcon(R.drawable.mchiken);
			b.setName("鸡(本命年)");
			b.setIcon_left(R.drawable.huangli_taisui_x);
			datas.add(b);

			b  = new ShengxiaoBean();
			b.setIcon(R.drawable.mdog);
			b.setName("狗");
			b.setIcon_left(R.drawable.huangli_taisui_h);
			datas.add(b);
			
			b  = new ShengxiaoBean();
			b.setIcon(R.drawable.mpig);
			b.setName("猪");
			datas.add(b);
			
			return datas;
		}


		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgress("");
		}


		@Override
		protected void onPostExecute(ArrayList<ShengxiaoBean> result) {
			super.onPostExecute(result);
			
			// Passes the same list the task returned; setDatas triggers the grid redraw, and
			// onPostExecute runs on the UI thread.
			mDataAdapter.setDatas(datas);
			// Resets the enclosing scroll view to the top once the grid has content.
			sv.scrollTo(0, 0);
			
			hideProgress();
		}

		@Override
		protected void onProgressUpdate(String... progress) {
			super.onProgressUpdate(progress);
		}
	}
	
	
	/**
	 * Caches a grid cell's three views on the cell's tag so recycled cells skip the lookups.
	 */
	static class ViewHolder {
		TextView name;
		ImageView icon;
		ImageView icon_left;

	}
	
	
	class DataAdapter extends BaseAdapter
	{
		
		private LayoutInflater mInflater;
		private Activity mActivity;
		public DataAdapter(Activity a) {
			mActivity = a;
			mInflater = LayoutInflater.from(a);
			
		}
		
		
		private ArrayList<ShengxiaoBean> datas;
		public ArrayList<ShengxiaoBean> getDatas() {
			return datas;
		}
		public void setDatas(ArrayList<ShengxiaoBean> datas) {
			this.datas = datas;
			this.notifyDataSetChanged();
		}
		@Override
		public int getCount() {
			return datas != null ? datas.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// Returns the boxed position rather than the entry; callers that need the entry read
			// datas by position, as the click listener does.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position ;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			SnakeYearFragment.ViewHolder mViewHolder;
			if (convertView == null) {
				mViewHolder = new SnakeYearFragment.ViewHolder();
				// Inflating against parent without attaching gives the cell layout params from the
				// grid, which attaches the view itself.
				convertView = mInflater.inflate(
						R.layout.shengxiao_list_item,
						parent, false);
				
				mViewHolder.name = (TextView) convertView
						.findViewById(R.id.name);
				
				mViewHolder.icon_left = (ImageView) convertView
						.findViewById(R.id.icon_left);
				
				mViewHolder.icon= (ImageView) convertView
						.findViewById(R.id.icon);
				
				convertView.setTag(mViewHolder);
			} else {
				mViewHolder =  (SnakeYearFragment.ViewHolder) convertView.getTag();
			}

			ShengxiaoBean mct = datas.get(position);
			mViewHolder.name.setText(mct.getName());
			
			// Example: the entry at index 3 shows huangli_taisui_c, while index 1 still holds 1
			// and gets touming. The else branch is needed so a recycled cell drops the badge of
			// its previous entry.
			if(mct.getIcon_left() != 1) {
				mViewHolder.icon_left.setBackgroundResource(mct.getIcon_left());
			}
			else {
				mViewHolder.icon_left.setBackgroundResource(R.drawable.touming);
			}
			
			mViewHolder.icon.setBackgroundResource(mct.getIcon());
			
			return convertView;
			
		}
		
		
	}
}
