package com.calbevik.common;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.umeng.commonsdk.UMConfigure;

/**
 * The library's application: the app's instance for the library's helpers, the build's channel and
 * version, and the Umeng SDK's start (its key and channel come from the manifest's meta-data).
 */
public class CApplication extends Application {
    private static CApplication instance;
    public int versionCode;
    public String channel;
    private String umengAppKey;
    private int startedActivities;
    private boolean inBackground;

    public static CApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        try {
            Bundle metaData = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
            channel = metaData.getString("UMENG_CHANNEL");
            umengAppKey = metaData.getString("UMENG_APPKEY");
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Umeng's pre-init, which collects nothing and so may run before the user agrees to the privacy
     * policy.
     */
    public void initPreUmeng() {
        UMConfigure.preInit(this, umengAppKey, channel);
    }

    /**
     * Umeng's full init, once the user has agreed to the privacy policy.
     */
    public void initUmeng() {
        UMConfigure.init(this, umengAppKey, channel, UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    /**
     * Called by each activity's onStart: true when the app comes back from the background.
     */
    public boolean activityStarted() {
        return startedActivities++ == 0 && inBackground;
    }

    public void activityStopped() {
        inBackground = --startedActivities == 0;
    }
}
