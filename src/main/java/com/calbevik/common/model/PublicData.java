package com.calbevik.common.model;

/**
 * Every answer of the game's server: code 200 for success, a message, and the data.
 */
public class PublicData<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
