/*
 * Robolectric tests, built on RoleServerTestBase, of three rules of the role page: how role types
 * map to rows and role names, when the button offers going back instead of a next step, and in
 * what order the current role is found. The third test starts the page twice. start() destroys the
 * first page, and the recorded requests cover both starts.
 */
package com.nd.sdp.android.ele.role.view;

import android.view.View;

import com.nd.app.factory.bbjz.R;
import com.nd.sdp.android.ele.role.utils.CurrentRoleCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Row and code mapping, back versus next step, the current role's order. */
@RunWith(RobolectricTestRunner.class)
public class RoleRulesTest extends RoleServerTestBase {

    @Test
    public void managerCodeFiveMapsToManagerRowAndRoleName() throws Exception {
        // A null user role preselects nothing; type 5 shows the manager row and type 2 the student
        // row. Setting false sends the change as a JSON POST, not a PUT.
        roles("null", "5,2");
        answer("GET /v1/users/10001/role/state", 200, "{\"setting\":false}");
        answer("POST /v1/users/10001/role", 200, "");
        start("setting");
        awaitView(R.id.ll_loading, View.GONE);
        assertTrue(shown(R.id.rl_role_manager_root));
        assertTrue(shown(R.id.rl_role_student_root));
        assertFalse(shown(R.id.rl_role_teacher_root));
        assertFalse(shown(R.id.rl_role_parent_root));

        click(R.id.rl_role_manager_root);
        assertEquals(next(R.string.ele_role_manager_name), text(R.id.btn_next));
        click(R.id.btn_next);
        awaitFinishing();
        assertEquals("{\"roleName\":\"MANAGER\"}", lastBody("POST /v1/users/10001/role"));
        assertEquals(0, requests("PUT /v1/users/role").size());
        assertEquals("MANAGER", CurrentRoleCache.getRole(10001));
    }

    @Test
    public void currentRoleRowGoesBackOtherRowsGoOn() throws Exception {
        // An upper-case "TEACHER" still matches the teacher row.
        roles("\"TEACHER\"", "1,2");
        start("setting");
        awaitView(R.id.btn_next, back(R.string.ele_role_teacher_name));
        click(R.id.rl_role_student_root);
        assertEquals(next(R.string.ele_role_student_name), text(R.id.btn_next));
        click(R.id.rl_role_teacher_root);
        assertEquals(back(R.string.ele_role_teacher_name), text(R.id.btn_next));
        // Next on the current role only closes the page: no role state request is made and nothing
        // is saved for the user.
        click(R.id.btn_next);
        awaitFinishing();
        assertEquals(0, requests("GET /v1/users/10001/role/state").size());
        assertEquals(null, CurrentRoleCache.getRole(10001));
    }

    @Test
    public void currentRoleComesFromMemoryThenSavedRoleThenServer() throws Exception {
        // The server says teacher, the saved role is PARENT and memory holds STUDENT, and memory
        // wins. With memory cleared, the saved PARENT wins and is copied into currentRole and
        // currentName.
        roles("\"teacher\"", "1,2,3");
        CurrentRoleCache.save(10001, "PARENT");
        CurrentRoleCache.currentRole = "STUDENT";
        start("setting");
        awaitView(R.id.btn_next, back(R.string.ele_role_student_name));

        CurrentRoleCache.currentRole = null;
        start("setting");
        awaitView(R.id.btn_next, back(R.string.ele_role_parent_name));
        assertEquals("PARENT", CurrentRoleCache.currentRole);
        assertEquals(mActivity.getString(R.string.ele_role_parent_name), CurrentRoleCache.currentName);
        // Counted over both starts: the server's user role was never asked for.
        assertEquals(0, requests("GET /v1/users/10001/role").size());
    }
}
