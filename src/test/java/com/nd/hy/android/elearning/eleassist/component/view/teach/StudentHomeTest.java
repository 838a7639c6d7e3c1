/*
 * One Robolectric test of the page the STUDENT role opens with no classes and with joining allowed
 * by the project settings. It checks that the student no-class box and join button show while the
 * teacher parts are hidden. It also checks the today's-homework label, the homework, task and
 * notice counts taken from their answers, the one header plus two rows built from SECTIONS, and
 * the addresses opened by three taps.
 */
package com.nd.hy.android.elearning.eleassist.component.view.teach;

import android.view.View;

import com.nd.app.factory.bbjz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StudentHomeTest extends AssistTestBase {

    @Test
    public void studentHomeShowsItsEntriesBadgesAndOpensItsPages() {
        answer("/v1/channels/s1/sections", SECTIONS);
        answer("/v1/classes", "{'items':[]}");
        answer("/v1/classes/projects/settings", "{'third_class_join':1,'third_class_create':1}");
        answer("/v1/homeworks/student/todo", "{'todo':3}");
        answer("/v1/tasks/unfinished", "{'total':7}");
        answer("/v1/notices/received", "{'items':[]}");
        TeacherFrament home = (TeacherFrament) start("STUDENT", "s1");
        // The class list is requested with role=STUDENT as its query string.
        assertTrue(asked("/v1/classes?role=STUDENT") > 0);
        assertEquals(View.VISIBLE, home.mLlNoClassStu.getVisibility());
        assertEquals(View.VISIBLE, home.mTvJoinStu.getVisibility());
        assertEquals(View.GONE, home.mLlNoClassTeacher.getVisibility());
        assertEquals(View.GONE, home.mLlShouke.getVisibility());
        assertEquals(home.getString(R.string.el_assist_today_homework), home.mTvHomeworkTxt.getText().toString());
        assertEquals("3", home.mTvHomework.getText().toString());
        assertEquals("7", home.mTvTask.getText().toString());
        assertEquals("0", home.mTvNotice.getText().toString());
        assertEquals(1 + 2, home.mChannelListAdapter.getItemCount());

        // The student id and the percent-encoded name in this address come from none of the
        // answers registered here.
        assertEquals("cmp://com.nd.homework/homework_list?current_role=student&type=todo&student_id=10001"
                + "&student_name=%E5%BC%A0%E4%B8%89", tap(home.mLlHomework));
        assertEquals("cmp://com.nd.sdp.component.ele-compulsory-learning-business/tasklist", tap(home.mLlTask));
        assertEquals("cmp://com.nd.sdp.component.ele-classmember/joinclass?type=0", tap(home.mTvJoinStu));
    }
}
