package com.nd.android.weibo.bean.relation;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the microblog SDK's page of following/followers users.
 */
public class MicroblogFriendshipUserList {
    private List<MicroblogFriendshipUserInfo> items = new ArrayList<MicroblogFriendshipUserInfo>();

    public List<MicroblogFriendshipUserInfo> getItems() {
        return items;
    }
}
