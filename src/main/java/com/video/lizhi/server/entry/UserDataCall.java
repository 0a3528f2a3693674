/*
 * A single-method callback: an implementer's succeed runs when the caller signals success, and it
 * carries no data.
 */
package com.video.lizhi.server.entry;

public interface UserDataCall {
    void succeed();
}
