/*
 * Read-only holder for one home section. The type value decides which other fields matter, and the
 * caller must turn content into the matching list type.
 */
package com.cylevan.aizhiqu.model.entity;

/**
 * One home section of HOME_DATA data.list; content stays untyped (list of ClassBean or
 * HomeBannerBean).
 */
public class HomeDataBean {
    private int type;  // 1 banner, 2 search, 3 courses, 4 web, 6 packages
    private int show_type;
    private int show_more;
    private String type_name;
    private String text;  // HTML of type 4
    /**
     * Because content is declared as Object, Gson builds its own maps and lists for it, and
     * numbers inside become doubles. Callers therefore convert it again before use.
     */
    private Object content;

    public int getType() {
        return type;
    }

    public int getShow_type() {
        return show_type;
    }

    public int getShow_more() {
        return show_more;
    }

    public String getType_name() {
        return type_name;
    }

    public String getText() {
        return text;
    }

    public Object getContent() {
        return content;
    }
}
