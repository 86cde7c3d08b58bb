/*
 * Shows a short toast with the given text, using the application instance as the toast's context.
 */
package com.calbevik.common.util;

import android.widget.Toast;

import com.calbevik.common.CApplication;

public class ToastUtil {

    public static void showShortToast(String message) {
        Toast.makeText(CApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
    }
}
