/*
 * Both lists go through getList, and they differ only in the path segment, following or followers.
 */
package com.nd.android.weibo.service;

import com.nd.android.weibo.bean.relation.MicroblogFriendshipUserList;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Stand-in for the microblog SDK's friendship service: GET users/{uid}/following or /followers, one page
 * of users with a fid below maxId.
 */
public class MicroblogFriendshipService {

    public MicroblogFriendshipUserList getFollowingList(long uid, long maxId, int pageSize, long orgId, long virtualOrgId) throws DaoException {
        return getList(uid, "following", maxId, pageSize, orgId, virtualOrgId);
    }

    public MicroblogFriendshipUserList getFollowerList(long uid, long maxId, int pageSize, long orgId, long virtualOrgId) throws DaoException {
        return getList(uid, "followers", maxId, pageSize, orgId, virtualOrgId);
    }

    private MicroblogFriendshipUserList getList(long uid, String relation, long maxId, int pageSize, long orgId, long virtualOrgId) throws DaoException {
        return MicroblogClient.request("GET", "users/" + uid + "/" + relation + "?max_id=" + maxId + "&size=" + pageSize
                + "&org_id=" + orgId + "&virtual_org_id=" + virtualOrgId, null, MicroblogFriendshipUserList.class);
    }
}
