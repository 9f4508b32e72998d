/*
 * Read-only holder that Gson fills from the data object of a message reply. Each field stays null
 * if its key is absent.
 */
package com.cylevan.aizhiqu.model.entity;

/**
 * One message from MESSAGE_DETAIL. content is HTML.
 */
public class MessageDetailBean {
    private String title;
    private String content;
    private String create_time;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }
}
