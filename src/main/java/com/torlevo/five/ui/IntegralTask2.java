/*
 * Shows the user's point total and a list of today's tasks. onCreate puts an empty ArrayAdapter on
 * the task list, asks AppClient.GetPint to fill the points view for the stored login id, and sends
 * TYPE_GetTaskaction. That request's success callback parses the JSON string and appends one text
 * row per task, and ArrayAdapter.add makes the list redraw. The two requests do not depend on each
 * other, so either view may fill first.
 */
package com.torlevo.five.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.httpcore.AppClient;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 积分任务: the user's points and today's tasks (GetTask), each with the points it gives and
 * whether it is done. Opened only for a logged-in user.
 */
public class IntegralTask2 extends BaseActivity {
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.integraltask2);
		setToolbar("积分任务");
		adapter = new ArrayAdapter<String>(this, R.layout.integraltask2_item, R.id.tv_task);
		((ListView) findViewById(R.id.lv_task)).setAdapter(adapter);
		int uid = ZFiveApplication.getInstance().getLoginId(this);
		AppClient.getInstance().GetPint(this, null, uid, null, (TextView) findViewById(R.id.tv_points), null, null);
		RequestCenter.newInstance().TYPE_GetTaskaction(this, uid, new DisposeDataListener() {
			@Override
			public void onSuccess(Object responseObj) {
				// The reply can arrive after the user has left the screen, so rows are only added
				// while the activity is not finishing.
				if (isFinishing()) return;
				try {
					// A missing or non-array "dataList" gives null, and then the loop adds
					// nothing. A reply that is not JSON, or not a String, ends in the catch and
					// its toast.
					JSONArray rows = new JSONObject((String) responseObj).optJSONArray("dataList");
					for (int i = 0; rows != null && i < rows.length(); i++) {
						JSONObject task = rows.getJSONObject(i);
						// Missing fields give an empty name and 0 points, and only done == 1
						// counts as finished. For example {name:"签到",points:5,done:1} becomes "签到
						// +5积分  已完成".
						adapter.add(task.optString("name") + "  +" + task.optInt("points") + "积分  "
								+ (task.optInt("done") == 1 ? "已完成" : "未完成"));
					}
				} catch (Exception e) {
					toast("数据解析错误");
				}
			}

			@Override
			public void onFailure(Object reasonObj) {
				toast("请检查网络状况是否正常");
			}
		}, null);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
}
