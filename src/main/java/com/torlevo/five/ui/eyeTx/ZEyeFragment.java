/*
 * Shows a grid of eight omen categories and a time spinner, and on submit pops a dialog with the
 * stored text for the chosen pair. onCreate fills the result table. onCreateView uses the views
 * that initView finds, so initView has to have run inside super.onCreateView. initView also builds
 * the category list and hands it to the inner adapter. Grid clicks and spinner selections write
 * into the shared fields part, partId, mBean, timeId and time, and the submit handler joins those
 * fields into a lookup key.
 */
package com.torlevo.five.ui.eyeTx;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ui.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class ZEyeFragment extends BaseFragment {

	View currentView;
	private GridView mGridView;

	private Button submit;
	EyeTxBean mBean;
	private DataAdapter mDataAdapter;
	private ArrayList<EyeTxBean> datas;
	private Spinner mSpinner;
	/**
	 * Starts at "part1" with partId 0, matching grid position 0 and the adapter's initial
	 * highlight (currFocusId 0), so a submit before any tap still builds a key for the highlighted
	 * cell.
	 */
	private String part = "part1";

	private int partId = 0;
	private String time = "子时 23:00--1:00";
	/**
	 * Spinner position, used as the last key segment; the table only holds indices 0 through 11.
	 */
	private int timeId = 0;

	// 预测结果，键为 "部位标签-部位序号-时辰序号"
	private HashMap<String, String> results;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// layout is inherited from BaseFragment and is assigned here, before onCreateView runs.
		layout = R.layout.zeyefragment;
		initHashMap();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		currentView = super.onCreateView(inflater, container, savedInstanceState);

		// Placeholder named like the first grid item, so the dialog shows that category's name if
		// no cell has been tapped yet.
		mBean = new EyeTxBean();
		mBean.setName("眼跳");
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Highlight, bean, tag and index all come from the same position, which keeps the
				// tag and index in the key consistent with each other.
				mDataAdapter.setCurrFocusId(position);
				mBean = datas.get(position);
				part = mBean.getTag();
				partId = position;
			}
		});

		mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				timeId = position;
				// Keeps the label text for display, while timeId goes into the key.
				time = parent.getItemAtPosition(position).toString();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Example: fourth cell tapped and spinner at position 2 give part "part4", partId
				// 3 and timeId 2, so the key is "part4-3-2", which is in the table.
				String key = part+"-"+partId+"-"+timeId;
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				// Message layout is category name, a colon, the spinner label, a blank line, then
				// the looked-up text.
				builder.setMessage(mBean.getName() + ":" + time + "\n\n" + results.get(key));
				builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();


			}
		});

		return currentView;
	}

	/**
	 * Puts in 96 entries: each tag part1 to part8 is paired with an index one less (part1-0 up to
	 * part8-7), times 12 time indices 0 to 11. The index segment repeats what the tag already
	 * implies, so both must change together if categories are reordered.
	 */
	private void initHashMap() {

		results = new HashMap<>();
		results.put("part1-0-0","左有贵人，右有饮食。");
		results.put("part1-0-1","左有忧人，右有人恩。");
		results.put("part1-0-2","左远人来，右若事至。");
		results.put("part1-0-3","左贵客来，右平安进。");
		results.put("part1-0-4","左远客来，右主损害。");
		results.put("part1-0-5","左有饮食，右有凶恶。");
		results.put("part1-0-6","左主饮食，右有凶事。");
		results.put("part1-0-7","左主吉昌，右有中喜。");
		results.put("part1-0-8","左有损财，右有女思。");
		results.put("part1-0-9","左有客来，右远客至。");
		results.put("part1-0-10","左有客至，右主聚会。");
		results.put("part1-0-11","左主客至，右主官非。");

		results.put("part2-1-0","有人思念你、有客人前来相求事情。");
		results.put("part2-1-1","有人前来相约食饭。");
		results.put("part2-1-2","有财运到来或有人找你询问事情。");
		results.put("part2-1-3","有人请食饭、大喜之事将发生。");
		results.put("part2-1-4","有朋友将前来求财。");
		results.put("part2-1-5","有贵客到来，你会为远方来宾举行宴会。");
		results.put("part2-1-6","有人请食饭，吉利之事将会降临你身。");
		results.put("part2-1-7","小心饮食。");
		results.put("part2-1-8","有异性前来相求、询问事情。");
		results.put("part2-1-9","你会思念一位异性、希望和好如初。");
		results.put("part2-1-10","有惊无险，虚惊一场。");
		results.put("part2-1-11"," 有人欢朋宴客。");


		results.put("part3-2-0","主有尊长人来，大吉。");
		results.put("part3-2-1","主有吉祥临身，大吉。");
		results.put("part3-2-2","主有凶事，化凶为吉。");
		results.put("part3-2-3","主有得财事，大吉利。");
		results.put("part3-2-4","主有凶恶临身，大凶。");
		results.put("part3-2-5","主宾友相见，大吉利。");
		results.put("part3-2-6","主有忧疑事，自身吉。");
		results.put("part3-2-7","主有喜事，占身大吉。");
		results.put("part3-2-8","主有口舌，解之则吉。");
		results.put("part3-2-9","主因财起祸事，大凶。");
		results.put("part3-2-10","主有行人远来，大吉。");
		results.put("part3-2-11","主有大吉利，喜之事。");

		results.put("part4-3-0","主有女子，右喜事至。");
		results.put("part4-3-1","主有恶事，临门大凶。");
		results.put("part4-3-2","主有远客，饮食大吉。");
		results.put("part4-3-3","主有饮食，及友人来。");
		results.put("part4-3-4","主有成客，喜事大吉。");
		results.put("part4-3-5","主有女思，及喜事至。");
		results.put("part4-3-6","主有饮食，及喜事至。");
		results.put("part4-3-7","主有女人，思念大吉。");
		results.put("part4-3-8","主有贵人，会道想见。");
		results.put("part4-3-9","主有大喜，之信至吉。");
		results.put("part4-3-10","主有贵人，即至大吉。");
		results.put("part4-3-11","主有丧服，及恶梦凶。");


		results.put("part5-4-0","主有僧道来商量事 。");
		results.put("part5-4-1","主有喜事，临身夺吉。");
		results.put("part5-4-2","主有饮食，相会大吉。");
		results.put("part5-4-3","主有远人，来相见吉。");
		results.put("part5-4-4","主有财喜，大通达吉。");
		results.put("part5-4-5","主有财物，之事不利。");
		results.put("part5-4-6","主有饮食，喜事来吉。");
		results.put("part5-4-7","主有客至，相求之事。");
		results.put("part5-4-8","主有喜享，酒食宴乐。");
		results.put("part5-4-9","主有人来，言婚姻事。");
		results.put("part5-4-10","主有\u9545讼，口舌之事。");
		results.put("part5-4-11","主有官非，词讼之事。");


		// Entries in this block hold two lines split by a newline, which the dialog message shows
		// on separate lines.
		results.put("part6-5-0","左耳 有人对你朝思暮想\n右耳 小心破财");
		results.put("part6-5-1","左耳 小心信口开河惹事非\n右耳 官司、是非可能一齐来，要谨慎");
		results.put("part6-5-2","左耳 看牢你的钱包，很可能会破财\n右耳 事缓则圆，有话慢慢讲");
		results.put("part6-5-3","左耳 有人请您吃饭，但切记勿吃坏肚皮\n右耳 有客人来到");
		results.put("part6-5-4","左耳 说不定要出外公干或升学\n右耳 有客人来跟你见面");
		results.put("part6-5-5","左耳 可能有大事发生，小心小心\n右耳 大吉，好运将会来临");
		results.put("part6-5-6","左耳 有信来到\n右耳 有亲朋好友问候近况");
		results.put("part6-5-7","左耳 将有好口福\n右耳 有朋自远方来，要尽地主之谊");
		results.put("part6-5-8","左耳 将有外出旅游的机会\n右耳 最近会一帆风顺");
		results.put("part6-5-9","左耳 将有贵客造访\n右耳 有凶险，要谨慎");
		results.put("part6-5-10","左耳 人缘运最近很不错\n右耳 要做东请客，别太破费");
		results.put("part6-5-11","左耳 万事如意，大吉大利\n右耳 要注意饮食，勿暴饮暴食");

		results.put("part7-6-0","吉祥 家有喜事");
		results.put("part7-6-1","中平 可能有麻烦事，三思而后行，便会雨过天晴，甚至另有一番新气象");
		results.put("part7-6-2","大吉 可能有创业机会，吉事");
		results.put("part7-6-3","吉祥 吃喝玩乐，不亦乐乎，但不宜过于放纵，忘记了本份");
		results.put("part7-6-4","高兴 老朋友喜相逢");
		results.put("part7-6-5","大吉 有重要人物找你，好事");
		results.put("part7-6-6","吉祥 姻缘到，但不要操之过急");
		results.put("part7-6-7","中平 有争拗，凡事要留有余地");
		results.put("part7-6-8","吉祥 遇贵人，要珍惜机会");
		results.put("part7-6-9","吉祥 有外地朋友探你，相约游山玩水，秉烛夜谈，逍遥之至");
		results.put("part7-6-10","吉祥 有人宴请你，但切忌暴饮暴食");
		results.put("part7-6-11","不利 可能有法律诉讼事");

		results.put("part8-7-0","主夫之人，时争闹画。");
		results.put("part8-7-1","主心中有，忧疑之事。");
		results.put("part8-7-2","主失得财，帛大吉利。 ");
		results.put("part8-7-3","主失雄心，得财利来。");
		results.put("part8-7-4","主有财喜，大事通吉。 ");
		results.put("part8-7-5","主亲人来，及有信至。");
		results.put("part8-7-6","主有酒食，宴会事吉。");
		results.put("part8-7-7","主妻外心，有破财喜。");
		results.put("part8-7-8","主家宅内，小口事凶。");
		results.put("part8-7-9","主加官禄，有得财吉。");
		results.put("part8-7-10","主有口舌，招灾事凶。");
		results.put("part8-7-11","主有官司，词讼随后。");
	}

	/**
	 * The order of adds fixes grid positions: position p carries tag part(p+1), the pairing the
	 * result keys expect. Reordering here without changing initHashMap makes lookups miss.
	 */
	private void initGridView() {
		/**
		 * 这是预测信息类型的选择
		 */
		datas = new ArrayList<>();
		EyeTxBean bean = new EyeTxBean();
		bean.setName("眼跳");
		bean.setTag("part1");
		bean.setDrawId(R.drawable.part_eye);
		datas.add(bean);

		bean = new EyeTxBean();
		bean.setName("喷嚏");
		bean.setTag("part2");
		bean.setDrawId(R.drawable.part_sneez);
		datas.add(bean);

		bean = new EyeTxBean();
		bean.setName("肉颤");
		bean.setTag("part3");
		bean.setDrawId(R.drawable.part_muscle);
		datas.add(bean);

		bean = new EyeTxBean();
		bean.setName("心惊");
		bean.setTag("part4");
		bean.setDrawId(R.drawable.part_heart);
		datas.add(bean);

		bean = new EyeTxBean();
		bean.setName("耳热");
		bean.setTag("part5");
		bean.setDrawId(R.drawable.part_ear_hot);
		datas.add(bean);

		bean = new EyeTxBean();
		bean.setName("耳鸣");
		bean.setTag("part6");
		bean.setDrawId(R.drawable.part_ear_ring);
		datas.add(bean);

		bean = new EyeTxBean();
		bean.setName("面热");
		bean.setTag("part7");
		bean.setDrawId(R.drawable.part_face);
		datas.add(bean);

		bean = new EyeTxBean();
		bean.setName("犬吠");
		bean.setTag("part8");
		bean.setDrawId(R.drawable.part_dog);
		datas.add(bean);
	}


	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	protected void initView(View view) {

		mGridView = (GridView) view.findViewById(R.id.mGridView);
		submit = (Button) view.findViewById(R.id.submit);
		mSpinner = (Spinner) view.findViewById(R.id.mSpinner);
		// The adapter is attached before it has data. getCount returns 0 while mDatas is null, and
		// setmDatas below refreshes the grid once the list exists.
		mDataAdapter = new DataAdapter(getActivity());
		mGridView.setAdapter(mDataAdapter);


		initGridView();
		mDataAdapter.setmDatas(datas);
	}

	/**
	 * Renders each bean as an icon and a name, and draws a highlight behind the cell at
	 * currFocusId.
	 */
	class DataAdapter extends BaseAdapter {
		private ArrayList<EyeTxBean> mDatas;
		private LayoutInflater mInflater;
		private Activity mActivity;
		/**
		 * Index of the highlighted cell; the fragment sets it from grid clicks.
		 */
		private int currFocusId = 0;

		public DataAdapter(Activity activity) {
			mActivity = activity;
			mInflater = LayoutInflater.from(activity);
		}

		public int getCurrFocusId() {
			return currFocusId;
		}

		/**
		 * notifyDataSetChanged makes the grid rebind its cells, so the old highlight is cleared
		 * and the new one drawn.
		 */
		public void setCurrFocusId(int currFocusId) {
			this.currFocusId = currFocusId;
			notifyDataSetChanged();
		}

		public ArrayList<EyeTxBean> getmDatas() {
			return mDatas;
		}

		public void setmDatas(ArrayList<EyeTxBean> mDatas) {
			this.mDatas = mDatas;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return (mDatas != null) ? mDatas.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// Returns the boxed position, not the bean; the click handler reads datas directly
			// instead.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled cell when one is offered, otherwise inflates a new one without
			// attaching it, since the GridView adds it itself.
			View view = convertView;
			if (view == null) {
				view = mInflater.inflate(R.layout.eyetx_item, parent, false);
			}
			// mDatas is non-null here, because getCount reports zero rows until setmDatas has been
			// called.
			EyeTxBean bean = mDatas.get(position);
			LinearLayout itemll = (LinearLayout) view.findViewById(R.id.itemll);
			ImageView pic = (ImageView) view.findViewById(R.id.itemPic);
			TextView name = (TextView) view.findViewById(R.id.itemName);


			name.setText(bean.getName());
			pic.setBackgroundResource(bean.getDrawId());
			// Both branches set the background because a recycled cell may still carry the
			// highlight it had at another position.
			if (position == currFocusId) {
				itemll.setBackgroundResource(R.drawable.part_base_1);
			} else {
				itemll.setBackgroundColor(Color.TRANSPARENT);
			}

			return view;
		}
	}
}
