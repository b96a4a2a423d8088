/*
 * Shows a front or back body image, and on touch shows a text label for the preset point nearest
 * the finger, placed at that point. Point lists can't be built in onCreate because the image has
 * no size until layout. So a Timer sends what=1 (front) or what=11 (back) to myHandler each second
 * until the view has a width, then scales the base coordinates to that size and stops. A touch
 * calls fun on the list chosen by flag, then a second timer sends what=2 until the label is
 * measured and can be moved.
 */
package com.torlevo.five.ui.mole;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ui.BaseActivity;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The text of the visible label and its position both come from mbd, which each touch replaces.
 */
public class BodyZhiActivity extends BaseActivity {

	private Button change;
	manBodyBean mbd;
	/**
	 * Reference image size, 458 by 821, in which every hard-coded point coordinate is written.
	 */
	int baseHeight = 821;
	/**base宽度*/
	int baseWidth = 458;
	private ImageView body;
	/**
	 * Measured size of the body view, cached when a point list is built.
	 */
	private int bodyh = 0;
	private int bodyw = 0;
	/**
	 * Largest distance in view pixels between the touch and a point that still counts as a hit.
	 */
	public static final double max = 20.0;
	/**
	 * Either "front" or "behind"; chooses both the touch list and which list the next button press
	 * builds.
	 */
	private String flag = "front";
	private ArrayList<manBodyBean> mDatasfront;
	private ArrayList<manBodyBean> mDatasbehind;
	/**
	 * Polls for layout to build a point list; the handler cancels it once a list exists.
	 */
	private Timer timer;
	/**
	 * Polls for the label's layout so it can be moved; replaced on each hit touch.
	 */
	private Timer labelTimer;
	private TextView mTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bodymole);
		body = (ImageView) findViewById(R.id.body);
		change = (Button) findViewById(R.id.change);
		mTv = (TextView) findViewById(R.id.mTv);
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// Runs on the Timer thread, so it only posts a message and leaves all view work to
				// myHandler.
				Message message = new Message();
				message.what = 1;
				myHandler.sendMessage(message);
			}
		}, 10, 1000);

		change.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mTv.setVisibility(View.GONE);
				// Each press swaps the image and starts a new poll for the other side, rebuilding
				// that side's list at the view's current size.
				if (flag.equals("front")) {
					body.setBackgroundResource(R.drawable.boy_inverse);
					flag = "behind";
					change.setText("背          面");
					timer = new Timer();
					timer.schedule(new TimerTask() {
						@Override
						public void run() {
							Message message = new Message();
							message.what = 11;
							myHandler.sendMessage(message);
						}
					}, 10, 1000);
				} else {
					body.setBackgroundResource(R.drawable.boy_obverse);
					flag = "front";
					change.setText("正          面");
					timer = new Timer();
					timer.schedule(new TimerTask() {
						@Override
						public void run() {
							Message message = new Message();
							message.what = 1;
							myHandler.sendMessage(message);
						}
					}, 10, 1000);
				}
			}
		});
		// The back list exists only after the first switch to the back has been polled and built,
		// so fun gets null before then.
		body.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (flag.equals("front")) {
					mbd = fun(mDatasfront, event.getX(), event.getY());
					if (mbd != null) {
						System.out.println("相对于屏幕的X坐标：" + event.getRawX());
						System.out.println("相对于屏幕的Y坐标：" + event.getRawY());
						System.out.println("相对于控件的X坐标：" + event.getX());
						System.out.println("相对于控件的Y坐标：" + event.getY());
						System.out.println("mbd.mX：" + mbd.mX);
						System.out.println("mbd.mY：" + mbd.mY);
						mTv.setVisibility(View.VISIBLE);
						mTv.setText(mbd.mContent);
						// Stops the previous label poll so only one timer moves the label to the
						// latest mbd.
						if (labelTimer != null) {
							labelTimer.cancel();
						}
						labelTimer = new Timer();
						labelTimer.schedule(new TimerTask() {
							@Override
							public void run() {
								Message message = new Message();
								message.what = 2;
								myHandler.sendMessage(message);
							}
						}, 10, 1000);
					} else {
						mTv.setVisibility(View.GONE);
					}
				} else {
					mbd = fun(mDatasbehind, event.getX(), event.getY());
					if (mbd != null) {
						System.out.println("相对于屏幕的X坐标：" + event.getRawX());
						System.out.println("相对于屏幕的Y坐标：" + event.getRawY());
						System.out.println("相对于控件的X坐标：" + event.getX());
						System.out.println("相对于控件的Y坐标：" + event.getY());
						System.out.println("mbd.mX：" + mbd.mX);
						System.out.println("mbd.mY：" + mbd.mY);
						mTv.setVisibility(View.VISIBLE);
						mTv.setText(mbd.mContent);
						if (labelTimer != null) {
							labelTimer.cancel();
						}
						labelTimer = new Timer();
						labelTimer.schedule(new TimerTask() {
							@Override
							public void run() {
								Message message = new Message();
								message.what = 2;
								myHandler.sendMessage(message);
							}
						}, 10, 1000);
					} else {
						mTv.setVisibility(View.GONE);
					}
				}
				// Returning false lets the event continue to the view's own touch handling.
				return false;
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Stops the Timer threads so they no longer post to the handler once the activity is gone.
		timer.cancel();
		if (labelTimer != null) {
			labelTimer.cancel();
		}
		super.onDestroy();
	}

	/**
	 * @param width 控件实际宽度
	 * @param x 点的相对基线的x
	 * @return 按控件宽度缩放后的x
	 */
	float getXX(int width,float x){
		// Scales linearly from the 458-wide base; for example, width 916 and x 250 give
		// 916*250/458 = 500.
		return width*x/baseWidth;
	}
	/**
	 * 
	 * @param h 控件实际高度
	 * @param y 点的相对基线的y
	 * @return 按控件高度缩放后的y
	 */
	
	float getYY(int h,float y){
		// Scales linearly from the 821-high base; for example, height 1642 and y 117 give
		// 1642*117/821 = 234.
		return h*y/baseHeight;
	}
	
	/**
	 * Created on the main thread with no looper given, so handleMessage runs there and may change
	 * views posted from Timer threads.
	 */
	final Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// A width of 0 means layout hasn't happened yet; the message is ignored and the
				// timer retries a second later.
				if (body.getWidth() != 0) {
					bodyw = body.getWidth();
					bodyh = body.getHeight();
					mDatasfront = new ArrayList<manBodyBean>();
					mDatasfront.add(new manBodyBean(getXX(bodyw, 250), getYY(bodyh, 117), "", "1、劲侧（左或右）：\n物质生活充裕，自信"));
					mDatasfront.add(new manBodyBean(getXX(bodyw, 227), getYY(bodyh, 128), "", "2、喉咙上：婚姻生活\n美满但配偶可能早逝\n而且有自杀倾向"));
					mDatasfront.add(new manBodyBean(getXX(bodyw, 228), getYY(bodyh, 142), "", "3、喉咙以下：爱旅游\n常离家，谨防车祸"));
					mDatasfront.add(new manBodyBean(getXX(bodyw, 123), getYY(bodyh, 165), "", "4、右肩上：要供养父母\n有点是慎重深思，有时\n却因过度深思而紧张"));
					mDatasfront.add(new manBodyBean(getXX(bodyw, 334), getYY(bodyh, 164), "", "5、左肩上：\n要供养整家\n包括夫家\n爱辩论也因\n此令人厌恶"));
					// 6、左边胸膛：勤奋爱
					mDatasfront.add(new manBodyBean(getXX(bodyw, 174), getYY(bodyh, 224), "", "6、左边胸膛：勤奋爱\n步行，易卷入三角恋中"));
					// 7、乳头上（左或右）：
					mDatasfront.add(new manBodyBean(getXX(bodyw, 199), getYY(bodyh, 226), "", "7、乳头上（左或右）：\n有好儿女，但应注意\n他们的健康"));
					// 8、左边胸膛：
					mDatasfront.add(new manBodyBean(getXX(bodyw, 261), getYY(bodyh, 227), "", "8、左边胸膛：\n所谓的朋友对你\n有坏的影响，易\n卷入三角恋中"));
					// 9、胸膛上：
					mDatasfront.add(new manBodyBean(getXX(bodyw, 229),getYY(bodyh, 249), "", "9、胸膛上：小气\n消化系统弱，财运\n佳"));
					// 10、液下：
					mDatasfront.add(new manBodyBean(getXX(bodyw, 315),getYY(bodyh, 249), "", "10、液下：\n难常被异性\n垂青"));
					// 11、手臂上（左或右）：
					mDatasfront.add(new manBodyBean(getXX(bodyw, 348),getYY(bodyh, 234), "", "11、手臂上\n（左或右）：\n爱旅游，有\n责任感，喜\n爱与科技有\n关的事物"));
					// 12、肚脐眼上：
					mDatasfront.add(new manBodyBean(getXX(bodyw, 229),getYY(bodyh, 337), "", "12、肚脐眼上：财运\n不俗，致富机会大"));
					// 13、腹部侧（左或右）：
					mDatasfront.add(new manBodyBean(getXX(bodyw, 270),getYY(bodyh, 328), "", "13、腹部侧（左或右）：\n喜欢饮食，健谈"));
					// 14、前臂上（左或右）：
					mDatasfront.add(new manBodyBean(getXX(bodyw, 381),getYY(bodyh, 313), "", "14、前\n臂上（\n左或右）\n能坚决\n克服困\n难，对异\n性细心\n体贴多\n会较配\n偶长寿"));
					// 15、阴部上：
					mDatasfront.add(new manBodyBean(getXX(bodyw, 228),getYY(bodyh, 405), "", "15、阴部上：好色\n活力充沛，如能自制\n并善用体力，晚年应\n会成功"));
					// 16、大腿上（左或右）：
					mDatasfront.add(new manBodyBean(getXX(bodyw, 263),getYY(bodyh, 445), "", "16、大腿上\n（左或右）：\n终生运气不俗"));
					// 17、大腿上（左或右）：
					mDatasfront.add(new manBodyBean(getXX(bodyw, 312),getYY(bodyh, 443), "", "17、大腿上\n（左或右）：\n终生运气不俗"));
					// 18、膝盖上（左或右）：
					mDatasfront.add(new manBodyBean(getXX(bodyw, 270),getYY(bodyh, 576), "", "18、膝盖上（左或右\n）天性粗暴，性欲比\n较强"));
					// 19、脚面上（左或右）：
					mDatasfront.add(new manBodyBean(getXX(bodyw, 280),getYY(bodyh, 780), "", "19、脚面上（左或右）\n活泼外向爱旅游，\n爱找麻烦"));
					// The front list now exists, so polling stops; flag and the list are unchanged
					// until the next press.
					timer.cancel();
				}
			}
			// Label positioning waits for mTv to have a width, which it gets after it becomes
			// visible and is laid out.
			if (msg.what == 2) {
				if (mTv.getWidth() != 0) {
					RelativeLayout.LayoutParams vp = (RelativeLayout.LayoutParams) mTv.getLayoutParams();
					// Point coordinates are in view pixels; they become margins, which puts the
					// label's top-left corner at the point, given that the view and label share
					// one origin.
					vp.leftMargin = (int) mbd.mX;
					vp.topMargin = (int) mbd.mY;
					mTv.setLayoutParams(vp);
					labelTimer.cancel();
				} else if (mTv.getVisibility() == View.GONE) {
					// The label was hidden before it was laid out, so polling stops without moving
					// it.
					labelTimer.cancel();
				}
			}
			if (msg.what == 11) {
				if (body.getWidth() != 0) {
					bodyw = body.getWidth();
					bodyh = body.getHeight();
					// A fresh list replaces the old one, so a rebuilt list uses the current view
					// size.
					mDatasbehind = new ArrayList<manBodyBean>();
					mDatasbehind.add(new manBodyBean(getXX(bodyw, 212), getYY(bodyh, 106), "", "1、劲侧（左或右）：\n物质生活充裕，自信"));
					mDatasbehind.add(new manBodyBean(getXX(bodyw, 310), getYY(bodyh, 187), "", "2、肩胛骨以下\n（左或右）：精\n于计划，细心勇\n敢"));
					mDatasbehind.add(new manBodyBean(getXX(bodyw, 227), getYY(bodyh, 310), "", "3、背脊骨下部：\n消化系统弱，会损害\n其他内脏器官"));
					mDatasbehind.add(new manBodyBean(getXX(bodyw, 295), getYY(bodyh, 325), "", "4、背部旁（左或右）：\n消化系统弱，易有肾病"));
					mDatasbehind.add(new manBodyBean(getXX(bodyw, 378), getYY(bodyh, 308), "", "5、肘上\n（左或右\n）：爱旅\n游，轻浮\n不定，缺\n乏耐性"));
					mDatasbehind.add(new manBodyBean(getXX(bodyw, 267), getYY(bodyh, 350), "", "6、腰上\n（左或右\n）懒惰"));
					mDatasbehind.add(new manBodyBean(getXX(bodyw, 185), getYY(bodyh, 412), "", "7、臀部（左或右）：\n懒惰，倾向当小三"));
					mDatasbehind.add(new manBodyBean(getXX(bodyw, 186), getYY(bodyh, 485), "", "8、腿上（左或右大小腿）：\n懒惰"));
					mDatasbehind.add(new manBodyBean(getXX(bodyw, 186), getYY(bodyh, 616), "", "9、腿上（左或右大小腿）：\n懒惰"));
					// Polling stops once the back list is built.
					timer.cancel();
				}
			}
		}
	};

	/**
	 * 找出离触摸点最近的数据点
	 * 
	 * @param al
	 *            数据源
	 * @param x
	 *            点Touch时的x
	 * @param y
	 *            点Touch时的y
	 * @return 最近的数据点，距离大于max时为null
	 */
	manBodyBean fun(ArrayList<manBodyBean> al, float x, float y) {
		// Null means that side's list hasn't been built yet, which is treated as no hit.
		if (al == null) {
			return null;
		}
		// 最小值
		double min = 0;
		int index = 0;
		int nearestIndex = 0;
		for (index = 0; index < al.size(); index++) {
			manBodyBean lb = al.get(index);
			System.out.println("坐标：" + Math.sqrt(Math.abs(lb.mX-x) * Math.abs(lb.mX -x)
					+Math.abs(lb.mY -y) * Math.abs(lb.mY -y)));
			// The first point sets the starting minimum; nearestIndex already defaults to 0 for
			// it.
			if(index==0){
				min = Math.sqrt(Math.abs(lb.mX-x) * Math.abs(lb.mX -x)
						+Math.abs(lb.mY -y) * Math.abs(lb.mY -y));
			}else{
				// Only a strictly smaller distance wins, so on ties the earlier point in the list
				// is kept.
				if(min>Math.sqrt(Math.abs(lb.mX-x) * Math.abs(lb.mX -x)
						+Math.abs(lb.mY -y) * Math.abs(lb.mY -y))){
					min = Math.sqrt(Math.abs(lb.mX-x) * Math.abs(lb.mX -x)
							+Math.abs(lb.mY -y) * Math.abs(lb.mY -y));
					System.out.println("tempindex:" + index + "  tempmin:" + min);
					nearestIndex = index;
				}
			}
		}
		System.out.println("index:" + index + "  min:" + min);
		// Distances are compared against max only after the search; with a nearest distance of 25
		// and max 20, the touch gets null and the label hides.
		if (min > max) {
			return null;
		}
		return al.get(nearestIndex);
	}

}
