/*
 * Checks AsyncMediaPlayer under Robolectric's shadow media player. A prepare on a player that has
 * a data source fires the listener registered beforehand exactly once and marks the player
 * prepared. A prepare that throws leaves the player unprepared. Each test idles the main looper so
 * that posted callbacks run before the asserts.
 */
package com.anythink.expressad.foundation.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class AsyncMediaPlayerTest {
    private static final String URL = "http://localhost:8686/video/1.mp4";

    @Test
    public void preparesThroughTheListenerOnce() throws Exception {
        // Registers media info for the URL so the shadow player can prepare it: 1000 ms long, with
        // no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(1000, 0));
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setDataSource(URL);
        AsyncMediaPlayer player = new AsyncMediaPlayer();
        AtomicInteger early = new AtomicInteger(), late = new AtomicInteger();
        player.setOnPreparedListener(mp -> early.incrementAndGet());
        player.prepare(mediaPlayer, URL);
        // Preparation completes through callbacks on the main looper, so nothing is counted until
        // the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPrepared());
        assertEquals(1, early.get());
        // The class's own rule: a listener registered after preparation is never called.
        player.setOnPreparedListener(mp -> late.incrementAndGet());
        // Idling again gives a late listener every chance to fire before the count is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, late.get());
    }

    @Test
    public void failedPrepareAsyncStaysUnprepared() {
        AsyncMediaPlayer player = new AsyncMediaPlayer();
        // No data source set: prepareAsync throws IllegalStateException, which is swallowed.
        player.prepare(new MediaPlayer(), URL);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(player.isPrepared());
    }
}
