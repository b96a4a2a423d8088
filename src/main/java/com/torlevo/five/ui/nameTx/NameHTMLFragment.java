/*
 * Fragment for looking up a name: a text field with a search button, a spinning circle, and a grid
 * of three sample names, where each path opens NameResultActivity with the name in a txname extra.
 * The rotation animation is loaded in onCreate; the listeners set in onCreateView use the views
 * that initView looks up, so those must be assigned first. A circle tap starts the rotation, waits
 * three seconds on a worker thread, then reads the input: an empty field shows a toast, otherwise
 * the result screen opens. onResume stops the animation and clears the circle's selected state.
 */
package com.torlevo.five.ui.nameTx;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.ui.BaseFragment;

@SuppressLint("NewApi")
public class NameHTMLFragment extends BaseFragment {

    private ImageView mcircle;

	private EditText input;
	private Button btn_search;
	
	private RelativeLayout mDemoRl;
	private GridView mDemoGv;
	
	View currentView;
	private String bundleName = "";
	//测试名
	private String[] mDemoData = new String[]{"周传雄","蔡卓妍","安以轩"};
	
	private DemoDataAdapter mDemoDataAdapter;
	/**
	 * Written by both the search button and the spin thread; each overwrites it with the current
	 * input.
	 */
	private String strName = "";

	 /**
	  * Loaded once and reused for every spin; cancelled on empty input and in onResume.
	  */
	 Animation mRotateAnim;
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets the inherited layout field to the resource this fragment shows.
		layout = R.layout.namehtmlactivity;
		mRotateAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_anim);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		currentView = super.onCreateView( inflater, container, savedInstanceState);
	       // The ad container from the layout is passed to the application's showWPadview.
	       LinearLayout ll = (LinearLayout) currentView.findViewById(R.id.AdLinearLayout);
	  		 ZFiveApplication.getInstance().showWPadview(getActivity(),ll);
		
	  		// position indexes mDemoData directly, because the adapter shows that same array.
	  		mDemoGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					
					Intent intent = new Intent(getActivity(), NameResultActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("txname", mDemoData[position]);
					intent.putExtras(bundle);
					startActivity(intent);
					
				}
			});


			
		btn_search.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
				// The text is not trimmed here, so only a completely empty field is ignored.
				strName = input.getText().toString();
				
				if(!strName.equals("")){
					Intent intent = new Intent(getActivity(), NameResultActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("txname", strName);
					intent.putExtras(bundle);
					startActivity(intent);
				}
				
			}
		});
		
		
		mcircle.setOnClickListener(new View.OnClickListener() {

			
			
			@Override
			public void onClick(View v) {
			
				 // Selected stays true during the spin and is set back to false on empty input or
				 // in onResume.
				 mcircle.setSelected(true);
				 mcircle.setAnimation(mRotateAnim);
				 mRotateAnim.startNow();
				 ViewGroup g = (ViewGroup) mcircle.getParent();
				 // Invalidating the parent makes the newly attached animation draw.
				 g.invalidate();
				 
				 
				// 转动3秒后再查询
				new Thread(new Runnable() {
					
					@Override
					public void run() {
					try {
						// Sleeping on a worker thread keeps the UI responsive while the circle
						// spins; an interrupt is only logged and the check still runs.
						Thread.sleep(3000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
						// The user may have left the screen during the spin.
						final Activity activity = getActivity();
						if (activity == null) return;
						// Trimmed here, so input made only of spaces counts as empty.
						strName = input.getText().toString().trim();
						
						if(strName.equals("")){
							mcircle.setAnimation(null);
							mRotateAnim.cancel();
							// Toast and selection reset are posted to the UI thread because this
							// code runs on the worker thread.
							activity.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									mcircle.setSelected(false);
									Toast.makeText(activity,"请输入姓名", Toast.LENGTH_LONG).show();
								}
							});
						}else{
							// Uses the activity captured above rather than calling getActivity
							// again; the animation is left running and is reset by onResume on
							// return.
							Intent intent = new Intent(activity, NameResultActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("txname", strName);
							intent.putExtras(bundle);
							activity.startActivity(intent);
						}
				}
				}).start();
				
			}
		});
		
		 
		
		return currentView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Runs each time the fragment comes back, e.g. after returning from NameResultActivity, so
		// the circle is shown at rest.
		mcircle.setAnimation(null);
		mRotateAnim.cancel();
		getActivity().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				mcircle.setSelected(false);
			}
		});
		
		
	}
	@Override
	protected void initView(View view) {
		mcircle = (ImageView) view.findViewById(R.id.mcircle);
		input = (EditText) view.findViewById(R.id.input);
		btn_search = (Button) view.findViewById(R.id.btn_search);
		mDemoRl = (RelativeLayout) view.findViewById(R.id.mDemoRl);
		mDemoGv = (GridView) view.findViewById(R.id.mDemoGv);
		mDemoDataAdapter = new DemoDataAdapter(getActivity());
		mDemoGv.setAdapter(mDemoDataAdapter);
		mDemoDataAdapter.setmDatas(mDemoData);
	}
	/**
	 * Shows a string array, one name per grid cell, using the same cell layout as the result grid.
	 */
	class DemoDataAdapter extends BaseAdapter{

		private Activity mActivity;
		private LayoutInflater mLayoutInflater;
		
		private String[] mDatas;
		
		
		
		

		public String[] getmDatas() {
			return mDatas;
		}



		public void setmDatas(String[] mDatas) {
			this.mDatas = mDatas;
			notifyDataSetChanged();
		}



		public DemoDataAdapter(Activity mActivity) {
			this.mActivity = mActivity;
			mLayoutInflater = LayoutInflater.from(mActivity);
		}

		@Override
		public int getCount() {
			// A null array gives an empty grid.
			return mDatas != null ? mDatas.length : 0;
		}

		@Override
		public Object getItem(int position) {
			return mDatas[position];
		}
		
		

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates only when there is no recycled view; the TextView is looked up on every
			// call because no holder is cached.
			if(convertView == null){
				convertView = mLayoutInflater.inflate(R.layout.list_namegrid_item, parent, false);
			}
			TextView name = (TextView) convertView.findViewById(R.id.demoName);
			name.setText(mDatas[position]);
			return convertView;
		}
		
		
	}


	


}
