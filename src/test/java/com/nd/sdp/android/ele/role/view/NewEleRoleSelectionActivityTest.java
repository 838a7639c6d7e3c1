/*
 * Robolectric tests of NewEleRoleSelectionActivity built on RoleServerTestBase. Each test scripts
 * the role server with roles() and answer(), then launches the page through start() with no entry,
 * "setting" or "login". It waits for views, toasts, dialogs or finishing while the main looper
 * runs, then checks the recorded requests, CurrentRoleCache and the role events found in the log.
 * Scripting an answer again before a tap replaces the earlier one, which is how a failing request
 * is followed by a succeeding one.
 */
package com.nd.sdp.android.ele.role.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ImageView;

import com.nd.app.factory.bbjz.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.sdp.android.ele.role.utils.CurrentRoleCache;
import com.nd.sdp.android.ele.role.utils.RoleSwitchEventUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One test per job of the role page, started as start() starts it, against MockWebServer. */
@RunWith(RobolectricTestRunner.class)
public class NewEleRoleSelectionActivityTest extends RoleServerTestBase {

    @Test
    public void settingsEntryShowsReturnedRowsAndPreselectsServerRole() throws Exception {
        // Role types 1 and 3 show the teacher and parent rows, and the user's role "parent"
        // preselects the parent row, so the button reads the back text.
        roles("\"parent\"", "1,3");
        start(null);
        awaitView(R.id.ll_loading, View.GONE);
        awaitView(R.id.btn_next, back(R.string.ele_role_parent_name));
        assertTrue(shown(R.id.rl_role_teacher_root));
        assertTrue(shown(R.id.rl_role_parent_root));
        assertFalse(shown(R.id.rl_role_student_root));
        assertFalse(shown(R.id.rl_role_manager_root));
        assertEquals(R.drawable.ele_role_selected, shadowOf(((ImageView) view(R.id.iv_role_parent_status)).getDrawable()).getCreatedFromResId());
        assertEquals("/v1/roles?tenant_code=bbjz", requests("GET /v1/roles").get(0).getPath());
    }

    @Test
    public void nextWithAnotherRoleSetsItOrShowsTips() throws Exception {
        roles("\"teacher\"", "1,3");
        // With setting true the change goes out as a form-style PUT; RoleRulesTest shows that
        // setting false leads to a POST instead.
        answer("GET /v1/users/10001/role/state", 200, "{\"setting\":true}");
        answer("PUT /v1/users/role", 500, "");
        start("setting");
        awaitView(R.id.btn_next, back(R.string.ele_role_teacher_name));
        click(R.id.rl_role_parent_root);
        assertEquals(next(R.string.ele_role_parent_name), text(R.id.btn_next));
        click(R.id.btn_next);
        // A failed PUT shows the tips dialog and leaves the page open.
        awaitFragment(TipsDialogFragment.TAG);
        assertFalse(mActivity.isFinishing());

        answer("PUT /v1/users/role", 200, "{\"result\":\"ok\"}");
        ((DialogFragment) mActivity.getSupportFragmentManager().findFragmentByTag(TipsDialogFragment.TAG)).dismiss();
        click(R.id.btn_next);
        awaitFinishing();
        assertEquals("role_name=PARENT", lastBody("PUT /v1/users/role"));
        assertEquals(0, requests("POST /v1/users/10001/role").size());
        assertEquals("PARENT", CurrentRoleCache.currentRole);
        assertEquals("PARENT", CurrentRoleCache.getRole(10001));
        assertTrue(eventSent(RoleSwitchEventUtil.EVENT_ROLE_SWITCH));
        assertFalse(eventSent(RoleSwitchEventUtil.EVENT_AFTER_LOGIN_ROLE));
    }

    @Test
    public void loginEntryWaitsForATapThenSetsAdminRole() throws Exception {
        // Nothing else is scripted, so any role list or user role call gets 404 from the base's
        // dispatcher.
        answer("POST /v1/users/10001/role", 500, "");
        start("login");
        // From login the button starts disabled, the notices are hidden and a back press leaves
        // the page open.
        assertFalse(view(R.id.btn_next).isEnabled());
        assertFalse(shown(R.id.tv_notice));
        assertFalse(shown(R.id.ll_notice));
        assertFalse(shown(R.id.ll_notice2));
        mActivity.onBackPressed();
        assertFalse(mActivity.isFinishing());

        click(R.id.rl_role_student_root);
        assertTrue(view(R.id.btn_next).isEnabled());
        assertEquals(mActivity.getString(R.string.ele_role_confirm), text(R.id.btn_next));
        click(R.id.btn_next);
        awaitToast(R.string.ele_role_set_role_fail);
        assertFalse(mActivity.isFinishing());

        answer("POST /v1/users/10001/role", 200, "");
        click(R.id.btn_next);
        awaitFinishing();
        // From login the role goes out as a JSON POST, and both the switch event and the
        // after-login event are logged.
        assertEquals("{\"roleName\":\"STUDENT\"}", lastBody("POST /v1/users/10001/role"));
        assertEquals("STUDENT", CurrentRoleCache.getRole(10001));
        assertTrue(eventSent(RoleSwitchEventUtil.EVENT_ROLE_SWITCH));
        assertTrue(eventSent(RoleSwitchEventUtil.EVENT_AFTER_LOGIN_ROLE));
    }

    @Test
    public void nextWithNoRowChosenAsksForOne() throws Exception {
        // "nobody" matches no row, so nothing is preselected and Next only toasts, without asking
        // for the role state.
        roles("\"nobody\"", "1,2");
        start("setting");
        awaitView(R.id.ll_loading, View.GONE);
        click(R.id.btn_next);
        awaitToast(R.string.ele_role_select_role_first);
        assertEquals(0, requests("GET /v1/users/10001/role/state").size());
    }

    @Test
    public void failedListShowsFailureAndTapLoadsAgain() throws Exception {
        roles("\"teacher\"", "2");
        // Scripted after roles(), this 500 replaces the list answer; the failure text shows while
        // the loading area stays visible.
        answer("GET /v1/roles", 500, "");
        start("setting");
        awaitView(R.id.tv_fail, View.VISIBLE);
        assertTrue(shown(R.id.ll_loading));

        // Restores a good list before the retry tap; type 2 alone shows only the student row.
        roles("\"teacher\"", "2");
        click(R.id.tv_fail);
        awaitView(R.id.ll_loading, View.GONE);
        assertEquals(2, requests("GET /v1/roles").size());
        assertFalse(shown(R.id.rl_role_teacher_root));
        assertTrue(shown(R.id.rl_role_student_root));
    }

    @Test
    public void customerServiceLinksOpenChatAndDial() throws Exception {
        // No role answers are scripted here; the chat id and phone number checked below are not
        // set by this test.
        start("setting");
        click(R.id.tv_service_uid);
        assertEquals("cmp://com.nd.social.im/chat?id=20001&type=1", shadowOf(mActivity).getNextStartedActivity().getDataString());

        assertEquals("4000000000", text(R.id.tv_service_phone));
        click(R.id.tv_service_phone);
        awaitFragment(SureDialogFragment.TAG);
        AlertDialog dialog = (AlertDialog) ((DialogFragment) mActivity.getSupportFragmentManager()
                .findFragmentByTag(SureDialogFragment.TAG)).getDialog();
        assertEquals("4000000000", shadowOf(dialog).getMessage().toString());
        // The dial intent starts only after the confirmation's positive button is pressed, and
        // idle runs the work that click posted.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent dial = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }

    @Test
    public void refreshEventReloadsQuietlyAndSelectsFirstRole() throws Exception {
        // Type 2 comes first in the list. After the refresh event that first role, student, is
        // selected instead of the user's teacher role, so the button changes from back to next.
        roles("\"teacher\"", "2,1");
        start("setting");
        awaitView(R.id.btn_next, back(R.string.ele_role_teacher_name));
        EventBus.post("event_role_refresh", null);
        awaitView(R.id.btn_next, next(R.string.ele_role_student_name));
        assertEquals(2, requests("GET /v1/roles").size());
    }
}
