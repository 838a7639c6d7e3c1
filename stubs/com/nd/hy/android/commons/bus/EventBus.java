package com.nd.hy.android.commons.bus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the maker's event bus: a registered object gets each event posted under a name in its
 * methods annotated with {@link ReceiveEvents} for that name, taking no arguments or (String name, data),
 * on the main thread. A sticky event is kept and handed to receivers registered later until cleared.
 */
public class EventBus {
    private static final String TAG = "EventBus";
    private static final List<Object> sReceivers = new ArrayList<>();
    private static final Map<String, Object> sStickyEvents = new HashMap<>();
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public static synchronized void register(Object receiver) {
        if (!sReceivers.contains(receiver)) {
            sReceivers.add(receiver);
        }
        for (Map.Entry<String, Object> sticky : new HashMap<>(sStickyEvents).entrySet()) {
            deliver(receiver, sticky.getKey(), sticky.getValue());
        }
    }

    public static synchronized void unregister(Object receiver) {
        sReceivers.remove(receiver);
    }

    public static void post(String name, Object data) {
        List<Object> receivers;
        synchronized (EventBus.class) {
            receivers = new ArrayList<>(sReceivers);
        }
        for (Object receiver : receivers) {
            deliver(receiver, name, data);
        }
    }

    public static void postSticky(String name, Object data) {
        synchronized (EventBus.class) {
            sStickyEvents.put(name, data);
        }
        post(name, data);
    }

    public static synchronized void clearStickyEvents(String name) {
        sStickyEvents.remove(name);
    }

    private static void deliver(final Object receiver, final String name, final Object data) {
        for (Class<?> type = receiver.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (final Method method : type.getDeclaredMethods()) {
                ReceiveEvents ann = method.getAnnotation(ReceiveEvents.class);
                if (ann == null || !names(ann).contains(name)) {
                    continue;
                }
                Runnable call = new Runnable() {
                    @Override
                    public void run() {
                        invoke(receiver, method, name, data);
                    }
                };
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    call.run();
                } else {
                    sMainHandler.post(call);
                }
            }
        }
    }

    private static List<String> names(ReceiveEvents ann) {
        List<String> names = new ArrayList<>();
        for (String n : ann.name()) {
            names.add(n);
        }
        return names;
    }

    private static void invoke(Object receiver, Method method, String name, Object data) {
        try {
            method.setAccessible(true);
            if (method.getParameterTypes().length == 0) {
                method.invoke(receiver);
            } else {
                method.invoke(receiver, name, data);
            }
        } catch (Exception e) {
            Log.e(TAG, "event " + name, e);
        }
    }
}
