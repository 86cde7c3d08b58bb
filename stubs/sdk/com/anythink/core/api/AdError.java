package com.anythink.core.api;

/**
 * Stand-in for the ad SDK's error (the ad SDK is not served by any registry): the only answer the
 * stand-in SDK gives to a load is "no fill".
 */
public class AdError {
    private final String code;
    private final String desc;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
