/*
 * Wraps an intermediary list adapter so that added header views take the first positions, and
 * every later position is shifted down by the header count before it reaches the intermediary.
 * Headers get negative view types counting up from the minimum int, so onCreateViewHolder tells
 * them apart from the intermediary's non-negative types and recovers the header index from the
 * type. Header holders are never bound; only intermediary rows are populated.
 */
package com.nd.hy.android.elearning.eleassist.component.widget.custom;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 先显示头部 view，再显示 intermediary 提供的行
 */
public class RecyclerViewHeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** 头部的 view type 为 TYPE_HEADER + 头部序号，intermediary 的 view type 须 >= 0 */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private final List<View> mHeaders = new ArrayList<View>();
    private final IRecyclerViewIntermediary mIntermediary;

    public interface IRecyclerViewIntermediary {
        int getItemCount();

        int getItemViewType(int position);

        RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType);

        void populateViewHolder(RecyclerView.ViewHolder holder, int position);
    }

    public RecyclerViewHeaderFooterAdapter(LinearLayoutManager layoutManager, IRecyclerViewIntermediary intermediary) {
        mIntermediary = intermediary;
    }

    public void addHeader(View header) {
        // Each header gets full-width, wrap-height RecyclerView layout params, replacing any it
        // had.
        header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mHeaders.add(header);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mHeaders.size() + mIntermediary.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mHeaders.size()) {
            return TYPE_HEADER + position;
        }
        return mIntermediary.getItemViewType(position - mHeaders.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType < 0) {
            // With two headers, position 1 has type MIN_VALUE + 1, and subtracting TYPE_HEADER
            // gives header index 1; the holder wraps that same view instance.
            return new RecyclerView.ViewHolder(mHeaders.get(viewType - TYPE_HEADER)) {
            };
        }
        return mIntermediary.getViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Headers need no binding because the holder wraps the view itself.
        if (position >= mHeaders.size()) {
            mIntermediary.populateViewHolder(holder, position - mHeaders.size());
        }
    }
}
