package com.nd.sdp.android.ele.role.view;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.bbjz.R;
import com.nd.sdp.android.ele.role.utils.CurrentRoleCache;
import com.nd.sdp.android.ele.role.utils.FastClickUtils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** MockWebServer as the role server (answers by "METHOD path"); starts the page as start() does. */
public abstract class RoleServerTestBase {

    /**
     * These are concurrent collections because the dispatcher uses them on the server's threads
     * while the test thread scripts answers and reads requests.
     */
    private final Map<String, MockResponse> mAnswers = new ConcurrentHashMap<>();
    private final List<RecordedRequest> mRequests = new CopyOnWriteArrayList<>();
    protected NewEleRoleSelectionActivity mActivity;
    private MockWebServer mServer;
    private ActivityController<NewEleRoleSelectionActivity> mController;

    @Before
    public void startServer() throws Exception {
        // currentRole is static and, as RoleRulesTest shows, is read before the saved role, so a
        // value left by an earlier test would change what gets preselected.
        CurrentRoleCache.currentRole = null;
        // the fake clock starts again in each test: forget the last tap of the one before
        Field lastClick = FastClickUtils.class.getDeclaredField("sLastClickTime");
        // The field is private and static, hence setAccessible and a null target.
        lastClick.setAccessible(true);
        lastClick.setLong(null, -1000L);
        mServer = new MockWebServer();
        mServer.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                mRequests.add(request);
                MockResponse answer = mAnswers.get(key(request));
                return answer != null ? answer : new MockResponse().setResponseCode(404);
            }
        });
        mServer.start(InetAddress.getByName("127.0.0.1"), 18302);
    }

    @After
    public void stopServer() throws Exception {
        destroy();
        mServer.shutdown();
    }

    private void destroy() {
        if (mController != null) {
            mController.destroy();
        }
    }

    static String key(RecordedRequest request) {
        // The query is dropped: "GET /v1/roles?tenant_code=x" gives "GET /v1/roles"; a path
        // without '?' stays whole.
        return request.getMethod() + " " + request.getPath().split("\\?")[0];
    }

    protected void answer(String key, int code, String body) {
        // A later call with the same key replaces the earlier answer, which tests use to turn a
        // failure into a success partway through.
        mAnswers.put(key, new MockResponse().setResponseCode(code).setBody(body));
    }

    /** Role types ("1,3") and the user's role name (JSON). */
    protected void roles(String roleNameJson, String types) {
        // Types "1,3" become {"roles":[{"roleType":1},{"roleType":3}]} by swapping each comma for
        // a closing and an opening object. roleNameJson goes in as raw JSON, so callers pass a
        // quoted name or null; the user id is always 10001.
        answer("GET /v1/roles", 200, "{\"roles\":[{\"roleType\":" + types.replace(",", "},{\"roleType\":") + "}]}");
        answer("GET /v1/users/10001/role", 200, "{\"roleName\":" + roleNameJson + "}");
    }

    protected void start(String from) {
        Application app = RuntimeEnvironment.getApplication();
        if (from == null) {
            NewEleRoleSelectionActivity.start(app);
        } else {
            NewEleRoleSelectionActivity.start(app, from);
        }
        // Robolectric does not launch the activity; the Intent made by the page's start() is taken
        // from the application and used to build it.
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Destroys a page from an earlier start() in the same test before the new one is set up.
        destroy();
        mController = Robolectric.buildActivity(NewEleRoleSelectionActivity.class, intent).setup();
        mActivity = mController.get();
    }

    protected List<RecordedRequest> requests(String key) {
        List<RecordedRequest> found = new ArrayList<>();
        for (RecordedRequest request : mRequests) {
            if (key.equals(key(request))) {
                found.add(request);
            }
        }
        return found;
    }

    protected String lastBody(String key) {
        List<RecordedRequest> found = requests(key);
        // Needs at least one matching request, else get(-1) throws. Reading drains the recorded
        // body, so a second read of the same request gives an empty string.
        return found.get(found.size() - 1).getBody().readUtf8();
    }

    protected String back(int nameId) {
        return mActivity.getString(R.string.ele_role_selected_back, mActivity.getString(nameId));
    }

    protected String next(int nameId) {
        return mActivity.getString(R.string.ele_role_selected_next_step, mActivity.getString(nameId));
    }

    protected <T extends View> T view(int id) {
        return mActivity.findViewById(id);
    }

    protected boolean shown(int id) {
        return view(id).getVisibility() == View.VISIBLE;
    }

    protected String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** Taps a second after the last step: no fast double click. */
    protected void click(int id) {
        // Moves the fake clock 1 s forward before each tap; idle then runs what the tap posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view(id).performClick();
        idle();
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected boolean eventSent(String name) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppFactory")) {
            // Events are detected only through the log line "triggerEventSync <name>" under the
            // tag AppFactory.
            if (item.msg.equals("triggerEventSync " + name)) {
                return true;
            }
        }
        return false;
    }

    /** Waits for a view's text (a String) or visibility (an Integer). */
    protected void awaitView(final int id, final Object expected) throws Exception {
        waitUntil(new Condition() {
            public boolean holds() {
                // A String is compared with the view's text, and anything else with its
                // visibility, boxed as an Integer.
                return expected.equals(expected instanceof String ? text(id) : view(id).getVisibility());
            }
        });
    }

    protected void awaitFinishing() throws Exception {
        waitUntil(new Condition() {
            public boolean holds() {
                return mActivity.isFinishing();
            }
        });
    }

    protected void awaitToast(final int resId) throws Exception {
        waitUntil(new Condition() {
            public boolean holds() {
                return mActivity.getString(resId).equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    protected void awaitFragment(final String tag) throws Exception {
        waitUntil(new Condition() {
            public boolean holds() {
                return mActivity.getSupportFragmentManager().findFragmentByTag(tag) != null;
            }
        });
    }

    /** Runs the main looper until the condition holds, for at most 5 s. */
    private void waitUntil(Condition condition) throws Exception {
        // Uses the wall clock, not the looper's, and sleeps 10 ms between rounds so network
        // threads can answer; the condition is checked right after each idle.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            idle();
            if (condition.holds()) {
                return;
            }
        }
        fail("condition not met in 5 s");
    }

    private interface Condition {
        boolean holds();
    }
}
