package com.nd.android.weibo.service;

import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import com.nd.android.weibo.bean.microblog.MicroblogInfoList;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the microblog SDK's microblog service: a scope's microblogs (GET
 * scopes/{type}/{id}/microblogs, folded ones under .../fold) and setting best microblogs (POST).
 */
public class MicroblogService {

    public MicroblogInfoList getMicroblogList(MicroblogScope scope, int offset, int limit, Map<String, Object> extParams) throws DaoException {
        return MicroblogClient.request("GET", scopePath(scope) + "?offset=" + offset + "&limit=" + limit
                + MicroblogClient.query(extParams != null ? extParams : Collections.<String, Object>emptyMap()), null, MicroblogInfoList.class);
    }

    public MicroblogInfoList getFoldMicroblogList(MicroblogScope scope, String maxId, int offset, int limit) throws DaoException {
        return MicroblogClient.request("GET", scopePath(scope) + "/fold?max_id=" + maxId + "&offset=" + offset
                + "&limit=" + limit, null, MicroblogInfoList.class);
    }

    /** Sets one microblog as best of the given type; answers the microblog. */
    public MicroblogInfo setBestMicroblog(String mid, int type) throws DaoException {
        return MicroblogClient.request("POST", "microblogs/" + mid + "/best",
                Collections.singletonMap("type", type), MicroblogInfo.class);
    }

    /** Sets every given microblog as best; answers them. */
    public MicroblogInfoList setBestMicroblog(List<String> mids) throws DaoException {
        return MicroblogClient.request("POST", "microblogs/best",
                Collections.singletonMap("ids", mids), MicroblogInfoList.class);
    }

    private static String scopePath(MicroblogScope scope) {
        return "scopes/" + scope.getScopeType() + "/" + scope.getScopeId() + "/microblogs";
    }
}
