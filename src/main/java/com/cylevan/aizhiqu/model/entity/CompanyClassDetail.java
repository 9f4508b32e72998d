/*
 * Two-level read-only holder: the agency name and a nested CourseBean, both filled reflectively.
 * course stays null when the data has no course object.
 */
package com.cylevan.aizhiqu.model.entity;

/**
 * Company course detail from COMPANY_CLASS_DETAIL: the agency name and the course.
 */
public class CompanyClassDetail {
    private String agency_name;
    private CourseBean course;

    public String getAgency_name() {
        return agency_name;
    }

    public CourseBean getCourse() {
        return course;
    }

    /**
     * The course of a company course detail.
     */
    public static class CourseBean {
        /**
         * The price and both times stay as text; nothing here parses them.
         */
        private String banner;
        private String title;
        /**
         * A primitive here, so an absent value reads as 0, unlike the boxed goods_type in
         * ClassBean.
         */
        private int goods_type;
        private String price;
        private String create_time;
        private String expire_time;

        public String getBanner() {
            return banner;
        }

        public String getTitle() {
            return title;
        }

        public int getGoods_type() {
            return goods_type;
        }

        public String getPrice() {
            return price;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getExpire_time() {
            return expire_time;
        }
    }
}
