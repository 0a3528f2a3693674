// Stand-in for the nextjoy library's text response callback, written from its callers.
package com.nextjoy.library.net;

public abstract class StringResponseCallback {
    public abstract boolean onStringResponse(String result, int status, String errmsg, int type, boolean isCache);
}
