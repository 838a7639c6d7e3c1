/*
 * Shows picture addresses taken from the intent in a pager with one image view per page. Glide
 * loads each page when the pager creates it, the view is removed when the page is destroyed, and
 * the pager then jumps to the requested index.
 */
package com.nd.sdp.android.appraise.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nd.app.factory.bbjz.R;

import java.util.ArrayList;

/**
 * Picture explorer: shows the given pictures one per page, the one at the given index first.
 */
public class PictureExplorerActivity extends Activity {
    /**
     * Public so callers such as IntentUtils build the intent with the same keys.
     */
    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String EXTRA_INDEX = "index";
    private ArrayList<String> mImageUrls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apc_activity_picture_explorer);
        mImageUrls = getIntent().getStringArrayListExtra(EXTRA_IMAGE_URLS);
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_pictures);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImageUrls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page is keyed by its image view, which instantiateItem returns and
                // destroyItem removes.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                container.addView(imageView);
                // Glide is bound to this activity, so the loads follow its lifecycle.
                Glide.with(PictureExplorerActivity.this).load(mImageUrls.get(position)).into(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // A missing index defaults to the first page; this call comes after setAdapter so the
        // pager has pages to move to.
        viewPager.setCurrentItem(getIntent().getIntExtra(EXTRA_INDEX, 0));
    }
}
