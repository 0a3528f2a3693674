/*
 * One content item with many display fields, filled by their JSON names and only read through
 * getters. Its news_id is what ClickUtils passes to TVParticularsActivity when the item is
 * clicked. Values such as total_count, up_count, score and play_seconds are kept as strings, so
 * callers parse them if they need numbers. Only online_time, threestype and threeposition are
 * numeric, and they read 0 when the JSON lacks them.
 */
package com.video.lizhi.server.entry;

public class VideoThmeStyleModel {
    private String news_id;
    private String title;
    private String sub_title;
    private String ver_pic;
    private String har_pic;
    private String news_type;
    private String news_typeN;
    private String mark;
    private String mark_sizecolor;
    private String mark_bgcolor;
    private String total_count;
    private String up_count;
    /**
     * A long, so a value beyond the int range, such as one counted in milliseconds, still fits
     * without overflow.
     */
    private long online_time;
    private String score;
    private int threestype;
    private int threeposition;
    private String play_seconds;
    private String comment;
    private String desc;
    private String playlink_num;

    public String getNews_id() {
        return news_id;
    }

    public String getTitle() {
        return title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getVer_pic() {
        return ver_pic;
    }

    public String getHar_pic() {
        return har_pic;
    }

    public String getNews_type() {
        return news_type;
    }

    public String getNews_typeN() {
        return news_typeN;
    }

    public String getMark() {
        return mark;
    }

    public String getMark_sizecolor() {
        return mark_sizecolor;
    }

    public String getMark_bgcolor() {
        return mark_bgcolor;
    }

    public String getTotal_count() {
        return total_count;
    }

    public String getUp_count() {
        return up_count;
    }

    public long getOnline_time() {
        return online_time;
    }

    public String getScore() {
        return score;
    }

    public int getThreestype() {
        return threestype;
    }

    public int getThreeposition() {
        return threeposition;
    }

    public String getPlay_seconds() {
        return play_seconds;
    }

    public String getComment() {
        return comment;
    }

    public String getDesc() {
        return desc;
    }

    public String getPlaylink_num() {
        return playlink_num;
    }
}
