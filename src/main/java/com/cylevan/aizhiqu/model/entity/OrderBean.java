/*
 * Read-only holder for one order. Gson fills it both for the order detail and for each entry of
 * the order list, and it has no setters or logic.
 */
package com.cylevan.aizhiqu.model.entity;

/**
 * One order from ORDER_DETAIL / ORDER_LIST. Text shown with setText is kept as String.
 */
public class OrderBean {
    private int id;
    private String order_type;  // course/package/usercard/question/live
    private String banner;
    private String title;
    /**
     * pay_price, old_price and price are strings kept exactly as the server sends them. No sum or
     * comparison is done on them here.
     */
    private String pay_price;
    private String old_price;
    private String price;
    private String expire_time;
    /**
     * course_count and course_counts are separate keys that are read independently. Renaming
     * either field breaks its mapping, because Gson matches field names to keys.
     */
    private int course_count;
    private int course_counts;
    private int totality;
    /**
     * live_state, c_type, is_spell and spell_refund_state are Integer and stay null when their key
     * is missing, so an absent value can be told apart from 0. Unboxing one of them without a null
     * check throws.
     */
    private Integer live_state;
    private Integer c_type;
    private Integer is_spell;
    /**
     * spell_state is an int, so a missing key reads as 0, the same as a sent 0.
     */
    private int spell_state;
    private Integer spell_refund_state;
    /**
     * The three deduction amounts are strings as well, so adding them together requires parsing
     * each one first.
     */
    private String rebate_deducted;
    private String coupon_deducted;
    private String cash_deducted;
    private String order_sn;
    private String create_time;
    /**
     * type_id defaults to 0 when absent.
     */
    private int type_id;
    private String link;

    public int getId() {
        return id;
    }

    public String getOrder_type() {
        return order_type;
    }

    public String getBanner() {
        return banner;
    }

    public String getTitle() {
        return title;
    }

    public String getPay_price() {
        return pay_price;
    }

    public String getOld_price() {
        return old_price;
    }

    public String getPrice() {
        return price;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public int getCourse_count() {
        return course_count;
    }

    public int getCourse_counts() {
        return course_counts;
    }

    public int getTotality() {
        return totality;
    }

    public Integer getLive_state() {
        return live_state;
    }

    public Integer getC_type() {
        return c_type;
    }

    public Integer getIs_spell() {
        return is_spell;
    }

    public int getSpell_state() {
        return spell_state;
    }

    public Integer getSpell_refund_state() {
        return spell_refund_state;
    }

    public String getRebate_deducted() {
        return rebate_deducted;
    }

    public String getCoupon_deducted() {
        return coupon_deducted;
    }

    public String getCash_deducted() {
        return cash_deducted;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getType_id() {
        return type_id;
    }

    public String getLink() {
        return link;
    }
}
