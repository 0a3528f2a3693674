// Stand-in for the Umeng QQ/WeChat sign-in: answers with a stand-in account of the platform, or
// fails with `failure` when a test sets it.
package com.video.lizhi.utils.umeng;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.nextjoy.library.log.LogUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMLoginUtil {
    /** Null: logins succeed. Set only by tests: logins fail with this message. */
    public static String failure;

    public UMLoginUtil(Activity activity) {
    }

    public void login(SHARE_MEDIA platform, final LoginCallBack callBack) {
        final boolean qq = platform == SHARE_MEDIA.QQ;
        LogUtil.d("UMLoginUtil", "stand-in login " + platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (failure != null) {
                    callBack.onFailed(failure);
                    return;
                }
                String unionid = qq ? "qq_standin" : "wx_standin";
                callBack.onSuccess(unionid, qq ? "QQ用户" : "微信用户", "", "男", unionid + "_token");
            }
        });
    }
}
