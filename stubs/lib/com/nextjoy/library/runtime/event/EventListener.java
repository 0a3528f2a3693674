// Stand-in for the nextjoy library's event listener, written from its callers.
package com.nextjoy.library.runtime.event;

public interface EventListener {
    void handleMessage(int what, int arg1, int arg2, Object obj);
}
