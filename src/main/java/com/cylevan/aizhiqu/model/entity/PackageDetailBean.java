/*
 * Holds a package detail reply as Gson maps it. setIsBuy is the only setter, so isBuy is the one
 * flag the client can change after loading.
 */
package com.cylevan.aizhiqu.model.entity;

import java.util.List;

/**
 * Package detail from PACKAGE_DETAIL: the package, its courses and the buy/VIP flags.
 */
public class PackageDetailBean {
    private ClassBean package_info;
    /**
     * course_list is null if the reply has no course_list key.
     */
    private List<ClassBean> course_list;
    /**
     * All three flags are ints and read 0 when their key is missing.
     */
    private int isBuy;
    private int is_vip;
    private int vip_switch;

    public ClassBean getPackage_info() {
        return package_info;
    }

    public List<ClassBean> getCourse_list() {
        return course_list;
    }

    public int getIsBuy() {
        return isBuy;
    }

    public void setIsBuy(int isBuy) {
        this.isBuy = isBuy;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public int getVip_switch() {
        return vip_switch;
    }
}
