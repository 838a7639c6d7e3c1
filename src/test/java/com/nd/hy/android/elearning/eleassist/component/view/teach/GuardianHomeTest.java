/*
 * Robolectric tests of the page the PARENT role opens. Before each test, answers sets up channel
 * g1's sections and three received notices. Each test then answers the children list and checks
 * the no-child box, the child menu and pager with its reload event, or a child card's class line,
 * badges and page links.
 */
package com.nd.hy.android.elearning.eleassist.component.view.teach;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.bbjz.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.elearning.eleassist.component.utils.TimeFormat;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GuardianHomeTest extends AssistTestBase {
    /**
     * The first child has only a real name and the second only a nick name, which shows both name
     * sources on the cards. The avatars point at the server's picture folder, so their loads are
     * counted.
     */
    static final String TWO_CHILDREN = "{'items':[{'child_id':'c1','real_name':'Ann Lee','avatar':'PIC/a1.png'},"
            + "{'child_id':'c2','nick_name':'Bo','avatar':'PIC/a2.png'}]}";

    @Before
    public void answers() {
        answer("/v1/channels/g1/sections", SECTIONS);
        answer("/v1/notices/received", "{'items':[{},{},{}]}");
    }

    @Test
    public void withNoChildTheNoChildBoxOpensItsPages() {
        answer("/v1/guardians/children", "{'items':[]}");
        GuardianFrament home = (GuardianFrament) start("PARENT", "g1");
        assertEquals(View.VISIBLE, home.mRlNoChildView.getVisibility());
        assertEquals(View.GONE, home.mTlHeadHasChild.getVisibility());
        assertEquals(View.GONE, home.mBannerViewPager.getVisibility());
        // SECTIONS gives the parent page one header and three rows, one more than the teacher and
        // student pages show.
        assertEquals(1 + 3, home.mChannelListAdapter.getItemCount());
        // Row 2 is created and bound by hand as view type 2. Its first child is the single window,
        // and tapping it opens that window's page address.
        RecyclerView.ViewHolder windowRow = home.mChannelListAdapter.createViewHolder(home.mRvList, 2);
        home.mChannelListAdapter.bindViewHolder(windowRow, 2);
        assertEquals("cmp://x/w1", tap(((ViewGroup) windowRow.itemView).getChildAt(0)));
        assertEquals("cmp://com.nd.sdp.component.e101-relationship/addchild", tap(home.mTvJoinRightNow));
        assertEquals("cmp://com.nd.sdp.component.e101-relationship/children", tap(home.mIvMenuNo));
    }

    @Test
    public void withTwoChildrenMenuAndPagerGoTogetherAndChangeEventReloads() {
        answer("/v1/guardians/children", TWO_CHILDREN);
        GuardianFrament home = (GuardianFrament) start("PARENT", "g1");
        assertEquals(View.VISIBLE, home.mTlHeadHasChild.getVisibility());
        // The children count is passed to the string resource as the text "2".
        assertEquals(home.getString(R.string.el_assist_relation_children, "2"), home.mTvNum.getText().toString());
        assertEquals(2, home.mIdMenu.getChildCount());
        assertTrue(asked("/pic/a1.png") > 0);
        assertTrue(asked("/pic/a2.png") > 0);
        assertEquals("Ann Lee", card(home, 0).mTvName.getText().toString());
        assertEquals("Bo", card(home, 1).mTvName.getText().toString());
        assertEquals("cmp://com.nd.sdp.component.e101-relationship/children", tap(home.mIvMenu));

        // Clicking the second menu entry moves the pager to page 1. The entry is then centred in
        // the menu to within one pixel, and every entry fits inside the menu's height.
        home.mIdMenu.getChildAt(1).performClick();
        settle();
        assertEquals(1, home.mBannerViewPager.getCurrentItem());
        View top = home.mIdMenu.getChildAt(1);
        assertEquals(home.mIdMenu.getWidth() / 2, (top.getLeft() + top.getRight()) / 2, 1);
        for (int i = 0; i < 2; i++) {
            assertTrue(home.mIdMenu.getChildAt(i).getBottom() <= home.mIdMenu.getHeight());
        }

        // The sticky change event must cause exactly one new children request.
        int before = asked("/v1/guardians/children");
        EventBus.postSticky("relation_child_change", null);
        settle();
        assertEquals(before + 1, asked("/v1/guardians/children"));
    }

    @Test
    public void childCardShowsClassBadgesAndOpensItsPages() {
        answer("/v1/guardians/children", TWO_CHILDREN);
        answer("/v1/students/c1/classes", "{'items':[{'school_name':'No.1 School','name':'Class 3','class_id':'k1'}]}");
        answer("/v1/students/c1/evaluations", "{'items':[{}]}");
        answer("/v1/students/c1/lesson_assessment_summaries", "{'details':[{}]}");
        GuardianFrament home = (GuardianFrament) start("PARENT", "g1");
        ChildItemPagerFragment card = card(home, 0);
        assertEquals("No.1 School-Class 3", card.mTvClassName.getText().toString());
        assertEquals(View.VISIBLE, card.mTvInto.getVisibility());
        assertEquals(View.VISIBLE, card.mLlGuaInfo.getVisibility());
        // The notice badge "3" comes from the three empty items registered in answers.
        assertEquals("3", card.mTvNotice.getText().toString());
        assertEquals("1", card.mTvEvaluation.getText().toString());
        assertEquals("1", card.mTvReport.getText().toString());
        // The evaluation request carries today's date, formatted by TimeFormat.formatToYmd, as its
        // start parameter.
        assertTrue(asked("/v1/students/c1/evaluations?start=" + TimeFormat.formatToYmd(System.currentTimeMillis())) > 0);

        // The event names c2, so only the second card's homework changes to "4" and the first card
        // stays "0".
        MapScriptable unfinished = new MapScriptable();
        unfinished.put("student_id", "c2");
        unfinished.put("count", 4);
        EventBus.postSticky("unfinished_count_callback", unfinished);
        assertEquals("0", card.mTvHomework.getText().toString());
        assertEquals("4", card(home, 1).mTvHomework.getText().toString());

        // Names are form-encoded in the addresses, so "Ann Lee" becomes "Ann+Lee". The class id k1
        // comes from c1's class answer.
        assertEquals("cmp://com.nd.homework/homework_list?current_role=parent&type=todo&student_id=c1&student_name=Ann+Lee", tap(card.mLlHomework));
        assertEquals("cmp://com.nd.sdp.appraise/student_summary?studentId=c1&classId=k1", tap(card.mLlEvaluation));
        assertEquals("local://com.nd.sdp.component.h5-notice/index.html#!/receivedNotice?_maf_left_button=back", tap(card.mLlNotice));
        assertEquals("cmp://com.nd.sdp.component.e101-stu-analysis/stu_report?&studentId=c1&studentName=Ann+Lee", tap(card.mLlReport));
        assertEquals("cmp://com.nd.sdp.component.ele-classmember/manage?type=2&child_id=c1&child_name=Ann+Lee&class_id=k1", tap(card.mTvInto));
    }

    /**
     * Returns the pager's fragment at a position. Both the card content checks and the per-card
     * event checks go through it.
     */
    ChildItemPagerFragment card(GuardianFrament home, int position) {
        return (ChildItemPagerFragment) home.mChildPagerAdapter.instantiateItem(home.mBannerViewPager, position);
    }
}
