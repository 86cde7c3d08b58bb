/*
 * Mutable feedback request filled in one field at a time through setters: app name, channel,
 * feedback text, phone, title and package name. It has no getters, and any field left unset stays
 * null.
 */
package com.calbevik.common.ro;

/**
 * A user's feedback.
 */
public class FeedbackRo {
    private String appName;
    private String channel;
    private String feedback;
    private String phone;
    private String title;
    private String packageName;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
