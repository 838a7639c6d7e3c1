package com.nd.sdp.android.appraise.dialog;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.app.factory.bbjz.R;
import com.nd.sdp.android.appraise.model.appraisal.AppraisalInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddAppraisalDialogTest {
    private MockWebServer mServer;
    private FragmentActivity mHost;
    private AddAppraisalDialog mDialog;
    private final List<AppraisalInfo> mAdded = new ArrayList<>();
    private EditText mEtInput;
    private TextView mTvSend;

    @Before
    public void setUp() throws Exception {
        mServer = new MockWebServer();
        // The tests take the dialog's requests from this server, so this address and port must be
        // where the dialog's calls go; tearDown shuts it down.
        mServer.start(InetAddress.getByName("127.0.0.1"), 18305);
        mHost = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        mDialog = AddAppraisalDialog.showDialog(mHost.getSupportFragmentManager(),
                new AddAppraisalDialog.Config.Builder().setAppraisalId("a1").build());
        mDialog.setAddAppraisalListener(new AddAppraisalDialog.AddAppraisalListener() {
            @Override
            public void addAppraisalSuccess(AppraisalInfo appraisalInfo) {
                mAdded.add(appraisalInfo);
            }
        });
        // Runs the pending work of showDialog, so the dialog's view exists before findViewById
        // below.
        shadowOf(Looper.getMainLooper()).idle();
        mEtInput = (EditText) mDialog.getView().findViewById(R.id.et_input);
        mTvSend = (TextView) mDialog.getView().findViewById(R.id.tv_send);
    }

    @After
    public void tearDown() throws Exception {
        mServer.shutdown();
    }

    /** Idles the main looper until the answer of the server is handled (at most 5 s). */
    private void waitForAnswer(String toast) throws InterruptedException {
        // Stops at the first of three events: an appraisal reached the listener, the latest toast
        // equals toast, or 500 rounds of 10 ms passed. A timeout does not fail here; the asserts
        // after the call do.
        for (int i = 0; i < 500 && mAdded.isEmpty() && !toast.equals(ShadowToast.getTextOfLatestToast()); i++) {
            // Sleeping lets the request and answer travel off the main thread; idling then runs
            // whatever was posted back to the main looper.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void sendPostsTheTextAndHandsTheAppraisalOn() throws Exception {
        Dialog dialog = mDialog.getDialog();
        assertTrue(dialog.isShowing());
        assertEquals(Gravity.BOTTOM, dialog.getWindow().getAttributes().gravity);
        assertEquals(mHost.getString(R.string.apc_add_appraisal_hint), mEtInput.getHint().toString());

        mServer.enqueue(new MockResponse().setBody("{}"));
        mEtInput.setText("Well taught");
        mTvSend.performClick();
        RecordedRequest request = mServer.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST", request.getMethod());
        assertEquals("/appraisals/a1/comments", request.getPath());
        assertEquals("{\"content\":\"Well taught\"}", request.getBody().readUtf8());

        // An empty toast text keeps the toast condition from ending the wait, unless a toast with
        // no text appears, so this waits for the listener.
        waitForAnswer("");
        assertEquals(1, mAdded.size());
        // The server answered only "{}", so the id and text checked here are the ones the dialog
        // sent.
        assertEquals("a1", mAdded.get(0).getAppraisalId());
        assertEquals("Well taught", mAdded.get(0).getContent());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void sendNeedsTextCutsPast100AndToastsFailures() throws Exception {
        assertFalse(mTvSend.isEnabled());
        mEtInput.setText("a");
        assertTrue(mTvSend.isEnabled());
        mEtInput.setText("");
        assertFalse(mTvSend.isEnabled());

        StringBuilder text = new StringBuilder();
        // Builds 130 letters cycling a to z (i = 26 gives 'a' again), so 30 of them go past the
        // 100-character limit.
        for (int i = 0; i < 130; i++) {
            text.append((char) ('a' + i % 26));
        }
        mEtInput.setText(text);
        assertEquals(text.substring(0, 100), mEtInput.getText().toString());
        assertEquals(mHost.getString(R.string.apc_add_comment_max_length_tip, 100), ShadowToast.getTextOfLatestToast());
        assertTrue(mTvSend.isEnabled());

        // "500 Server Error" is the code and reason MockWebServer gives this status. Unlike the
        // success case, nothing reaches the listener and the dialog stays open.
        mServer.enqueue(new MockResponse().setResponseCode(500));
        mTvSend.performClick();
        assertEquals("/appraisals/a1/comments", mServer.takeRequest(5, TimeUnit.SECONDS).getPath());
        waitForAnswer("500 Server Error");
        assertEquals("500 Server Error", ShadowToast.getTextOfLatestToast());
        assertTrue(mAdded.isEmpty());
        assertTrue(mDialog.getDialog().isShowing());
    }
}
