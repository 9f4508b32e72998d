/*
 * Read-only holder that Gson fills for one study record. The exception is checkType, the only
 * field with a setter.
 */
package com.cylevan.aizhiqu.model.entity;

/**
 * One study record from STUDY_RECORD; percentage runs from 0 to 1. checkType is set by the client.
 */
public class StudyRecordBean {
    private int cid;
    private int goods_type;
    private String course_title;
    private String desc;
    private String update_time;
    private String banner;
    /**
     * percentage is a fraction, so 0.45 becomes 45 percent after multiplying by 100.
     */
    private double percentage;
    /**
     * checkType starts at 0 unless the reply carries it. After that, it holds whatever value the
     * client last set.
     */
    private int checkType;

    public int getCid() {
        return cid;
    }

    public int getGoods_type() {
        return goods_type;
    }

    public String getCourse_title() {
        return course_title;
    }

    public String getDesc() {
        return desc;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getBanner() {
        return banner;
    }

    public double getPercentage() {
        return percentage;
    }

    public int getCheckType() {
        return checkType;
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }
}
