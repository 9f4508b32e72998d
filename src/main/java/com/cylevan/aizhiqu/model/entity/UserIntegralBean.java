/*
 * Read-only holder that Gson fills from a points check reply. Money values are strings that stay
 * null when absent; point counts are ints that default to 0.
 */
package com.cylevan.aizhiqu.model.entity;

/**
 * Points check result from CHECK_INTEGRAL. order_price has no currency sign.
 */
public class UserIntegralBean {
    private int deducted_integral;
    private String deducted_money;
    private String order_price;
    private int consume_integral;

    public int getDeducted_integral() {
        return deducted_integral;
    }

    public String getDeducted_money() {
        return deducted_money;
    }

    public String getOrder_price() {
        return order_price;
    }

    public int getConsume_integral() {
        return consume_integral;
    }
}
