/*
 * Read-only holder that Gson fills from a notice page. It has two counters at the top level and
 * one nested Notice for each list entry.
 */
package com.cylevan.aizhiqu.model.entity;

import java.util.List;

/**
 * Notices from NOTICE: unread counts and the list of notices.
 */
public class ShopNoticeBean {
    /**
     * notice and replay are separate counts, and each defaults to 0 when absent.
     */
    private int notice;
    private int replay;
    private List<Notice> list;

    public int getNotice() {
        return notice;
    }

    public int getReplay() {
        return replay;
    }

    public List<Notice> getList() {
        return list;
    }

    /**
     * One notice; isread 1 = read.
     */
    public static class Notice {
        private int id;
        private String title;
        private String create_time;
        /**
         * Any value other than 1 is not the read state. That includes the default 0 for a missing
         * key.
         */
        private int isread;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCreate_time() {
            return create_time;
        }

        public int getIsread() {
            return isread;
        }
    }
}
