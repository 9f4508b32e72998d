/*
 * Unlike the other beans, this one maps the whole reply rather than its data object, so msg sits
 * next to data.
 */
package com.cylevan.aizhiqu.model.entity;

/**
 * The whole SIGN reply: msg to show and data, the points gained.
 */
public class SignInBean {
    private String msg;
    private int data;

    public String getMsg() {
        return msg;
    }

    public int getData() {
        return data;
    }
}
