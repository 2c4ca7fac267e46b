/*
 * Version-update reply from the server. There are no setters or constructor, so the values are
 * filled only by deserialization.
 */
package com.pelbenor.youyou.bean;

/**
 * 版本更新信息。version_code and force_update are numeric strings.
 */
public class AppUpdateInfoBean {
    private String server_version;
    /**
     * Kept as text, so comparing versions needs a numeric parse first: compared as strings, "10"
     * sorts before "9".
     */
    private String version_code;
    private String force_update;
    private String update_content;
    private String update_url;

    public String getServer_version() {
        return server_version;
    }

    public String getVersion_code() {
        return version_code;
    }

    public String getForce_update() {
        return force_update;
    }

    public String getUpdate_content() {
        return update_content;
    }

    public String getUpdate_url() {
        return update_url;
    }
}
