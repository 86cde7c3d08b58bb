/*
 * Shows a titled screen with a back control and one text line holding the app's version name plus
 * a fixed registration suffix.
 */
package com.brametec.quancai.activity;

import android.widget.TextView;

import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.util.PackageUtils;
import com.brametec.quancai.R;

public class AboutActivity extends BaseActivity {
    private TextView tvVsersionName;

    @Override
    protected void setView() {
        setBack();
        setTitle("关于我们");
        tvVsersionName = fvbi(R.id.tv_app_viersion_name);
    }

    @Override
    protected void setData() {
        // Text is built from PackageUtils.getVersionName; with a version name of 1.0 it reads
        // 版本号：V1.0 followed by the suffix.
        tvVsersionName.setText("版本号：V" + PackageUtils.getVersionName(mContext) + "  皖ICP备2021003538号-41A");
    }

    @Override
    protected void setClick() {

    }

    @Override
    protected String getPlacementName() {
        return "热启动开屏1";
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_about;
    }
}
