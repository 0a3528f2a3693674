/*
 * Base class for the app's Robolectric tests. Before each test it starts an ApiServer on the app's
 * port and resets the app statics that tests touch; after each test it stops the server. The
 * helpers run queued main-thread work, poll until a condition holds, launch fully set-up
 * activities, and find visible text in a view tree.
 */
package com.video.lizhi;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nextjoy.library.runtime.event.EventManager;
import com.video.lizhi.future.user.fragment.HistorySmallVideoFragment;
import com.video.lizhi.host.ApiServer;
import com.video.lizhi.theme.ThemeColors;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/**
 * A fresh server stand-in on the app's port and clean app statics for every test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ApiServer server;

    @Before
    public void startServer() {
        // Statics are not reset between test methods, so each one the tests depend on is set back
        // to its starting value here.
        server = new ApiServer(8686).start();
        AppGlobal.userMenuNames = null;
        AppGlobal.shareUrl = AppGlobal.hideHistory = null;
        AppGlobal.forumRedCount = 0;
        AppGlobal.loginFlag = false;
        ThemeColors.lastSelected = -1;
        // Holds the history selection; any entries left over would change the counts in the next
        // test.
        HistorySmallVideoFragment.arrayList.clear();
        EventManager.getInstance().clear();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles the main looper until the condition holds; fails after 5 s.
     */
    protected void waitFor(BooleanSupplier condition) {
        // Network answers arrive on other threads and only post to the main looper, so this idles,
        // checks, and sleeps 10 ms in a loop; after 5000 ms the test fails.
        long deadline = System.currentTimeMillis() + 5000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > deadline) fail("condition not met in time");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected <A extends Activity> A launch(Class<A> type, Intent intent) {
        // setup runs create, start, post-create and resume and makes the window visible, so views
        // are laid out and isShown can be true.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The first shown TextView under root whose text equals the given one, or null.
     */
    protected static TextView findText(View root, String text) {
        // The search is depth-first in child order, so the first match nearest the start of the
        // tree wins. isShown also rules out views that sit under a hidden ancestor.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
