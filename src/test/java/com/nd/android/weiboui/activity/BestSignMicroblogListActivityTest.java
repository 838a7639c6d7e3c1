/*
 * Drives the best-pick microblog list end to end against the mock server. Each test opens the
 * activity with a scope, a date range, pick limits and a sign_best_type, waits for the first page,
 * then reads rows and clicks their check boxes. The tests cover which period fields make a row
 * pickable for each type, paging and refresh from offset 0, and what confirming submits or
 * reports.
 */
package com.nd.android.weiboui.activity;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.weiboui.WeiboTestBase;
import com.nd.android.weiboui.fragment.microblogList.BestSignMicroblogListFragment;
import com.nd.app.factory.bbjz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BestSignMicroblogListActivityTest extends WeiboTestBase {
    // m1 best of the week, m2 of the month, m3 and m5 of both, m4 of none
    private static final String PAGE = ("{'items':[{'id':'m1','content':'one','best_period':{'week':'w50'}},"
            + "{'id':'m2','best_period':{'month':'m12'}},{'id':'m3','best_period':{'week':'w50','month':'m12'}},"
            + "{'id':'m4','best_period':{'week':''}},{'id':'m5','best_period':{'week':'w49','month':'m12'}}]}").replace('\'', '"');
    private BestSignMicroblogListActivity mActivity;
    private BestSignMicroblogListFragment mFragment;

    /**
     * Queues PAGE before the activity exists, since its first load can start during setup(). It
     * returns that first request only after its answer has been handled, so the rows exist on
     * return. Each call builds a new activity and overwrites mActivity and mFragment.
     */
    private RecordedRequest open(int type, int minCount, int maxCount) throws Exception {
        answer(200, PAGE);
        Intent intent = new Intent().putExtra("scope_type", "class").putExtra("scope_id", "c1")
                .putExtra("start_time", "2026-12-01").putExtra("end_time", "2026-12-07")
                .putExtra("min_count", minCount).putExtra("max_count", maxCount).putExtra("sign_best_type", type);
        mActivity = Robolectric.buildActivity(BestSignMicroblogListActivity.class, intent).setup().get();
        mFragment = (BestSignMicroblogListFragment) mActivity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        return take();
    }

    private ListView list() {
        return ((PullToRefreshListView) mFragment.getView()).getRefreshableView();
    }

    /** The ids whose rows can be picked. */
    private String pickable() {
        String ids = "";
        for (int i = 0; i < 5; i++) {
            // Assumes row i shows item m(i+1) of PAGE and reads only the first five rows; enabled
            // check boxes on rows 0, 2 and 4 give "m1 m3 m5 " with a trailing space.
            ids += row(list(), i).findViewById(R.id.check).isEnabled() ? "m" + (i + 1) + " " : "";
        }
        return ids;
    }

    private void pick(int... rows) {
        for (int i : rows) {
            // Clicks go through the check view, so the fragment's own selection rules apply,
            // including max_count.
            row(list(), i).findViewById(R.id.check).performClick();
        }
    }

    private void confirm() {
        shadowOf(mActivity).clickMenuItem(BestSignMicroblogListActivity.MENU_CONFIRM);
        // Idles the main looper so that toasts, dialogs or finishing posted by the menu click have
        // run before the asserts.
        idle();
    }

    @Test
    public void listsScopePageAndPicksBestUpToMaxCount() throws Exception {
        String path = open(0, 1, 1).getPath();
        // Type 0 sends no week_best filter. The first page asks for offset 0 with a limit of 100,
        // and the intent's dates and scope are sent as query parameters.
        assertTrue(path, path.startsWith("/scopes/org/1001/microblogs?offset=0&limit=100&"));
        for (String param : new String[]{"start_time=2026-12-01", "end_time=2026-12-07", "scope_type=class", "scope_id=c1"}) {
            assertTrue(path, path.contains(param));
        }
        assertFalse(path.contains("week_best"));
        assertEquals("one", ((TextView) row(list(), 0).findViewById(R.id.content)).getText().toString());
        assertTrue(mActivity.mSelectState);
        pick(0, 2);
        // Two picks with max_count 1 still leave only one selected.
        assertEquals(1, mFragment.getSelectedCount());

        answer(200, "{\"items\":[]}");
        // The next page starts at offset 100, one full page of 100 later. Its empty answer ends
        // paging, so the second scroll sends nothing and the server sees two requests.
        mFragment.onLastItemVisible();
        assertTrue(take().getPath().startsWith("/scopes/org/1001/microblogs?offset=100&limit=100&"));
        mFragment.onLastItemVisible();
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void periodFilterPerTypeAndRefreshFromFirstPage() throws Exception {
        open(0, 1, 5);
        // Type 0 enables rows with a non-empty week: m1 (w50), m3 (w50) and m5 (w49). The empty
        // week on m4 does not count.
        assertEquals("m1 m3 m5 ", pickable());
        // Type 1 adds week_best=1 and filters on month instead, which enables m2, m3 and m5.
        assertTrue(open(1, 1, 5).getPath().contains("week_best=1"));
        assertEquals("m2 m3 m5 ", pickable());
        assertFalse(mActivity.mSelectState);
        // a refresh without best items leaves nothing to pick and tells the host
        answer(200, PAGE.replace("m12", "").replace("w50", ""));
        // First a load-more page with no week or month values is appended after the five rows.
        mFragment.onLastItemVisible();
        take();
        // With m12 removed every month is empty, so under type 1 nothing is pickable. Because
        // pickable() reads rows 0..4, the empty result also shows that the refresh replaced the
        // old rows instead of appending.
        answer(200, PAGE.replace("m12", ""));
        mFragment.onRefresh(null);
        assertTrue(take().getPath().contains("offset=0&"));
        assertEquals("", pickable());
        assertTrue(mActivity.mSelectState);
        open(10, 1, 5);
        // Type 10 needs both a week and a month, and only m3 and m5 have both.
        assertEquals("m3 m5 ", pickable());
    }

    @Test
    public void confirmSubmitsFirstPickForTypeZeroAndCloses() throws Exception {
        open(0, 1, 1);
        confirm();
        // With min and max both 1, confirming with nothing picked only shows this toast.
        assertEquals("Please choose 1 microblog", ShadowToast.getTextOfLatestToast());
        pick(0);
        answer(200, "{\"id\":\"m1\"}");
        confirm();
        RecordedRequest request = take();
        // Type 0 posts its single pick to that microblog's own path with the type in the body,
        // then shows the success toast and finishes.
        assertEquals("POST /microblogs/m1/best", request.getMethod() + " " + request.getPath());
        assertEquals("{\"type\":0}", request.getBody().readUtf8());
        assertEquals(mActivity.getString(R.string.weibo_choose_best_success), ShadowToast.getTextOfLatestToast());
        assertTrue(mActivity.isFinishing());
    }

    @Test
    public void confirmAsksThenSubmitsAllPicksForOtherTypes() throws Exception {
        open(10, 2, 3);
        pick(2);
        confirm();
        // Below min_count the toast states both the minimum and how many are chosen.
        assertEquals("Please choose at least 2 microblogs (1 chosen)", ShadowToast.getTextOfLatestToast());
        pick(4);
        confirm();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Once the count lies within 2..3, type 10 asks in a MaterialDialog before sending
        // anything.
        assertEquals("Set the 2 chosen microblogs as best?", dialog.getContentView().getText().toString());
        // The 403 is queued before the click so the POST receives it. Its JSON message becomes the
        // toast, and the activity stays open.
        answer(403, "{\"message\":\"not allowed\"}");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        RecordedRequest request = take();
        assertEquals("POST /microblogs/best", request.getMethod() + " " + request.getPath());
        // Other types post all picks together as an ids array, here m3 and m5.
        assertEquals("{\"ids\":[\"m3\",\"m5\"]}", request.getBody().readUtf8());
        assertEquals("not allowed", ShadowToast.getTextOfLatestToast());
        assertFalse(mActivity.isFinishing());
    }
}
