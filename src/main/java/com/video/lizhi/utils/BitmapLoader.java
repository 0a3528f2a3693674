/*
 * Loads network images into ImageViews with a three-thread pool and a weak map from each view to
 * the url it last asked for. Every call records its url first, so when a view is rebound before an
 * older download finishes, the older bitmap is dropped when it arrives. Nothing is cached, and
 * every call downloads again.
 */
package com.video.lizhi.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nextjoy.library.log.LogUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows the placeholder, then loads the url off the main thread and sets it if the view still
 * wants that url.
 */
public class BitmapLoader {
    private static final BitmapLoader instance = new BitmapLoader();
    /**
     * At most three downloads run at once; further requests wait in the pool's queue.
     */
    private final ExecutorService pool = Executors.newFixedThreadPool(3);
    /**
     * Weak keys let views be collected. loadImage must run on the main thread, because the posted
     * check also reads this map there and WeakHashMap has no locking.
     */
    private final Map<ImageView, String> wanted = new WeakHashMap<>();

    public static BitmapLoader ins() {
        return instance;
    }

    public void loadImage(Context context, String url, ImageView view) {
        loadImage(context, url, 0, view);
    }

    public void loadSpecilImage(Context context, String url, int placeholder, ImageView view) {
        loadImage(context, url, placeholder, view);
    }

    public void loadImage(Context context, final String url, int placeholder, final ImageView view) {
        // A placeholder of 0 keeps whatever the view already shows, which for a reused view may be
        // its previous picture.
        if (placeholder != 0) view.setImageResource(placeholder);
        wanted.put(view, url);
        // An empty url still replaces the wanted entry, so any pending download for this view is
        // ignored and no new one starts.
        if (TextUtils.isEmpty(url)) return;
        pool.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(5000);
                    try (InputStream in = conn.getInputStream()) {
                        // decodeStream returns null for data that is not an image. That case and
                        // any exception both leave bitmap null, so the view is left unchanged.
                        bitmap = BitmapFactory.decodeStream(in);
                    }
                } catch (Exception e) {
                    LogUtil.d("image " + url + " failed: " + e);
                }
                final Bitmap result = bitmap;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // The bitmap is set only if this url is still the latest one requested for
                        // the view, e.g. when A and then B are bound to one view, a late result
                        // for A is discarded.
                        if (result != null && url.equals(wanted.get(view))) view.setImageBitmap(result);
                    }
                });
            }
        });
    }
}
