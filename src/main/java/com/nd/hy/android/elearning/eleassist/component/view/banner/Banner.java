/*
 * Image carousel built on a BannerViewPager. The setters only store state and return this for
 * chaining, and start installs a PagerAdapter that reads that state. Each page is a fresh
 * ImageView given to the ImageLoader with its data and position, and a click reports the page
 * index to OnBannerListener.
 */
package com.nd.hy.android.elearning.eleassist.component.view.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：每张图一页，由 ImageLoader 显示，点击回调 OnBannerListener
 */
public class Banner extends FrameLayout {
    private final BannerViewPager mViewPager;
    private List<?> mImages = new ArrayList<Object>();
    private ImageLoader mImageLoader;
    private OnBannerListener mOnBannerListener;

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new BannerViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Banner setImages(List<?> images) {
        mImages = images;
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener onBannerListener) {
        mOnBannerListener = onBannerListener;
        return this;
    }

    /**
     * The adapter reads mImages, mImageLoader and mOnBannerListener each time a page is built, not
     * when start runs, so a loader or listener set later still applies to pages built afterwards.
     */
    public Banner start() {
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is its ImageView, so a view matches only itself.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // ViewPager expects instantiateItem to attach the page to the container itself.
                container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Without a loader the page stays a blank ImageView but still reports clicks.
                if (mImageLoader != null) {
                    mImageLoader.displayImage(getContext(), mImages.get(position), imageView, position);
                }
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnBannerListener != null) {
                            // position is the index captured when the page was built, e.g. the
                            // third image reports 2.
                            mOnBannerListener.OnBannerClick(position);
                        }
                    }
                });
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // object is the ImageView returned by instantiateItem, so exactly that page is
                // detached.
                container.removeView((View) object);
            }
        });
        return this;
    }
}
