/*
 * Base for the app's screens. onCreate sets the layout from setLayout and then calls setView,
 * setData and setClick in that order, so views found in setView are ready for the data and click
 * steps. onStart and onStop report to CApplication's count of started activities. When that count
 * says the app has come back from the background and the screen names a placement, a splash ad for
 * that placement is loaded and shown over the content. Helpers cover the title bar's back button
 * and title, a progress dialog and starting other screens.
 */
package com.calbevik.common.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.calbevik.common.CApplication;
import com.calbevik.common.R;

/**
 * Every screen: its layout, views, data and clicks in that order, the title bar, the loading
 * dialog, and the hot-start splash ad of getPlacementName() when the app comes back from the
 * background.
 */
public abstract class BaseActivity extends Activity {
    /**
     * Set to this activity in onCreate before any subclass step runs, for code that needs a
     * Context.
     */
    protected Context mContext;
    private ProgressDialog progressDialog;
    private ATSplashAd splashAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(setLayout());
        setView();
        setData();
        setClick();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // activityStarted comes first in the condition, so the started count is updated on every
        // screen, including screens with an empty placement. For example, coming back with a count
        // of 0 and inBackground true gives true.
        if (CApplication.getInstance().activityStarted() && !getPlacementName().isEmpty()) {
            loadHotStartSplash(getPlacementName());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with onStart: when the last started screen stops, the count reaches 0 and the app
        // is marked as being in the background.
        CApplication.getInstance().activityStopped();
    }

    protected abstract int setLayout();

    protected abstract void setView();

    protected abstract void setData();

    protected abstract void setClick();

    /**
     * The hot-start splash placement of this screen, "" for none.
     */
    protected abstract String getPlacementName();

    /**
     * The return type is inferred from the assignment, so callers need no cast. Assigning to the
     * wrong view type fails with a ClassCastException at the caller.
     */
    public <T extends View> T fvbi(int id) {
        return findViewById(id);
    }

    /**
     * Needs an img_back view in the layout; the view is made visible, and tapping it finishes this
     * screen.
     */
    protected void setBack() {
        ImageView imgBack = fvbi(R.id.img_back);
        imgBack.setVisibility(View.VISIBLE);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Does the same as setBack and then swaps the button's image for the given drawable resource.
     */
    protected void setBack(int drawable) {
        setBack();
        ((ImageView) fvbi(R.id.img_back)).setImageResource(drawable);
    }

    /**
     * Calls with a String choose this overload over Activity.setTitle(CharSequence), so the text
     * goes to the layout's tv_title view instead of the window title.
     */
    protected void setTitle(String title) {
        ((TextView) fvbi(R.id.tv_title)).setText(title);
    }

    protected void setTitle(String title, int color) {
        setTitle(title);
        ((TextView) fvbi(R.id.tv_title)).setTextColor(color);
    }

    protected void showDialog(String title, String message) {
        // The shown dialog is kept in a field so that dissmiss can close it later.
        progressDialog = ProgressDialog.show(this, title, message);
    }

    protected void dissmiss() {
        // Does nothing when no dialog has been shown or when the dialog is already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void toClass(Class<?> cls) {
        toClass(cls, null);
    }

    public void toClass(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        // A null bundle starts the target screen without extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    private void loadHotStartSplash(final String placement) {
        // The ad is kept in a field because the loaded callback shows this same instance.
        splashAd = new ATSplashAd(this, placement, new ATSplashAdListener() {
            @Override
            public void onAdLoaded() {
                // Shown inside android.R.id.content, the root of this screen's views, so the ad
                // covers the current layout.
                splashAd.show(BaseActivity.this, findViewById(android.R.id.content));
            }

            @Override
            public void onNoAdError(AdError adError) {
                // A missing ad is only logged, and the screen goes on unchanged.
                Log.w("BaseActivity", "hot-start splash " + placement + ": " + adError.getCode() + " " + adError.getDesc());
            }
        });
        splashAd.loadAd();
    }
}
