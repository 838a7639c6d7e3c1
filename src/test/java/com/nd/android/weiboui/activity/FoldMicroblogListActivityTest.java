/*
 * Checks paging of the folded-microblog list for one topic scope. Every request goes to the fold
 * endpoint with the fold info's id as max_id, and the page size is capped so the list stops at the
 * fold count less one. Row counts exclude header and footer views.
 */
package com.nd.android.weiboui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.weibo.bean.microblog.MicroblogFoldInfo;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.WeiboTestBase;
import com.nd.android.weiboui.fragment.microblogList.FoldMicroblogListFragment;
import com.nd.app.factory.bbjz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FoldMicroblogListActivityTest extends WeiboTestBase {
    private ListView mList;

    /**
     * Builds count items with ids f<from>.. and content "fold <from>..", so page(40, 5) holds
     * f40..f44.
     */
    private static String page(int from, int count) {
        StringBuilder sb = new StringBuilder("{\"items\":[");
        for (int i = from; i < from + count; i++) {
            sb.append(i > from ? "," : "").append("{\"id\":\"f").append(i).append("\",\"content\":\"fold ").append(i).append("\"}");
        }
        return sb.append("]}").toString();
    }

    private int rows() {
        // Counts data rows only, because the adapter's count also includes the header and footer
        // views.
        return mList.getAdapter().getCount() - mList.getHeaderViewsCount() - mList.getFooterViewsCount();
    }

    @Test
    public void foldPagesOfAtMostTwentyUpToCountLessOneThenRefreshStartsAgain() throws Exception {
        String fold = "/scopes/topic/t1/microblogs/fold?max_id=m100&offset=";
        answer(200, page(0, 20));
        Intent intent = new Intent().putExtra("scope", new MicroblogScope("topic", "t1"))
                .putExtra("fold_info", new MicroblogFoldInfo(46, "m100"));
        FoldMicroblogListFragment fragment = (FoldMicroblogListFragment) Robolectric.buildActivity(FoldMicroblogListActivity.class, intent)
                .setup().get().getSupportFragmentManager().findFragmentById(android.R.id.content);
        mList = ((PullToRefreshListView) fragment.getView()).getRefreshableView();
        assertEquals(fold + "0&limit=20", take().getPath());
        assertEquals("fold 0", ((TextView) row(mList, 0).findViewById(R.id.content)).getText().toString());
        assertEquals(View.GONE, row(mList, 0).findViewById(R.id.check).getVisibility());

        answer(200, page(20, 20));
        fragment.onLastItemVisible();
        // The first view after the data rows is the footer. It stays visible while the page is in
        // flight and hides once take() idles the main looper and the answer is handled.
        assertEquals(View.VISIBLE, row(mList, rows()).getVisibility());
        assertEquals(fold + "20&limit=20", take().getPath());
        assertEquals(View.GONE, row(mList, rows()).getVisibility());
        answer(200, page(40, 5));
        fragment.onLastItemVisible();
        // The limit shrinks to fit: at most 46 - 1 = 45 rows, with 40 already loaded, gives 45 -
        // 40 = 5.
        assertEquals(fold + "40&limit=5", take().getPath());
        assertEquals(45, rows());
        // With 45 rows loaded, this scroll to the end sends nothing, as the final request count of
        // 4 shows.
        fragment.onLastItemVisible();

        answer(200, page(0, 20));
        fragment.onRefresh(null);
        assertEquals(fold + "0&limit=20", take().getPath());
        // The refresh replaces the 45 rows with a first page of 20.
        assertEquals(20, rows());
        assertEquals(4, server.getRequestCount());
    }
}
