package com.nd.smartcan.appfactory;

import android.content.Context;

/**
 * Stand-in for the host's page router.
 */
public interface IApfPage {
    void goPage(Context context, String pageUrl);
}
