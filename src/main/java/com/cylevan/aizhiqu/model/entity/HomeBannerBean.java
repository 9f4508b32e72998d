/*
 * Read-only holder that Gson fills from a banner section's list. There are no setters, so fields
 * change only when the bean is deserialized.
 */
package com.cylevan.aizhiqu.model.entity;

/**
 * One banner of a type-1 home section. id arrives as text (Gson round trip turns 12 into 12.0).
 */
public class HomeBannerBean {
    private String img;
    private String type;  // link/package/course/audio/vip
    private String link;
    private String id;

    public String getImg() {
        return img;
    }

    public String getType() {
        return type;
    }

    public String getLink() {
        return link;
    }

    public String getId() {
        return id;
    }
}
