/*
 * Maps the order confirmation reply. OrderInfoBean describes the goods and IntegralDataBean the
 * points side, and Gson fills both nested objects from the same data object.
 */
package com.cylevan.aizhiqu.model.entity;

/**
 * Order confirmation data from PAY_ORDER_INFO (JSON keys orderInfo, studyUser, courseNumbers are
 * camelCase).
 */
public class PayOrderInfoBean {
    private OrderInfoBean orderInfo;
    /**
     * getIntegral_data returns null when the reply has no integral_data object.
     */
    private IntegralDataBean integral_data;
    private int alipay_app_audit;  // 0 hides Alipay

    public OrderInfoBean getOrderInfo() {
        return orderInfo;
    }

    public IntegralDataBean getIntegral_data() {
        return integral_data;
    }

    public int getAlipay_app_audit() {
        return alipay_app_audit;
    }

    /**
     * The goods being bought.
     */
    public static class OrderInfoBean {
        private String title;
        /**
         * price is a string kept as sent, with no arithmetic done on it here.
         */
        private String price;
        private String banner;
        /**
         * goods_type, studyUser and courseNumbers are ints, so a missing key reads as 0.
         */
        private int goods_type;
        private int studyUser;
        private String expire_time_str;
        private int courseNumbers;

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public String getBanner() {
            return banner;
        }

        public int getGoods_type() {
            return goods_type;
        }

        public int getStudyUser() {
            return studyUser;
        }

        public String getExpire_time_str() {
            return expire_time_str;
        }

        public int getCourseNumbers() {
            return courseNumbers;
        }
    }

    /**
     * Points usable and earned for the order.
     */
    public static class IntegralDataBean {
        /**
         * All three values default to 0 when their key is absent from integral_data.
         */
        private int deducted_integral;
        private int consume_integral;
        private int status;

        public int getDeducted_integral() {
            return deducted_integral;
        }

        public int getConsume_integral() {
            return consume_integral;
        }

        public int getStatus() {
            return status;
        }
    }
}
