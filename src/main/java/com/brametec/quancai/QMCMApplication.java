/*
 * Starts the shared application base, then records this build's version code on its singleton
 * instance.
 */
package com.brametec.quancai;

import com.calbevik.common.CApplication;

public class QMCMApplication extends CApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        CApplication.getInstance().versionCode = BuildConfig.VERSION_CODE;
    }
}
