/*
 * Wraps one SDK microblog and passes its id, content and best-period map straight through. A null
 * wrapped microblog makes each getter throw.
 */
package com.nd.android.weiboui.bean;

import com.nd.android.weibo.bean.microblog.MicroblogInfo;

import java.util.Map;

/**
 * A microblog as the lists show it, over the SDK's microblog.
 */
public class MicroblogInfoExt {
    private MicroblogInfo mMicroblogInfo;

    public MicroblogInfoExt(MicroblogInfo microblogInfo) {
        mMicroblogInfo = microblogInfo;
    }

    public String getId() {
        return mMicroblogInfo.getId();
    }

    public String getContent() {
        return mMicroblogInfo.getContent();
    }

    public Map<String, Object> getBestPeriod() {
        return mMicroblogInfo.getBestPeriod();
    }
}
