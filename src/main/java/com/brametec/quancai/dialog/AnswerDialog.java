/*
 * Dialog in the shared mydialog style that puts the given answer text into tv_answer. Pressing
 * btn_enter calls the listener's enterListener and then closes the dialog.
 */
package com.brametec.quancai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.brametec.quancai.R;
import com.brametec.quancai.myinterface.NoticeListener;

/**
 * Shows the answer of the riddle.
 */
public class AnswerDialog extends Dialog {

    public AnswerDialog(Context context, String answer, final NoticeListener noticeListener) {
        super(context, com.calbevik.common.R.style.mydialog);
        setContentView(R.layout.dialog_answer_layout);
        ((TextView) findViewById(R.id.tv_answer)).setText(answer);
        findViewById(R.id.btn_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // noticeListener is only used here, so a null listener fails on the first press,
                // not at construction.
                noticeListener.enterListener();
                dismiss();
            }
        });
    }
}
