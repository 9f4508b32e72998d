/*
 * Read-only list entry filled reflectively; it has no setters. Boxed fields such as cid,
 * goods_type and virtual_amount are null when absent, while primitives read as 0. Only the boxed
 * ones need a null check before unboxing.
 */
package com.cylevan.aizhiqu.model.entity;

/**
 * One course or package in the lists (home, class, search, company, completed, package detail).
 * price is a numeric string.
 */
public class ClassBean {
    /**
     * Boxed, unlike sid and id, so an entry can lack it; compare with equals rather than ==.
     */
    private Integer cid;
    private int sid;
    private int id;  // package id
    private Integer goods_type;  // 1 video, 2 audio
    private String title;
    private String price;
    private String banner;
    private Integer virtual_amount;
    private int study_count;
    private int users;
    private int course_num;
    private String expire_month;
    private String desc;

    public Integer getCid() {
        return cid;
    }

    public int getSid() {
        return sid;
    }

    public int getId() {
        return id;
    }

    public Integer getGoods_type() {
        return goods_type;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getBanner() {
        return banner;
    }

    public Integer getVirtual_amount() {
        return virtual_amount;
    }

    public int getStudy_count() {
        return study_count;
    }

    public int getUsers() {
        return users;
    }

    public int getCourse_num() {
        return course_num;
    }

    public String getExpire_month() {
        return expire_month;
    }

    public String getDesc() {
        return desc;
    }
}
