/*
 * Lists saved riddles in rows of item_collection_layout, where each SolvePuzzleData shows its name
 * and its answer text; its id and sort values are not displayed.
 */
package com.brametec.quancai.adapter;

import com.brametec.quancai.R;
import com.brametec.quancai.model.solvePuzzle.SolvePuzzleData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class CollectionAdapter extends BaseQuickAdapter<SolvePuzzleData, BaseViewHolder> {

    public CollectionAdapter(List<SolvePuzzleData> data) {
        super(R.layout.item_collection_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SolvePuzzleData item) {
        holder.setText(R.id.tv_name, item.getName());
        holder.setText(R.id.tv_answer, item.getAnswer());
    }
}
