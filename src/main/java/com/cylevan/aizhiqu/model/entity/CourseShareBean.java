package com.cylevan.aizhiqu.model.entity;

/**
 * Share information from COURSE_SHARE, kept in Constants.SHARE_BEAN. Nothing in the app reads its
 * members, so it declares none.
 */
public class CourseShareBean {
}
