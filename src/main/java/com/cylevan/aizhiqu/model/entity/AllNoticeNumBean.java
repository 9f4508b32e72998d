/*
 * Single-count event; the sender sets num before posting, and an unset count reads as 0.
 */
package com.cylevan.aizhiqu.model.entity;

/**
 * EventBus event carrying the unread notice count from MineFragment to MainActivity's badge.
 */
public class AllNoticeNumBean {
    private int num;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
