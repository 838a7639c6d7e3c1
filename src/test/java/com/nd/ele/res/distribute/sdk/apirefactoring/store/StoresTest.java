package com.nd.ele.res.distribute.sdk.apirefactoring.store;

import com.nd.app.factory.bbjz.R;
import com.nd.ele.res.distribute.sdk.apirefactoring.module.PagerResultUcUserDisplayFacade;
import com.nd.ele.res.distribute.sdk.apirefactoring.module.ResourceVo;
import com.nd.ele.res.distribute.sdk.request.common.RetrofitErrorHandler;
import com.nd.ele.res.distribute.sdk.request.exception.BizException;
import com.nd.ele.res.distribute.sdk.request.exception.InternalServerException;
import com.nd.ele.res.distribute.sdk.request.exception.NetErrorException;
import com.nd.ele.res.distribute.sdk.request.exception.SysException;
import com.nd.smartcan.frame.util.AppContextUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;
import retrofit.converter.ConversionException;
import retrofit.converter.JacksonConverter;
import retrofit.mime.TypedByteArray;
import rx.Observable;
import rx.observers.TestSubscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Each store call against the market gateway played by MockWebServer, then how a failed call reaches
 * its subscriber.
 */
@RunWith(RobolectricTestRunner.class)
public class StoresTest {

    private MockWebServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = new MockWebServer();
        // The port is fixed; if it is already taken, start throws and every test in the class
        // fails.
        mServer.start(InetAddress.getByName("127.0.0.1"), 18301);
    }

    @After
    public void tearDown() throws Exception {
        mServer.shutdown();
    }

    /**
     * Waits up to 10 s, then requires no error, completion and exactly one value, and returns that
     * value; an answer that never completes fails here.
     */
    private static <T> T single(Observable<T> observable) {
        TestSubscriber<T> subscriber = new TestSubscriber<T>();
        observable.subscribe(subscriber);
        subscriber.awaitTerminalEvent(10, TimeUnit.SECONDS);
        subscriber.assertNoErrors();
        subscriber.assertCompleted();
        subscriber.assertValueCount(1);
        return subscriber.getOnNextEvents().get(0);
    }

    private RecordedRequest request() throws InterruptedException {
        // Returns null if no request arrives within 5 s, which then fails at the caller's first
        // use of it.
        return mServer.takeRequest(5, TimeUnit.SECONDS);
    }

    @Test
    public void getResDetail() throws Exception {
        // Extra and unknown fields (resource_type.extra, other) must not break parsing.
        mServer.enqueue(new MockResponse().setBody("{\"resource\":{\"id\":\"r1\",\"title\":\"Waves\"},\"resource_type\":{\"code\":\"$RA0103\",\"name\":\"video\","
                + "\"sort_no\":3,\"extra\":1},\"counts\":{\"like\":2},\"resource_marks\":[{\"id\":1}],\"other\":true}"));

        ResourceVo resourceVo = single(ResourceVoStore.get().getResDetail("r1"));

        assertEquals("Waves", resourceVo.getResourceInfoVo().getTitle());
        // The code $RA0103 decides the type, giving "videos"; the server's name "video" is not
        // what getType returns.
        assertEquals("videos", resourceVo.getResourceType().getType());
        assertEquals(3, resourceVo.getResourceType().getSortNo());
        assertNotNull(resourceVo.getCounts());
        assertEquals(1, resourceVo.getResourceMarkVoList().size());
        RecordedRequest request = request();
        assertEquals("GET", request.getMethod());
        assertEquals("/v1/resources/r1", request.getPath());
    }

    @Test
    public void getBehaviorUserList() throws Exception {
        mServer.enqueue(new MockResponse().setBody("{\"count\":41,\"items\":[{\"user_id\":7,\"display_name\":\"Ann\"},"
                + "{\"user_id\":8,\"display_name\":\"Bo\"}]}"));

        PagerResultUcUserDisplayFacade page = single(PagerResultUcUserDisplayFacadeStore.get()
                .getBehaviorUserList("r1", "like", 2, 20, "teacher"));

        assertEquals(41, page.getCount());
        assertEquals(2, page.getItems().size());
        assertEquals(7, page.getItems().get(0).getUserId());
        assertEquals("Bo", page.getItems().get(1).getDisplayName());
        // The resource id and the behaviour go into the path, while page number, page size and
        // user type become query parameters in that order.
        assertEquals("/v1/resources/r1/like/users/search?page_no=2&page_size=20&user_type=teacher",
                request().getPath());
    }

    @Test
    public void reportUserBehavior() throws Exception {
        // A 200 with an empty body still has to complete with exactly one value.
        mServer.enqueue(new MockResponse().setResponseCode(200));

        single(UserBehaviorReportStore.get().reportUserBehavior("like", "add", Arrays.asList("r1", "r2")));

        RecordedRequest request = request();
        assertEquals("POST", request.getMethod());
        assertEquals("/v1/like/add/users/resources", request.getPath());
        // The id list is sent as a bare JSON array body.
        assertEquals("[\"r1\",\"r2\"]", request.getBody().readUtf8());
    }

    @Test
    public void downloadVerify() throws Exception {
        mServer.enqueue(new MockResponse().setBody("{\"allowed\":true,\"url\":\"http://127.0.0.1/f\"}"));

        Map<String, Object> answer = single(DownLoadVerifyStore.get().downloadVerify("r1"));

        // The answer stays a raw map, so JSON true arrives as Boolean.TRUE.
        assertEquals(Boolean.TRUE, answer.get("allowed"));
        assertEquals("http://127.0.0.1/f", answer.get("url"));
        assertEquals("/v1/resources/r1/download", request().getPath());
    }

    /**
     * Works like single but expects failure: it waits up to 10 s, requires an error and returns
     * the first one. Each call makes one fresh request and uses one queued answer.
     */
    private static Throwable detailError() {
        TestSubscriber<ResourceVo> subscriber = new TestSubscriber<ResourceVo>();
        ResourceVoStore.get().getResDetail("r1").subscribe(subscriber);
        subscriber.awaitTerminalEvent(10, TimeUnit.SECONDS);
        subscriber.assertError(Throwable.class);
        return subscriber.getOnErrorEvents().get(0);
    }

    private static String string(int id) {
        // Reads through the app context so that expected messages come from the string resources
        // themselves, not copied text.
        return AppContextUtils.getContext().getString(id);
    }

    @Test
    public void noConnectionGivesNetError() throws Exception {
        // Shutting the server down first makes the connection fail, which gives NetErrorException
        // with the net-error tip as its message.
        mServer.shutdown();

        Throwable error = detailError();

        assertTrue(error instanceof NetErrorException);
        assertEquals(string(R.string.ele_res_distribute_net_error_tips), error.getMessage());
    }

    @Test
    public void httpFailures() {
        // Three answers for three calls, used in order: a 500 with a JSON message, a 500 with an
        // unreadable body, and a 404.
        mServer.enqueue(new MockResponse().setResponseCode(500).setBody("{\"code\":\"E\",\"message\":\"boom\"}"));
        mServer.enqueue(new MockResponse().setResponseCode(500).setBody("<html>"));
        mServer.enqueue(new MockResponse().setResponseCode(404).setBody("{\"message\":\"gone\"}"));

        Throwable error = detailError();
        assertTrue(error instanceof InternalServerException);
        // A 500 whose body parses becomes InternalServerException carrying that body's message.
        assertEquals("boom", error.getMessage());
        // A 500 with an unreadable body and a 404, even one with a message, both become
        // SysException.
        assertTrue(detailError() instanceof SysException);
        assertTrue(detailError() instanceof SysException);
    }

    @Test
    public void unreadableAnswer() {
        mServer.enqueue(new MockResponse().setBody("not json"));

        Throwable error = detailError();
        // A 200 whose body is not JSON fails as SysException with the data-error tip.
        assertTrue(error instanceof SysException);
        assertEquals(string(R.string.ele_res_distribute_data_error_tips), error.getMessage());

        // An error body that still reads gives the server's message.
        Response response = new Response("http://127.0.0.1:18301/v1/resources/r1", 200, "OK",
                Collections.<Header>emptyList(),
                new TypedByteArray("application/json", "{\"message\":\"bad\"}".getBytes()));
        // The handler is called directly with a hand-built conversion error, and the result is
        // BizException rather than the SysException from the unreadable body above.
        error = new RetrofitErrorHandler().handleError(RetrofitError.conversionError(response.getUrl(), response,
                new JacksonConverter(), ResourceVo.class, new ConversionException("unreadable")));
        assertTrue(error instanceof BizException);
        assertEquals("bad", error.getMessage());
    }
}
