/*
 * Holds the request addresses as string constants, each joined onto BASE_URL. Endpoints sit under
 * the api/ path, and the two pages sit directly under BASE_URL.
 */
package com.cylevan.aizhiqu.util;

/**
 * Addresses of the backend. Every address is built on BASE_URL, the one setting that says where
 * the backend listens (this machine's loopback, where the backend replacement runs).
 */
public class ApiUtil {
    /**
     * Every constant here, including the private API prefix, is a compile-time constant, so Java
     * copies its value into each class that uses it. After changing BASE_URL, those classes must
     * be recompiled too.
     */
    public static final String BASE_URL = "http://127.0.0.1:8360/";
    /**
     * Ends with a slash, as BASE_URL does, so names are appended without one: NOTICE becomes
     * BASE_URL followed by api/notice.
     */
    private static final String API = BASE_URL + "api/";

    /**
     * Endpoints are listed alphabetically. Each value is the API prefix plus the constant's name
     * in lower case.
     */
    public static final String ABOUT = API + "about";
    public static final String ADD_ORDER = API + "add_order";
    public static final String ALIPAY = API + "alipay";
    public static final String APP_AUDIT = API + "app_audit";
    public static final String APP_LOGIN = API + "app_login";
    public static final String APP_VERSION = API + "app_version";
    public static final String BIND_PHONE = API + "bind_phone";
    public static final String CHECK_CODE = API + "check_code";
    public static final String CHECK_INTEGRAL = API + "check_integral";
    public static final String CLASS_DETAIL = API + "class_detail";
    public static final String CLEAN_STUDY = API + "clean_study";
    public static final String COMMENTS = API + "comments";
    public static final String COMPANY_CLASS = API + "company_class";
    public static final String COMPANY_CLASS_DETAIL = API + "company_class_detail";
    public static final String COMPLETE_CLASS = API + "complete_class";
    public static final String COURSE_CATE = API + "course_cate";
    public static final String COURSE_RECORD = API + "course_record";
    public static final String COURSE_SHARE = API + "course_share";
    public static final String DELETE_ALL = API + "delete_all";
    public static final String GET_CODE = API + "get_code";
    public static final String GET_VERIFY = API + "get_verify";
    public static final String GIVE_LIKE = API + "give_like";
    public static final String GUIDE_PAGE = API + "guide_page";
    public static final String HOME_DATA = API + "home_data";
    public static final String INTEGRAL_LIST = API + "integral_list";
    public static final String LOGIN = API + "login";
    public static final String MESSAGE_DETAIL = API + "message_detail";
    public static final String MORE_PACKAGE = API + "more_package";
    public static final String MY_VIP = API + "my_vip";
    public static final String NOTICE = API + "notice";
    public static final String ORDER_DETAIL = API + "order_detail";
    public static final String ORDER_LIST = API + "order_list";
    public static final String ORDER_STATE = API + "order_state";
    public static final String PACKAGE_DETAIL = API + "package_detail";
    public static final String PAY_ORDER_INFO = API + "pay_order_info";
    public static final String PUBLISH_COMMENTS = API + "publish_comments";
    public static final String REGISTER = API + "register";
    public static final String SEARCH_CLASS = API + "search_class";
    public static final String SIGN = API + "sign";
    public static final String SINGLE_CLICK = API + "single_click";
    public static final String STUDY_RECORD = API + "study_record";
    public static final String UNBIND_PHONE = API + "unbind_phone";
    public static final String USER_PREF = API + "user_pref";
    public static final String WECHAT_PAY = API + "wechat_pay";

    /**
     * Outside the api/ prefix: these are page addresses under BASE_URL itself, not endpoints.
     */
    public static final String USER_URL = BASE_URL + "user.html";
    public static final String PRIVACY_URL = BASE_URL + "privacy.html";
}
