/*
 * Builds its single text view in code, so subclasses need no layout file to show something.
 */
package com.video.lizhi.utils;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

/**
 * Shows the screen's title and extras; a screen with its own layout replaces that content.
 */
public class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringBuilder text = new StringBuilder(getTitle());
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Each extra adds a line of key, full-width colon and value, e.g. title About with
            // extras {id=5} shows "About", then "id：5". Line order follows the Bundle's key set.
            for (String key : extras.keySet()) text.append('\n').append(key).append("：").append(extras.get(key));
        }
        TextView content = new TextView(this);
        content.setText(text);
        content.setTextSize(18);
        content.setPadding(40, 40, 40, 40);
        setContentView(content);
    }
}
