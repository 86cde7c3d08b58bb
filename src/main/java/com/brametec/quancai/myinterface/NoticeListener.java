/*
 * Single callback that each dialog's enter button calls just before the dialog closes.
 */
package com.brametec.quancai.myinterface;

public interface NoticeListener {
    void enterListener();
}
