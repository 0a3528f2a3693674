/*
 * Handles a click on a content item: it logs the column, item name, id and source, then opens
 * TVParticularsActivity for the item's news_id. A null model throws at the log line before
 * anything opens.
 */
package com.video.lizhi.utils;

import android.content.Context;

import com.nextjoy.library.log.LogUtil;
import com.video.lizhi.future.video.activity.TVParticularsActivity;
import com.video.lizhi.server.entry.VideoThmeStyleModel;

public class ClickUtils {
    public static void cliCkModelItem(String column_name, VideoThmeStyleModel model, Context context, int from, String itemName) {
        LogUtil.d("click " + column_name + "/" + itemName + " " + model.getNews_id() + " from " + from);
        TVParticularsActivity.instens(context, model.getNews_id());
    }
}
