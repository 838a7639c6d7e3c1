/*
 * Posts a comment to the appraisal server off the main thread and reports the result to its view.
 * It shows the loading dialog, sends the text in a one-key map, and on either outcome hides the
 * dialog before calling sendSuccess or sendFail with the error message.
 */
package com.nd.sdp.android.appraise.presenter;

import com.nd.sdp.android.appraise.constract.AddAppraisalView;
import com.nd.sdp.android.appraise.request.AppraisalApi;
import com.nd.sdp.android.lemon.rx.LemonRxPresenter;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import retrofit.client.Response;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Sends a new appraisal comment to the appraisal server.
 */
public class AddAppraisalPresenter extends LemonRxPresenter<AddAppraisalView> {
    private final AppraisalApi mAppraisalApi;

    @Inject
    public AddAppraisalPresenter(AppraisalApi appraisalApi) {
        mAppraisalApi = appraisalApi;
    }

    public void send(String appraisalId, String content) {
        // getView() is called without a check, so send needs a view to be attached.
        getView().showLoadingDialog();
        Map<String, String> body = new HashMap<>();
        body.put("content", content);
        // The request runs on the io scheduler and both callbacks run on the main thread, where
        // they touch the view.
        addSubscription(mAppraisalApi.addComment(appraisalId, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Response>() {
                    @Override
                    public void call(Response response) {
                        getView().hideLoadingDialog();
                        getView().sendSuccess();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        getView().hideLoadingDialog();
                        getView().sendFail(e.getMessage());
                    }
                }));
    }
}
