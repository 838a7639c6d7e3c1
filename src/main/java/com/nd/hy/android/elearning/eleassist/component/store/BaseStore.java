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
import rx.subjects.BehaviorSubject;

/**
 * 各 store 共用的助手服务端客户端，以及每个请求最近一次结果的内存缓存(bind* 从这里取)
 */
public abstract class BaseStore {
    private static AssistApi sApi;
    private static final Map<String, BehaviorSubject<Object>> sSaved = new HashMap<String, BehaviorSubject<Object>>();

    protected static synchronized AssistApi getApi() {
        if (sApi == null) {
            ObjectMapper mapper = new ObjectMapper();
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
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

    private static synchronized BehaviorSubject<Object> saved(String key) {
        BehaviorSubject<Object> subject = sSaved.get(key);
        if (subject == null) {
            subject = BehaviorSubject.create();
            sSaved.put(key, subject);
        }
        return subject;
    }

    /**
     * 请求成功时把结果存到 key 下
     */
    protected <T> Observable<T> save(final String key, Observable<T> request) {
        return request.doOnNext(new Action1<T>() {
            @Override
            public void call(T t) {
                saved(key).onNext(t);
            }
        });
    }

    /**
     * key 下最近一次存的结果，以及之后存的每一个
     */
    @SuppressWarnings("unchecked")
    protected <T> Observable<T> bind(String key) {
        return (Observable<T>) saved(key).asObservable();
    }
}
