/*
 * Shows the microblogs folded behind one entry, requested from foldInfo's max mid in pages of up
 * to 20 until the folded count runs out. remainingCount starts at the fold count minus one and is
 * reset to that value on each refresh. setupTaskParam sizes each request from it, and hasMoreData
 * subtracts each page's size, so paging stops at zero. Every item is shown, and a footer is
 * visible only while a page is being appended.
 */
package com.nd.android.weiboui.fragment.microblogList;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.weibo.bean.microblog.MicroblogFoldInfo;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.ListTaskResult;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.app.factory.bbjz.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 折叠列表
 */
public class FoldMicroblogListFragment extends BaseMicroblogListFragment {

    private MicroblogFoldInfo foldInfo;
    /**
     * Number of folded items still to load; it never goes below zero when set, but hasMoreData can
     * drive it negative if a page is larger than expected.
     */
    private int remainingCount;
    private View footerView;

    public FoldMicroblogListFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static FoldMicroblogListFragment newInstance(@NonNull MicroblogScope microblogScope,
                                                         @NonNull MicroblogFoldInfo foldInfo){
        FoldMicroblogListFragment fragment = new FoldMicroblogListFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("ListFragmentParam", ListFragmentParam.createFoldListParam(
                ViewConfig.createTopicListConfig(), microblogScope));
        arguments.putSerializable("microblog_fold_info", foldInfo);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected boolean shouldShowItem(MicroblogInfoExt microBlogObject) {
        return true;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null){
            foldInfo = (MicroblogFoldInfo) bundle.getSerializable("microblog_fold_info");
            initRemaining(foldInfo);
        }
    }

    /**
     * For example, a fold count of 45 gives 44, loaded as 20, 20 and 4; a count of 0 is clamped to
     * 0, and a null fold also gives 0.
     */
    private void initRemaining(@NonNull MicroblogFoldInfo foldInfo) {
        if(foldInfo == null){
            remainingCount = 0;
        }else{
            remainingCount = foldInfo.getCount() - 1;
            if(remainingCount < 0){
                remainingCount = 0;
            }
        }
    }

    @Override
    protected void initFooterView(LayoutInflater inflater,PullToRefreshListView listView) {
        footerView = inflater.inflate(R.layout.weibo_list_footer, null);
        // Added with isSelectable false, so taps on the footer are ignored.
        refreshListView.getRefreshableView().addFooterView(footerView,null,false);
    }

    @Override
    protected void onLoadMoreStart() {
        footerView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onTaskFinished(boolean isPullRefresh, ListTaskResult result) {
        super.onTaskFinished(isPullRefresh, result);
        // Only page loads show the footer, so only they hide it, whether or not the load
        // succeeded.
        if(!isPullRefresh){
            footerView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setupTaskParam(ListTaskParam param) {
        param.isFold = true;
        param.maxId = foldInfo.getMaxMid();
        // The request asks for min(remainingCount, 20) items; 44 remaining asks for 20, and 4
        // remaining asks for 4.
        if(remainingCount > 20){
            param.limit = 20;
        }else{
            param.limit = remainingCount;
        }
    }

    @Override
    protected boolean hasMoreData(MicroblogInfoExtList result) {
        // A null result or item list leaves the count unchanged. For example, 24 remaining minus a
        // page of 20 leaves 4, so paging continues.
        if(result != null&&result.getItems()!=null){
            remainingCount -= result.getItems().size();
        }
        return remainingCount > 0;
    }

    @Override
    protected void onRefreshStart() {
        // A refresh reloads from the start, so the full remaining count is restored.
        initRemaining(foldInfo);
    }

    @Override
    protected List<MicroblogInfoExt> getCachedData() {
        return null;
    }
}
