/*
 * Serializable holder for the mobile channel id; the home activity fills it from its intent and
 * hands it to the chosen home fragment.
 */
package com.nd.hy.android.elearning.eleassist.component.module;

import java.io.Serializable;

public class RoleRelationInfoVoV2 implements Serializable {
    private String mobileChannelId;

    public String getMobileChannelId() {
        return mobileChannelId;
    }

    public void setMobileChannelId(String mobileChannelId) {
        this.mobileChannelId = mobileChannelId;
    }
}
