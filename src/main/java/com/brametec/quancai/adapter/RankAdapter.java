/*
 * Lists ranking entries in rows of item_rank_layout with a rank number, a nickname and a score.
 * The rank comes from the row's position in the list, not from the data.
 */
package com.brametec.quancai.adapter;

import com.brametec.quancai.R;
import com.brametec.quancai.model.rank.RankData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class RankAdapter extends BaseQuickAdapter<RankData, BaseViewHolder> {

    public RankAdapter(List<RankData> data) {
        super(R.layout.item_rank_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, RankData item) {
        // The first three stand above the list, so its rows rank from 4 on.
        holder.setText(R.id.tv_rank_num, String.valueOf(holder.getLayoutPosition() + 4));
        holder.setText(R.id.tv_name, item.getNickName());
        // The score gets the suffix 分, so a score of 120 shows as "120分".
        holder.setText(R.id.tv_score, item.getScore() + "分");
    }
}
