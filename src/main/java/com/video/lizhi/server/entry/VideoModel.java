/*
 * Value object whose four fields are set once by the constructor. There are no setters, so a row
 * keeps its id, title and picture for its whole life.
 */
package com.video.lizhi.server.entry;

/**
 * One row of the history and collection lists.
 */
public class VideoModel {
    private String news_id;
    private String title;
    private String ver_pic;
    private String news_type;

    public VideoModel(String news_id, String title, String ver_pic, String news_type) {
        this.news_id = news_id;
        this.title = title;
        this.ver_pic = ver_pic;
        this.news_type = news_type;
    }

    public String getNews_id() {
        return news_id;
    }

    public String getTitle() {
        return title;
    }

    public String getVer_pic() {
        return ver_pic;
    }
}
