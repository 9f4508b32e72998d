/*
 * Wraps the history list so it can be written as one JSON string and read back. The list is null
 * until it is set.
 */
package com.cylevan.aizhiqu.model.entity;

import java.util.List;

/**
 * Search history kept in preferences as JSON.
 */
public class SearchHistoryBean {
    private List<String> strList;

    public List<String> getStrList() {
        return strList;
    }

    public void setStrList(List<String> strList) {
        this.strList = strList;
    }
}
