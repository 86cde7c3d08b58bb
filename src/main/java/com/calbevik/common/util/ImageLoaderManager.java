/*
 * Two entry points feed one shared helper. A resource id is decoded at once on the calling thread.
 * A URL is fetched on a shared OkHttp client, decoded on its background thread and then handed to
 * the main thread. showCircle wraps the bitmap in a circular RoundedBitmapDrawable and sets it on
 * the view, and it skips a null bitmap.
 */
package com.calbevik.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Shows a picture, from the app's resources or from a URL, cropped to a circle.
 */
public class ImageLoaderManager {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static void loadCircleImage(Context context, int resId, ImageView imageView) {
        // decodeResource returns null for a resource that is not a bitmap, and showCircle then
        // leaves the view unchanged.
        showCircle(context, BitmapFactory.decodeResource(context.getResources(), resId), imageView);
    }

    public static void loadCircleImage(final Context context, String url, final ImageView imageView) {
        final Handler main = new Handler(Looper.getMainLooper());
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed download is only logged, and the ImageView keeps whatever it showed
                // before.
                Log.w("ImageLoaderManager", "image not loaded", e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    // A body that is not an image decodes to null, and showCircle then skips it.
                    final Bitmap bitmap = BitmapFactory.decodeStream(body.byteStream());
                    // The drawable must be set on the main thread, so the bitmap is posted there.
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            showCircle(context, bitmap, imageView);
                        }
                    });
                }
            }
        });
    }

    private static void showCircle(Context context, Bitmap bitmap, ImageView imageView) {
        // Guards both callers, so a resource or a download that gives no bitmap leaves the view
        // unchanged.
        if (bitmap == null) {
            return;
        }
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
        drawable.setCircular(true);
        imageView.setImageDrawable(drawable);
    }
}
