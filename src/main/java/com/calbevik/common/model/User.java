/*
 * Holds a user's nickName, avator, userNumber, loginChannel and userId for reading only; with no
 * setters or constructor, only reflection, such as a JSON reader's, fills them.
 */
package com.calbevik.common.model;

public class User {
    private String nickName;
    private String avator;
    private long userNumber;
    private String loginChannel;
    private String userId;

    public String getNickName() {
        return nickName;
    }

    public String getAvator() {
        return avator;
    }

    public long getUserNumber() {
        return userNumber;
    }

    public String getLoginChannel() {
        return loginChannel;
    }

    public String getUserId() {
        return userId;
    }
}
