package com.nd.sdp.android.ele.role.view;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.nd.sdp.android.ele.role.utils.CurrentRoleCache;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.time.Duration;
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

/** MockWebServer on the role server's port, answering by "METHOD path"; starts the page as start() does. */
public abstract class RoleServerTestBase {

    protected final Map<String, MockResponse> mAnswers = new ConcurrentHashMap<>();
    protected final List<RecordedRequest> mRequests = new CopyOnWriteArrayList<>();
    protected NewEleRoleSelectionActivity mActivity;
    private MockWebServer mServer;
    private ActivityController<NewEleRoleSelectionActivity> mController;

    @Before
    public void startServer() throws Exception {
        CurrentRoleCache.currentTole = null;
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
            mController.pause().stop().destroy();
        }
    }

    static String key(RecordedRequest request) {
        return request.getMethod() + " " + request.getPath().split("\\?")[0];
    }

    protected void answer(String key, int code, String body) {
        mAnswers.put(key, new MockResponse().setResponseCode(code).setBody(body));
    }

    protected void roles(String roleNameJson, int... types) {
        StringBuilder list = new StringBuilder();
        for (int type : types) {
            list.append(list.length() == 0 ? "" : ",").append("{\"roleType\":").append(type).append('}');
        }
        answer("GET /v1/roles", 200, "{\"roles\":[" + list + "]}");
        answer("GET /v1/users/10001/role", 200, "{\"roleName\":" + roleNameJson + "}");
    }

    protected NewEleRoleSelectionActivity start(String from) {
        Application app = RuntimeEnvironment.getApplication();
        if (from == null) {
            NewEleRoleSelectionActivity.start(app);
        } else {
            NewEleRoleSelectionActivity.start(app, from);
        }
        Intent intent = shadowOf(app).getNextStartedActivity();
        destroy();
        mController = Robolectric.buildActivity(NewEleRoleSelectionActivity.class, intent).setup();
        mActivity = mController.get();
        return mActivity;
    }

    protected int count(String key) {
        int n = 0;
        for (RecordedRequest request : mRequests) {
            n += key.equals(key(request)) ? 1 : 0;
        }
        return n;
    }

    protected RecordedRequest last(String key) {
        RecordedRequest found = null;
        for (RecordedRequest request : mRequests) {
            found = key.equals(key(request)) ? request : found;
        }
        return found;
    }

    protected <T extends View> T view(int id) {
        return mActivity.findViewById(id);
    }

    protected String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** Taps a view a second after the last step, so no tap counts as a fast double click. */
    protected void click(int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view(id).performClick();
        idle();
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected boolean eventSent(String name) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppFactory")) {
            if (item.msg.equals("triggerEventSync " + name)) {
                return true;
            }
        }
        return false;
    }

    protected void awaitText(final int id, final String expected) throws Exception {
        waitUntil(new Condition() {
            public boolean holds() {
                return expected.equals(text(id));
            }
        });
    }

    protected void awaitVisibility(final int id, final int visibility) throws Exception {
        waitUntil(new Condition() {
            public boolean holds() {
                return view(id).getVisibility() == visibility;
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
