/*
 * Mirrors the data object of one points-detail reply so that Gson can map it in a single call.
 * Each nested IntegralDetail is one entry of the list.
 */
package com.cylevan.aizhiqu.model.entity;

import java.util.List;

/**
 * One page of the points detail from INTEGRAL_LIST; total is the page count.
 */
public class IntegralBean {
    /**
     * list is null when the reply has no list key, since Gson leaves absent fields unset.
     */
    private List<IntegralDetail> list;
    /**
     * total defaults to 0 when absent. With that value, no page counts as the last.
     */
    private int total;

    public List<IntegralDetail> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    /**
     * One points entry; integral may be negative.
     */
    public static class IntegralDetail {
        private String config_name;
        private String create_time;
        /**
         * integral is an int, so a missing key reads as 0 points.
         */
        private int integral;

        public String getConfig_name() {
            return config_name;
        }

        public String getCreate_time() {
            return create_time;
        }

        public int getIntegral() {
            return integral;
        }
    }
}
