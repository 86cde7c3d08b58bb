/*
 * Immutable request object that pairs an appId with a package name, both set by its constructor.
 */
package com.brametec.quancai.ro;

public class RiddleRo {
    private final String appId;
    private final String packageName;

    public RiddleRo(String appId, String packageName) {
        this.appId = appId;
        this.packageName = packageName;
    }
}
