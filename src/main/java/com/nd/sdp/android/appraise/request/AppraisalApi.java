package com.nd.sdp.android.appraise.request;

import java.util.Map;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.POST;
import retrofit.http.Path;
import rx.Observable;

/**
 * The appraisal server.
 */
public interface AppraisalApi {

    /**
     * Adds a comment to an appraisal; the body holds "content".
     */
    @POST("/appraisals/{appraisal_id}/comments")
    Observable<Response> addComment(@Path("appraisal_id") String appraisalId, @Body Map<String, String> body);
}
