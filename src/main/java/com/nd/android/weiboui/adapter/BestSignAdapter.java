package com.nd.android.weiboui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.app.factory.bbjz.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Microblog rows of which the best ones can be picked, up to the max count.
 */
public class BestSignAdapter extends MicroblogAdapterBase {
    private int mMaxCount;
    private boolean mRefreshing;
    private List<String> mBestIds = new ArrayList<String>();
    private List<String> mSelectedIds = new ArrayList<String>();

    public BestSignAdapter(Context context, ViewConfig viewConfig) {
        super(context, viewConfig);
    }

    public void setMaxCount(int maxCount) {
        mMaxCount = maxCount;
    }

    /** The ids that may be picked: a refresh replaces them (and drops the picks), more pages add to them. */
    public void setBestIds(List<String> ids, boolean isRefresh) {
        if (isRefresh) {
            mBestIds.clear();
            mSelectedIds.clear();
        }
        if (ids != null) {
            mBestIds.addAll(ids);
        }
        notifyDataSetChanged();
    }

    /** While a refresh has found no best items, nothing can be picked. */
    public void setRefreshState(boolean refreshing) {
        mRefreshing = refreshing;
        notifyDataSetChanged();
    }

    public List<String> getSelectedIds() {
        return mSelectedIds;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = super.getView(position, convertView, parent);
        final String id = getItem(position).getId();
        CheckBox check = (CheckBox) convertView.findViewById(R.id.check);
        check.setEnabled(!mRefreshing && mBestIds.contains(id));
        check.setChecked(mSelectedIds.contains(id));
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectedIds.contains(id)) {
                    mSelectedIds.remove(id);
                } else if (mSelectedIds.size() < mMaxCount) {
                    mSelectedIds.add(id);
                }
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
