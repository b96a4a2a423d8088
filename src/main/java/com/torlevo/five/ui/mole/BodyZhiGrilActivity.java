/*
 * Shows a body picture, and when the picture is touched near one of a fixed set of mole points,
 * shows that point's text in a label placed at the point. A Timer posts a message code to
 * myHandler every second. On the main thread, myHandler either builds the point list for the
 * current side once the image has a size, or moves the label once it has a width; each branch
 * cancels the timer when it is done. The switch button and each touch that hits a point replace
 * the timer, and fun picks the nearest point within max pixels of the touch.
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

public class BodyZhiGrilActivity extends BaseActivity {

	/**
	 * Height and width of the reference image in which the point coordinates below are given;
	 * getXX and getYY scale from them to the laid-out view.
	 */
	int baseHeight = 821;
	int baseWidth = 458;
	/**
	 * Largest distance in view pixels between a touch and a point for fun to count it as a hit.
	 */
	public static final double max = 20;
	private ImageView body;
	private Button change;
	private TextView mTv;

	/**
	 * Laid-out size of the body view, read in the handler before the points are scaled.
	 */
	private int bodyh = 0;
	private int bodyw = 0;

	/**
	 * Either "front" or "behind"; it picks which image is shown, which list a touch is matched
	 * against and what the button does next.
	 */
	private String flag = "front";

	/**
	 * Built only by message 1 and message 11 respectively; each stays null until the image has
	 * been laid out, so an early touch finds no point.
	 */
	private ArrayList<manBodyBean> mDatasfront;
	private ArrayList<manBodyBean> mDatasbehind;
	/**
	 * Point last hit by a touch; message 2 reads it to place the label.
	 */
	manBodyBean mbd;
	/**
	 * Only one polling timer is kept; each replacement cancels the old one first, since a
	 * cancelled Timer cannot take new tasks.
	 */
	private Timer timer;

	/**
	 * Created on the main thread, so its messages are handled there even though the timer tasks
	 * post from the timer's own thread, which is what lets this code read and change the views.
	 */
	final Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// A width of zero means the image is not laid out yet; the message is then ignored
				// and the timer tries again a second later.
				if (body.getWidth() != 0) {
					bodyw = body.getWidth();
					bodyh = body.getHeight();
					mDatasfront = new ArrayList<manBodyBean>();
					// Each front point is scaled from reference coordinates to the view; e.g. with
					// a 916 by 1642 view this first point lands at 916*256/458 = 512 and
					// 1642*122/821 = 244.
					mDatasfront
							.add(new manBodyBean(
									getXX(bodyw, 256),
									getYY(bodyh, 122),
									"",
									"2、劲侧（左或右）：\n"
											+ "物质生活充裕，自信"));
					mDatasfront
							.add(new manBodyBean(
									getXX(bodyw, 237),
									getYY(bodyh, 120),
									"",
									"1、喉咙上：婚姻生活\n"
											+ "美满但配偶可能早逝\n"
											+ "而且有自杀倾向"));
					mDatasfront
							.add(new manBodyBean(
									getXX(bodyw, 241),
									getYY(bodyh, 139),
									"",
									"3、喉咙以下：爱旅游\n"
											+ "常离家，谨防车祸"));
					mDatasfront.add(new manBodyBean(getXX(bodyw, 139),
							getYY(bodyh, 170), "",
							"4、右肩上：要供养父母\n" + "有点是慎重深思，有时\n"
									+ "却因过度深思而紧张"));
					mDatasfront.add(new manBodyBean(getXX(bodyw, 335),
							getYY(bodyh, 171), "",
							"5、左肩上：\n" + "要供养整家\n" + "包括夫家\n" + "爱辩论也因\n"
									+ "此令人厌恶"));
					mDatasfront.add(new manBodyBean(getXX(bodyw, 199),
							getYY(bodyh, 228), "",
							"6、右边边乳房：易\n" + "卷入三角恋中或者\n" + "偷情（主动）"));
					mDatasfront.add(new manBodyBean(getXX(bodyw, 314),
							getYY(bodyh, 216), "",
							"7、右边边\n" + "乳房：易卷\n" + "入三角恋中\n" + "或者偷情（\n"
									+ "被动）"));
					mDatasfront.add(new manBodyBean(getXX(bodyw, 301),
							getYY(bodyh, 225), "",
							"8、乳头上\n" + "（左或右）\n" + "：有好儿女\n" + "，但应注意\n"
									+ "他们的健康"));
					mDatasfront
							.add(new manBodyBean(
									getXX(bodyw, 353),
									getYY(bodyh, 233),
									"",
									"9、手臂上\n" + "：爱旅游，\n" + "有责任感，\n"
											+ "喜爱与科技\n" + "有关的事物"));
					mDatasfront
							.add(new manBodyBean(
									getXX(bodyw, 238),
									getYY(bodyh, 235),
									"",
									"10、胸口上：\n" + "小气，消化系\n" + "统弱，财运较\n"
											+ "佳"));
					mDatasfront
							.add(new manBodyBean(
									getXX(bodyw, 337),
									getYY(bodyh, 245),
									"",
									"11、手臂上\n" + "（左或右）：\n" + "爱旅游，有\n"
											+ "责任感，喜\n" + "爱与科技有\n" + "关的事物"));
					mDatasfront.add(new manBodyBean(getXX(bodyw, 268),
							getYY(bodyh, 315), "", "12、腹部侧（左或右）：\n喜欢饮食，健谈"));
					mDatasfront.add(new manBodyBean(getXX(bodyw, 372),
							getYY(bodyh, 304), "", "13、前\n" + "臂上（\n" + "左或右）\n"
									+ "能坚决\n" + "克服困\n" + "难，对异\n" + "性细心\n"
									+ "体贴多\n" + "会较配\n" + "偶长寿"));
					mDatasfront.add(new manBodyBean(getXX(bodyw, 243),
							getYY(bodyh, 330), "", "14、肚脐眼上：\n奢侈，不懂储蓄"));
					mDatasfront.add(new manBodyBean(getXX(bodyw, 238),
							getYY(bodyh, 397), "", "15、阴部上：好色\n"
									+ "活力充沛，如能自制\n"
									+ "并善用体力，晚年应\n" + "会成功"));
					mDatasfront
							.add(new manBodyBean(getXX(bodyw, 271),
									getYY(bodyh, 458), "", "16、大腿上\n" + "（左或右）：\n"
											+ "终生运气不俗"));
					mDatasfront
							.add(new manBodyBean(getXX(bodyw, 314),
									getYY(bodyh, 459), "", "17、大腿上\n" + "（左或右）：\n"
											+ "终生运气不俗"));
					mDatasfront.add(new manBodyBean(getXX(bodyw, 270),
							getYY(bodyh, 560), "", "18、膝盖上（左或右）\n"
									+ "天性慈善"));
					mDatasfront.add(new manBodyBean(getXX(bodyw, 270),
							getYY(bodyh, 790), "", "19、脚面上（左或右）\n"
									+ "活泼外向爱旅游"));
					// Stops polling once the list exists, so it is built a single time per switch.
					timer.cancel();
				}
			}
			if (msg.what == 2) {
				// Zero width means the label has not been measured yet after being made visible,
				// so the move waits for a later tick.
				if (mTv.getWidth() != 0) {
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTv
							.getLayoutParams();
					// The point's view coordinates become the label's left and top margins.
					params.leftMargin = (int) (mbd.mX);
					params.topMargin = (int) (mbd.mY);

					mTv.setLayoutParams(params);
					timer.cancel();
				} else if (mTv.getVisibility() == View.GONE) {
					timer.cancel();
				}
			}
			if (msg.what == 11) {
				if (body.getWidth() != 0) {
					bodyw = body.getWidth();
					bodyh = body.getHeight();
					// Only this list is rebuilt here; the front list built earlier is replaced
					// when the front side is shown again.
					mDatasbehind = new ArrayList<manBodyBean>();
					mDatasbehind
							.add(new manBodyBean(
									getXX(bodyw, 238),
									getYY(bodyh, 121),
									"",
									"1、劲侧（左或右）：\n"
											+ "物质生活充裕，自信"));
					mDatasbehind
							.add(new manBodyBean(
									getXX(bodyw, 277),
									getYY(bodyh, 188),
									"",
									"2、肩胛骨以下\n" + "（左或右）：缺\n"
											+ "乏信念意志"));
					mDatasbehind
							.add(new manBodyBean(
									getXX(bodyw, 230),
									getYY(bodyh, 231),
									"",
									"3、背脊骨上部：\n" + "呼吸系统弱，病后\n"
											+ "或有后遗症，也可\n"
											+ "能受慢性病折磨。"));
					mDatasbehind
							.add(new manBodyBean(
									getXX(bodyw, 227),
									getYY(bodyh, 317),
									"",
									"4、背脊骨下部：\n" + "消化系统弱，会损\n"
											+ "害其他内脏器官"));
					mDatasbehind.add(new manBodyBean(getXX(bodyw, 282),
							getYY(bodyh, 319), "",
							"5、背部旁\n（左或右）\n：消化系统\n弱，易有肾\n病"));
					mDatasbehind.add(new manBodyBean(getXX(bodyw, 368),
							getYY(bodyh, 328), "", "6、肘上\n" + "（左或右\n" + "）：爱旅\n"
									+ "游，轻浮\n" + "不定，缺\n" + "乏耐性"));
					mDatasbehind.add(new manBodyBean(getXX(bodyw, 271),
							getYY(bodyh, 341), "", "7、腰上（左或右）：\n" + "懒惰"));
					mDatasbehind.add(new manBodyBean(getXX(bodyw, 182),
							getYY(bodyh, 423), "", "8、臀部（左或右）：\n"
									+ "懒惰，倾向当小三"));
					mDatasbehind.add(new manBodyBean(getXX(bodyw, 271),
							getYY(bodyh, 495), "", "9、腿上（左或右\n"
									+ "大小腿）：懒惰"));
					mDatasbehind.add(new manBodyBean(getXX(bodyw, 263),
							getYY(bodyh, 665), "", "10、腿上（左或右\n"
									+ "大小腿）：懒惰"));
					timer.cancel();
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bodymole);
		body = (ImageView) findViewById(R.id.body);
		change = (Button) findViewById(R.id.change);
		mTv = (TextView) findViewById(R.id.mTv);
		// Starts on the front image, matching the initial value of flag.
		body.setBackgroundResource(R.drawable.girl_obverse);
		// Poll until the body image is laid out, then build the front points
		timer = new Timer();
		// First check after 10 ms, then once a second until a handler branch cancels it.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = 1;
				myHandler.sendMessage(message);
			}
		}, 10, 1000);
		change.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each press swaps the image, flag and button text, then restarts polling with the
				// code that builds the new side's list from the current view size.
				if (flag.equals("front")) {
					body.setBackgroundResource(R.drawable.girl_inverse);
					flag = "behind";
					change.setText("背          面");
					timer.cancel();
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
					body.setBackgroundResource(R.drawable.girl_obverse);
					flag = "front";
					change.setText("正          面");
					timer.cancel();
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
		body.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (flag.equals("front")) {
					// getX and getY are relative to the view, the same space the points were
					// scaled into.
					mbd = fun(mDatasfront, event.getX(), event.getY());
					if (mbd != null) {
						System.out.println("相对于屏幕的X坐标：" + event.getRawX());
						System.out.println("相对于屏幕的Y坐标：" + event.getRawY());
						System.out.println("相对于控件的X坐标：" + event.getX());
						System.out.println("相对于控件的Y坐标：" + event.getY());
						System.out.println("mbd.mX：" + mbd.mX);
						System.out.println("mbd.mY：" + mbd.mY);
						// The text is set now, but the label is only moved once message 2 sees it
						// measured.
						mTv.setVisibility(View.VISIBLE);
						mTv.setText(mbd.mContent);

						timer.cancel();
						timer = new Timer();
						timer.schedule(new TimerTask() {
							@Override
							public void run() {
								Message message = new Message();
								message.what = 2;
								myHandler.sendMessage(message);
							}
						}, 10, 1000);
					} else {
						// A touch away from every point hides the label.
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
						timer.cancel();
						timer = new Timer();
						timer.schedule(new TimerTask() {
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
				// Returning false leaves the event unconsumed, so the view's own touch handling
				// still runs.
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
		// Cancelling here stops further ticks from posting to the handler after the activity goes
		// away.
		timer.cancel();
		super.onDestroy();
	}

	/**
	 * Scales a reference x into view pixels in proportion to the view width; e.g. width 458 leaves
	 * x unchanged and width 229 halves it.
	 */
	float getXX(int width, float x) {
		float mx = width * x / (float) baseWidth;
		return mx;
	}

	/**
	 * Same as getXX, for y against baseHeight.
	 */
	float getYY(int height, float y) {
		float my = height * y / (float) baseHeight;
		return my;
	}

	// Returns the point nearest to (x, y), or null if it is farther than max
	manBodyBean fun(ArrayList<manBodyBean> body, float x, float y) {
		// Null means the list for this side is not built yet, so there is no hit.
		if (body == null) {
			return null;
		}
		int index = 0;
		double min = 0;
		// Index of the nearest point so far; starting at 0 covers the case where the first point
		// stays nearest, since the first-element branch never sets it.
		int flag = 0;
		for (int i = 0; i < body.size(); i++, index++) {
			manBodyBean o = body.get(i);
			System.out.println("坐标："
					+ Math.sqrt(Math.abs(o.mX - x) * Math.abs(o.mX - x)
							+ Math.abs(o.mY - y) * Math.abs(o.mY - y)));
			if (index == 0) {
				min = Math.sqrt(Math.abs(o.mX - x) * Math.abs(o.mX - x)
						+ Math.abs(o.mY - y) * Math.abs(o.mY - y));
				continue;
			}
			// The comparison is strict, so when two points are equally close the earlier one wins.
			if (min > Math.sqrt(Math.abs(o.mX - x) * Math.abs(o.mX - x)
					+ Math.abs(o.mY - y) * Math.abs(o.mY - y))) {
				min = Math.sqrt(Math.abs(o.mX - x) * Math.abs(o.mX - x)
						+ Math.abs(o.mY - y) * Math.abs(o.mY - y));
				System.out.println("tempindex:" + i + "  tempmin:" + min);
				flag = i;
			}
		}
		System.out.println("index:" + index + "  min:" + min);
		// E.g. distances 30, 12 and 15 give min 12 and flag 1; 12 is not over 20, so element 1 is
		// returned. Had every distance been over 20, null would be returned.
		return min > max ? null : body.get(flag);
	}

}
