/*
 * Read-only day entry with no setters; study and is_day are primitives, so a missing value reads
 * as 0, meaning no study and not today.
 */
package com.cylevan.aizhiqu.model.entity;

/**
 * One day of the week strip in UserPrefBean.week. study: 0 none, 1 studied, 2 signed; is_day 1
 * marks today.
 */
public class DaySignBean {
    private String week;
    private String date;
    private int study;
    private int is_day;

    public String getWeek() {
        return week;
    }

    public String getDate() {
        return date;
    }

    public int getStudy() {
        return study;
    }

    public int getIs_day() {
        return is_day;
    }
}
