package com.calbevik.common.activity;

import com.calbevik.common.CApplication;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.myinterface.PrivacyPolicyInterface;
import com.calbevik.common.util.SPUtils;
import com.calbevik.common.view.dialog.PrivacyPolicyDialog;

/**
 * The launch screen: on the first launch the user must agree to the privacy policy first (then the
 * SDK starts in full and the guide follows); later launches go straight to the main screen.
 */
public abstract class LaunchActivity extends BaseActivity {

    protected abstract void initView();

    protected abstract void toMain();

    protected abstract void toGuide();

    protected void initData() {
        initView();
        if ((boolean) SPUtils.getParam("isAgreePrivacy", false)) {
            toMain();
            finish();
            return;
        }
        new PrivacyPolicyDialog(this, new PrivacyPolicyInterface() {
            @Override
            public void onPrivacyPolicy() {
                SPUtils.setParam("isAgreePrivacy", true);
                CApplication.getInstance().initUmeng();
                toGuide();
                finish();
            }
        }).show();
    }
}
