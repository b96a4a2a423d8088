/*
 * Routes touches between a text view's movement method and its parent. handleTouchEvent reports
 * whether a DOWN or UP lands on a ClickableSpan or PressableSpan. Only off-span events are fed to
 * the movement method here, after which dispatchToParent decides whether to return false or fall
 * through to AppCompatTextView handling. On-span events go straight to that default handling, and
 * a long click cancels any span that MyLinkMovementMethod holds as pressed.
 */
package com.torlevo.five.widget.text;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * twitter 风格的text textview
 *
 */
public class TweetTextView extends AppCompatTextView {
	/**
	 * true: 把事件传给父View处理<br>
	 * false：本View处理事件
	 */
	private boolean dispatchToParent;

	public TweetTextView(Context context) {
		super(context);
		init(context);
	}

	public TweetTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TweetTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}



	private void init(Context context) {
		// A transparent highlight hides the selection color that link handling would otherwise
		// paint.
		setHighlightColor(0);
	}



	/**
	 * 判断当前touch点是否点击在文本点上，如果是则返回 false，true 则事件传回父类处理<br>
	 */
	public boolean handleTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// Every action other than DOWN and UP is reported as off-text, so moves and cancels take
		// the movement-method path.
		if(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
			return true;
		}

		int x = (int) event.getX();
		int y = (int) event.getY();

		x -= getTotalPaddingLeft();
		y -= getTotalPaddingTop();

		x += getScrollX();
		y += getScrollY();

		Layout layout = getLayout();
		int line = layout.getLineForVertical(y);
		int off = layout.getOffsetForHorizontal(line, x);

		// 超出行宽时视为未点击在文本上
		if(x > layout.getLineWidth(line)) {
			return true;
		}


		// Without spannable text there are no spans to hit.
		if(!(getText() instanceof Spannable)) {
			return true;
		}

		Spannable buffer = (Spannable)getText();
		ClickableSpan[] clickableSpans = buffer.getSpans(off, off, ClickableSpan.class);

		// A clickable span wins before pressable spans are checked.
		if(clickableSpans != null && clickableSpans.length != 0) {
			return false;
		}
		PressableSpan[] pressableSpans = buffer.getSpans(off, off, PressableSpan.class);
		if(pressableSpans == null || pressableSpans.length == 0) {
			return true;
		}

		return false;
	}


	/**
	 * 先处理自己的事件，如果手指点在text文本上，则自己处理，否则把事件扔给父类处理。
	 */
	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouchEvent(MotionEvent event) {

		MovementMethod method = getMovementMethod();
		CharSequence text = getText();

		if(method != null && text instanceof Spannable) {
			if(handleTouchEvent(event)) {
				method.onTouchEvent(this, (Spannable)text, event);

				// The movement method has already seen the event; returning false lets the parent
				// handle it.
				if(dispatchToParent) {
					return false;
				}
			}
		}

		return super.onTouchEvent(event);
	}

	@Override
	public boolean performLongClick() {
		MovementMethod method = getMovementMethod();
		// Cancels the press so a span does not stay pressed once the long click fires.
		if(method != null && method instanceof MyLinkMovementMethod) {
			((MyLinkMovementMethod)method).cancelPressedSpan(this);
		}

		return super.performLongClick();
	}

	/**
	 * true: 把事件传给父View处理<br>
	 * false：本View处理事件
	 */
	public void setDispatchToParent(boolean mDispatchToParent) {
		this.dispatchToParent = mDispatchToParent;
	}

}
