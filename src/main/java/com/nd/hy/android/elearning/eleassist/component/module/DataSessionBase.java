/*
 * Pairs a list row's type with the channel section it shows. Both are set once in the constructor
 * and have no setters.
 */
package com.nd.hy.android.elearning.eleassist.component.module;

/**
 * 频道列表的一行：行的类型和它的版块
 */
public class DataSessionBase {
    private int mType;
    private ChannelSectionVo mChannelSectionVo;

    public DataSessionBase(int type, ChannelSectionVo channelSectionVo) {
        mType = type;
        mChannelSectionVo = channelSectionVo;
    }

    public int getType() {
        return mType;
    }

    public ChannelSectionVo getChannelSectionVo() {
        return mChannelSectionVo;
    }
}
