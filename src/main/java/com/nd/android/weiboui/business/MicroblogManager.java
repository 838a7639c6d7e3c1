package com.nd.android.weiboui.business;

import com.nd.android.weibo.service.MicroblogFriendshipService;
import com.nd.android.weibo.service.MicroblogServiceFactory;

/**
 * Hands out the microblog SDK's services to the screens.
 */
public enum MicroblogManager {
    INSTANCE;

    public MicroblogFriendshipService getMicroblogFriendshipService() {
        return MicroblogServiceFactory.INSTANCE.getMicroblogFriendshipService();
    }
}
