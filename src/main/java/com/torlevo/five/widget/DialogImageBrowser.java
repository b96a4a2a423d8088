/*
 * Opens a full-screen black dialog that pages through zoomable PhotoViews in a ViewPager, with a
 * counter like "2/5" and a close icon. Pages come from one of three sources. The first is a bitmap
 * list with a start index. The second is the keyword "boy_face" or "girl_face", which selects a
 * bundled drawable. The third is any other string, treated as a URL and loaded asynchronously
 * through Glide. Every source fills the shared viewList, and only then is pagerAdapter attached,
 * so the adapter always sees the complete list. Tapping any page or the close icon dismisses the
 * dialog.
 */
package com.torlevo.five.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.torlevo.five.R;
import com.torlevo.five.util.MyBitmapUtil;

import java.util.ArrayList;

public class DialogImageBrowser extends Dialog {

    private ImageView img_close;
    private ViewPager viewpager;
    private ArrayList<View> viewList;
    private ProgressBar progress;
    private int window_width;
    private TextView tv_p;
    private Activity mActivity;

    /**
     * Defaults to empty so the bitmap constructor never leaves it null, although the bmp check
     * runs first anyway.
     */
    private String imageUrl = "";
    ArrayList<Bitmap> bmp;
    /**
     * Zero-based start index. The URL constructor leaves it at 0, so single-image views show
     * "1/1".
     */
    private int position;

    public DialogImageBrowser(Context ctx, int position, ArrayList<Bitmap> bmp) {
        super(ctx, android.R.style.Theme_Black_NoTitleBar);

        // ctx must be an Activity, otherwise this cast throws ClassCastException. The activity is
        // needed for display metrics and for Glide.
        this.mActivity = (Activity) ctx;
        this.bmp = bmp;
        this.position = position;
        initContentView();
    }

    /**
     * imageUrl must not be null, because initContentView calls equals on it.
     */
    public DialogImageBrowser(Context ctx, String imageUrl) {
        super(ctx, android.R.style.Theme_Black_NoTitleBar);

        this.mActivity = (Activity) ctx;
        this.imageUrl = imageUrl;
        initContentView();
    }

    private void initContentView() {
        this.setContentView(R.layout.zmolereslut);
        img_close = (ImageView) this.findViewById(R.id.img_close);
        progress = (ProgressBar) this.findViewById(R.id.progress);
        tv_p = (TextView) findViewById(R.id.tv_p);
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The screen width is passed to the bitmap helpers so the images are prepared for the
        // screen size.
        window_width = dm.widthPixels;

        viewpager = (ViewPager) this.findViewById(R.id.viewpager);
        viewList = new ArrayList<View>();
        // Bitmap mode wins whenever bmp was given, regardless of imageUrl.
        if (bmp != null) {
            progress.setVisibility(View.GONE);
            for (Bitmap bitmap : bmp) {
                PhotoView img = new PhotoView(mActivity);
                img.enable();
                img.setImageBitmap(bitmap);
                setDismissClick(img);
                viewList.add(img);
            }
            // Java evaluates position + 1 as integer addition before joining the strings. For
            // example, position 2 with five bitmaps gives "3/5".
            tv_p.setText(position + 1 + "/" + viewList.size());
            viewpager.setAdapter(pagerAdapter);
            // The current item is set after setAdapter because the pager has no pages to select
            // before an adapter is attached.
            viewpager.setCurrentItem(position);
        } else if (imageUrl.equals("boy_face")) {
            progress.setVisibility(View.GONE);
            PhotoView cover_img = new PhotoView(mActivity);
            cover_img.enable();
            cover_img.setImageBitmap(MyBitmapUtil.ReadBitmapById(mActivity,
                    R.drawable.boy_face, window_width));
            setDismissClick(cover_img);
            viewList.add(cover_img);
            tv_p.setText(position + 1 + "/" + viewList.size());
            viewpager.setAdapter(pagerAdapter);
        } else if (imageUrl.equals("girl_face")) {
            progress.setVisibility(View.GONE);
            PhotoView cover_img = new PhotoView(mActivity);
            cover_img.enable();
            cover_img.setImageBitmap(MyBitmapUtil.ReadBitmapById(mActivity,
                    R.drawable.girl_face, window_width));
            setDismissClick(cover_img);
            viewList.add(cover_img);
            tv_p.setText(position + 1 + "/" + viewList.size());
            viewpager.setAdapter(pagerAdapter);
        } else {

            // Any other string goes to Glide as a URL. The pager gets no adapter until the bitmap
            // arrives, and on failure it stays without one, leaving only the close icon usable.
            Glide.with(mActivity).asBitmap().load(imageUrl).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onLoadStarted(@Nullable Drawable placeholder) {
                    super.onLoadStarted(placeholder);
                    progress.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    progress.setVisibility(View.GONE);
                }

                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    progress.setVisibility(View.GONE);
                    try {
                        PhotoView cover_img = new PhotoView(mActivity);
                        cover_img.enable();
                        cover_img.setImageBitmap(MyBitmapUtil.getBitmap(resource,
                                window_width));
                        setDismissClick(cover_img);
                        viewList.add(cover_img);
                        tv_p.setText(position + 1 + "/" + viewList.size());
                        viewpager.setAdapter(pagerAdapter);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


        }
        // Registered for every source, including the Glide case where the adapter arrives later.
        // arg0 is zero-based, hence the + 1.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                tv_p.setText(arg0 + 1 + "/" + viewList.size());
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        img_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                DialogImageBrowser.this.dismiss();

            }
        });

    }

    /**
     * Lets a tap on any image close the browser, the same as the close icon.
     */
    public void setDismissClick(View view) {
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                DialogImageBrowser.this.dismiss();
            }
        });

    }

    /**
     * Field initializers run before the constructor body, so this adapter already exists when
     * initContentView attaches it.
     */
    PagerAdapter pagerAdapter = new PagerAdapter() {

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // its key object.
            return arg0 == arg1;
        }

        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is only detached from the pager; it stays in viewList so it can be added
            // again when the user pages back.
            container.removeView(viewList.get(position));
        }

        @Override
        public int getItemPosition(Object object) {

            // The default returns POSITION_UNCHANGED, so existing pages are kept rather than
            // rebuilt when the data set is notified.
            return super.getItemPosition(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            View view = viewList.get(position);

            container.addView(view);
            return viewList.get(position);
        }
    };

    /**
     * Every close path, the close icon and a tap on an image, ends in this override, which only
     * delegates to Dialog.
     */
    @Override
    public void dismiss() {

        super.dismiss();
    }

    @Override
    protected void onStop() {

        super.onStop();
    }

}
