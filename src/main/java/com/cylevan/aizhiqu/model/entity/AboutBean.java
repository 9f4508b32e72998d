/*
 * Read-only holder with no setters or constructor arguments, so its fields can only be filled
 * reflectively, and renaming one would stop it receiving its value.
 */
package com.cylevan.aizhiqu.model.entity;

/**
 * Settings data from ABOUT: phone binding, the about-us HTML and the WeChat QR content.
 */
public class AboutBean {
    /**
     * An int, so a missing value reads as 0, meaning not bound.
     */
    private int mobile_bind;  // 1 = a phone is bound
    private String user_mobile;
    private String aboutus;  // HTML
    private String wechat;  // QR code content

    public int getMobile_bind() {
        return mobile_bind;
    }

    public String getUser_mobile() {
        return user_mobile;
    }

    public String getAboutus() {
        return aboutus;
    }

    public String getWechat() {
        return wechat;
    }
}
