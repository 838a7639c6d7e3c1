package com.nd.android.weiboui.widget.weibo;

import java.io.Serializable;

/**
 * How a microblog list shows its rows.
 */
public class ViewConfig implements Serializable {
    /** Rows carry a check box to pick them. */
    public boolean checkable;

    public static ViewConfig createBestSignListConfig() {
        ViewConfig config = new ViewConfig();
        config.checkable = true;
        return config;
    }

    public static ViewConfig createTopicListConfig() {
        return new ViewConfig();
    }
}
