/*
 * Application entry point. On creation it stores itself as AppGlobal's context, which the static
 * helpers there need before any of them is called; addAlias only logs the current uid.
 */
package com.video.lizhi;

import android.app.Application;

import com.nextjoy.library.log.LogUtil;
import com.video.lizhi.utils.logic.UserManager;

public class GameVideoApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppGlobal.appContext = this;
    }

    /**
     * Binds the logged-in user's id as the push alias. No push SDK is part of this build, so the
     * alias is only logged.
     */
    public static void addAlias() {
        LogUtil.d("GameVideoApplication", "push alias " + UserManager.ins().getUid());
    }
}
