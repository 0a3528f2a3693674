/*
 * Reports how a login ended: either an error message, or the account's details and token.
 */
package com.video.lizhi.utils.umeng;

public interface LoginCallBack {
    void onFailed(String errorMsg);

    void onSuccess(String unionid, String name, String headimage, String sex, String token);
}
