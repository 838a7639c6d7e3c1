package com.nd.android.weibo.bean.microblog;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the microblog SDK's page of microblogs.
 */
public class MicroblogInfoList {
    private List<MicroblogInfo> items = new ArrayList<MicroblogInfo>();

    public List<MicroblogInfo> getItems() {
        return items;
    }
}
