package com.nd.android.weibo.bean.microblog;

import java.util.Map;

/**
 * Stand-in for the microblog SDK's microblog: its id, text and the periods it is best of (e.g. "week").
 */
public class MicroblogInfo {
    private String id;
    private String content;
    private Map<String, Object> bestPeriod;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public Map<String, Object> getBestPeriod() {
        return bestPeriod;
    }
}
