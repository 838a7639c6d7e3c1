package com.nd.android.weibo.bean.microblog;

import java.io.Serializable;

/**
 * Stand-in for the microblog SDK's fold: how many microblogs were folded together and the newest one's id.
 */
public class MicroblogFoldInfo implements Serializable {
    private int count;
    private String maxMid;

    public MicroblogFoldInfo(int count, String maxMid) {
        this.count = count;
        this.maxMid = maxMid;
    }

    public int getCount() {
        return count;
    }

    public String getMaxMid() {
        return maxMid;
    }
}
