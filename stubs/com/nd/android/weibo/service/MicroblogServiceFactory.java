package com.nd.android.weibo.service;

/**
 * Stand-in for the microblog SDK's service factory.
 */
public enum MicroblogServiceFactory {
    INSTANCE;

    private final MicroblogService mMicroblogService = new MicroblogService();
    private final MicroblogFriendshipService mFriendshipService = new MicroblogFriendshipService();

    public MicroblogService getMicroblogService() {
        return mMicroblogService;
    }

    public MicroblogFriendshipService getMicroblogFriendshipService() {
        return mFriendshipService;
    }
}
