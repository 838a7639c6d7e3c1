/*
 * Sends a JSON request to the weibo_base_url setting plus the path and reads the answer into the
 * given type. A status of 400 or higher becomes a DaoException carrying the answer's message or
 * "HTTP <code>". query() makes "&key=value" pairs, so {a:1, b:null} gives "&a=1".
 */
package com.nd.android.weibo.service;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Stand-in for the microblog SDK's HTTP client: JSON requests to the microblog server at the
 * weibo_base_url setting; an error answer ({"message": ...}) or a failed request becomes a DaoException.
 */
class MicroblogClient {
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .setPropertyNamingStrategy(PropertyNamingStrategy.CAMEL_CASE_TO_LOWER_CASE_WITH_UNDERSCORES)
            .setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY)
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    /** Query values that are maps add their own entries; null values are left out. */
    static String query(Map<String, ?> params) throws DaoException {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if (entry.getValue() instanceof Map) {
                    sb.append(query((Map<String, ?>) entry.getValue()));
                } else if (entry.getValue() != null) {
                    sb.append('&').append(entry.getKey()).append('=')
                            .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
                }
            }
        } catch (IOException e) {
            throw new DaoException(e.getMessage());
        }
        return sb.toString();
    }

    static <T> T request(String method, String path, Object body, Class<T> type) throws DaoException {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(AppFactory.instance().getEnvironment("weibo_base_url") + path).openConnection();
            conn.setRequestMethod(method);
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json");
                MAPPER.writeValue(conn.getOutputStream(), body);
            }
            int code = conn.getResponseCode();
            if (code >= 400) {
                InputStream error = conn.getErrorStream();
                Map answer = error == null ? null : MAPPER.readValue(error, Map.class);
                throw new DaoException(answer != null && answer.get("message") != null
                        ? String.valueOf(answer.get("message")) : "HTTP " + code);
            }
            return MAPPER.readValue(conn.getInputStream(), type);
        } catch (IOException e) {
            throw new DaoException(e.getMessage());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
