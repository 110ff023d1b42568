// Stand-in for XPopup's com.lxj.xpopup.core.ImageViewerPopupView (the library is served by no registry).
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.chrisbanes.photoview.PhotoView;
import com.lxj.xpopup.interfaces.OnImageViewerLongPressListener;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.util.List;

/**
 * Full-screen pages of zoomable images on the given background, starting at the given position,
 * with "n/total" below. A tap on an image closes the viewer; each page change is reported to the
 * OnSrcViewUpdateListener, which hands back the source view of that image.
 */
public class ImageViewerPopupView extends BasePopupView {

    private final List<Object> mUrls;
    private final int mBgColor;
    private final OnSrcViewUpdateListener mSrcViewUpdateListener;
    private final XPopupImageLoader mImageLoader;
    private final OnImageViewerLongPressListener mLongPressListener;
    private ImageView mSrcView;
    private int mPosition;
    private TextView mIndicator;

    public ImageViewerPopupView(Context context, ImageView srcView, int position, List<Object> urls,
                                int bgColor, OnSrcViewUpdateListener srcViewUpdateListener,
                                XPopupImageLoader imageLoader, OnImageViewerLongPressListener longPressListener) {
        super(context);
        mSrcView = srcView;
        mPosition = position;
        mUrls = urls;
        mBgColor = bgColor;
        mSrcViewUpdateListener = srcViewUpdateListener;
        mImageLoader = imageLoader;
        mLongPressListener = longPressListener;
    }

    /** The view the shown image stands for on the screen below. */
    public void updateSrcView(ImageView srcView) {
        mSrcView = srcView;
    }

    public int getCurrentPosition() {
        return mPosition;
    }

    @Override
    protected void initPopupContent() {
        setBackgroundColor(mBgColor);
        ViewPager pager = new ViewPager(getContext());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Pages run over the list exactly once, so an empty list gives no page; the
                // library's infinite mode, which repeats the pages, has no counterpart in this
                // stub.
                return mUrls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PhotoView image = new PhotoView(container.getContext());
                mImageLoader.loadImage(position, mUrls.get(position), image);
                // A tap closes the viewer at once and with no animation; the library also closes
                // it on a drag down and animates back to the source view, which this stub does
                // not.
                image.setOnClickListener(v -> dismiss());
                if (mLongPressListener != null) {
                    image.setOnLongClickListener(v -> {
                        mLongPressListener.onLongPressed(ImageViewerPopupView.this, position);
                        return true;
                    });
                }
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(mPosition, false);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mPosition = position;
                showIndicator();
                if (mSrcViewUpdateListener != null) {
                    mSrcViewUpdateListener.onSrcViewUpdate(ImageViewerPopupView.this, position);
                }
            }
        });
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mIndicator = new TextView(getContext());
        mIndicator.setTextColor(Color.WHITE);
        mIndicator.setTextSize(16);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = (int) (24 * getResources().getDisplayMetrics().density);
        addView(mIndicator, params);
        showIndicator();
        setPopupImplView(pager);
    }

    private void showIndicator() {
        mIndicator.setText((mPosition + 1) + "/" + mUrls.size());
    }
}
