/*
 * Maps the VIP reply's card list. Each CardType carries a check flag that the client sets, which
 * starts false after parsing unless the reply includes it.
 */
package com.cylevan.aizhiqu.model.entity;

import java.util.List;

/**
 * VIP data from MY_VIP: the card types offered.
 */
public class VipBean {
    private List<CardType> list;

    public List<CardType> getList() {
        return list;
    }

    /**
     * One VIP card type; check is set by the client.
     */
    public static class CardType {
        private int id;
        private String title;
        /**
         * price is a string kept as sent.
         */
        private String price;
        private boolean check;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
