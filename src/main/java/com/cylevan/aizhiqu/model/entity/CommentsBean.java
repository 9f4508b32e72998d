/*
 * Filled reflectively; only supnum and is_like have setters, so they are the two values a screen
 * can update in place after loading.
 */
package com.cylevan.aizhiqu.model.entity;

/**
 * One comment of COMMENTS data.list. reply (the teacher's answer) may be null.
 */
public class CommentsBean {
    private int id;
    private String nickname;
    private String content;
    private String create_time;
    private int supnum;
    private String face;
    /**
     * An int flag; an absent value reads as 0, and this class sets no rule for its values.
     */
    private int is_like;
    private String reply;

    public int getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getSupnum() {
        return supnum;
    }

    public void setSupnum(int supnum) {
        this.supnum = supnum;
    }

    public String getFace() {
        return face;
    }

    public int getIs_like() {
        return is_like;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    public String getReply() {
        return reply;
    }
}
