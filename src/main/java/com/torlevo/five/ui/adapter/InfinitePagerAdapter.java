/*
 * Wraps another PagerAdapter so a ViewPager sees Integer.MAX_VALUE pages, and maps each page index
 * back to a real page using the wrapped adapter's count as modulus. All page lifecycle and state
 * calls are forwarded to the wrapped adapter.
 */
package com.torlevo.five.ui.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public class InfinitePagerAdapter extends PagerAdapter {
	private PagerAdapter adapter;

	private Context mContext;

	public InfinitePagerAdapter(PagerAdapter adapter) {
		this.adapter = adapter;
	}

	public InfinitePagerAdapter(Context context) {
		mContext = context;
	}

	/**
	 * 
	 * @return 返回真实的实际adapter的getCount()数量
	 */
	public int getRealCount() {
		return adapter.getCount();
	}

	/**
	 * 让系统认为这个adapter有好多的对象，实际位置通过取模回到真实的对象上。
	 */
	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	@Override
	/**
	 * 对于每个滑入屏幕的对象进行实例化，位置取 position % getRealCount()
	 */
	public Object instantiateItem(ViewGroup container, int position) {
		// With 3 real pages, position 7 maps to 7 % 3 = 1. A real count of zero makes the modulo
		// throw ArithmeticException.
		int realPosition = position % getRealCount();
		return adapter.instantiateItem(container, realPosition);
	}

	@Override
	/**
	 * 对“滑出屏幕的对象”进行销毁
	 */
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Passes the same real index used in instantiateItem, so the wrapped adapter removes the
		// view it created.
		int realPosition = position % getRealCount();
		adapter.destroyItem(container, realPosition, object);
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		adapter.finishUpdate(container);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return adapter.isViewFromObject(view, object);
	}

	@Override
	public void restoreState(Parcelable bundle, ClassLoader classLoader) {
		adapter.restoreState(bundle, classLoader);
	}

	@Override
	public Parcelable saveState() {
		return adapter.saveState();
	}

	@Override
	public void startUpdate(ViewGroup container) {
		adapter.startUpdate(container);
	}
}
