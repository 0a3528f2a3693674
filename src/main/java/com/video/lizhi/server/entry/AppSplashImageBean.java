/*
 * Holds the is_show flag and five image strings. It has no setters and no constructor arguments,
 * so values come only from a reflective parser such as GsonUtils.json2Bean, matching the field
 * names. Otherwise is_show reads 0 and the strings read null.
 */
package com.video.lizhi.server.entry;

public class AppSplashImageBean {
    private int is_show;
    private String dynamic_main_bottom_bg;
    private String dynamic_main_top_more_icon;
    private String dynamic_main_top_shadow_icon;
    private String dynamic_main_top_download_icon;
    private String dynamic_main_top_history_icon;

    public int getIs_show() {
        return is_show;
    }

    public String getDynamic_main_bottom_bg() {
        return dynamic_main_bottom_bg;
    }

    public String getDynamic_main_top_more_icon() {
        return dynamic_main_top_more_icon;
    }

    public String getDynamic_main_top_shadow_icon() {
        return dynamic_main_top_shadow_icon;
    }

    public String getDynamic_main_top_download_icon() {
        return dynamic_main_top_download_icon;
    }

    public String getDynamic_main_top_history_icon() {
        return dynamic_main_top_history_icon;
    }
}
