/*
 * Confirmation dialog with a tick box, a confirm button and a cancel button. Confirm calls the
 * listener and then closes the dialog, while cancel only closes it. Each tap on the tick flips
 * isCheck, stores the new value at once and swaps the tick image.
 */
package com.brametec.quancai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.brametec.quancai.R;
import com.brametec.quancai.myinterface.NoticeListener;
import com.calbevik.common.util.SPUtils;

/**
 * Asks before the answer is shown for coins; the tick "don't ask again" is stored as "isCheck".
 */
public class NoticeDialog extends Dialog {
    /**
     * Starts false for every new dialog, because nothing here reads the stored value back.
     */
    private boolean isCheck;

    public NoticeDialog(Context context, final NoticeListener noticeListener) {
        super(context, com.calbevik.common.R.style.mydialog);
        setContentView(R.layout.dialog_notice_layout);
        final ImageView imgCheck = findViewById(R.id.img_check);
        imgCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isCheck = !isCheck;
                // The value is written on each tap, not on confirm, so cancelling keeps the last
                // tick state in storage.
                SPUtils.setParam("isCheck", isCheck);
                imgCheck.setImageResource(isCheck ? R.mipmap.icon_check_bg : R.mipmap.icon_normal_bg);
            }
        });
        findViewById(R.id.btn_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                noticeListener.enterListener();
                dismiss();
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
