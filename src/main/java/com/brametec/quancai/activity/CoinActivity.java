/*
 * Shows the user's coin balance and lets them claim a daily sign-in reward. On start it sends two
 * independent GET requests, one for the balance and one for task state. The task reply fills
 * taskData, which the click handler reads, and decides whether the sign-in button stays visible.
 * Claiming posts a balance change and, once the server answers, re-runs both fetches so the
 * balance and the button reflect the new state.
 */
package com.brametec.quancai.activity;

import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.model.PublicData;
import com.calbevik.common.net.ConvertUtil;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.util.ToastUtil;
import com.brametec.quancai.R;
import com.brametec.quancai.model.coin.CoinData;
import com.brametec.quancai.model.coin.CoinModel;
import com.brametec.quancai.model.task.TaskData;
import com.brametec.quancai.model.task.TaskModel;
import com.brametec.quancai.ro.CoinBalanceRo;

import okhttp3.Call;

public class CoinActivity extends BaseActivity {
    private TextView tvBalance;
    /**
     * Latest task state from getTask; it stays null until that request succeeds, and the sign
     * click treats null as not yet signed.
     */
    private TaskData taskData;

    @Override
    protected void setView() {
        setBack();
        setTitle("赚取金币");
        tvBalance = fvbi(R.id.tv_balance);
    }

    @Override
    protected void setData() {
        // The two requests run concurrently and each calls dissmiss when it completes, so neither
        // waits on the other.
        getCoinInfo();
        getTask();
    }

    @Override
    protected void setClick() {
        fvbi(R.id.btn_sign).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click before getTask has returned, or after it failed, still sends the claim
                // because taskData is null.
                if (taskData == null || !taskData.isTodaySign()) {
                    // Arguments go straight into CoinBalanceRo as goldBalance 10, awardType 1 and
                    // award 1.
                    addCoin(10, 1, 1);
                } else {
                    ToastUtil.showShortToast("今日已签到");
                }
            }
        });
        fvbi(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void getTask() {
        String url = "https://api.riddle.example/yg-api/riddle/getTaskFishing";
        HttpBuiler.getBuilder(url, null).build().execute(new GenericsCallback<TaskModel>(new JsonGenericsSerializator()) {

            @Override
            public void onError(Call call, Exception e, int id) {
                dissmiss();
                ToastUtil.showShortToast(e.getMessage());
            }


            @Override
            public void onResponse(TaskModel response, int id) {
                taskData = new ConvertUtil<TaskData>(mContext).convert(response);
                if (taskData != null) {
                    // This only hides the button and nothing here shows it again, so a later reply
                    // with isTodaySign false leaves it hidden.
                    if (taskData.isTodaySign()) fvbi(R.id.btn_sign).setVisibility(View.GONE);
                }
                dissmiss();
            }
        });
    }

    private void getCoinInfo() {
        String url = "https://api.riddle.example/yg-api/riddle/getUserInfo";
        HttpBuiler.getBuilder(url, null).build().execute(new GenericsCallback<CoinModel>(new JsonGenericsSerializator()) {

            @Override
            public void onError(Call call, Exception e, int id) {
                dissmiss();
                ToastUtil.showShortToast(e.getMessage());
            }


            @Override
            public void onResponse(CoinModel response, int id) {
                CoinData coinData = new ConvertUtil<CoinData>(mContext).convert(response);
                if (coinData != null) {
                    // Balance is turned into text by string concatenation; a null conversion
                    // result leaves the previous text in place.
                    tvBalance.setText(coinData.getBalance() + "");
                }
                dissmiss();
            }
        });
    }

    private void addCoin(int goldBalance, int awardType, int award) {
        CoinBalanceRo ro = new CoinBalanceRo(goldBalance, awardType, award);
        // The request body is the Gson JSON of the CoinBalanceRo, posted as a string; the reply is
        // only passed through ConvertUtil and is not checked before refreshing.
        String json = new Gson().toJson(ro);
        String url = "https://api.riddle.example/yg-api/riddle/subOrAddGoldBalance";
        HttpBuiler.postStringBuilder(url).content(json).build().execute(new GenericsCallback<PublicData>(new JsonGenericsSerializator()) {

            @Override
            public void onError(Call call, Exception e, int id) {
                dissmiss();
                ToastUtil.showShortToast(e.getMessage());
            }


            @Override
            public void onResponse(PublicData response, int id) {
                new ConvertUtil<PublicData>(mContext).convert(response);
                // Both fetches are sent again on any successful response, so the shown balance and
                // the sign button come from the server rather than from local arithmetic.
                getCoinInfo();
                getTask();
                dissmiss();
            }
        });
    }

    @Override
    protected String getPlacementName() {
        return "热启动开屏1";
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_coin;
    }
}
