/*
 * A RelativeLayout that inflates its header layout into itself and lets callers set the centre
 * title from a string resource.
 */
package com.nd.sdp.android.ele.role.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.bbjz.R;

/**
 * 页面头部：居中标题，右侧按钮 tv_header_right
 */
public class SimpleHeader extends RelativeLayout {

    private TextView mTvCenter;

    public SimpleHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true puts the inflated children directly under this view, so the
        // findViewById call that follows can reach them.
        LayoutInflater.from(context).inflate(R.layout.ele_role_simple_header, this, true);
        mTvCenter = (TextView) findViewById(R.id.tv_header_center);
    }

    public void setCenterText(int resId) {
        mTvCenter.setText(resId);
    }
}
