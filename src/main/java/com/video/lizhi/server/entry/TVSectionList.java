/*
 * A section with a name, a style string and its items. tv_list stays null unless the parsed JSON
 * supplies it.
 */
package com.video.lizhi.server.entry;

import java.util.List;

public class TVSectionList {
    private String name;
    private String style;
    private List<VideoThmeStyleModel> tv_list;

    public String getName() {
        return name;
    }

    public String getStyle() {
        return style;
    }

    public List<VideoThmeStyleModel> getTv_list() {
        return tv_list;
    }
}
