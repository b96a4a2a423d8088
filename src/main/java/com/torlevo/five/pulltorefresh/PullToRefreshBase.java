/*
 * Wraps a scrolling view between two hidden text labels and sees every touch before its children
 * do, turning a long enough vertical drag from an edge into a call on the listener. The
 * constructor builds both labels, asks the subclass for the view through createRefreshableView,
 * and lays out the header, the view and the footer; a subclass may place the header elsewhere by
 * overriding addHeader. ACTION_DOWN records the start and whether the view sat at an edge, MOVE
 * updates the label text, and UP either starts a refresh by setting mRefreshing or hides the
 * labels. The caller must call onRefreshComplete to clear mRefreshing.
 */
package com.torlevo.five.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical layout around one scrolling view. A drag down that starts with the view at its top,
 * or a drag up that starts with it at its end, longer than {@link #PULL_DP} dp, calls the
 * listener's onPullDownToRefresh or onPullUpToRefresh, as the mode permits. Further pulls are
 * ignored until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        /** No pull starts a refresh. */
        DISABLED,
        /** Only a pull down at the top. */
        PULL_FROM_START,
        /** A pull down at the top and a pull up at the end. */
        BOTH
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    static final int PULL_DP = 60;

    private final T mRefreshableView;
    private final TextView mHeader;
    private final TextView mFooter;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> mListener;
    /**
     * Set when a listener call fires; it is cleared only in onRefreshComplete, which also runs on
     * a short drag or a cancel.
     */
    private boolean mRefreshing;
    /**
     * The Y of the last recorded ACTION_DOWN in this layout's coordinates; dy is measured from it.
     */
    private float mDownY;
    private boolean mDownAtStart, mDownAtEnd;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mHeader = makeLabel(context);
        mFooter = makeLabel(context);
        // The subclass's createRefreshableView runs inside this constructor, before the subclass's
        // own field initializers, so it must not rely on subclass fields.
        mRefreshableView = createRefreshableView(context, attrs);
        addHeader(mHeader);
        // A height of 0 with weight 1 gives the view all the height the labels leave, so showing a
        // label shrinks the view instead of growing the layout.
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(mFooter);
    }

    private static TextView makeLabel(Context context) {
        TextView label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        // 12 dp in pixels; for example, density 2.0 gives 24 px above and below the text.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        label.setPadding(0, pad, 0, pad);
        label.setVisibility(GONE);
        return label;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Places the pull-down label; by default above the view. */
    protected void addHeader(View header) {
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mListener = listener;
    }

    /**
     * Also used internally after a short drag or a cancel, where it only resets the flag and hides
     * the labels.
     */
    public final void onRefreshComplete() {
        mRefreshing = false;
        mHeader.setVisibility(GONE);
        mFooter.setVisibility(GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While a refresh runs or the mode is DISABLED, no tracking happens at all, not even the
        // recording of a new DOWN.
        if (mMode != Mode.DISABLED && !mRefreshing) {
            // Computed for every event, though only MOVE and UP use it; on DOWN it is measured
            // from the previous start and ignored.
            float dy = ev.getY() - mDownY;
            // The threshold in pixels: 60 dp at density 3.0 is 180 px.
            int pull = (int) (PULL_DP * getResources().getDisplayMetrics().density);
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownY = ev.getY();
                    // If the view cannot scroll up (-1), it is at its top, which arms the pull
                    // down.
                    mDownAtStart = !mRefreshableView.canScrollVertically(-1);
                    // End pulls are armed only in BOTH mode; in PULL_FROM_START this stays false,
                    // so MOVE and UP never touch the footer.
                    mDownAtEnd = mMode == Mode.BOTH && !mRefreshableView.canScrollVertically(1);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Only the direction that matches an armed edge shows a label; at the top,
                    // with mDownAtEnd false, a drag up (dy < 0) shows nothing.
                    if (mDownAtStart && dy > 0) {
                        showLabel(mHeader, dy >= pull ? "松开刷新" : "下拉刷新");
                    } else if (mDownAtEnd && dy < 0) {
                        showLabel(mFooter, -dy >= pull ? "松开加载更多" : "上拉加载更多");
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // The start edge is checked first: when the view fits entirely and both flags
                    // are set, a drag down of at least pull refreshes and a drag up of at least
                    // pull loads more.
                    if (mDownAtStart && dy >= pull) {
                        mRefreshing = true;
                        showLabel(mHeader, "正在刷新…");
                        if (mListener != null) mListener.onPullDownToRefresh(this);
                    } else if (mDownAtEnd && -dy >= pull) {
                        mRefreshing = true;
                        showLabel(mFooter, "正在加载…");
                        if (mListener != null) mListener.onPullUpToRefresh(this);
                    } else {
                        onRefreshComplete();
                    }
                    // Clearing the flags keeps a later MOVE that comes without a fresh DOWN from
                    // acting on this gesture.
                    mDownAtStart = mDownAtEnd = false;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    mDownAtStart = mDownAtEnd = false;
                    onRefreshComplete();
                    break;
            }
        }
        // The event always reaches the children as well, so the view keeps scrolling and receiving
        // clicks while a label shows.
        return super.dispatchTouchEvent(ev);
    }

    private void showLabel(TextView label, String text) {
        label.setText(text);
        label.setVisibility(VISIBLE);
    }
}
