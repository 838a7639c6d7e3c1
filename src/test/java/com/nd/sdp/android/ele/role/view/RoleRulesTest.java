package com.nd.sdp.android.ele.role.view;

import android.view.View;

import com.nd.app.factory.bbjz.R;
import com.nd.sdp.android.ele.role.utils.CurrentRoleCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The rules the page's jobs rest on: row and code mapping, back versus next step, the current role's order. */
@RunWith(RobolectricTestRunner.class)
public class RoleRulesTest extends RoleServerTestBase {

    private String label(int formatId, int nameId) {
        return mActivity.getString(formatId, mActivity.getString(nameId));
    }

    @Test
    public void managerCodeFiveMapsToManagerRowAndRoleName() throws Exception {
        roles("null", 5, 2);
        answer("GET /v1/users/10001/role/state", 200, "{\"setting\":false}");
        answer("POST /v1/users/10001/role", 200, "");
        start("setting");
        awaitVisibility(R.id.ll_loading, View.GONE);
        assertEquals(View.VISIBLE, view(R.id.rl_role_manager_root).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.v_divider_manager).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.rl_role_student_root).getVisibility());
        assertEquals(View.GONE, view(R.id.rl_role_teacher_root).getVisibility());
        assertEquals(View.GONE, view(R.id.rl_role_parent_root).getVisibility());

        click(R.id.rl_role_manager_root);
        assertEquals(label(R.string.ele_role_selected_next_step, R.string.ele_role_manager_name), text(R.id.btn_next));
        click(R.id.btn_next);
        awaitFinishing();
        assertEquals("{\"roleName\":\"MANAGER\"}", last("POST /v1/users/10001/role").getBody().readUtf8());
        assertEquals(0, count("PUT /v1/users/role"));
        assertEquals("MANAGER", CurrentRoleCache.getTole(10001));
    }

    @Test
    public void currentRoleRowGoesBackOtherRowsGoOn() throws Exception {
        roles("\"TEACHER\"", 1, 2);
        start("setting");
        awaitText(R.id.btn_next, label(R.string.ele_role_selected_back, R.string.ele_role_teacher_name));
        click(R.id.rl_role_student_root);
        assertEquals(label(R.string.ele_role_selected_next_step, R.string.ele_role_student_name), text(R.id.btn_next));
        click(R.id.rl_role_teacher_root);
        assertEquals(label(R.string.ele_role_selected_back, R.string.ele_role_teacher_name), text(R.id.btn_next));
        click(R.id.btn_next);
        awaitFinishing();
        assertEquals(0, count("GET /v1/users/10001/role/state"));
        assertEquals(null, CurrentRoleCache.getTole(10001));
    }

    @Test
    public void currentRoleComesFromMemoryThenSavedRoleThenServer() throws Exception {
        roles("\"teacher\"", 1, 2, 3);
        CurrentRoleCache.save(10001, "PARENT");
        CurrentRoleCache.currentTole = "STUDENT";
        start("setting");
        awaitText(R.id.btn_next, label(R.string.ele_role_selected_back, R.string.ele_role_student_name));

        CurrentRoleCache.currentTole = null;
        start("setting");
        awaitText(R.id.btn_next, label(R.string.ele_role_selected_back, R.string.ele_role_parent_name));
        assertEquals("PARENT", CurrentRoleCache.currentTole);
        assertEquals(mActivity.getString(R.string.ele_role_parent_name), CurrentRoleCache.currentName);
        assertEquals(0, count("GET /v1/users/10001/role"));
    }
}
