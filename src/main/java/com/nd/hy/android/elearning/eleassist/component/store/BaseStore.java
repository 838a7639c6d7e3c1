/*
 * Shared base of the stores. It lazily builds one AssistApi for the whole process and keeps a map
 * from string keys to the last value each request emitted. A subclass passes a request through
 * save to record every emitted value under a key, and bind reads that value back later. put, read
 * and getApi all lock the class, so map access and the first build of the client do not interleave
 * across threads.
 */
package com.nd.hy.android.elearning.eleassist.component.store;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.nd.hy.android.elearning.eleassist.component.request.AssistApi;
import com.nd.hy.android.elearning.eleassist.component.request.exception.BizException;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.HashMap;
import java.util.Map;

import retrofit.ErrorHandler;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.converter.JacksonConverter;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;

/**
 * 各 store 共用的助手服务端客户端，以及每个请求最近一次结果的内存缓存(bind* 从这里取)
 */
public abstract class BaseStore {
    private static AssistApi sApi;
    private static final Map<String, Object> sSaved = new HashMap<String, Object>();

    protected static synchronized AssistApi getApi() {
        // The client is built on the first call only; the class lock makes concurrent first calls
        // share a single instance.
        if (sApi == null) {
            ObjectMapper mapper = new ObjectMapper();
            // Unknown JSON keys are skipped instead of failing the whole response.
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            // Java names map to snake_case keys, e.g. mobilePictureUrl reads mobile_picture_url,
            // so the model classes need no annotations.
            mapper.setPropertyNamingStrategy(PropertyNamingStrategy.CAMEL_CASE_TO_LOWER_CASE_WITH_UNDERSCORES);
            sApi = new RestAdapter.Builder()
                    .setEndpoint(AppFactory.instance().getEnvironment("ele_assist_base_url"))
                    .setConverter(new JacksonConverter(mapper))
                    .setErrorHandler(new ErrorHandler() {
                        @Override
                        public Throwable handleError(RetrofitError cause) {
                            return new BizException(cause);
                        }
                    })
                    .build()
                    .create(AssistApi.class);
        }
        return sApi;
    }

    private static synchronized void put(String key, Object value) {
        sSaved.put(key, value);
    }

    private static synchronized Observable<Object> read(String key) {
        // Testing containsKey rather than null lets a stored null still be emitted once.
        return sSaved.containsKey(key) ? Observable.just(sSaved.get(key)) : Observable.empty();
    }

    /**
     * 请求成功时把结果存到 key 下
     */
    protected <T> Observable<T> save(final String key, Observable<T> request) {
        return request.doOnNext(new Action1<T>() {
            @Override
            public void call(T t) {
                put(key, t);
            }
        });
    }

    /**
     * 订阅时读一次 key 下最近一次存的结果(还没存过就什么都不给)，然后结束；之后存的不再送来
     */
    @SuppressWarnings("unchecked")
    protected <T> Observable<T> bind(final String key) {
        // defer postpones the map lookup until subscription, so a bind created early still sees
        // any value saved before it is subscribed.
        return (Observable<T>) Observable.defer(new Func0<Observable<Object>>() {
            @Override
            public Observable<Object> call() {
                return read(key);
            }
        });
    }
}
