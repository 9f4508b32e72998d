/*
 * Recursive category node: each child is itself a ClassCateBean, so the tree nests as deep as the
 * data goes.
 */
package com.cylevan.aizhiqu.model.entity;

import java.util.List;

/**
 * Course category from COURSE_CATE; child holds the next level (null or empty for a leaf). check is
 * set by the client.
 */
public class ClassCateBean {
    private int id;
    private String cate_name;
    private List<ClassCateBean> child;
    /**
     * Primitive, so every node starts unchecked; only setCheck changes it.
     */
    private boolean check;

    public int getId() {
        return id;
    }

    public String getCate_name() {
        return cate_name;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<ClassCateBean> getChild() {
        return child;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
