package com.nd.smartcan.appfactory;

import android.content.Context;

/**
 * Stand-in for the host's event registry.
 */
public interface IApfEvent {
    void registerEvent(Context context, String eventName, String componentId, String handlerName, boolean isSync);
}
