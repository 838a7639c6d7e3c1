package com.nd.android.weibo.bean.user;

import java.io.Serializable;

/**
 * Stand-in for the microblog SDK's scope: the type and id of the group whose microblogs are listed.
 */
public class MicroblogScope implements Serializable {
    private String scopeType;
    private String scopeId;

    public MicroblogScope(String scopeType, String scopeId) {
        this.scopeType = scopeType;
        this.scopeId = scopeId;
    }

    public String getScopeType() {
        return scopeType;
    }

    public String getScopeId() {
        return scopeId;
    }
}
