/*
 * Robolectric tests of the appraise demo activity. setUp replaces Glide's GlideUrl stream loader
 * with one that records every address requested and then fails the fetch, builds TestActivity and
 * idles the main looper. tearDown puts Glide's HTTP loader back. The tests check the prefilled
 * ids, ten wrapped icons with their image requests, a logged event registration, the link
 * addresses built from trimmed id fields, the picture explorer's five pages, and nested mode
 * receiving both ids.
 */
package com.nd.sdp.android.appraise.activity;

import android.content.Intent;
import android.content.Context;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.stream.HttpUrlGlideUrlLoader;
import com.bumptech.glide.load.model.stream.StreamModelLoader;
import com.nd.app.factory.bbjz.R;
import com.nd.sdp.android.appraise.view.widget.AutoLineLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {
    /**
     * Prefix of every page address the link buttons open.
     */
    private static final String PAGE = "cmp://com.nd.sdp.component.elearning-appraise-pro/";
    /**
     * Values the page is expected to prefill into its object id and biz id fields. Nested mode
     * should pass them on unchanged.
     */
    private static final String OBJECT_ID = "809ea9f0-6ee8-11e8-a494-9b633c607730";
    private static final String BIZ_ID_ENV_8 = "eeee8303-3101-4b8b-af6d-c2b22d000481";
    /** Addresses Glide was asked for; its fetcher never goes out. */
    private final List<String> mRequestedImages = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Built fresh in setUp for each test, after the Glide loader is replaced.
     */
    private TestActivity mActivity;

    @Before
    public void setUp() {
        // Every GlideUrl image load in these activities goes through this factory while a test
        // runs.
        Glide.get(RuntimeEnvironment.getApplication()).register(GlideUrl.class, InputStream.class,
                new ModelLoaderFactory<GlideUrl, InputStream>() {
                    @Override
                    public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory factories) {
                        return new StreamModelLoader<GlideUrl>() {
                            @Override
                            public DataFetcher<InputStream> getResourceFetcher(final GlideUrl model, int width, int height) {
                                // The address is recorded as soon as a fetcher is asked for,
                                // before any load. loadData then throws, so no image is ever
                                // downloaded.
                                mRequestedImages.add(model.toStringUrl());
                                return new DataFetcher<InputStream>() {
                                    @Override
                                    public InputStream loadData(Priority priority) throws Exception {
                                        throw new IOException("no image loads in tests");
                                    }

                                    @Override
                                    public void cleanup() {
                                    }

                                    @Override
                                    public String getId() {
                                        // The id is the address, so Glide keys its request by the
                                        // image address.
                                        return model.toStringUrl();
                                    }

                                    @Override
                                    public void cancel() {
                                    }
                                };
                            }
                        };
                    }

                    @Override
                    public void teardown() {
                    }
                });
        mActivity = Robolectric.buildActivity(TestActivity.class).setup().get();
        // Idling runs work that the activity posted during setup, including its image requests,
        // before any test reads the views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Casting to TextView also works for the EditText id fields, since EditText extends TextView.
     */
    private String text(int id) {
        return ((TextView) mActivity.findViewById(id)).getText().toString();
    }

    @After
    public void tearDown() {
        // Glide is one per process: later tests get its own loader back.
        Glide.get(RuntimeEnvironment.getApplication()).register(GlideUrl.class, InputStream.class,
                new HttpUrlGlideUrlLoader.Factory());
    }

    @Test
    public void pageFillsTheIdsShowsWrappedIconsAndRegistersTheEvent() {
        assertEquals(BIZ_ID_ENV_8, text(R.id.et_biz_id));
        assertEquals(OBJECT_ID, text(R.id.et_object_id));

        AutoLineLayout icons = (AutoLineLayout) mActivity.findViewById(R.id.al_layout);
        // Ten icons each labelled "122". The tenth sitting lower than the first shows that
        // AutoLineLayout wrapped them onto a new line.
        assertEquals(10, icons.getChildCount());
        for (int i = 0; i < 10; i++) {
            assertEquals("122", ((TextView) icons.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        assertTrue(icons.getChildAt(9).getTop() > icons.getChildAt(0).getTop());
        // There is one recorded request per icon, all for the same address, and the whole list
        // must match exactly.
        assertEquals(Collections.nCopies(10, "http://images.example/static/img/zan.png"), mRequestedImages);

        List<String> logs = new ArrayList<>();
        // ShadowLog keeps the messages logged under the tag, and the registration line must match
        // one of them whole.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppFactory")) {
            logs.add(item.msg);
        }
        assertTrue(logs.toString(), logs.contains("registerEvent ELE_APPRAISE_PRO_FEEDBACK -> "
                + "com.nd.sdp.component.elearning-appraise-pro/ELE_APPRAISE_PRO_FEEDBACK"));
    }

    @Test
    public void linksOpenTheirPagesWithTheTrimmedIds() {
        ((EditText) mActivity.findViewById(R.id.et_biz_id)).setText(" b1 ");
        ((EditText) mActivity.findViewById(R.id.et_object_id)).setText(" o1 ");
        // Buttons and pages are paired by index. Each click must start a VIEW intent whose address
        // has both ids trimmed of their surrounding spaces.
        int[] buttons = {R.id.tv_comment, R.id.tv_check_others, R.id.tv_check_others_can_comment,
                R.id.tv_check_mine, R.id.tv_check_others2me, R.id.tv_wjt};
        String[] pages = {"comment?biz_id=b1&object_id=o1&object_name=a",
                "others?biz_id=b1&object_id=o1",
                "others?biz_id=b1&object_id=o1&show_appraise_entrance=true&object_name=a",
                "mine?biz_id=b1&object_id=o1",
                "forme?biz_id=b1&object_id=o1",
                "others_wjt?biz_id=b1&object_id=o1"};
        for (int i = 0; i < buttons.length; i++) {
            mActivity.findViewById(buttons[i]).performClick();
            Intent intent = shadowOf(mActivity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(PAGE + pages[i], intent.getDataString());
        }
    }

    @Test
    public void pictureBrowserShowsTheFiveImagesFromTheFirst() {
        mActivity.findViewById(R.id.tv_picture_browser).performClick();
        Intent intent = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(PictureExplorerActivity.class.getName(), intent.getComponent().getClassName());

        // The list is cleared, so only requests made by the explorer are checked against the
        // expected image address.
        mRequestedImages.clear();
        PictureExplorerActivity explorer = Robolectric.buildActivity(PictureExplorerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) explorer.findViewById(R.id.vp_pictures);
        // The explorer shows five pictures and opens on the first.
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        assertTrue(mRequestedImages.toString(), mRequestedImages.contains("http://i2.bvimg.com/6764/558664c8e22401e9.jpg"));
    }

    @Test
    public void nestedModeOpensWithTheObjectAndBizIds() {
        mActivity.findViewById(R.id.tv_nested).performClick();
        Intent intent = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(NestedModeActivity.class.getName(), intent.getComponent().getClassName());

        // Neither id field was edited, so the nested page should show the prefilled ids, each
        // after its label.
        NestedModeActivity nested = Robolectric.buildActivity(NestedModeActivity.class, intent).setup().get();
        assertEquals("object_id: " + OBJECT_ID, ((TextView) nested.findViewById(R.id.tv_object_id)).getText().toString());
        assertEquals("biz_id: " + BIZ_ID_ENV_8, ((TextView) nested.findViewById(R.id.tv_biz_id)).getText().toString());
    }
}
