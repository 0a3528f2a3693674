/*
 * Holder with a static Companion whose two methods add and remove a listener on EventManager's
 * single instance. A listener stays registered until delect is called with the same object.
 */
package com.video.lizhi.utils;

import com.nextjoy.library.runtime.event.EventListener;
import com.nextjoy.library.runtime.event.EventManager;

public class EvtRunManager {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public void startEvent(EventListener listener) {
            EventManager.getInstance().addListener(listener);
        }

        public void delect(EventListener listener) {
            EventManager.getInstance().removeListener(listener);
        }
    }
}
