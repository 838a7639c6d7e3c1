package com.nd.android.weibo.bean.relation;

/**
 * Stand-in for the microblog SDK's user in a following/followers list; fid is the relation's paging id.
 */
public class MicroblogFriendshipUserInfo {
    private long uid;
    private long fid;
    private long fansNum;

    public long getUid() {
        return uid;
    }

    public long getFid() {
        return fid;
    }

    public long getFansNum() {
        return fansNum;
    }
}
