/*
 * Lists the user's saved items and shows their count against a figure from the user info. The list
 * request runs first and stores its item count in size. Only after that reply does it request user
 * info, whose handler writes size/collection into the label, so the count is always set before it
 * is displayed.
 */
package com.brametec.quancai.activity;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.net.ConvertUtil;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.util.ToastUtil;
import com.brametec.quancai.R;
import com.brametec.quancai.adapter.CollectionAdapter;
import com.brametec.quancai.model.coin.CoinData;
import com.brametec.quancai.model.coin.CoinModel;
import com.brametec.quancai.model.solvePuzzle.SolvePuzzleModel;

import java.util.List;

import okhttp3.Call;

public class CollectionActivity extends BaseActivity {
    private RecyclerView rvList;
    private TextView tvSize;
    /**
     * Number of items from the last list reply, 0 when the list was null or empty; read by the
     * user-info callback.
     */
    private int size;

    @Override
    protected void setView() {
        setBack();
        setTitle("收藏夹");
        rvList = fvbi(R.id.rv_list);
        tvSize = fvbi(R.id.tv_collection_size);
    }

    @Override
    protected void setData() {
        getCollectionList();
    }

    @Override
    protected void setClick() {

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
                    // For example, 3 saved items and a collection value of 20 show 3/20.
                    tvSize.setText(size + "/" + coinData.getCollection());
                }
                dissmiss();
            }
        });
    }

    private void getCollectionList() {
        String url = "https://api.riddle.example/yg-api/riddle/getCollectionList";
        HttpBuiler.getBuilder(url, null).build().execute(new GenericsCallback<SolvePuzzleModel>(new JsonGenericsSerializator()) {

            @Override
            public void onError(Call call, Exception e, int id) {
                dissmiss();
                ToastUtil.showShortToast(e.getMessage());
            }


            @Override
            public void onResponse(SolvePuzzleModel response, int id) {
                // Raw List type, so its elements are passed to CollectionAdapter without any type
                // check.
                List sList = new ConvertUtil<List>(mContext).convert(response);
                // The adapter and layout manager are attached only for a non-empty list; an empty
                // reply leaves the RecyclerView without an adapter.
                if (sList != null && sList.size() > 0) {
                    CollectionAdapter collectionAdapter=new CollectionAdapter(sList);
                    rvList.setLayoutManager(new LinearLayoutManager(mContext));
                    rvList.setAdapter(collectionAdapter);
                    size = sList.size();
                } else {
                    size = 0;
                }
                // Called on every list response but not on error, so a failed list request leaves
                // the count label untouched.
                getCoinInfo();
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
        return R.layout.activity_collection;
    }
}
