/*
 * Backs a list view with microblog rows. setData replaces and addData appends to one owned list,
 * each notifying the view. getView fills a recycled or new row with the item's text and shows its
 * check box only when the view config is checkable. Subclasses such as BestSignAdapter build on
 * the row made here.
 */
package com.nd.android.weiboui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.app.factory.bbjz.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of microblogs, each showing the microblog's text.
 */
public class MicroblogAdapterBase extends BaseAdapter {
    protected Context mContext;
    protected ViewConfig mViewConfig;
    /**
     * getDataList hands out this same list, so changes made through it do not call
     * notifyDataSetChanged.
     */
    private List<MicroblogInfoExt> mDataList = new ArrayList<MicroblogInfoExt>();

    public MicroblogAdapterBase(Context context, ViewConfig viewConfig) {
        mContext = context;
        mViewConfig = viewConfig;
    }

    public List<MicroblogInfoExt> getDataList() {
        return mDataList;
    }

    /**
     * Clearing first and then adding means the view is notified once, through addData.
     */
    public void setData(List<MicroblogInfoExt> list) {
        mDataList.clear();
        addData(list);
    }

    /**
     * A null list makes addAll throw.
     */
    public void addData(List<MicroblogInfoExt> list) {
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public MicroblogInfoExt getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an item's id changes when rows shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when there is no view to reuse. A reused row gets its text and
        // check visibility set again below because it still shows an older item.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.weibo_list_item_microblog, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.content)).setText(getItem(position).getContent());
        convertView.findViewById(R.id.check).setVisibility(mViewConfig.checkable ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
