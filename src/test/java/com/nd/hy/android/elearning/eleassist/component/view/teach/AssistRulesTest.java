/*
 * Robolectric tests of display rules on the assistant home pages, built on AssistTestBase. Each
 * test registers server answers by path with answer, then start builds the host activity for a
 * role and channel and waits until requests stop, and the test reads fields of the fragment that
 * comes back. The rules covered are badge capping and colour, which section types become list
 * rows, which wording and icon a load error gets, and how a child card names the child and writes
 * its class line.
 */
package com.nd.hy.android.elearning.eleassist.component.view.teach;

import android.view.View;

import com.nd.app.factory.bbjz.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.elearning.eleassist.component.module.GuardianDetailVo;
import com.nd.hy.android.elearning.eleassist.component.store.GetStudentClassStore;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.SocketPolicy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AssistRulesTest extends AssistTestBase {

    /**
     * A homework count of 99 stays "99" while a task total of 100 becomes "99+", both in color1.
     * The empty notice list gives "0", which is shown in color5 instead.
     */
    @Test
    public void badgesCapAt99AndShowZeroInColor5() {
        answer("/v1/classes", "{'items':[]}");
        answer("/v1/homeworks/student/todo", "{'todo':99}");
        answer("/v1/tasks/unfinished", "{'total':100}");
        answer("/v1/notices/received", "{'items':[]}");
        TeacherFrament home = (TeacherFrament) start("STUDENT", "r1");
        int color1 = home.getResources().getColor(R.color.color1);
        int color5 = home.getResources().getColor(R.color.color5);
        assertEquals("99", home.mTvHomework.getText().toString());
        assertEquals(color1, home.mTvHomework.getCurrentTextColor());
        assertEquals("99+", home.mTvTask.getText().toString());
        assertEquals(color1, home.mTvTask.getCurrentTextColor());
        assertEquals("0", home.mTvNotice.getText().toString());
        assertEquals(color5, home.mTvNotice.getCurrentTextColor());
    }

    @Test
    public void onlyTypes123WithItemsMakeRowsAndTheTeacherBannerTakesTheLastType1() {
        // The list holds a type 1 with one item, a type 2 with no windows but one section item, an
        // empty type 3, a type 4, a type 2 with one window, and a last type 1 with no items. The
        // parent page turns this into a header plus two rows, of view types 1 and 2.
        String sections = "{'items':[{'type':1,'section_data_list':[{'mobile_picture_url':'PIC/b1.png'}]},"
                + "{'type':2,'window_data_list':[],'section_data_list':[{}]},{'type':3,'section_data_list':[]},"
                + "{'type':4,'section_data_list':[{}]},{'type':2,'window_data_list':[{}]},{'type':1,'section_data_list':[]}]}";
        answer("/v1/channels/r2/sections", sections);
        answer("/v1/guardians/children", "{'items':[]}");
        GuardianFrament guardian = (GuardianFrament) start("PARENT", "r2");
        assertEquals(1 + 2, guardian.mChannelListAdapter.getItemCount());
        assertEquals(1, guardian.mChannelListAdapter.getItemViewType(1));
        assertEquals(2, guardian.mChannelListAdapter.getItemViewType(2));
        // The parent page's activity is destroyed before the teacher page starts, and start then
        // points mController at the new activity, which stopServer closes.
        mController.pause().stop().destroy();

        // The r2 sections answer is still registered, so the teacher page reads the same list. It
        // yields one header and one type 2 row, and the banner is hidden because the last type 1
        // entry is empty.
        answer("/v1/classes", "{'items':[]}");
        TeacherFrament teacher = (TeacherFrament) start("TEACHER", "r2");
        assertEquals(1 + 1, teacher.mChannelListAdapter.getItemCount());
        assertEquals(2, teacher.mChannelListAdapter.getItemViewType(1));
        assertEquals(View.GONE, teacher.mBanner.getVisibility());
    }

    /**
     * A 500 status and an unparsable body both give the plain load-failure text with the loading
     * icon. A connection dropped after the request gives the network wording and icon.
     */
    @Test
    public void onlyANetworkFailureGetsTheNetworkWordingAndIcon() {
        answer("/v1/guardians/children", "{'items':[]}");
        answer("/v1/channels/r3/sections", new MockResponse().setResponseCode(500));
        GuardianFrament home = (GuardianFrament) start("PARENT", "r3");
        assertError(home, R.string.el_assist_load_fail, R.drawable.general_not_icon_loading);

        answer("/v1/channels/r3/sections", "not json");
        // tap idles the looper for a second before clicking, and settle then waits for the
        // reload's requests to finish before the panel is checked.
        tap(home.mTvRetry);
        settle();
        assertError(home, R.string.el_assist_load_fail, R.drawable.general_not_icon_loading);

        answer("/v1/channels/r3/sections", new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST));
        tap(home.mTvRetry);
        settle();
        assertError(home, R.string.el_assist_net_work_err, R.drawable.general_not_icon_network);
    }

    /**
     * The expected names fall back from real name to nick name when the real name is blank (a
     * single space counts as blank), then to user name, then to the child id when nothing else is
     * filled. The class line joins school and class with a hyphen and drops a blank part. With no
     * class it shows the not-joined text and hides the evaluation entry.
     */
    @Test
    public void nameFallsBackAndClassLineJoinsSchoolAndClass() {
        answer("/v1/guardians/children", "{'items':[{'child_id':'n1','real_name':'Real','nick_name':'Nick'},"
                + "{'child_id':'n2','real_name':' ','nick_name':'Nick','user_name':'user'},"
                + "{'child_id':'n3','user_name':'user'},{'child_id':'n4','real_name':'','nick_name':''}]}");
        answer("/v1/channels/r4/sections", SECTIONS);
        GuardianFrament home = (GuardianFrament) start("PARENT", "r4");
        // Each getUserName call is passed its child explicitly, so the first card's fragment is
        // enough for all four cases.
        ChildItemPagerFragment card = (ChildItemPagerFragment) home.mChildPagerAdapter.instantiateItem(home.mBannerViewPager, 0);
        List<GuardianDetailVo> children = home.mGuardianDetailList.getItems();
        assertEquals("Real", card.getUserName(children.get(0)));
        assertEquals("Nick", card.getUserName(children.get(1)));
        assertEquals("user", card.getUserName(children.get(2)));
        assertEquals("n4", card.getUserName(children.get(3)));

        assertClassLine(card, "{'items':[{'school_name':'A','name':'B'}]}", "A-B", View.VISIBLE);
        assertClassLine(card, "{'items':[{'school_name':' ','name':'B'}]}", "B", View.VISIBLE);
        assertClassLine(card, "{'items':[{'school_name':'A','name':''}]}", "A", View.VISIBLE);
        assertClassLine(card, "{'items':[]}", home.getString(R.string.el_assist_not_joined_class), View.GONE);
        // After the no-class line, mTvInto is left INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, card.mTvInto.getVisibility());

        // A count of 150 is capped to "99+" as on the teacher page. The event's student id "N1"
        // differs only in case from the first child's "n1".
        MapScriptable unfinished = new MapScriptable();
        unfinished.put("student_id", "N1");
        unfinished.put("count", 150);
        EventBus.postSticky("unfinished_count_callback", unfinished);
        assertEquals("99+", card.mTvHomework.getText().toString());
    }

    /**
     * Only the first line of the empty text is compared, because the text is split on newlines.
     * The icon is checked through the resource id the shadowed drawable was created from.
     */
    void assertError(GuardianFrament home, int text, int icon) {
        assertEquals(View.VISIBLE, home.mVgEmptyContainer.getVisibility());
        assertEquals(home.getString(text), home.mTvEmpty.getText().toString().split("\n")[0]);
        assertEquals(icon, shadowOf(home.mIvStatus.getDrawable()).getCreatedFromResId());
    }

    /**
     * The classes of student "x" are loaded synchronously through the store with
     * toBlocking().first() and passed straight to setClassInfo. This bypasses the card's own class
     * request, so the card's child id plays no part.
     */
    void assertClassLine(ChildItemPagerFragment card, String classes, String line, int evaluationVisibility) {
        answer("/v1/students/x/classes", classes);
        card.setClassInfo(GetStudentClassStore.get().getStudentClasses("x").toBlocking().first());
        assertEquals(line, card.mTvClassName.getText().toString());
        assertEquals(evaluationVisibility, card.mLlEvaluation.getVisibility());
    }
}
