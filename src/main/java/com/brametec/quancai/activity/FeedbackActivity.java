/*
 * Collects a feedback title, contact text and body, then posts them as JSON together with app and
 * package identifiers. An interstitial ad is requested when the screen's data is set up and is
 * shown as soon as it loads. Submission needs a non-empty body, and the screen closes only when
 * the server reply carries code 200.
 */
package com.brametec.quancai.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import com.anythink.core.api.AdError;
import com.google.gson.Gson;
import com.calbevik.common.CApplication;
import com.calbevik.common.ad.myinterface.IntersititialAdListener;
import com.calbevik.common.ad.util.InterstitialAdUtil;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.model.PublicData;
import com.calbevik.common.net.ConvertUtil;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.ro.FeedbackRo;
import com.calbevik.common.util.PackageUtils;
import com.calbevik.common.util.ToastUtil;
import com.brametec.quancai.R;

import okhttp3.Call;

public class FeedbackActivity extends BaseActivity {
    /**
     * Three inputs bound in setView: title, contact and body, in that order.
     */
    private EditText edtTitle, edtContract, edtContent;

    @Override
    protected void setView() {
        edtTitle = fvbi(R.id.edt_feedback_title);
        edtContract = fvbi(R.id.edt_feedback_constract);
        edtContent = fvbi(R.id.edt_feedback_content);
        setBack(com.calbevik.common.R.mipmap.img_back_black_bg);
        setTitle("意见反馈", Color.BLACK);
    }

    @Override
    protected void setData() {
        // The close and load-failure callbacks do nothing, so a failed load leaves the form usable
        // without an ad.
        InterstitialAdUtil.getInstance().loadAd(this, "插屏", new IntersititialAdListener() {
            @Override
            public void adLoaded() {
                InterstitialAdUtil.getInstance().showAd();
            }

            @Override
            public void adClose() {

            }

            @Override
            public void adLoadFail(AdError adError) {

            }
        });
    }

    @Override
    protected void setClick() {
        fvbi(R.id.tv_submit_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the body is checked, so an empty title or contact is sent as an empty
                // string; whitespace-only text passes because no trimming is done.
                if (edtContent.getText().toString().isEmpty()) {
                    ToastUtil.showShortToast("内容不能为空");
                } else {
                    feedback();
                }
            }
        });
    }

    private void feedback() {
        FeedbackRo fro = new FeedbackRo();
        // Besides the user's text, the request carries the app name resource, the application's
        // channel and the package name.
        fro.setAppName(getString(R.string.app_name));
        fro.setChannel(CApplication.getInstance().channel);
        fro.setFeedback(edtContent.getText().toString());
        fro.setPhone(edtContract.getText().toString());
        fro.setTitle(edtTitle.getText().toString());
        fro.setPackageName(PackageUtils.getPackageName(mContext));
        String json = new Gson().toJson(fro);
        // The progress dialog is raised before the request and closed in both callbacks.
        showDialog("提示", "提交反馈中，请稍后...");
        String url = "https://api.riddle.example/yg-api/validate/app/submitFeedback";
        HttpBuiler.postStringBuilder(url).content(json).build().execute(new GenericsCallback<PublicData>(new JsonGenericsSerializator()) {

            @Override
            public void onError(Call call, Exception e, int id) {
                dissmiss();
                ToastUtil.showShortToast(e.getMessage());
            }


            @Override
            public void onResponse(PublicData response, int id) {
                dissmiss();
                new ConvertUtil<PublicData>(mContext).convert(response);
                // Any other code keeps the screen open with the typed text in place, so the user
                // can submit again.
                if (response.getCode() == 200) {
                    ToastUtil.showShortToast("提交成功");
                    finish();
                }
            }
        });
    }

    @Override
    protected String getPlacementName() {
        return "热启动开屏1";
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_feedback;
    }
}
