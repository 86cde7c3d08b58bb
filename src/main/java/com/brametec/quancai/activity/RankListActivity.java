/*
 * Fetches a ranking list over HTTP and splits it across two display areas. The first three entries
 * fill three fixed podium slots (photo, name and score), and any further entries go into a
 * vertical RecyclerView. The views bound in setView are written later by the callback started from
 * setData, so binding has to happen first. On success the response is converted to a list of
 * RankData, and each slot is filled only when the list is long enough. The loading indicator is
 * dismissed on both the error and the response path.
 */
package com.brametec.quancai.activity;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.net.ConvertUtil;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.util.ImageLoaderManager;
import com.calbevik.common.util.ToastUtil;
import com.brametec.quancai.R;
import com.brametec.quancai.adapter.RankAdapter;
import com.brametec.quancai.model.rank.RankData;
import com.brametec.quancai.model.rank.RankModel;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class RankListActivity extends BaseActivity {

    /**
     * Podium widgets. Index n of each group (photo, name, score) shows list element n-1.
     */
    private ImageView imgPhoto1, imgPhoto2, imgPhoto3;
    private TextView tvName1, tvName2, tvName3, tvScore1, tvScore2, tvScore3;
    private RecyclerView rvList;

    @Override
    protected int setLayout() {
        return R.layout.activity_rank_list;
    }

    /**
     * Returns the same placement name as SetActivity.
     */
    @Override
    protected String getPlacementName() {
        return "热启动开屏1";
    }

    @Override
    protected void setView() {
        setBack();
        setTitle("排行榜");
        imgPhoto1 = fvbi(R.id.img_rank_1);
        imgPhoto2 = fvbi(R.id.img_rank_2);
        imgPhoto3 = fvbi(R.id.img_rank_3);
        tvName1 = fvbi(R.id.tv_rank_name_1);
        tvName2 = fvbi(R.id.tv_rank_name_2);
        tvName3 = fvbi(R.id.tv_rank_name_3);
        tvScore1 = fvbi(R.id.tv_rank_scroe_1);
        tvScore2 = fvbi(R.id.tv_rank_scroe_2);
        tvScore3 = fvbi(R.id.tv_rank_scroe_3);
        rvList = fvbi(R.id.rv_list);
    }

    @Override
    protected void setData() {
        getRankList();
    }

    @Override
    protected void setClick() {

    }

    /**
     * Builds a request to the fixed ranking endpoint with no parameters and handles the result in
     * the callback below. Errors surface only as a short toast of the exception message.
     */
    private void getRankList() {
        HttpBuiler.getBuilder("https://rank-api.example/yg-api/riddle/rankingData", null).build()
                .execute(new GenericsCallback<RankModel>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dissmiss();
                        ToastUtil.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(RankModel response, int id) {
                        // ConvertUtil turns the response into List<RankData>. A null result skips
                        // all slot filling, but the dismiss call at the end still runs.
                        List<RankData> rankList = new ConvertUtil<List<RankData>>(mContext).convert(response);
                        if (rankList != null) {
                            // The three size checks are independent and cumulative. For example, a
                            // list of 2 fills slots 1 and 2, leaves slot 3 with its layout
                            // defaults, and creates no adapter.
                            if (rankList.size() >= 1) {
                                RankData rankData1 = rankList.get(0);
                                // An avatar value of exactly "1" shows the bundled logo drawable.
                                // Any other value is passed to the loader as an image source.
                                if (rankData1.getAvator().equals("1")) {
                                    ImageLoaderManager.loadCircleImage(mContext, com.calbevik.common.R.mipmap.icon_logo_bg, imgPhoto1);
                                } else {
                                    ImageLoaderManager.loadCircleImage(mContext, rankData1.getAvator(), imgPhoto1);
                                }
                                tvName1.setText(rankData1.getNickName());
                                // The score is concatenated with the "分" suffix, so a score of 95
                                // shows as "95分".
                                tvScore1.setText(rankData1.getScore() + "分");
                            }
                            if (rankList.size() >= 2) {
                                RankData rankData2 = rankList.get(1);
                                if (rankData2.getAvator().equals("1")) {
                                    ImageLoaderManager.loadCircleImage(mContext, com.calbevik.common.R.mipmap.icon_logo_bg, imgPhoto2);
                                } else {
                                    ImageLoaderManager.loadCircleImage(mContext, rankData2.getAvator(), imgPhoto2);
                                }
                                tvName2.setText(rankData2.getNickName());
                                tvScore2.setText(rankData2.getScore() + "分");
                            }
                            if (rankList.size() >= 3) {
                                RankData rankData3 = rankList.get(2);
                                if (rankData3.getAvator().equals("1")) {
                                    ImageLoaderManager.loadCircleImage(mContext, com.calbevik.common.R.mipmap.icon_logo_bg, imgPhoto3);
                                } else {
                                    ImageLoaderManager.loadCircleImage(mContext, rankData3.getAvator(), imgPhoto3);
                                }
                                tvName3.setText(rankData3.getNickName());
                                tvScore3.setText(rankData3.getScore() + "分");
                            }
                            // Entries from index 3 onward are copied into a new list, so the
                            // RecyclerView shows only rank 4 and beyond. For example, 10 entries
                            // give the adapter 7 items (indices 3–9). With 3 or fewer entries no
                            // adapter is attached.
                            if (rankList.size() >= 4) {
                                List<RankData> rankDataList = new ArrayList<>();
                                for (int i = 3; i < rankList.size(); i++) {
                                    rankDataList.add(rankList.get(i));
                                }
                                initAdapter(rankDataList);
                            }
                        }
                        // Reached whether or not the converted list was null.
                        dissmiss();
                    }
                });
    }

    /**
     * Each call creates a new adapter and LinearLayoutManager, replacing whatever rvList had
     * before.
     */
    private void initAdapter(List<RankData> rankList) {
        RankAdapter adapter = new RankAdapter(rankList);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(adapter);
    }
}
