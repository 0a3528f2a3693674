// Stand-in for the nextjoy library's event bus, written from its callers.
package com.nextjoy.library.runtime.event;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

public class EventManager {
    private static final EventManager INSTANCE = new EventManager();
    private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();

    public static EventManager getInstance() {
        return INSTANCE;
    }

    public void addListener(EventListener listener) {
        if (listener != null) listeners.addIfAbsent(listener);
    }

    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    /** Drops every listener (tests start clean). */
    public void clear() {
        listeners.clear();
    }

    /** Posted to the main thread; reaches the listeners registered when it is delivered. */
    public void sendEvent(final int what, final int arg1, final int arg2, final Object obj) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (EventListener l : listeners) {
                    l.handleMessage(what, arg1, arg2, obj);
                }
            }
        });
    }
}
