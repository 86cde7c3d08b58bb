/*
 * Personal-centre screen. During data setup it requests an interstitial ad, shows it as soon as it
 * loads, and builds a four-column grid of five fixed menu entries whose click position decides the
 * next screen. Profile header values are read from SPUtils in onResume, so they refresh each time
 * the screen returns to the foreground. The header fields are written only when a non-empty token
 * is stored; otherwise they keep their layout defaults.
 */
package com.brametec.quancai.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anythink.core.api.AdError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.calbevik.common.activity.WebActivity;
import com.calbevik.common.ad.myinterface.IntersititialAdListener;
import com.calbevik.common.ad.util.InterstitialAdUtil;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.util.ImageLoaderManager;
import com.calbevik.common.util.SPUtils;
import com.brametec.quancai.R;
import com.brametec.quancai.adapter.SetAdapter;
import com.brametec.quancai.model.SetData;

import java.util.ArrayList;
import java.util.List;

public class SetActivity extends BaseActivity {

    private RecyclerView rvList;
    private ImageView imgPhoto;
    private TextView tvNickname, tvUserId;

    @Override
    protected int setLayout() {
        return R.layout.activity_set;
    }

    @Override
    protected String getPlacementName() {
        return "热启动开屏1";
    }

    @Override
    protected void setView() {
        setBack();
        setTitle("个人中心");
        rvList = fvbi(R.id.rv_list);
        imgPhoto = fvbi(R.id.img_user_photo);
        tvNickname = fvbi(R.id.tv_user_nickname);
        tvUserId = fvbi(R.id.tv_user_id);
    }

    @Override
    protected void setData() {
        // The ad request does not block the menu. initAdapter runs right after loadAd returns,
        // showAd is called from the load callback, and close or load failure are ignored.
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
        initAdapter();
    }

    private void initAdapter() {
        // List order must match the switch positions 0–4 in the click listener. Reordering entries
        // requires updating the switch as well.
        List<SetData> setDataList = new ArrayList<>();
        setDataList.add(new SetData("收藏夹", R.mipmap.icon_set_1_bg));
        setDataList.add(new SetData("用户协议", R.mipmap.icon_set_2_bg));
        setDataList.add(new SetData("隐私政策", R.mipmap.icon_set_3_bg));
        setDataList.add(new SetData("意见反馈", R.mipmap.icon_set_4_bg));
        setDataList.add(new SetData("关于我们", R.mipmap.icon_set_5_bg));
        SetAdapter adapter = new SetAdapter(setDataList);
        // 4 spans with 5 items lay out as two rows: four entries, then one.
        rvList.setLayoutManager(new GridLayoutManager(mContext,4));
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The bundle is filled only for positions 1 and 2, which pass a title and url to
                // WebActivity. The other entries open their screens without extras.
                Bundle bundle = new Bundle();
                // Positions outside 0–4 match no case and do nothing.
                switch (position) {
                    case 0:
                        toClass(CollectionActivity.class);
                        break;
                    case 1:
                        bundle.putString("title", "用户协议");
                        bundle.putString("url", "http://privacy-b.example/prod-api/privacy/index/0121");
                        toClass(WebActivity.class, bundle);
                        break;
                    case 2:
                        bundle.putString("title", "隐私政策");
                        bundle.putString("url", "http://privacy-a.example/prod-api/privacy/index/0120");
                        toClass(WebActivity.class, bundle);
                        break;
                    case 3:
                        toClass(FeedbackActivity.class);
                        break;
                    case 4:
                        toClass(AboutActivity.class);
                        break;
                }
            }
        });
    }

    @Override
    protected void setClick() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // A missing token key reads as the empty default, so the screen treats it as having no
        // token and skips every header update.
        if (!SPUtils.getParam("token", "").toString().isEmpty()) {
            if (!SPUtils.getParam("nickname", "").toString().isEmpty()) {
                tvNickname.setText(SPUtils.getParam("nickname", "").toString());
            } else {
                // With a token present but no stored nickname, the fixed "未登录" text is shown.
                tvNickname.setText("未登录");
            }
            if (!SPUtils.getParam("headimgurl", "").toString().isEmpty()) {
                // As on the ranking screen, "1" selects the bundled logo drawable. An empty
                // headimgurl leaves the current image unchanged.
                if(SPUtils.getParam("headimgurl", "").toString().equals("1")){
                    ImageLoaderManager.loadCircleImage(mContext, com.calbevik.common.R.mipmap.icon_logo_bg, imgPhoto);
                }else {
                    ImageLoaderManager.loadCircleImage(mContext, SPUtils.getParam("headimgurl", "").toString(), imgPhoto);
                }
            }
            if (!SPUtils.getParam("userNumber", "").toString().isEmpty()) {
                // Prefixes the stored number, so userNumber 12345 shows as "ID:12345". An empty
                // value leaves the field untouched.
                tvUserId.setText("ID:" + SPUtils.getParam("userNumber", "").toString());
            }
        }
    }
}
