/*
 * Only a getter exists, so version is filled reflectively and any number parsing happens in
 * callers.
 */
package com.cylevan.aizhiqu.model.entity;

/**
 * Version information from APP_VERSION. version must parse as a double, e.g. "2.7".
 */
public class AppVersionBean {
    private String version;

    public String getVersion() {
        return version;
    }
}
