package com.nd.ele.res.distribute.sdk.apirefactoring.store;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.ele.res.distribute.sdk.request.MarketGatewayClientApi;
import com.nd.ele.res.distribute.sdk.request.common.RetrofitErrorHandler;
import com.nd.smartcan.appfactory.AppFactory;

import java.lang.reflect.Type;

import retrofit.RestAdapter;
import retrofit.converter.ConversionException;
import retrofit.converter.JacksonConverter;
import retrofit.mime.TypedInput;

/**
 * Hands the stores the market gateway API, built once for the process.
 */
public class BaseStore {

    /**
     * Settings key of the market gateway's base address.
     */
    private static final String BASE_URL_KEY = "res_distribute_base_url";

    private static MarketGatewayClientApi mMarketGatewayClientApi;

    protected static synchronized MarketGatewayClientApi getMarketGatewayClientApi() {
        if (mMarketGatewayClientApi == null) {
            // The beans hold only the keys they use; the server's other keys are skipped.
            ObjectMapper objectMapper = new ObjectMapper();
            objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            mMarketGatewayClientApi = new RestAdapter.Builder()
                    .setEndpoint(AppFactory.instance().getEnvironment(BASE_URL_KEY))
                    .setConverter(new JacksonConverter(objectMapper) {
                        @Override
                        public Object fromBody(TypedInput body, Type type) throws ConversionException {
                            // A Void answer carries no data, so its body (often empty) is not read.
                            return type == Void.class ? null : super.fromBody(body, type);
                        }
                    })
                    .setErrorHandler(new RetrofitErrorHandler())
                    .build()
                    .create(MarketGatewayClientApi.class);
        }
        return mMarketGatewayClientApi;
    }
}
