/*
 * The user record that UserManager saves as JSON and reads back through formatUser. Its getters
 * only read. The numbers read 0 and the strings read null for any key the JSON lacks.
 */
package com.video.lizhi.server.entry;

import com.google.gson.Gson;

public class User {
    private String uid;
    private String nickname;
    private String headpic;
    private int firm_finish;
    private int idcard_finish;
    private long remaining_time;

    /**
     * A new Gson is made on each call. Malformed JSON throws JsonSyntaxException, and the text
     * null returns null.
     */
    public static User formatUser(String json) {
        return new Gson().fromJson(json, User.class);
    }

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadpic() {
        return headpic;
    }

    public int getFirm_finish() {
        return firm_finish;
    }

    public int getIdcard_finish() {
        return idcard_finish;
    }

    public long getRemaining_time() {
        return remaining_time;
    }
}
