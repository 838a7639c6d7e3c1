package com.nd.sdp.android.ele.common.ui.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * Stand-in for the maker's common UI pull-to-refresh layout: a plain support SwipeRefreshLayout.
 */
public class EuiSwipeRefreshLayout extends SwipeRefreshLayout {
    public EuiSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
