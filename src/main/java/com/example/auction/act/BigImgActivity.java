/*
 * Shows a list of image URLs, taken from the launching intent, as full-screen zoomable pages in a
 * ViewPager opened at a given start index. initView reads the extras and sets up the adapter only
 * when there is at least one URL and a start position. The adapter builds one ZoomImageView per
 * page and loads it with Glide. The shared index field lets the loading overlay appear only until
 * the first image arrives, and a page listener keeps the "n/total" counter in step with the
 * visible page.
 */
package com.example.auction.act;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.auction.R;
import com.example.auction.dialog.LoadingDailog;

import java.util.ArrayList;

/**
 * Description  :加载大图
 * ***********************************************************
 */
@Deprecated
public class BigImgActivity extends AppCompatActivity {
    private FrameLayout progressbar;
    private ViewPager iamge_scale_pager;
    private TextView image_scale_text;
    private ArrayList<String> imageUrls;
    /**
     * Zero-based start page from the intent; -1 when the extra is missing, which skips the whole
     * pager setup.
     */
    private int position;
    private LoadingDailog loadingDailog;

    /**
     * 0 until any page's image has finished loading, then 1 for the rest of the activity;
     * onLoadStarted shows the overlay only while it is 0, so later pages load without it.
     */
    int index=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.big_img_activity);
        initView();
        index=0;//进入界面后第一次加载！！！！！！！！！！！！！！！！！
    }

    private void initView() {
        progressbar = (FrameLayout) findViewById(R.id.progressbar);
        iamge_scale_pager = (ViewPager) findViewById(R.id.iamge_scale_pager);
        image_scale_text = (TextView) findViewById(R.id.image_scale_text);
        loadingDailog = new LoadingDailog.Builder(this)
                .create();
        loadingDailog.setCancelable(false);
        loadingDailog.setCanceledOnTouchOutside(false);

        Intent intent = getIntent();
        imageUrls = intent.getStringArrayListExtra("imageUrls");
        position = intent.getIntExtra("position", -1);
        if (imageUrls != null && imageUrls.size() > 0 && position != -1) {
            // The counter is 1-based: start position 2 with 5 URLs shows "3/5"; the page listener
            // below applies the same rule on every swipe.
            image_scale_text.setText(position + 1 + "/" + imageUrls.size());
            ImageScaleAdapter imageScaleAdapter = new ImageScaleAdapter();
            iamge_scale_pager.setAdapter(imageScaleAdapter);
            // Passing false jumps straight to the start page without a scroll animation.
            iamge_scale_pager.setCurrentItem(position,false);
            iamge_scale_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }
                @Override
                public void onPageSelected(int position) {
                    image_scale_text.setText(position + 1 + "/" + imageUrls.size());
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    private class ImageScaleAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // A fresh view for each page; it receives its drawable only in onResourceReady below.
            final ZoomImageView zoomImageView = new ZoomImageView(BigImgActivity.this);
            com.bumptech.glide.Glide.with(BigImgActivity.this).
                    load(imageUrls.get(position)).
                    into(new ImageViewTarget<Drawable>(zoomImageView) {
                        @Override
                        public void onLoadStarted(Drawable placeholder) {
                            super.onLoadStarted(placeholder);
                            if (BigImgActivity.this.index == 0) {
                                progressbar.setVisibility(View.VISIBLE);
                            }
                            Log.d("info", "图片开始加载");
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            Log.d("info", "图片加载失败");
                            // A failed load hides the overlay but leaves index at 0, so the next
                            // page that starts loading shows it again.
                            progressbar.setVisibility(View.GONE);
                        }

                        // Left empty so Glide does not apply the drawable itself; the image is set
                        // explicitly once it is ready, together with hiding the overlay.
                        @Override
                        protected void setResource(@Nullable Drawable resource) {
                            Log.d("info", "图片设置资源");
                        }

                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            super.onResourceReady(resource, transition);
                            // Records that a first image has arrived, so no later page shows the
                            // overlay again.
                            BigImgActivity.this.index=1;
                            progressbar.setVisibility(View.GONE);
                            zoomImageView.setImageDrawable(resource);
                            Log.d("info", "图片加载完成");
                        }
                    });
            container.addView(zoomImageView);
            return zoomImageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // object is the view returned by instantiateItem, so it can be removed from the
            // container directly.
            container.removeView((View) object);
        }
    }
}
