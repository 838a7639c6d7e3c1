/*
 * Exercises the following and followers lists of user 42 against the mock server. Type 0 reads
 * /following and type 1 reads /followers, and each later page uses a max_id cursor taken from the
 * last row's fid. The tests cover paging, the empty and no-data states, what a tap does in and out
 * of select mode, and how load failures are reported.
 */
package com.nd.android.weiboui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.weiboui.WeiboTestBase;
import com.nd.android.weiboui.activity.RelationshipActivity;
import com.nd.app.factory.bbjz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RelationshipFragmentTest extends WeiboTestBase {
    /**
     * The first page's max_id is Long.MAX_VALUE; later pages replace it with a row's fid.
     */
    private static final String FIRST = "max_id=9223372036854775807&size=20&org_id=1001&virtual_org_id=2001";
    private Activity mActivity;

    /**
     * Queues nothing, so callers must queue the first page before calling, since setup() starts
     * the load. Each call replaces mActivity.
     */
    private RelationshipFragment open(int type, boolean selectMode) {
        Intent intent = new Intent().putExtra("uid", 42L).putExtra("type", type).putExtra("select_mode", selectMode);
        mActivity = Robolectric.buildActivity(RelationshipActivity.class, intent).setup().get();
        return (RelationshipFragment) ((RelationshipActivity) mActivity).getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private static String users(long... uids) {
        StringBuilder sb = new StringBuilder("{\"items\":[");
        for (long uid : uids) {
            // The opening {"items":[ is 10 characters long, so only items after the first get a
            // comma. uid 7 gives fid 70 and fans_num 12.
            sb.append(sb.length() > 10 ? "," : "").append("{\"uid\":").append(uid).append(",\"fid\":").append(uid * 10).append(",\"fans_num\":").append(uid + 5).append('}');
        }
        return sb.append("]}").toString();
    }

    private ListView list() {
        return ((PullToRefreshListView) mActivity.findViewById(R.id.list_view)).getRefreshableView();
    }

    private View footer() {
        // An index equal to the data row count lands on the first view after the data rows, the
        // footer.
        return row(list(), list().getAdapter().getCount() - list().getHeaderViewsCount() - list().getFooterViewsCount());
    }

    @Test
    public void followingListPagesByFidAndRefreshes() throws Exception {
        answer(200, users(7, 8));
        RelationshipFragment fragment = open(0, false);
        assertEquals("/users/42/following?" + FIRST, take().getPath());
        View row = row(list(), 0);
        assertEquals("7", ((TextView) row.findViewById(R.id.name)).getText().toString());
        // The row shows "7" for uid 7 and a fans_num of 7 + 5 = 12.
        assertEquals("12 followers", ((TextView) row.findViewById(R.id.follwer_count)).getText().toString());
        assertNotNull(((ImageView) row.findViewById(R.id.avatar)).getDrawable());
        // After a non-empty first page, both the loading view and the no-data view are hidden.
        assertEquals(View.GONE, mActivity.findViewById(R.id.load).getVisibility());
        assertEquals(View.GONE, mActivity.findViewById(R.id.noData).getVisibility());

        answer(200, users(9));
        fragment.onLastItemVisible();
        assertEquals(View.VISIBLE, footer().getVisibility());
        // The cursor is the last row's fid: uid 8 gives 80.
        assertTrue(take().getPath().contains("/following?max_id=80&"));
        assertEquals(3, list().getAdapter().getCount() - list().getHeaderViewsCount() - list().getFooterViewsCount());
        assertEquals(View.GONE, footer().getVisibility());

        // an empty page ends the paging until the next refresh
        answer(200, users());
        fragment.onLastItemVisible();
        // The cursor after uid 9 is 90.
        assertTrue(take().getPath().contains("max_id=90&"));
        // This scroll sends nothing. The final count of 4 is the first page, two load-mores and
        // the refresh.
        fragment.onLastItemVisible();
        answer(200, users(5));
        fragment.onRefresh(null);
        // The refresh returns to Long.MAX_VALUE, and its page replaces the old rows, so row 0 is
        // now uid 5.
        assertEquals("/users/42/following?" + FIRST, take().getPath());
        assertEquals("5", ((TextView) row(list(), 0).findViewById(R.id.name)).getText().toString());
        assertEquals(4, server.getRequestCount());
    }

    @Test
    public void followersEmptyFirstPageShowsNoData() throws Exception {
        answer(200, users());
        RelationshipFragment fragment = open(1, false);
        assertEquals("/users/42/followers?" + FIRST, take().getPath());
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.noData).getVisibility());
        assertEquals(View.GONE, mActivity.findViewById(R.id.load).getVisibility());
        // With an empty first page, scrolling to the end fetches nothing more.
        fragment.onLastItemVisible();
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void tapReturnsUidInSelectModeElseOpensUserPage() throws Exception {
        answer(200, users(7));
        open(0, true);
        take();
        // The position is offset by the header count so the click lands on the first data row.
        list().performItemClick(null, list().getHeaderViewsCount(), 0);
        assertTrue(mActivity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(mActivity).getResultCode());
        // In select mode the activity finishes with RESULT_OK and returns the uid as a string
        // extra.
        assertEquals("7", shadowOf(mActivity).getResultIntent().getStringExtra("uid"));

        answer(200, users(7));
        // open() replaces mActivity, so the asserts below read the second activity.
        open(1, false);
        take();
        list().performItemClick(null, list().getHeaderViewsCount(), 0);
        Intent page = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("cmp://com.nd.android.weiboui/user_page?uid=7", page.getDataString());
    }

    @Test
    public void failuresToastTheErrorExceptRefreshWithoutNetwork() throws Exception {
        answer(200, users(7));
        RelationshipFragment fragment = open(0, false);
        take();
        ConnectivityManager connectivity = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // Clearing the active network makes loads fail without reaching the server; the original
        // NetworkInfo is kept so it can be restored later.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        fragment.onLastItemVisible();
        idle();
        assertEquals(mActivity.getString(R.string.weibo_load_failed), ShadowToast.getTextOfLatestToast());
        // the failed page is asked for again at the next scroll to the end
        fragment.onLastItemVisible();
        idle();
        assertEquals(2, ShadowToast.shownToastCount());
        ShadowToast.reset();
        fragment.onRefresh(null);
        idle();
        // A refresh that fails without a network shows no toast, unlike a failed load-more.
        assertNull(ShadowToast.getLatestToast());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        answer(500, "{\"message\":\"server down\"}");
        fragment.onRefresh(null);
        take();
        // With the network restored, an HTTP 500 toasts the message field of its JSON body.
        assertEquals("server down", ShadowToast.getTextOfLatestToast());
        // Only the first page and this last refresh reached the server.
        assertEquals(2, server.getRequestCount());
    }
}
