/*
 * Wraps each item of an SDK microblog page in a MicroblogInfoExt, keeping their order. getItems
 * hands out the same list the constructor fills.
 */
package com.nd.android.weiboui.bean;

import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import com.nd.android.weibo.bean.microblog.MicroblogInfoList;

import java.util.ArrayList;
import java.util.List;

public class MicroblogInfoExtList {
    private List<MicroblogInfoExt> mItems = new ArrayList<MicroblogInfoExt>();

    public MicroblogInfoExtList(MicroblogInfoList list) {
        for (MicroblogInfo info : list.getItems()) {
            mItems.add(new MicroblogInfoExt(info));
        }
    }

    public List<MicroblogInfoExt> getItems() {
        return mItems;
    }
}
