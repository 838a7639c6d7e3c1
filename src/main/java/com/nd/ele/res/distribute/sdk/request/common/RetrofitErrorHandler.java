/*
 * Turns each failed Retrofit call into one of the module's own exceptions, chosen by failure kind,
 * and on construction registers a global RxJava handler that logs uncaught errors. Network
 * failures get a localized message, and HTTP 500 responses with a readable error body get that
 * body's message. Conversion failures prefer a body message and otherwise use a localized
 * data-error text; every other case becomes a SysException with Retrofit's message.
 */
package com.nd.ele.res.distribute.sdk.request.common;

import android.annotation.SuppressLint;
import android.util.Log;

import com.nd.app.factory.bbjz.R;
import com.nd.ele.res.distribute.sdk.request.exception.BizException;
import com.nd.ele.res.distribute.sdk.request.exception.InternalServerException;
import com.nd.ele.res.distribute.sdk.request.exception.NetErrorException;
import com.nd.ele.res.distribute.sdk.request.exception.SysException;
import com.nd.hy.android.commons.util.Ln;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.util.AppContextUtils;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;

public class RetrofitErrorHandler implements ErrorHandler {

    public RetrofitErrorHandler() {
        // The registered handler is process-wide and only logs each error's text under a fixed
        // tag. getErrorHandler() would install the default one, so registering is tried directly.
        try {
            RxJavaPlugins.getInstance().registerErrorHandler(new RxJavaErrorHandler() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @SuppressLint("LongLogTag")
                @Override
                public void handleError(Throwable e) {
                    Log.e("com.nd.sdp.component.e101-new-resdist", e.toString());
                }
            });
        } catch (IllegalStateException alreadyRegistered) {
            // The handler that came first stays.
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Retrofit uses the returned Throwable in place of the RetrofitError, so this is what
     * subscribers receive in onError.
     */
    @Override
    public Throwable handleError(RetrofitError err) {
        Exception fault;
        switch (err.getKind()) {
            case NETWORK:
                // Keeps err as the cause, so the underlying IO failure is not lost behind the
                // localized text.
                fault = new NetErrorException(AppContextUtils.getContext().getResources().
                        getString(R.string.ele_res_distribute_net_error_tips), err);
                break;
            case HTTP:
                ErrorEntry errorEntry;
                try {
                    // Only a 500 response is parsed as an ErrorEntry. For example, a 404, or a 500
                    // whose body converts to null, both end as a SysException carrying Retrofit's
                    // message.
                    if (err.getResponse().getStatus() == 500) {
                        errorEntry = (ErrorEntry) err.getBodyAs(ErrorEntry.class);
                        if (errorEntry != null) {
                            fault = new InternalServerException(errorEntry.getMessage(), errorEntry, err);
                        } else {
                            fault = new SysException(err.getMessage());
                        }
                    } else {
                        fault = new SysException(err.getMessage());
                    }
                } catch (Exception e) {
                    Ln.d(e.getMessage());
                    fault = new SysException(err.getMessage());
                }
                break;
            case UNEXPECTED:
                fault = new SysException(err.getMessage());
                break;
            // CONVERSION and any unlisted kind share this branch, where a parsed error body yields
            // a BizException with its message.
            case CONVERSION:
            default:
                ErrorEntry error = (ErrorEntry) err.getBodyAs(ErrorEntry.class);
                if (error != null) {
                    fault = new BizException(error.getMessage());
                } else {
                    fault = new SysException(AppContextUtils.getContext().getResources().
                            getString(R.string.ele_res_distribute_data_error_tips));
                }
        }
        return fault;
    }
}
