/*
 * Holds the channel's sections in the order they were given.
 */
package com.nd.hy.android.elearning.eleassist.component.module;

import java.util.List;

public class ChannelSectionsListVo {
    private List<ChannelSectionVo> items;

    public List<ChannelSectionVo> getItems() {
        return items;
    }
}
