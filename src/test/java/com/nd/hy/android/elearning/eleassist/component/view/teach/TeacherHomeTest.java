/*
 * Robolectric tests of the page the TEACHER role opens. answers sets up sections for t1 and t3, an
 * empty class list, settings that allow joining but not creating, five unreviewed homeworks and
 * two notices. The tests cover the no-class box, banner, rows and badges, a reload on resume, the
 * addresses each entry opens and the click throttle, the error panel with retry and pull refresh,
 * and a reopened page showing what the previous load saved.
 */
package com.nd.hy.android.elearning.eleassist.component.view.teach;

import android.view.View;

import com.nd.app.factory.bbjz.R;
import com.nd.hy.android.elearning.eleassist.component.module.ChannelSectionsListVo;
import com.nd.hy.android.elearning.eleassist.component.store.GetChannelSectionsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.SocketPolicy;
import rx.observers.TestSubscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TeacherHomeTest extends AssistTestBase {

    @Before
    public void answers() {
        answer("/v1/channels/t1/sections", SECTIONS);
        answer("/v1/channels/t3/sections", SECTIONS);
        answer("/v1/classes", "{'items':[]}");
        // With third_class_join 1 and third_class_create 0, the join button shows and the create
        // button is hidden.
        answer("/v1/classes/projects/settings", "{'third_class_join':1,'third_class_create':0}");
        answer("/v1/homeworks/teacher/unreviewed", "{'count':5}");
        answer("/v1/notices/received", "{'items':[{},{}]}");
    }

    @Test
    public void teacherHomeShowsNoClassBoxBannerRowsAndBadges() {
        TeacherFrament home = (TeacherFrament) start("TEACHER", "t1");
        assertEquals(View.GONE, home.mVgEmptyContainer.getVisibility());
        assertEquals(View.VISIBLE, home.mLlNoClassTeacher.getVisibility());
        assertEquals(View.GONE, home.mLlTeacherInfo.getVisibility());
        assertEquals(View.VISIBLE, home.mTvJoinClassTeacher.getVisibility());
        assertEquals(View.GONE, home.mTvCreateClassTeacher.getVisibility());
        // The banner shows because the first type 1 entry in SECTIONS has items, and its first
        // picture is requested from the server.
        assertEquals(View.VISIBLE, home.mBanner.getVisibility());
        assertTrue(asked("/pic/b1.png") > 0);
        assertEquals(1 + 2, home.mChannelListAdapter.getItemCount());
        assertEquals("5", home.mTvHomework.getText().toString());
        assertEquals(home.getResources().getColor(R.color.color1), home.mTvHomework.getCurrentTextColor());
        assertEquals("2", home.mTvNotice.getText().toString());
        // The task entry is hidden on the teacher page, unlike the student page.
        assertEquals(View.GONE, home.mLlTask.getVisibility());

        // coming back reloads the classes
        answer("/v1/classes", "{'items':[{'class_id':'c1'}]}");
        // Only the class answer changed, to one class, so the switch from the no-class box to the
        // teacher info panel shows that the classes were requested again on resume.
        mController.pause().resume();
        settle();
        assertEquals(View.VISIBLE, home.mLlTeacherInfo.getVisibility());
        assertEquals(View.GONE, home.mLlNoClassTeacher.getVisibility());
    }

    @Test
    public void teacherTapsOpenTheirPagesOnce() {
        TeacherFrament home = (TeacherFrament) start("TEACHER", "t3");
        ((android.view.ViewGroup) home.mBanner.getChildAt(0)).getChildAt(0).performClick();
        // The banner's first picture was clicked without the one-second idle, and it opens the b1
        // page address.
        assertEquals("cmp://x/b1", opened());
        assertEquals("cmp://com.nd.homework/publish?current_role=teacher", tap(home.mLlHomework));
        assertEquals("cmp://com.nd.sdp.component.ele-assist/open101ppt", tap(home.mLlShouke));
        assertEquals("local://com.nd.sdp.component.h5-notice/index.html#!/receivedNotice?_maf_left_button=back", tap(home.mLlNotice));
        assertEquals("cmp://com.nd.sdp.component.ele-classmember/joinclass?type=1", tap(home.mTvJoinClassTeacher));
        // The create button is hidden by the settings, but performClick still runs its listener.
        assertEquals("cmp://com.nd.sdp.component.ele-classmember/creatclass", tap(home.mTvCreateClassTeacher));
        // No looper time passes after the previous tap, so the click throttle drops this click and
        // nothing opens.
        home.mLlNotice.performClick();
        assertNull(opened());
    }

    @Test
    public void failedLoadShowsErrorPanelAndRetryPullReload() {
        // A connection dropped after the request gives the network-error wording at the start of
        // the empty text.
        answer("/v1/channels/t-err/sections", new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST));
        TeacherFrament home = (TeacherFrament) start("TEACHER", "t-err");
        assertEquals(View.VISIBLE, home.mVgEmptyContainer.getVisibility());
        assertEquals(View.VISIBLE, home.mTvRetry.getVisibility());
        assertTrue(home.mTvEmpty.getText().toString().startsWith(home.getString(R.string.el_assist_net_work_err)));

        answer("/v1/channels/t-err/sections", SECTIONS);
        tap(home.mTvRetry);
        settle();
        assertEquals(View.GONE, home.mVgEmptyContainer.getVisibility());
        assertEquals(1 + 2, home.mChannelListAdapter.getItemCount());

        int before = asked("/v1/channels/t-err/sections");
        // A pull refresh must send exactly one new sections request.
        home.onRefresh();
        settle();
        assertEquals(before + 1, asked("/v1/channels/t-err/sections"));
    }

    @Test
    public void reopenedPageShowsWhatTheLastLoadSavedFirst() {
        answer("/v1/channels/t2-saved/sections", SECTIONS);
        TeacherFrament first = (TeacherFrament) start("TEACHER", "t2-saved");
        assertEquals(1 + 2, first.mChannelListAdapter.getItemCount());
        mController.pause().stop().destroy();

        // The second answer is an empty object delayed by two seconds. settle stops once the
        // request count holds still, before this answer arrives, so the checks see what the first
        // load saved.
        answer("/v1/channels/t2-saved/sections", new MockResponse().setBody("{}").setHeadersDelay(2, TimeUnit.SECONDS));
        TeacherFrament again = (TeacherFrament) start("TEACHER", "t2-saved");
        assertEquals(View.GONE, again.mVgEmptyContainer.getVisibility());
        assertEquals(1 + 2, again.mChannelListAdapter.getItemCount());

        // a bind read gives what was saved and is done: a later save reaches no page
        TestSubscriber<ChannelSectionsListVo> bound = new TestSubscriber<ChannelSectionsListVo>();
        // The bind read is subscribed before the new fetch. The fetch then runs synchronously, and
        // the bound subscriber still ends with its single saved value and completion.
        GetChannelSectionsStore.get().bindChannelSectionsListVo("t2-saved").subscribe(bound);
        answer("/v1/channels/t2-saved/sections", SECTIONS);
        GetChannelSectionsStore.get().getChannelSections("t2-saved").toBlocking().single();
        bound.assertValueCount(1);
        bound.assertCompleted();
    }
}
