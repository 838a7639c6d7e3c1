/*
 * Lazily builds one shared role API client while holding the class lock, reading the base address
 * from the app factory environment. Its converter is Jackson with unknown properties ignored.
 * Calls declared to return String instead get the raw response text decoded as UTF-8, so the write
 * calls' replies skip JSON parsing.
 */
package com.nd.sdp.android.ele.role.service;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.smartcan.appfactory.AppFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;

import retrofit.RestAdapter;
import retrofit.converter.ConversionException;
import retrofit.converter.JacksonConverter;
import retrofit.mime.TypedInput;

/**
 * 角色服务，地址取自配置 ele_role_base_url
 */
public class EleRoleServiceManager {

    private static EleRoleApi sRoleApi;

    public static synchronized EleRoleApi getRoleApi() {
        if (sRoleApi == null) {
            ObjectMapper mapper = new ObjectMapper()
                    .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            sRoleApi = new RestAdapter.Builder()
                    .setEndpoint(AppFactory.instance().getEnvironment("ele_role_base_url"))
                    .setConverter(new RoleConverter(mapper))
                    .build()
                    .create(EleRoleApi.class);
        }
        return sRoleApi;
    }

    /**
     * JSON 转换；返回 String 的接口直接取响应文本
     */
    private static class RoleConverter extends JacksonConverter {

        RoleConverter(ObjectMapper mapper) {
            super(mapper);
        }

        @Override
        public Object fromBody(TypedInput body, Type type) throws ConversionException {
            // Only the exact String type takes the raw path; every other type, generic ones
            // included, goes to Jackson.
            if (type != String.class) {
                return super.fromBody(body, type);
            }
            try {
                InputStream in = body.in();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
                in.close();
                return out.toString("UTF-8");
            } catch (IOException e) {
                // Read errors are rethrown as ConversionException, the only checked exception
                // fromBody may throw.
                throw new ConversionException(e);
            }
        }
    }
}
