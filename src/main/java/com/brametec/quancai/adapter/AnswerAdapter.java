/*
 * Binds a list of answer strings to rows of item_answer_layout, and each row shows its string as
 * is in tv_answer.
 */
package com.brametec.quancai.adapter;

import com.brametec.quancai.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class AnswerAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public AnswerAdapter(List<String> data) {
        super(R.layout.item_answer_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.tv_answer, item);
    }
}
