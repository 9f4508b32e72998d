/*
 * Holds the single page address that Gson reads from a WeChat H5 payment reply. It is null if the
 * key is absent.
 */
package com.cylevan.aizhiqu.model.entity;

/**
 * WeChat H5 payment from WECHAT_PAY: the page to open.
 */
public class WechatPayOrderBean {
    private String mweb_url;

    public String getMweb_url() {
        return mweb_url;
    }
}
