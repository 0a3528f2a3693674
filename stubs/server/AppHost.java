// The start command's host: runs the app under Robolectric against ApiServer and prints its first screen.
// mvn -B -q test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false
package com.video.lizhi.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.video.lizhi.future.main.acitivity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp") // a common phone screen
public class AppHost {

    @Test
    public void run() throws Exception {
        ApiServer server = new ApiServer(8686).start();
        try {
            Set<String> tabs = new HashSet<>(), sections = new HashSet<>();
            for (JsonElement t : server.state.getAsJsonObject("tabs").getAsJsonArray("list")) {
                tabs.add(t.getAsJsonObject().get("name").getAsString());
            }
            String firstColumn = server.state.getAsJsonObject("tabs").getAsJsonArray("list").get(0)
                    .getAsJsonObject().get("column_id").getAsString();
            for (JsonElement s : server.state.getAsJsonObject("sections").getAsJsonArray(firstColumn)) {
                sections.add(s.getAsJsonObject().get("name").getAsString());
            }
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            Activity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
            // The tabs come first; the first column's sections follow in a second request.
            boolean loaded = idleUntil(activity, tabs, 10_000) && idleUntil(activity, sections, 5_000);
            System.out.println("=== " + activity.getClass().getSimpleName() + ": texts on screen"
                    + (loaded ? "" : " (not fully loaded)") + " ===");
            for (String text : texts(activity.getWindow().getDecorView(), new ArrayList<>())) {
                System.out.println(text);
            }
        } finally {
            server.stop();
        }
    }

    /** Lets the main looper run (clock kept with real time) until one of these texts is shown. */
    private static boolean idleUntil(Activity activity, Set<String> wanted, long millis) throws InterruptedException {
        long deadline = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            for (String text : texts(activity.getWindow().getDecorView(), new ArrayList<>())) {
                if (wanted.contains(text)) return true;
            }
        }
        return false;
    }

    /** The texts of the TextViews shown on the screen (not scrolled off it), in layout order. */
    private static List<String> texts(View view, List<String> out) {
        if (!view.isShown()) return out;
        if (view instanceof TextView && view.getGlobalVisibleRect(new Rect())) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty()) out.add(text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }
}
