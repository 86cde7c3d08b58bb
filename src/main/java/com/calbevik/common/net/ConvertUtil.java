package com.calbevik.common.net;

import android.content.Context;
import android.widget.Toast;

import com.calbevik.common.model.PublicData;

/**
 * A server answer's data when its code is 200; otherwise the server's message as a toast, and null.
 */
public class ConvertUtil<T> {
    private final Context context;

    public ConvertUtil(Context context) {
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    public T convert(PublicData<?> response) {
        if (response.getCode() == 200) {
            return (T) response.getData();
        }
        Toast.makeText(context, response.getMsg(), Toast.LENGTH_SHORT).show();
        return null;
    }
}
