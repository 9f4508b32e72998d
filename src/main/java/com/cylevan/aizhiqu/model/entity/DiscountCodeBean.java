/*
 * Read-only coupon result with a nested CheckDataBean. minus is a number while order_price is
 * display text, so only minus can be used in arithmetic without parsing.
 */
package com.cylevan.aizhiqu.model.entity;

/**
 * Coupon check result from CHECK_CODE. order_price carries its currency sign, e.g. "¥88.00".
 */
public class DiscountCodeBean {
    private double minus;
    private String minus_name;
    private String tip;
    private String order_price;
    /**
     * Null when the data has no checkData object; check it before reading the points.
     */
    private CheckDataBean checkData;

    public double getMinus() {
        return minus;
    }

    public String getMinus_name() {
        return minus_name;
    }

    public String getTip() {
        return tip;
    }

    public String getOrder_price() {
        return order_price;
    }

    public CheckDataBean getCheckData() {
        return checkData;
    }

    /**
     * Points usable and earned with the coupon applied.
     */
    public static class CheckDataBean {
        /**
         * Primitive ints, so absent values read as 0.
         */
        private int deducted_integral;
        private int consume_integral;

        public int getDeducted_integral() {
            return deducted_integral;
        }

        public int getConsume_integral() {
            return consume_integral;
        }
    }
}
