package com.calbevik.common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.calbevik.common.R;
import com.calbevik.common.activity.WebActivity;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.myinterface.PrivacyPolicyInterface;

/**
 * Consent dialog that shows the agreement and policy links. The constructor's context must be a
 * BaseActivity, because both the disagree button and the link clicks cast it.
 */
public class PrivacyPolicyDialog extends Dialog {
    private Context context;

    public PrivacyPolicyDialog(Context context, PrivacyPolicyInterface privacyPolicyInterface) {
        super(context, R.style.mydialog);
        this.context = context;
        setContentView(R.layout.dialog_privacy_policy_layout);
        TextView tv_message = findViewById(R.id.tv_message);
        initPrivacyTv(tv_message);

        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss(), while the dialog is still showing.
                privacyPolicyInterface.onPrivacyPolicy();
                dismiss();
            }
        });
        // Disagreeing closes the host activity as well as the dialog.
        findViewById(R.id.tv_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                ((BaseActivity) context).finish();
            }
        });
        // Taps outside the dialog do not dismiss it, so it closes only through the buttons or
        // other dismiss paths.
        setCanceledOnTouchOutside(false);
    }

    private void initPrivacyTv(TextView tv_message) {
        //设置间距
        tv_message.setLineSpacing(8, 1);
        // Without LinkMovementMethod the ClickableSpans appended below never receive taps.
        tv_message.setMovementMethod(LinkMovementMethod.getInstance());
        // setText must come first because it replaces any earlier content. Everything after it is
        // appended in display order.
        tv_message.setText("您点击“同意“即表示您已阅读并同意");
        tv_message.append(generateSpan("《用户协议》", "http://policy-02.example/prod-api/privacy/index/0121"));
        tv_message.append("以及");
        tv_message.append(generateSpan("《隐私政策》", "http://policy-01.example/prod-api/privacy/index/0120"));

        tv_message.append("我们依据最新的法律，向您说明本软件的隐私政策，特向您推送本提示。请您阅读并充分理解相关条款我们承诺：我们会严格按照《网络安全法》、《信息网络传播保护条例》等保护您的个人信息;如果未经您的授权．我们不会使用您的个人信息用于您未授权的其他途径或目的。此外，为了更好的使用产品功能，现征求您的允许，以获得以下权限:\n"
                +"1.修改或删除存储卡中的内容：\n"
                +"允许应用修改或删除存储卡上的媒\n"
                +"体内容和文件。\n"
                +"2.访问确切位置信息（使用GPS和网络进\n"
                +"行定位）:\n"
                +"允许应用基于GPS、基站、Wi-Fi等网络源\n"
                +"获取位置信息。这可能会增加耗电量。\n"
                +"3.访问大致位置信息（使用网络进行定\n"
                +"位）:\n"
                +"允许应用基于基站、Wi-Fi等网络源获取位\n"
                +"置信息。\n"
                +"4.读取存储卡中的内容：\n"
                +"允许应用读取存储卡上的媒体内容\n"
                +"和文件。\n"
                +"5.读取通话状态和移动网络信息：允许应用获取本机号码、通话状态以及拨\n"
                +"打的号码。\n"
                +"6.获取手机设备信息权限：\n"
                +"我们会根据您在软件安装及/或使用中的具体，接收并记录您所使用的设备相关信息（包括设备型号、操作系统版本，MAC地\n"
                +"址及IMEl/android ID/IDFA/OPENUDID/\n"
                +"GUID、SIM卡IMSI信息，设备序列号，设备环境，移动应用列表软硬件特征信息），设备信息在手机终端中可能被描述为“电话信息”，这不代表应用会收集手机通讯内容隐私信息。以提供统计分析服务，账号唯一性校验，提供基础反作弊能力。如果拒绝/禁止授予这个权限会造成：无法正常使用本应用登录，唯一性校验，会员服务等。\n"
                +"7.我们会申请系统设备权限收集设备信\n"
                +"息、日志信息；其中包括：AndroidID、OAID、运营商信息，应用列表、移动设备型号、移动设备系统版本、APP版本号、互联网服务提供商、网络状态、IP地址、MAC地址、SSID、IMEI、SIM卡IMSI信息、地理位置。用于统计APP的使用情况、定位错误问题和不断提供APP稳定性、安全性;\n"
                +"我们会努力采取各种安全技术保护您的个人信息，未经您的同意，我们不会从第三方获取、共享或对外提供您的信息;\n"
                +"为了给您提供更优质、安全的服务，我们在此向您说明一项重要的隐私相关事宜。当本 APP 在后台运行，或是处于静默状态时，会收集您手机安装、卸载应用的相关情况。不过，这类收集行为仅服务于 [列举合理目的，优化 APP 与新应用的兼容性、排查可能导致 APP 崩溃的软件冲突等]，绝对不会用于任何其他非法或侵害您权益的用途。\n" +
                "\n" +
                "我们深知隐私的重要性，此次特意告知，也是希望获得您的明确同意。若您继续使用我们的 APP，即表示您认可这一信息收集行为；要是您对此有所顾虑，不同意该收集操作，您可以选择停止使用本 APP ，我们尊重您的每一项决定。您的信任与安心，始终是我们最珍视的，如有任何疑问，欢迎随时联系我们的客服");

    }

    private SpannableString generateSpan(final String name,final String url) {
        SpannableString spannableString = new SpannableString(name);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                // The bundle carries the link target and its bracketed label as the page title.
                bundle.putString("url", url);
                bundle.putString("title", name);
                ((BaseActivity) context).toClass(WebActivity.class, bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                try {
                    // The colour is ARGB with alpha 0xFF, so the link text is fully opaque.
                    ds.setColor(0xFF30B8AB);
                    ds.setUnderlineText(false);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }, 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
