/*
 * One named rank and its entries. Lists is a single entry of string fields such as news_id, title
 * and ver_pic. Nothing in code sets these fields, so a reflective parser fills them by their JSON
 * names, and lists stays null when that key is absent.
 */
package com.video.lizhi.server.entry;

import java.util.List;

public class RankInfo {
    private String name;
    private List<Lists> lists;

    public String getName() {
        return name;
    }

    public List<Lists> getLists() {
        return lists;
    }

    public static class Lists {
        private String news_id;
        private String title;
        private String ver_pic;
        private String act;
        private String cat;
        private String desc;
        private String news_type;

        public String getNews_id() {
            return news_id;
        }

        public String getTitle() {
            return title;
        }

        public String getVer_pic() {
            return ver_pic;
        }

        public String getAct() {
            return act;
        }

        public String getCat() {
            return cat;
        }

        public String getDesc() {
            return desc;
        }

        public String getNews_type() {
            return news_type;
        }
    }
}
