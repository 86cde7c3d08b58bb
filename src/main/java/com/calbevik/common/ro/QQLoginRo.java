/*
 * Mutable login request filled in through setters with channel, appId, mjName, packageName and
 * oaid. It has no getters, and any field left unset stays null.
 */
package com.calbevik.common.ro;

/**
 * The visitor login request.
 */
public class QQLoginRo {
    private String channel;
    private String appId;
    private String mjName;
    private String packageName;
    private String oaid;

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setMjName(String mjName) {
        this.mjName = mjName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }
}
