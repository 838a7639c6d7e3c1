/*
 * Shared base for the assistant page tests. It runs a MockWebServer on a fixed local port that
 * answers each request from a path-keyed map filled by the tests, records every path asked, and
 * drives the host activity through a Robolectric controller. The order in a test is: startServer
 * resets the click throttle and starts the server, the test calls answer before start or before a
 * reload, start and settle run the main looper until requests stop, tap and opened read the next
 * started activity's address, and stopServer destroys the activity and shuts the server.
 */
package com.nd.hy.android.elearning.eleassist.component.view.teach;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.nd.hy.android.elearning.eleassist.component.view.EleAssistHomeActivity;
import com.nd.hy.android.elearning.eleassist.component.widget.custom.FastClickUtils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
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

import static org.robolectric.Shadows.shadowOf;

/**
 * The assistant's server on 127.0.0.1:18303 (answers by path; pictures are asked there too) and the host activity.
 */
abstract class AssistTestBase {
    /** types 1, 2, 3 and an empty 3 */
    static final String SECTIONS = "{'items':[{'type':1,'section_data_list':[{'mobile_picture_url':'PIC/b1.png','resource_type':'lecturer',"
            + "'page_url':'cmp://x/b1'},{'mobile_picture_url':'PIC/b2.png','page_url':'cmp://x/b2'}]},"
            + "{'type':2,'window_data_list':[{'mobile_picture_url':'PIC/w1.png','page_url':'cmp://x/w1'}]},"
            + "{'type':3,'section_data_list':[{'mobile_picture_url':'PIC/p1.png','page_url':'cmp://x/p1'}]},{'type':3,'section_data_list':[]}]}";
    /**
     * Created in startServer for each test and shut down in stopServer.
     */
    MockWebServer mServer;
    /**
     * Keyed by the encoded path without its query, so one answer serves every query string on that
     * path. It is a concurrent map because the dispatcher reads it on the server's thread while
     * the test writes it on its own thread.
     */
    final Map<String, MockResponse> mAnswers = new ConcurrentHashMap<String, MockResponse>();
    /**
     * Holds full paths including the query string and is appended to from the server thread. This
     * is why asked can match a prefix that contains a query.
     */
    final List<String> mAsked = new CopyOnWriteArrayList<String>();
    /**
     * Set by start and replaced on each call, so it always refers to the most recently started
     * activity.
     */
    ActivityController<EleAssistHomeActivity> mController;

    @Before
    public void startServer() throws Exception {
        // the fake clock starts again in each test: forget the last tap of the one before
        Field lastClick = FastClickUtils.class.getDeclaredField("sLastClickTime");
        // The field is static, hence the null receiver. A stored time of -1000 puts the last tap
        // well before the restarted clock, so the first tap in a test is not treated as a repeat.
        lastClick.setAccessible(true);
        lastClick.setLong(null, -1000L);
        // Turning off keep-alive stops clients that read this property from reusing a connection
        // between requests.
        System.setProperty("http.keepAlive", "false");
        mServer = new MockWebServer();
        mServer.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                mAsked.add(request.getPath());
                MockResponse answer = mAnswers.get(request.getRequestUrl().encodedPath());
                // A path with no registered answer gets a 404.
                return answer != null ? answer : new MockResponse().setResponseCode(404);
            }
        });
        // The port must match the picture prefix that answer writes into bodies, or picture
        // requests would miss this server.
        mServer.start(InetAddress.getByName("127.0.0.1"), 18303);
    }

    @After
    public void stopServer() throws Exception {
        if (mController != null) {
            mController.pause().stop().destroy();
        }
        mServer.shutdown();
    }

    /** json with ' for " and PIC/ for the picture folder on this server */
    void answer(String path, String json) {
        // Quotes are swapped so tests can write JSON inside Java strings. Each "PIC/" becomes this
        // server's /pic/ folder, so "PIC/a1.png" is fetched here and asked("/pic/a1.png") counts
        // it.
        answer(path, new MockResponse().setBody(json.replace('\'', '"').replace("PIC/", "http://127.0.0.1:18303/pic/")));
    }

    /**
     * Replaces any earlier answer for the path, and later requests get the new one. Retry and
     * reload tests rely on this to change the outcome.
     */
    void answer(String path, MockResponse response) {
        mAnswers.put(path, response);
    }

    /**
     * setup runs the activity through create, start and resume. The page fragment is then found in
     * the content container after settle lets its loads finish.
     */
    Fragment start(String role, String channelId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EleAssistHomeActivity.class)
                .putExtra(EleAssistHomeActivity.EXTRA_ROLE, role)
                .putExtra(EleAssistHomeActivity.EXTRA_MOBILE_CHANNEL_ID, channelId);
        mController = Robolectric.buildActivity(EleAssistHomeActivity.class, intent).setup();
        settle();
        return mController.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /** runs the main thread until no new request comes for a while */
    void settle() {
        long end = System.currentTimeMillis() + 10000;
        int count = -1;
        int quiet = 0;
        while (quiet < 12 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            int now = mServer.getRequestCount();
            quiet = now == count ? quiet + 1 : 0;
            count = now;
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** taps after a pause; the page address opened, or null */
    String tap(View view) {
        // The one second of looper time puts a gap between this click and the previous tap, so the
        // click throttle does not swallow it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        return opened();
    }

    String opened() {
        // Each call pops one started intent, so a second call after a single navigation returns
        // null.
        Intent intent = shadowOf(mController.get()).getNextStartedActivity();
        return intent == null ? null : intent.getDataString();
    }

    int asked(String pathStart) {
        int n = 0;
        for (String path : mAsked) {
            n += path.startsWith(pathStart) ? 1 : 0;
        }
        return n;
    }
}
