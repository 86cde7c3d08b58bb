/*
 * Checks that ad requests which come back unfilled leave each screen working, by reading what the
 * app logs under its tags. The first test walks the launcher into the personal center, the
 * feedback entry and the first riddle screen, then expects four interstitial log entries and a
 * loaded level. The second test drives activity lifecycles directly and counts splash log entries
 * when a screen comes back to the foreground.
 */
package com.brametec.quancai;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.brametec.quancai.activity.MainActivity;
import com.brametec.quancai.activity.SetActivity;
import com.brametec.quancai.activity.SolvePuzzleActivity;
import com.calbevik.common.activity.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

public class AdTest extends AppTestBase {

    /**
     * Asserts that exactly count entries exist under the tag before returning the newest one; with
     * a count of 0 it only checks that nothing was logged and returns null.
     */
    private static String lastLog(String tag, int count) {
        assertEquals(count, ShadowLog.getLogsForTag(tag).size());
        return count == 0 ? null : ShadowLog.getLogsForTag(tag).get(count - 1).msg;
    }

    @Test
    public void screensAskForTheirInterstitialAndWorkOnWithoutIt() throws Exception {
        MainActivity main = startApp();
        SetActivity set = open(main, R.id.img_set);
        // Position 3 of the personal-center list starts FeedbackActivity, and next creates that
        // screen, so its ad request adds to the count.
        item(set, R.id.rv_list, 3).performClick();
        next(set);
        SolvePuzzleActivity puzzle = open(main, R.id.img_solve_puzzle_1);
        // Lets the pending requests answer, so all four logged entries are present before they are
        // counted.
        settle();
        assertEquals("interstitial 插屏: 4001 No fill: 插屏", lastLog("InterstitialAdUtil", 4));
        assertEquals("关卡1/3", text(puzzle, R.id.tv_guanka));
    }

    @Test
    public void comingBackFromTheBackgroundAsksForTheScreensSplash() {
        ActivityController<SetActivity> set = Robolectric.buildActivity(SetActivity.class).setup();
        // Stopping the screen logs nothing; only its restart logs the hot-start splash request.
        set.pause().stop();
        lastLog("BaseActivity", 0);
        set.start().resume();
        assertEquals("hot-start splash 热启动开屏1: 4001 No fill: 热启动开屏1", lastLog("BaseActivity", 1));

        ActivityController<WebActivity> web = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("url", "http://page.example/")).setup();
        set.pause().stop();
        web.pause().stop();
        web.start();
        // The count stays at 1, so restarting only this web screen logs no splash request.
        lastLog("BaseActivity", 1);
    }
}
