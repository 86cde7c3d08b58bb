/*
 * Launch screen that, in setData, runs the application's pre-initialisation and then the inherited
 * initData, while sending both the main and the guide route to MainActivity.
 */
package com.brametec.quancai.activity;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.calbevik.common.CApplication;
import com.calbevik.common.activity.LaunchActivity;
import com.brametec.quancai.R;

public class WelcomeActivity extends LaunchActivity {
    private NumberProgressBar npb;
    private int progress = 0;//注明进度的变量


    @Override
    protected void initView() {

    }

    @Override
    protected int setLayout() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void setView() {
        npb = fvbi(R.id.npb_welcome);
    }

    @Override
    protected void setClick() {

    }

    @Override
    protected void setData() {
        CApplication.getInstance().initPreUmeng();
        initData();

    }

    @Override
    protected void toMain() {
        toClass(MainActivity.class);
    }

    @Override
    protected void toGuide() {
       // The guide route is redirected to the main screen, so no guide is shown.
       toMain();
    }

    @Override
    protected String getPlacementName() {
        return "";
    }

}
