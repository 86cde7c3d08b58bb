/*
 * Checks the main screen's visitor login and its buttons, each test starting from a new test
 * server. On creation, the main screen shows a dialog while it logs in. When the login succeeds,
 * the token and the user fields are stored in SPUtils. When it fails, the screen shows a toast and
 * stores no token. The button test only reads the intents that the main screen starts, so none of
 * the target screens are created.
 */
package com.brametec.quancai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.brametec.quancai.activity.CoinActivity;
import com.brametec.quancai.activity.MainActivity;
import com.brametec.quancai.activity.RankListActivity;
import com.brametec.quancai.activity.SetActivity;
import com.brametec.quancai.activity.SolvePuzzleActivity;
import com.calbevik.common.util.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainTest extends AppTestBase {

    @Test
    public void mainScreenLogsTheVisitorIn() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The dialog closes only after the login requests have answered, so waitFor runs the main
        // looper until that happens.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // A token of 36 characters has the length of a UUID string.
        assertEquals(36, SPUtils.getParam("token", "").toString().length());
        assertEquals("游客100001", SPUtils.getParam("nickname", ""));
        assertEquals("1", SPUtils.getParam("headimgurl", ""));
        assertEquals("100001", SPUtils.getParam("userNumber", ""));
        assertEquals("baidu", SPUtils.getParam("loginChannel", ""));
        assertEquals("1", SPUtils.getParam("userId", ""));
        // the stand-in answers over HTTPS only
        assertTrue(server.requests.contains("/yg-api/wechatApp/visitorLogin"));
        assertTrue(server.requests.contains("/yg-api/riddle/addRiddleMemberInfo"));
    }

    @Test
    public void loginErrorShowsAToastAndClosesTheDialog() throws Exception {
        // Setting failure makes the server answer with an error, and the screen reports it with a
        // fixed toast instead of the server's message.
        server.failure = "服务维护中";
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("初始化失败", ShadowToast.getTextOfLatestToast());

        // With the server stopped, the request fails at the connection, so only the presence of
        // some toast is checked. The empty token shows that nothing was stored.
        server.stop();
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertEquals("", SPUtils.getParam("token", ""));
    }

    @Test
    public void buttonsOpenTheirScreens() throws Exception {
        MainActivity main = startApp();
        // Pairs each puzzle button with the type extra it should send; there are no buttons for
        // types 8 and 9.
        int[][] buttons = {{R.id.img_solve_puzzle_1, 1}, {R.id.img_solve_puzzle_2, 2}, {R.id.img_solve_puzzle_3, 3},
                {R.id.img_solve_puzzle_4, 4}, {R.id.img_solve_puzzle_5, 5}, {R.id.img_solve_puzzle_6, 6},
                {R.id.img_solve_puzzle_7, 7}, {R.id.img_solve_puzzle_10, 10}};
        for (int[] button : buttons) {
            main.findViewById(button[0]).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(SolvePuzzleActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(button[1], intent.getIntExtra("type", 0));
        }
        Object[][] screens = {{R.id.img_set, SetActivity.class}, {R.id.img_rank_list, RankListActivity.class},
                {R.id.img_coin, CoinActivity.class}};
        for (Object[] screen : screens) {
            main.findViewById((Integer) screen[0]).performClick();
            // getNextStartedActivity consumes the intent, so each click is checked against its own
            // intent.
            assertEquals(((Class<?>) screen[1]).getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // Opening other screens leaves the main screen running.
        assertFalse(main.isFinishing());
    }
}
