/*
 * Lists settings entries in rows of item_set_layout, and each row shows the icon and name held in
 * its SetData.
 */
package com.brametec.quancai.adapter;

import com.brametec.quancai.R;
import com.brametec.quancai.model.SetData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class SetAdapter extends BaseQuickAdapter<SetData, BaseViewHolder> {

    public SetAdapter(List<SetData> data) {
        super(R.layout.item_set_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SetData item) {
        // getIcon holds a drawable resource id, so the image is taken from the app's resources.
        holder.setImageResource(R.id.img_set_icon, item.getIcon());
        holder.setText(R.id.tv_set_name, item.getName());
    }
}
