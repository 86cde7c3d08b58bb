/*
 * Dialog in the shared mydialog style with a single btn_enter button. Pressing it calls the
 * listener's enterListener first and then closes the dialog.
 */
package com.brametec.quancai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.brametec.quancai.R;
import com.brametec.quancai.myinterface.NoticeListener;

/**
 * The level is cleared; its button goes on to the next one.
 */
public class NextDialog extends Dialog {

    public NextDialog(Context context, final NoticeListener noticeListener) {
        super(context, com.calbevik.common.R.style.mydialog);
        setContentView(R.layout.dialog_next_layout);
        findViewById(R.id.btn_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs while the dialog is still showing, and dismiss follows it.
                noticeListener.enterListener();
                dismiss();
            }
        });
    }
}
