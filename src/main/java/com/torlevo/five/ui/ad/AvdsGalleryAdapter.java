/*
 * Pager adapter that shows each ad as a picture page; tapping a picture opens its trimmed url and
 * title in WebActivity2. The list is handed in through setmDatas, getCount records its size in
 * imagelength, and instantiateItem and realCount read that recorded value. The width and height
 * given to the constructor are stored but not read by the methods here.
 */
package com.torlevo.five.ui.ad;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.torlevo.five.R;
import com.torlevo.five.model.resp.RespAd;
import com.torlevo.five.ui.WebActivity2;
import com.torlevo.five.util.BitmapHelp;
import com.torlevo.five.util.LogUtil;
import com.torlevo.five.widget.RoundAngleImageView;

import java.util.ArrayList;

public class AvdsGalleryAdapter extends PagerAdapter {
    private ArrayList<RespAd.AdMsg> mDatas;

    public ArrayList<RespAd.AdMsg> getmDatas() {
        return mDatas;
    }

    /**
     * Keeps a reference to the caller's list, so changes to it show through once the pager reads
     * the count again.
     */
    public void setmDatas(ArrayList<RespAd.AdMsg> mDatas) {
        this.mDatas = new ArrayList<RespAd.AdMsg>();
        this.mDatas = mDatas;
    }

    private LayoutInflater mInflater;
    private Activity mContext;

    /**
     * Set only in getCount, so it holds the size seen at the last count call; it is 0 for a null
     * or empty list.
     */
    private int imagelength;

    private int imgWidth;
    private int imgHeight;

    public AvdsGalleryAdapter(Activity ctx, int imgWidth, int imgHeight) {
        mContext = ctx;
        this.imgWidth = imgWidth;
        this.imgHeight = imgHeight;

        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        if (mDatas == null || mDatas.size() <= 0) {
            imagelength = 0;
        } else {
            imagelength = mDatas.size();
        }
        return imagelength;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Each page is the inflated view itself, as instantiateItem returns it.
        return arg0 == arg1;
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(View container, int position) {
        View convertView = mInflater.inflate(R.layout.ad_item, null);
        // Positions run from 0 to getCount minus one, so with 3 ads position 2 stays 2 and the
        // modulo changes nothing.
        int position_tag = position % imagelength;
        final ImageView image = ((RoundAngleImageView) convertView
                .findViewById(R.id.adPic));
        final RespAd.AdMsg adMsg = mDatas.get(position_tag);
        LogUtil.e("posi", position_tag + "");
        if (imagelength != 0) {
            BitmapHelp.loadingPic(mContext, adMsg.getPicUrl(), image);
        }

        image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The url is trimmed when the picture is tapped, not when the page is built.
                String url = adMsg.getUrl().trim().toString();

				Intent intent = new Intent();
				intent.putExtra("url", url);
				intent.putExtra("title",adMsg.getTitle());
				intent.setClass(mContext, WebActivity2.class);
				mContext.startActivity(intent);
            }
        });
        ((ViewPager) container).addView(convertView);
        return convertView;
    }

    /**
     * Removes the page view that instantiateItem added, matched by the object it returned.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public void finishUpdate(View container) {

    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public Parcelable saveState() {
        // No state is saved, so pages are rebuilt from mDatas after a restore.
        return null;
    }

    @Override
    public void startUpdate(View container) {

    }

    /**
     * The ad count as last recorded by getCount.
     */
    public int realCount() {
        return imagelength;
    }
}
