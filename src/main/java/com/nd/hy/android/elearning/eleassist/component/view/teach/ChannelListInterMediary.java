/*
 * Supplies the channel list rows to a RecyclerViewHeaderFooterAdapter. Each DataSessionBase
 * becomes one row whose view type is its type. Every row is a LinearLayout that is refilled on
 * each bind with one ImageView per item. Images load through Glide bound to the fragment, and a
 * click hands the item to CommUtils.onSectionDataClick.
 */
package com.nd.hy.android.elearning.eleassist.component.view.teach;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.nd.app.factory.bbjz.R;
import com.nd.hy.android.elearning.eleassist.component.module.DataSessionBase;
import com.nd.hy.android.elearning.eleassist.component.module.SectionDataList;
import com.nd.hy.android.elearning.eleassist.component.widget.custom.CommUtils;
import com.nd.hy.android.elearning.eleassist.component.widget.custom.DensityUtil;
import com.nd.hy.android.elearning.eleassist.component.widget.custom.RecyclerViewHeaderFooterAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道列表的行：type 1 横向滑动的一排，type 2 橱窗一排，type 3 推广竖排；每项显示图片，点击打开它的页面
 */
public class ChannelListInterMediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary {
    private final Fragment mFragment;
    /**
     * setData swaps the list reference without copying; a null list gives zero rows.
     */
    private List<DataSessionBase> mDataSessionBases = new ArrayList<DataSessionBase>();

    public ChannelListInterMediary(Fragment fragment, View.OnClickListener listener) {
        mFragment = fragment;
    }

    public void setData(List<DataSessionBase> dataSessionBases) {
        mDataSessionBases = dataSessionBases;
    }

    @Override
    public int getItemCount() {
        return mDataSessionBases == null ? 0 : mDataSessionBases.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mDataSessionBases.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Type 1 inflates the strip layout; every other type, including unknown ones, uses the
        // plain section layout, and both layouts must contain ll_section_items.
        int layout = viewType == 1 ? R.layout.el_assist_item_section_strip : R.layout.el_assist_item_section;
        return new SectionHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void populateViewHolder(RecyclerView.ViewHolder holder, int position) {
        DataSessionBase dataSessionBase = mDataSessionBases.get(position);
        int type = dataSessionBase.getType();
        // Window rows (type 2) read the window list; all other types read the section list.
        List<SectionDataList> items = type == 2 ? dataSessionBase.getChannelSectionVo().getWindowDataList()
                : dataSessionBase.getChannelSectionVo().getSectionDataList();
        LinearLayout llItems = ((SectionHolder) holder).mLlItems;
        // Holders are recycled, so the previous row's image views are removed first.
        llItems.removeAllViews();
        // Only type 3 stacks items vertically; the other types place them side by side.
        llItems.setOrientation(type == 3 ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        // A 4dp margin on every side, e.g. 4 × density 2 + 0.5 = 8.5, cast to 8px.
        int margin = DensityUtil.dip2px(llItems.getContext(), 4f);
        for (final SectionDataList item : items) {
            LinearLayout.LayoutParams params;
            if (type == 1) {
                // Fixed 120×80dp tiles whatever the item count.
                params = new LinearLayout.LayoutParams(DensityUtil.dip2px(llItems.getContext(), 120f), DensityUtil.dip2px(llItems.getContext(), 80f));
            } else if (type == 2) {
                // Zero width with weight 1 shares the row width evenly, e.g. three items each get
                // a third, less margins.
                params = new LinearLayout.LayoutParams(0, DensityUtil.dip2px(llItems.getContext(), 80f), 1f);
            } else {
                // Full-width 120dp images for type 3 and any other type.
                params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(llItems.getContext(), 120f));
            }
            params.setMargins(margin, margin, margin, margin);
            ImageView imageView = new ImageView(llItems.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // item is final, so each listener opens its own entry.
                    CommUtils.onSectionDataClick(v.getContext(), item);
                }
            });
            llItems.addView(imageView, params);
            // Glide.with(fragment) ties the load to the fragment's lifecycle; the placeholder
            // shows until the picture is loaded.
            Glide.with(mFragment).load(item.getMobilePictureUrl()).placeholder(R.drawable.el_assist_bg1).into(imageView);
        }
    }

    static class SectionHolder extends RecyclerView.ViewHolder {
        LinearLayout mLlItems;

        SectionHolder(View itemView) {
            super(itemView);
            // Looked up once per holder, so binding does not repeat the search.
            mLlItems = (LinearLayout) itemView.findViewById(R.id.ll_section_items);
        }
    }
}
