/*
 * Tab list payload: list holds one ListBean per tab, with name, column_id, search_default_text and
 * is_remove_load_more, all as strings. Values arrive by field name from parsed JSON, so
 * is_remove_load_more is kept as text, and callers compare it as a string.
 */
package com.video.lizhi.server.entry;

import java.util.List;

public class VideoTab {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String name;
        private String column_id;
        private String search_default_text;
        private String is_remove_load_more;

        public String getName() {
            return name;
        }

        public String getColumn_id() {
            return column_id;
        }

        public String getSearch_default_text() {
            return search_default_text;
        }

        public String getIs_remove_load_more() {
            return is_remove_load_more;
        }
    }
}
