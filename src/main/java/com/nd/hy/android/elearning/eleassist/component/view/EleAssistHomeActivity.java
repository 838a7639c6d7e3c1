/*
 * Hosts the assistant home page. It reads the role and mobile channel id from the launching intent
 * and wraps the channel id in a RoleRelationInfoVoV2. It then adds one fragment, chosen by role,
 * to the content view.
 */
package com.nd.hy.android.elearning.eleassist.component.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.nd.hy.android.elearning.eleassist.component.module.RoleRelationInfoVoV2;
import com.nd.hy.android.elearning.eleassist.component.view.teach.GuardianFrament;
import com.nd.hy.android.elearning.eleassist.component.view.teach.TeacherFrament;

/**
 * 助手主页：按角色(TEACHER、STUDENT、PARENT)显示老师/学生主页或监护人主页
 */
public class EleAssistHomeActivity extends FragmentActivity {
    public static final String EXTRA_ROLE = "role";
    public static final String EXTRA_MOBILE_CHANNEL_ID = "mobile_channel_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, and adding another would stack a second copy.
        if (savedInstanceState == null) {
            String role = getIntent().getStringExtra(EXTRA_ROLE);
            RoleRelationInfoVoV2 roleRelationInfo = new RoleRelationInfoVoV2();
            roleRelationInfo.setMobileChannelId(getIntent().getStringExtra(EXTRA_MOBILE_CHANNEL_ID));
            Fragment fragment;
            // The comparison ignores case, so parent also gets the guardian page; any other role,
            // including null, goes to the teacher fragment along with the role itself.
            if ("PARENT".equalsIgnoreCase(role)) {
                fragment = GuardianFrament.newInstance(roleRelationInfo);
            } else {
                fragment = TeacherFrament.newInstance(roleRelationInfo, role);
            }
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
