/*
 * Acts as the home screen: it shows an interstitial ad once loaded, signs the device in as a
 * visitor and sends icon taps to other screens. Sign-in is a chain of three asynchronous steps: an
 * OAID lookup, a visitor-login POST whose token and user fields are saved to SPUtils, and then a
 * member-info POST. A progress dialog opened at the start of the chain is closed on each way it
 * can end: either request failing, the login reply giving no data, or the member-info reply
 * arriving.
 */
package com.brametec.quancai.activity;

import android.os.Bundle;
import android.view.View;

import com.anythink.core.api.AdError;
import com.google.gson.Gson;
import com.calbevik.common.CApplication;
import com.calbevik.common.ad.myinterface.IntersititialAdListener;
import com.calbevik.common.ad.util.InterstitialAdUtil;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.model.PublicData;
import com.calbevik.common.model.User;
import com.calbevik.common.model.loginwx.LoginWXData;
import com.calbevik.common.model.loginwx.LoginWXModel;
import com.calbevik.common.net.ConvertUtil;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.ro.QQLoginRo;
import com.calbevik.common.util.PackageUtils;
import com.calbevik.common.util.SPUtils;
import com.calbevik.common.util.ToastUtil;
import com.brametec.quancai.R;
import com.brametec.quancai.ro.RiddleRo;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

import okhttp3.Call;

public class MainActivity extends BaseActivity {

    @Override
    protected void setView() {

    }

    @Override
    protected void setData() {
        // Ad loading runs alongside sign-in, and its callbacks touch neither the dialog nor the
        // login chain.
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
        loginVistor();
    }

    @Override
    protected void setClick() {
        // Each icon opens a screen through toClass; the puzzle icons differ only in the type
        // number they pass.
        fvbi(R.id.img_set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toClass(SetActivity.class);
            }
        });
        fvbi(R.id.img_rank_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toClass(RankListActivity.class);
            }
        });
        fvbi(R.id.img_coin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toClass(CoinActivity.class);
            }
        });
        fvbi(R.id.img_solve_puzzle_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toSolvePuzzle(1);
            }
        });
        fvbi(R.id.img_solve_puzzle_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toSolvePuzzle(2);
            }
        });
        fvbi(R.id.img_solve_puzzle_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toSolvePuzzle(3);
            }
        });
        fvbi(R.id.img_solve_puzzle_4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toSolvePuzzle(4);
            }
        });
        fvbi(R.id.img_solve_puzzle_5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toSolvePuzzle(5);
            }
        });
        fvbi(R.id.img_solve_puzzle_6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toSolvePuzzle(6);
            }
        });
        fvbi(R.id.img_solve_puzzle_7).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toSolvePuzzle(7);
            }
        });
        // The last icon passes type 10; no icon here passes 8 or 9.
        fvbi(R.id.img_solve_puzzle_10).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toSolvePuzzle(10);
            }
        });
    }

    /**
     * Puts the type under the key "type" in a Bundle handed to SolvePuzzleActivity; tapping the
     * second puzzle icon, for example, sends type 2.
     */
    private void toSolvePuzzle(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        toClass(SolvePuzzleActivity.class, bundle);
    }

    /**
     * 获取Oaid
     */
    private void loginVistor() {
        // The dialog stays up across the whole chain and is not closed here; the later callbacks
        // are the ones that close it.
        showDialog("提示", "获取基础信息中，请稍后...");
        UMConfigure.getOaid(mContext, new OnGetOaidListener() {
            @Override
            public void onGetOaid(String oaid) {
                // The request is built inside the OAID callback because it needs the OAID value;
                // mjName is the app name with the channel appended.
                QQLoginRo qro = new QQLoginRo();
                qro.setChannel(CApplication.getInstance().channel);
                qro.setAppId(getString(R.string.app_id_3));
                qro.setMjName(getString(R.string.app_name) + CApplication.getInstance().channel);
                qro.setPackageName(PackageUtils.getPackageName(mContext));
                qro.setOaid(oaid);
                String json = new Gson().toJson(qro);
                //登录
                String url = "https://api.riddle.example/yg-api/wechatApp/visitorLogin";
                HttpBuiler.postStringBuilder(url).content(json).build().execute(new GenericsCallback<LoginWXModel>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dissmiss();
                        ToastUtil.showShortToast(e.getMessage());
                    }


                    @Override
                    public void onResponse(LoginWXModel response, int id) {
                        LoginWXData loginWXData = new ConvertUtil<LoginWXData>(mContext).convert(response);
                        if (loginWXData != null) {
                            // The access token is saved even when the user object is absent.
                            SPUtils.setParam("token", loginWXData.getAccessToken());
                            User user = loginWXData.getUser();
                            if (user != null) {
                                SPUtils.setParam("nickname", user.getNickName());
                                SPUtils.setParam("headimgurl", user.getAvator());
                                // userNumber is stored as text, so a number 1024 becomes "1024".
                                SPUtils.setParam("userNumber", user.getUserNumber() + "");
                                SPUtils.setParam("loginChannel", user.getLoginChannel());
                                SPUtils.setParam("userId", user.getUserId());
                            }
                            // Member info is requested only after the token and user fields are
                            // saved, and the dialog is left open for it.
                            getRiddleMemberInfo();
                        } else {
                            // No login data ends the chain here, so the member-info step is
                            // skipped.
                            dissmiss();
                            ToastUtil.showShortToast("初始化失败");
                        }
                    }
                });
            }
        });
    }

    private void getRiddleMemberInfo() {
        // The body holds the app id resource plus a package name written out as a literal rather
        // than read from PackageUtils.
        RiddleRo rr = new RiddleRo(getString(R.string.app_id_3), "com.brametec.quancai");
        HttpBuiler.postStringBuilder("https://api.riddle.example/yg-api/riddle/addRiddleMemberInfo").content(new Gson().toJson(rr)).build().execute(new GenericsCallback<PublicData>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                dissmiss();
                ToastUtil.showShortToast(e.getMessage());
            }

            @Override
            public void onResponse(PublicData response, int id) {
                // The reply is only passed to ConvertUtil and nothing in it is stored; the dialog
                // closes whatever the reply contains.
                new ConvertUtil<PublicData>(mContext).convert(response);
                dissmiss();
            }
        });
    }

    @Override
    protected String getPlacementName() {
        // Every activity shown returns this same placement label to BaseActivity.
        return "热启动开屏1";
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_main;
    }
}
