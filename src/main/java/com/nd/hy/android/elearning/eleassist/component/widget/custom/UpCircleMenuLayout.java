/*
 * Lays out square menu items on a circular arc whose center lies below the top item. Each child's
 * angle comes from its index, the selected item and the interval, and onLayout shrinks the radius
 * until every item fits inside the view. addByAllView adds views in reverse so that the child
 * index equals the item number. Changing the interval or the selected item requests a new layout.
 */
package com.nd.hy.android.elearning.eleassist.component.widget.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 上半圆弧菜单：菜单项排在一段圆弧上，当前项在顶部正中，其余按 angleInterval 依次排开。
 * 项 i 在圆弧上离当前项 (i - 当前项) 个间隔，序号越大越靠左。
 */
public class UpCircleMenuLayout extends ViewGroup {
    /**
     * Every item is measured and placed as an exact square of this many dp.
     */
    private static final float ITEM_SIZE_DP = 48f;
    private double mAngleInterval = 30.0;
    private int mStartItem = 0;
    private OnMenuItemClickListener mOnMenuItemClickListener;

    public interface OnMenuItemClickListener {
        void itemClick(View view, int pos);

        void itemClick(int pos);

        void itemCenterClick(View view);
    }

    public UpCircleMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAngleInterval(double angleInterval) {
        mAngleInterval = angleInterval;
        requestLayout();
    }

    /**
     * views 按从左到右的摆放顺序给出，所以项 i 是 views.get(views.size() - 1 - i)
     */
    public void addByAllView(List<View> views) {
        for (int i = views.size() - 1; i >= 0; i--) {
            final View view = views.get(i);
            final int pos = getChildCount();
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnMenuItemClickListener == null) {
                        return;
                    }
                    // mStartItem is read at click time, so after setStartAngleByInt the new top
                    // item gets itemCenterClick.
                    if (pos == mStartItem) {
                        mOnMenuItemClickListener.itemCenterClick(v);
                    } else {
                        mOnMenuItemClickListener.itemClick(v, pos);
                        mOnMenuItemClickListener.itemClick(pos);
                    }
                }
            });
            addView(view);
        }
    }

    /**
     * 把项 pos 转到顶部正中
     */
    public void setStartAngleByInt(int pos) {
        mStartItem = pos;
        requestLayout();
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        mOnMenuItemClickListener = onMenuItemClickListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int itemSpec = MeasureSpec.makeMeasureSpec(DensityUtil.dip2px(getContext(), ITEM_SIZE_DP), MeasureSpec.EXACTLY);
        measureChildren(itemSpec, itemSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int itemSize = DensityUtil.dip2px(getContext(), ITEM_SIZE_DP);
        // 圆心在顶部项的正下方；半径取让每一项都落在本控件里的最大值，最多到宽度减一项后的一半
        double radius = (r - l - itemSize) / 2.0;
        for (int i = 0; i < getChildCount(); i++) {
            double angle = itemAngle(i);
            // down is how far below the top an item sits, in radii; with a 30 degree interval an
            // item one step off is at 60 or 120 degrees, giving 1 - 0.866 = 0.134.
            double down = 1 - Math.sin(angle);
            double side = Math.abs(Math.cos(angle));
            // A zero factor is skipped to avoid dividing by zero, so an item exactly at the top
            // sets no height bound.
            if (down > 0) {
                radius = Math.min(radius, (b - t - itemSize) / down);
            }
            if (side > 0) {
                radius = Math.min(radius, (r - l - itemSize) / 2.0 / side);
            }
        }
        // Clamped for a view smaller than one item, where the bounds above would go negative.
        radius = Math.max(radius, 0);
        double centerX = (r - l) / 2.0;
        // This centerY puts the top item's top edge at 0, because that item sits one radius above
        // the center.
        double centerY = radius + itemSize / 2.0;
        for (int i = 0; i < getChildCount(); i++) {
            double angle = itemAngle(i);
            int left = (int) (centerX + radius * Math.cos(angle) - itemSize / 2.0);
            // Screen y grows downward, so the sine is subtracted; with item 1 selected, item 0 at
            // 60 degrees lands right of center and item 2 at 120 degrees lands left.
            int top = (int) (centerY - radius * Math.sin(angle) - itemSize / 2.0);
            getChildAt(i).layout(left, top, left + itemSize, top + itemSize);
        }
    }

    /**
     * 项 i 在圆弧上的角度(弧度)，顶部正中为 90 度
     */
    private double itemAngle(int i) {
        return Math.toRadians(90.0 + (i - mStartItem) * mAngleInterval);
    }
}
