/*
 * Holds the title of one hot search word, filled by field name from parsed JSON.
 */
package com.video.lizhi.server.entry;

public class SearchHotItem {
    private String title;

    public String getTitle() {
        return title;
    }
}
