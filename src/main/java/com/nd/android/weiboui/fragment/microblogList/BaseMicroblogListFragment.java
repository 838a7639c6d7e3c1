/*
 * Runs the page loading behind a microblog list. onCreateView fills the list with any cached items
 * and starts a refresh. Pull-to-refresh and the last visible row both call loadPage, which builds
 * a ListTaskParam, lets the subclass fill it, fetches on the io scheduler and hands the result to
 * onTaskFinished on the main thread. mLoading and hasMore gate load-more, and mSubscription holds
 * the latest load, which a refresh or onDestroy can cancel.
 */
package com.nd.android.weiboui.fragment.microblogList;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.service.MicroblogService;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.ListTaskResult;
import com.nd.android.weiboui.adapter.MicroblogAdapterBase;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.android.weiboui.utils.weibo.ErrorMessageHelper;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * A pull-to-refresh list of microblogs from the "ListFragmentParam" argument. The first page loads when
 * the view is built; a refresh replaces the list, the last row loads the next page while hasMore and
 * appends it. Subclasses set up each page's request and get each result in onTaskFinished.
 */
public abstract class BaseMicroblogListFragment extends Fragment implements PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener {

    protected Context context;
    protected ListFragmentParam listParam;
    protected MicroblogAdapterBase listAdapter;
    protected PullToRefreshListView refreshListView;
    /**
     * Starts true so the first load-more is allowed. Each successful page resets it through
     * hasMoreData; a failed load leaves it unchanged.
     */
    protected boolean hasMore = true;
    /**
     * Set when a load starts and cleared when its result arrives. Only load-more checks it, so a
     * refresh can start while another load is running.
     */
    private boolean mLoading;
    /**
     * Holds the latest load; a refresh or onDestroy unsubscribes it so its result is never
     * delivered.
     */
    private Subscription mSubscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onInit reads the arguments here so that listParam is set before onCreateView needs it.
        onInit(savedInstanceState);
    }

    protected void onInit(Bundle savedInstanceState) {
        context = getActivity();
        // Throws if the fragment was given no arguments.
        listParam = (ListFragmentParam) getArguments().getSerializable("ListFragmentParam");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        refreshListView = new PullToRefreshListView(context);
        initFooterView(inflater, refreshListView);
        listAdapter = createAdapter();
        refreshListView.setAdapter(listAdapter);
        refreshListView.setOnRefreshListener(this);
        refreshListView.setOnLastItemVisibleListener(this);
        // Cached items show at once, and the refresh started next replaces them when it succeeds.
        List<MicroblogInfoExt> cachedData = getCachedData();
        if (cachedData != null) {
            listAdapter.setData(cachedData);
        }
        // This runs on every view creation, so a rebuilt view reloads the first page.
        loadPage(true);
        return refreshListView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        loadPage(true);
    }

    @Override
    public void onLastItemVisible() {
        // Load-more is skipped while a load runs, so the same offset is not requested twice, and
        // it stops for good once hasMore is false.
        if (hasMore && !mLoading) {
            onLoadMoreStart();
            loadPage(false);
        }
    }

    private void loadPage(final boolean isPullRefresh) {
        if (isPullRefresh) {
            onRefreshStart();
            // the refreshed page replaces whatever a running task would bring
            if (mSubscription != null) {
                mSubscription.unsubscribe();
            }
        }
        final ListTaskParam param = new ListTaskParam();
        param.scope = listParam.scope;
        // The offset counts the rows already shown: with 40 rows in the list the next page asks
        // from offset 40, while a refresh always asks from 0.
        param.offset = isPullRefresh ? 0 : listAdapter.getCount();
        // The subclass sets limit, isFold, maxId and extParams here and may also change scope or
        // offset.
        setupTaskParam(param);
        mLoading = true;
        // Unsubscribing drops a result that has not yet reached the main thread.
        mSubscription = Single.fromCallable(new Callable<ListTaskResult>() {
            @Override
            public ListTaskResult call() {
                MicroblogService service = MicroblogServiceFactory.INSTANCE.getMicroblogService();
                try {
                    // isFold picks the fold request, which pages by maxId as well as offset;
                    // otherwise the plain list request is sent with extParams.
                    return new ListTaskResult(new MicroblogInfoExtList(param.isFold
                            ? service.getFoldMicroblogList(param.scope, param.maxId, param.offset, param.limit)
                            : service.getMicroblogList(param.scope, param.offset, param.limit, param.extParams)), null);
                } catch (DaoException e) {
                    // A DaoException is turned into a failed result, which the subscriber handles
                    // like any other result.
                    return new ListTaskResult(null, e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ListTaskResult>() {
            @Override
            public void call(ListTaskResult result) {
                // Cleared first, so load-more works again even when onTaskFinished returns early
                // on a failure.
                mLoading = false;
                onTaskFinished(isPullRefresh, result);
            }
        });
    }

    /** Puts the page into the list (a refresh replaces it) and works out hasMore; a failure is toasted. */
    protected void onTaskFinished(boolean isPullRefresh, ListTaskResult result) {
        if (isPullRefresh) {
            // This runs before the failure check, so the refresh spinner stops on a failure too.
            refreshListView.onRefreshComplete();
        }
        if (!result.isSuccess()) {
            ToastUtils.showToast(context, ErrorMessageHelper.getErrorMessage(context, result.getException()));
            // A failure leaves the list and hasMore as they were, so reaching the end again
            // retries the same offset.
            return;
        }
        List<MicroblogInfoExt> items = new ArrayList<MicroblogInfoExt>();
        for (MicroblogInfoExt item : result.getData().getItems()) {
            // Filtering happens before the adapter sees the page, but hasMore is still judged on
            // the unfiltered page.
            if (shouldShowItem(item)) {
                items.add(item);
            }
        }
        if (isPullRefresh) {
            listAdapter.setData(items);
        } else {
            listAdapter.addData(items);
        }
        // For example, a page of 20 items that are all filtered out adds no rows but keeps hasMore
        // true, because the fetched page was not empty.
        hasMore = hasMoreData(result.getData());
    }

    protected abstract void setupTaskParam(ListTaskParam param);

    protected abstract List<MicroblogInfoExt> getCachedData();

    protected MicroblogAdapterBase createAdapter() {
        return new MicroblogAdapterBase(context, listParam.viewConfig);
    }

    protected boolean shouldShowItem(MicroblogInfoExt microBlogObject) {
        return true;
    }

    /** An empty page ends the paging. */
    protected boolean hasMoreData(MicroblogInfoExtList result) {
        // Null data also ends the paging.
        return result != null && !result.getItems().isEmpty();
    }

    protected void initFooterView(LayoutInflater inflater, PullToRefreshListView listView) {
    }

    protected void onLoadMoreStart() {
    }

    protected void onRefreshStart() {
    }

    /** The request for one page. */
    public static class ListTaskParam {
        public MicroblogScope scope;
        public int limit;
        public int offset;
        public Map<String, Object> extParams;
        /**
         * Makes loadPage send the fold request; maxId is sent only with that request.
         */
        public boolean isFold;
        public String maxId;
    }

    /** What the list shows and from which scope. */
    public static class ListFragmentParam implements Serializable {
        public ViewConfig viewConfig;
        public MicroblogScope scope;

        /**
         * Leaves scope null, so loadPage sends a null scope unless setupTaskParam sets one.
         */
        public static ListFragmentParam createBestSignParam(ViewConfig viewConfig) {
            ListFragmentParam param = new ListFragmentParam();
            param.viewConfig = viewConfig;
            return param;
        }

        public static ListFragmentParam createFoldListParam(ViewConfig viewConfig, MicroblogScope scope) {
            // Starts from the best-sign param and adds the scope.
            ListFragmentParam param = createBestSignParam(viewConfig);
            param.scope = scope;
            return param;
        }
    }
}
