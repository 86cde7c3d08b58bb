package com.brametec.quancai;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brametec.quancai.activity.MainActivity;
import com.brametec.quancai.activity.WelcomeActivity;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import server.RiddleServer;

/**
 * Each test runs the app against a new game's server stand-in, from the launcher as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected RiddleServer server;

    @Before
    public void startServer() throws Exception {
        server = RiddleServer.start();
    }

    @After
    public void stopServer() throws Exception {
        if (server != null) {
            server.stop();
        }
    }

    /** Runs the main thread until the condition holds (the requests answer off it). */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    /** Runs the main thread until no request is on its way and nothing is left to run. */
    protected static void settle() throws Exception {
        Field client = HttpBuiler.class.getDeclaredField("CLIENT");
        client.setAccessible(true);
        final Dispatcher dispatcher = ((OkHttpClient) client.get(null)).dispatcher();
        waitFor(() -> dispatcher.runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Launcher, "agree" on the privacy dialog, then the main screen once the visitor is in. */
    protected MainActivity startApp() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        click(ShadowDialog.getLatestDialog(), com.calbevik.common.R.id.btn_submit);
        MainActivity main = next(welcome);
        waitFor(() -> !isShowing(ShadowDialog.getLatestDialog()));
        assertTrue(!SPUtils.getParam("token", "").toString().isEmpty());
        return main;
    }

    /** The activity that the given one started, created as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static <T extends Activity> T open(Activity from, int viewId) throws Exception {
        from.findViewById(viewId).performClick();
        return next(from);
    }

    protected static void click(Dialog dialog, int viewId) {
        dialog.findViewById(viewId).performClick();
    }

    protected static boolean isShowing(Dialog dialog) {
        return dialog != null && dialog.isShowing();
    }

    protected static String text(Activity activity, int viewId) {
        return ((TextView) activity.findViewById(viewId)).getText().toString();
    }

    /** The item view at that position, laid out as on a phone's screen. */
    protected static View item(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
