package com.brametec.quancai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.brametec.quancai.activity.AboutActivity;
import com.brametec.quancai.activity.MainActivity;
import com.brametec.quancai.activity.WelcomeActivity;
import com.calbevik.common.activity.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Checks the launch flow and the plain pages. The first launch shows the privacy dialog, and
 * agreeing leads to the main screen; later launches go straight on. The test also covers
 * disagreeing, the dialog's two links, WebActivity's extras and the about page.
 */
public class StartTest extends AppTestBase {

    @Test
    public void firstLaunchAsksForConsentAndLaterLaunchesGoStraightToMain() throws Exception {
        MainActivity main = startApp();
        assertEquals(MainActivity.class, main.getClass());

        // After consent has been given, the welcome screen finishes at once, starts MainActivity
        // and shows no dialog.
        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertFalse(isShowing(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void disagreeClosesTheApp() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog, com.calbevik.common.R.id.tv_disagree);
        // Disagreeing finishes the welcome screen and starts nothing.
        assertTrue(welcome.isFinishing());
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }

    @Test
    public void eachPrivacyLinkOpensItsPage() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        TextView message = ShadowDialog.getLatestDialog().findViewById(com.calbevik.common.R.id.tv_message);
        Spanned text = (Spanned) message.getText();
        // The dialog message holds exactly two clickable spans, first the user agreement and then
        // the privacy policy. Each span's text becomes the web page's title.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        String[][] pages = {{"《用户协议》", "http://policy-02.example/prod-api/privacy/index/0121"},
                {"《隐私政策》", "http://policy-01.example/prod-api/privacy/index/0120"}};
        for (int i = 0; i < links.length; i++) {
            assertEquals(pages[i][0], text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
            // Calling onClick directly runs the span's action without a touch event.
            links[i].onClick(message);
            WebActivity web = next(welcome);
            assertEquals(pages[i][0], text(web, com.calbevik.common.R.id.tv_title));
            assertEquals(pages[i][1], shadowOf((WebView) web.findViewById(com.calbevik.common.R.id.web_view)).getLastLoadedUrl());
        }
    }

    @Test
    public void webPageShowsItsTitleAndUrl() {
        Intent intent = new Intent().putExtra("title", "页面").putExtra("url", "http://page.example/a");
        // WebActivity reads its title and url from the intent extras and loads the url into its
        // WebView.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals("页面", text(web, com.calbevik.common.R.id.tv_title));
        assertEquals("http://page.example/a", shadowOf((WebView) web.findViewById(com.calbevik.common.R.id.web_view)).getLastLoadedUrl());
        // The back button finishes the page.
        web.findViewById(com.calbevik.common.R.id.img_back).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void aboutShowsTheVersion() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("关于我们", text(about, R.id.tv_title));
        // The about screen shows a fixed version line.
        assertEquals("版本号：V1.0  皖ICP备2021003538号-41A", text(about, R.id.tv_app_viersion_name));
    }
}
