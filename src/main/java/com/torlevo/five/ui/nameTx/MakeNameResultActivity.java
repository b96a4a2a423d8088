/*
 * Shows a grid of suggested full names built from the surname and filter strings passed in the
 * launching Intent. onCreate reads four extras, installs the name database from a raw resource
 * and, once the install callback fires, asks NameDb for single- or double-character names
 * depending on zi_str, then hands the list to DataAdapter. The activity keeps the fetched list in
 * its own field so item clicks can look up the tapped entry, and the next button repeats the same
 * query on the stored database handle. Tapping a cell opens NameResultActivity with the surname
 * prefixed to the chosen name.
 */
package com.torlevo.five.ui.nameTx;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.sqllite.name.DBNameSourse;
import com.torlevo.five.sqllite.name.NameDb;
import com.torlevo.five.sqllite.name.doubleName;
import com.torlevo.five.sqllite.name.signalName;
import com.torlevo.five.ui.BaseActivity;

import java.util.ArrayList;

public class MakeNameResultActivity extends BaseActivity implements View.OnClickListener{
   /**
    * All four come from Intent extras: xing_str is the surname prefixed to every shown name,
    * zi_str picks single or double names, and select_str and five_str are passed unchanged to the
    * NameDb queries.
    */
   private String five_str = "",select_str = "",xing_str = "",zi_str = "";
	
	private Button next;
    private GridView gv;
    private DataAdapter mAdapter;
    ArrayList<signalName> signalNames;
    ArrayList<doubleName> doubleNames;
	/**
	 * Assigned only inside the install callback, so it stays null until installation has finished.
	 */
	public SQLiteDatabase db;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 关闭数据库 释放资源
		if (db != null) {
			db.close();
		}
	}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.activity_makenameresult);
    	xing_str = getIntent().getStringExtra("xing_str");
    	select_str = getIntent().getStringExtra("select_str");
    	five_str = getIntent().getStringExtra("five_str");
    	zi_str = getIntent().getStringExtra("zi_str");
    	
    	// Must run after xing_str is read, because the toolbar title includes the surname.
    	initViews();
        next = (Button) findViewById(R.id.next);
        next.setOnClickListener(this);
        gv = (GridView)findViewById(R.id.gv);
        
		mAdapter = new DataAdapter(this);
		gv.setAdapter(mAdapter);
		// The progress indicator stays up until the install callback calls hideProgress.
		showProgress("");
		if (db == null) {
			// 从raw资源安装名字数据库
			DBNameSourse app = new DBNameSourse(this, R.raw.name);
			app.setOnDBInstalledListener(new DBNameSourse.OnDBInstalledListener() {
				@Override
				public void OnDBInstalled() {// 安装完成回调
					// Progress is hidden before the null check, so the indicator also goes away
					// when no database is returned.
					hideProgress();
					db = app.getDataBase();// 获取数据库
					if (db == null) {
						return;
					}
					// zi_str equal to this fixed code selects single-character names; any other
					// value falls through to double-character names.
					if(zi_str.equals("2014052600006128")){//单字名
						signalNames = NameDb.getInstance(MakeNameResultActivity.this).getSignalNames(db,select_str,five_str);
						// The setter calls notifyDataSetChanged, so the grid redraws with the new
						// list.
						mAdapter.setSignalNames(signalNames);
					}else{//双字名
						doubleNames = NameDb.getInstance(MakeNameResultActivity.this).getDoubleNames(db,select_str,five_str);
						mAdapter.setDoubleNames(doubleNames);
					}
			
				}
			});
			app.InstallDatabase();// 开始安装数据库
		}
		// position indexes the same list that was handed to the adapter, so cell N maps to element
		// N of the activity field.
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				if(zi_str.equals("2014052600006128")){//单字名
					signalName signalName = signalNames.get(position);
					// txname is surname plus name, e.g. xing_str "张" and name "伟" give "张伟"; only
					// double names also carry an explain extra.
					intent.putExtra("txname",xing_str+signalName.getSignalNM());
				}else{
					doubleName doubleName = doubleNames.get(position);
					intent.putExtra("txname",xing_str+doubleName.getDoubleNM());
					intent.putExtra("explain", doubleName.getExplain());
				}
			intent.setClass(MakeNameResultActivity.this, NameResultActivity.class);
			startActivity(intent);
			}
		});
    }
    
	@Override
	public void onClick(View v) {
    	// Only the next button is registered with this listener.
    	switch(v.getId()){
    	case R.id.next:
    		if(zi_str.equals("2014052600006128")){//单字名
				// Re-runs the query with the same parameters and db handle as the install
				// callback, replacing the adapter's list.
				signalNames = NameDb.getInstance(MakeNameResultActivity.this).getSignalNames(db,select_str,five_str);
				mAdapter.setSignalNames(signalNames);
			}else{//双字名
				doubleNames = NameDb.getInstance(MakeNameResultActivity.this).getDoubleNames(db,select_str,five_str);
				mAdapter.setDoubleNames(doubleNames);
			}
    		break;
    	}
    	}
    private void initViews() {
    	setToolbar("为您推荐" + xing_str +  "宝宝的姓名");
	}
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.normal, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar home arrow closes this screen; the item is still passed on to the
        // superclass.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    
	/**
	 * Holds its own list references, separate from the activity fields of the same names; each
	 * setter replaces one list and triggers a redraw.
	 */
	class DataAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        public ArrayList<doubleName> getDoubleNames() {
			return doubleNames;
		}

		public void setDoubleNames(ArrayList<doubleName> doubleNames) {
			this.doubleNames = doubleNames;
            notifyDataSetChanged();
		}
		public ArrayList<signalName> getSignalNames() {
			return signalNames;
		}

		public void setSignalNames(ArrayList<signalName> signalNames) {
			this.signalNames = signalNames;
            notifyDataSetChanged();
		}

		private  ArrayList<doubleName> doubleNames;
        private  ArrayList<signalName> signalNames;
        public DataAdapter(Context c) {
            mInflater = LayoutInflater.from(c);
        }

        /**
         * Before the query finishes both lists are null and the grid is empty; if signalNames is
         * set it wins over doubleNames.
         */
        public int getCount() {
        	if(signalNames != null){
        		return signalNames.size();
        	}else if(doubleNames != null){
        		return doubleNames.size();
        	}else{
        		return 0;
        	}
        }

        public Object getItem(int position) {
        	if(signalNames != null){
        		return signalNames.get(position);
        	}else if(doubleNames != null){
        		return doubleNames.get(position);
        	}else{
        		return null;
        	}
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Uses the holder pattern: a row is inflated once, its TextView cached in the tag, and
         * recycled rows reuse it.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
        	ViewHolder mView = null;
            if (convertView == null) {
                mView = new ViewHolder();
                convertView = mInflater.inflate(R.layout.list_namegrid_item, parent,false);
                mView.name = (TextView) convertView.findViewById(R.id.demoName);
                convertView.setTag(mView);
            } else {
                mView = (ViewHolder) convertView.getTag();
            }
            // Uses the same zi_str test as the query, so the list read here is the one that was
            // filled.
            if(zi_str.equals("2014052600006128")){//单字名
            	signalName signalName = signalNames.get(position);
            	mView.name.setText(xing_str+ signalName.getSignalNM());
    		}else{
    			doubleName doubleName = doubleNames.get(position);
    			mView.name.setText(xing_str + doubleName.getDoubleNM());
    		}
            return convertView;
        }
    }

    static class ViewHolder {
        TextView name;
    }
  
}
