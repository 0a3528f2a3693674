/*
 * Wraps a MediaPlayer so its asynchronous preparation can be polled or observed. prepare registers
 * an internal callback and then calls prepareAsync; that callback marks the instance prepared and
 * forwards to whatever listener is set at that moment.
 */
package com.anythink.expressad.foundation.media;

import android.media.MediaPlayer;

public final class AsyncMediaPlayer {
    /**
     * Guards prepared, preparing and preparedListener, so the callback and calling threads see
     * consistent values.
     */
    Object lock = new Object();
    private String url;
    private volatile boolean prepared = false;
    private volatile MediaPlayer.OnPreparedListener preparedListener;
    private volatile boolean preparing;
    private MediaPlayer player;

    private boolean isPreparing() {
        synchronized (this.lock) {
            return this.preparing;
        }
    }

    private String getUrl() {
        return this.url;
    }

    public final void prepare(MediaPlayer mediaPlayer, String url) {
        this.player = mediaPlayer;
        this.url = url;
        this.preparing = true;
        // A listener set after this callback has run is never called, so callers should also check
        // isPrepared.
        this.player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public final void onPrepared(MediaPlayer preparedPlayer) {
                synchronized (AsyncMediaPlayer.this.lock) {
                    AsyncMediaPlayer.this.prepared = true;
                    if (AsyncMediaPlayer.this.preparedListener != null) {
                        AsyncMediaPlayer.this.preparedListener.onPrepared(preparedPlayer);
                    }
                }
            }
        });
        // Any exception thrown by prepareAsync is swallowed, which leaves prepared false.
        try {
            this.player.prepareAsync();
        } catch (Throwable ignored) {
        }
    }

    public final MediaPlayer getPlayer() {
        return this.player;
    }

    public final boolean isPrepared() {
        synchronized (this.lock) {
            return this.prepared;
        }
    }

    public final void setOnPreparedListener(MediaPlayer.OnPreparedListener onPreparedListener) {
        synchronized (this.lock) {
            this.preparedListener = onPreparedListener;
        }
    }
}
