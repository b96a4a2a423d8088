/*
 * Shows a pair of radio buttons for each of five fingers and, on submit, turns each pair into a
 * one-letter code passed to ZFingerResult. When the activity is created it also starts MyTask,
 * which fills the FingerprintDbInter table from a bundled asset on first run, behind a progress
 * indicator; the result screen looks its row up in that table.
 */
package com.torlevo.five.ui.finger;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;

import com.torlevo.five.R;
import com.torlevo.five.httpcore.jsonparse.BizException;
import com.torlevo.five.httpcore.jsonparse.HttpJsonAdapter;
import com.torlevo.five.sqllite.FingerprintDb;
import com.torlevo.five.sqllite.FingerprintDbInter;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.util.EncodeFile;
import com.torlevo.five.util.InputStreamTools;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * @describe 指纹算命
 */
public class ZFingerFragment extends BaseFragment {
	private RadioButton pollex_1;
	private RadioButton pollex_0;
	private RadioButton forefinger_1;
	private RadioButton forefinger_0;
	private RadioButton midfinger_1;
	private RadioButton midfinger_0;
	private RadioButton ringfinger_1;
	private RadioButton ringfinger_0;
	private RadioButton littlefinger_1;
	private RadioButton littlefinger_0;
	
	/**
	 * "q" when the finger's _1 button is checked, "x" otherwise; submit recomputes all five, so
	 * these defaults are never sent.
	 */
	private String forefinger="q";
	private String littlefinger="q";
	private String midfinger="q";
	private String pollex="q";
	private String ringfinger="q";
	private Button submit;
	private Button back;
	
	private FingerBean mFingerBean;
	ArrayList<FingerTx> mArrayList;
	View currentView;
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layout = R.layout.zfingeractivity;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Starts seeding the table; submit must already have been bound by initView at this point
		// or the next line throws.
		new MyTask().execute("");
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Only the _1 button is consulted, so any state other than _1 checked, including
				// neither button checked, yields "x".
				if(pollex_1.isChecked()){
					pollex="q";
				}else{
					pollex="x";
				}
				if(forefinger_1.isChecked()){
					forefinger="q";
				}else{
					forefinger="x";
				}
				if(forefinger_1.isChecked()){
					forefinger="q";
				}else{
					forefinger="x";
				}
				if(midfinger_1.isChecked()){
					midfinger="q";
				}else{
					midfinger="x";
				}
				if(ringfinger_1.isChecked()){
					ringfinger="q";
				}else{
					ringfinger="x";
				}
				if(littlefinger_1.isChecked()){
					littlefinger="q";
				}else{
					littlefinger="x";
				}
				// For example, every _1 button checked except the ring finger's sends pollex q,
				// forefinger q, midfinger q, ringfinger x, littlefinger q.
				Intent mIntent=new Intent();
				Bundle mBundle=new Bundle();
				mBundle.putString("pollex", pollex);
				mBundle.putString("forefinger", forefinger);
				mBundle.putString("midfinger", midfinger);
				mBundle.putString("ringfinger", ringfinger);
				mBundle.putString("littlefinger", littlefinger);
				mIntent.putExtras(mBundle);
				mIntent.setClass(getActivity(), ZFingerResult.class);
				startActivity(mIntent);

			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		currentView = super.onCreateView(inflater, container, savedInstanceState);
		return currentView;
	}
	@Override
	protected void initView(View view) {
		pollex_1=(RadioButton)view.findViewById(R.id.pollex_1);
		pollex_0=(RadioButton)view.findViewById(R.id.pollex_0);
		forefinger_1=(RadioButton)view.findViewById(R.id.forefinger_1);
		forefinger_0=(RadioButton)view.findViewById(R.id.forefinger_0);
		midfinger_1=(RadioButton)view.findViewById(R.id.midfinger_1);
		midfinger_0=(RadioButton)view.findViewById(R.id.midfinger_0);
		ringfinger_1=(RadioButton)view.findViewById(R.id.ringfinger_1);
		ringfinger_0=(RadioButton)view.findViewById(R.id.ringfinger_0);
		littlefinger_1=(RadioButton)view.findViewById(R.id.littlefinger_1);
		littlefinger_0=(RadioButton)view.findViewById(R.id.littlefinger_0);
		submit=(Button)view.findViewById(R.id.submit);
	}

	/**
	 * Runs the one-time import off the main thread; onPreExecute and onPostExecute bracket it with
	 * the progress indicator on the main thread.
	 */
	class MyTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			try {
				// Creates a FingerprintDb when Instance() has none; if Instance() is still null
				// afterwards, the next line throws and the outer catch ends the task.
				if (FingerprintDbInter.Instance() == null)
					new FingerprintDb(getActivity());
				// A missing "qqqqq" row, the key for all five fingers coded q, is taken to mean
				// the table is empty, so the import runs only then.
				if (null == FingerprintDbInter.Instance().getMess("qqqqq")) {
					InputStream inputStream;
					InputStream assetStream = null;
					try {
						// assetStream keeps the raw asset stream so it can be closed in finally
						// even after inputStream is replaced by the decoded one.
						inputStream = assetStream = getActivity().getAssets().open("db/fingerjson.txt1");
						try {
							// If decoding throws, inputStream still points at the raw asset, so
							// the undecoded text is parsed instead.
							inputStream = EncodeFile.decodexml(inputStream);
						} catch (Exception e) {
							// decoding failed: parse the asset stream as it is
						}
					} catch (IOException e) {
						e.printStackTrace();
						mFingerBean = HttpJsonAdapter.getInstance().get(InputStreamTools.streamToString(null), FingerBean.class);
						mArrayList = mFingerBean.getData();
						mArrayList.size();
						inputStream = null;
					}
					try {
						// A BizException from parsing is only logged, leaving mFingerBean as it
						// was.
						mFingerBean = HttpJsonAdapter.getInstance().get(InputStreamTools.streamToString(inputStream), FingerBean.class);
					} catch (BizException e) {
						e.printStackTrace();
					} finally {
						if (inputStream != null) {
							try {
								inputStream.close();
							} catch (IOException e) {
							}
						}
						if (assetStream != null) {
							try {
								assetStream.close();
							} catch (IOException e) {
							}
						}
					}
					
					// Any exception from here on, such as a null mFingerBean, is swallowed by the
					// outer catch, so the task returns without inserting the rest.
					mArrayList=mFingerBean.getData();
					// A null or empty list leaves size at 0, so nothing is inserted.
					int size = 0;
					if (mArrayList != null && mArrayList.size() > 0) {
						size = mArrayList.size();
					}
					for (int i = 0; i < size; i++) {
						FingerTx mTx = new FingerTx();
						mTx.setmId(mArrayList.get(i).getmId());
						mTx.setmScore(mArrayList.get(i).getmScore());
						mTx.setmContent1(mArrayList.get(i).getmContent1());
						mTx.setmContent2(mArrayList.get(i).getmContent2());
						mTx.setmContent3(mArrayList.get(i).getmContent3());
						mTx.setmContent4(mArrayList.get(i).getmContent4());
						mTx.setmContent5(mArrayList.get(i).getmContent5());
						mTx.setmContent6(mArrayList.get(i).getmContent6());
						mTx.setmContent7(mArrayList.get(i).getmContent7());
						
						
						if (FingerprintDbInter.Instance() != null) {
							FingerprintDbInter.Instance().insertMess(mTx);
						}
					}

				}
			} catch (Exception e) {

			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgress("");
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			hideProgress();

		}

		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
		}
	}

}
