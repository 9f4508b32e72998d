/*
 * Read-only holder for the user data reply. The nested UserBean carries identity, and the week
 * list carries one DaySignBean per entry for sign-in state.
 */
package com.cylevan.aizhiqu.model.entity;

import java.util.List;

/**
 * User data from USER_PREF. vip: 0 never, -1 expired, 1 active, 2 permanent.
 */
public class UserPrefBean {
    private UserBean user;
    /**
     * vip is an int, so a missing key reads as 0, the same as never having been a VIP.
     */
    private int vip;
    private String expire_time;
    /**
     * havecard, new_comment_num and message_num are Integer and stay null when absent. These
     * counts need a null check before unboxing.
     */
    private Integer havecard;
    private int study_complete;
    private int now_integral;
    /**
     * is_sign and now_integral default to 0 when absent.
     */
    private int is_sign;
    private List<DaySignBean> week;
    private Integer new_comment_num;
    private Integer message_num;

    public UserBean getUser() {
        return user;
    }

    public int getVip() {
        return vip;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public Integer getHavecard() {
        return havecard;
    }

    public int getStudy_complete() {
        return study_complete;
    }

    public int getNow_integral() {
        return now_integral;
    }

    public int getIs_sign() {
        return is_sign;
    }

    public List<DaySignBean> getWeek() {
        return week;
    }

    public Integer getNew_comment_num() {
        return new_comment_num;
    }

    public Integer getMessage_num() {
        return message_num;
    }

    /**
     * The user's id, name and avatar.
     */
    public static class UserBean {
        /**
         * uid is a String field, and Gson also accepts a JSON number for it, storing the digits as
         * text.
         */
        private String uid;
        private String nickname;
        private String face;

        public String getUid() {
            return uid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getFace() {
            return face;
        }
    }
}
