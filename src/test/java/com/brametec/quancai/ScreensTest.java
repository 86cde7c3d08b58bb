package com.brametec.quancai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brametec.quancai.activity.AboutActivity;
import com.brametec.quancai.activity.CoinActivity;
import com.brametec.quancai.activity.CollectionActivity;
import com.brametec.quancai.activity.FeedbackActivity;
import com.brametec.quancai.activity.MainActivity;
import com.brametec.quancai.activity.RankListActivity;
import com.brametec.quancai.activity.SetActivity;
import com.brametec.quancai.activity.SolvePuzzleActivity;
import com.calbevik.common.activity.WebActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Checks the coin, rank, personal-center, collection and feedback screens against the test server.
 * Each test logs in through startApp and then opens screens with open and next. settle waits until
 * the screen's requests have answered before any text is read. The rank test adds other visitors
 * by calling the server directly with post, because the app's own client holds only one token.
 */
public class ScreensTest extends AppTestBase {

    /**
     * Reads a text view inside a list item, in the same way that text reads one from an activity.
     */
    private static String itemText(View item, int viewId) {
        return ((TextView) item.findViewById(viewId)).getText().toString();
    }

    /** A request of another visitor's app, straight to the server. */
    private static JsonObject post(String path, String json, String token) throws Exception {
        // Uses a plain HttpURLConnection instead of the app's client, so the app's stored token
        // and user are left untouched.
        HttpURLConnection connection = (HttpURLConnection) new URL("https://api.riddle.example" + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("token", token);
        connection.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        // Parses the whole response body as a JSON object; a body that is not an object throws.
        return JsonParser.parseString(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    @Test
    public void coinsSignInOnceADay() throws Exception {
        MainActivity main = startApp();
        CoinActivity coin = open(main, R.id.img_coin);
        settle();
        // A new visitor starts with a balance of 0, and signing in adds 10.
        assertEquals("0", text(coin, R.id.tv_balance));
        coin.findViewById(R.id.btn_sign).performClick();
        settle();
        assertEquals("10", text(coin, R.id.tv_balance));
        assertEquals(View.GONE, coin.findViewById(R.id.btn_sign).getVisibility());
        // The sign button is gone, but performClick still runs its handler, which refuses a second
        // sign-in with a toast.
        coin.findViewById(R.id.btn_sign).performClick();
        assertEquals("今日已签到", ShadowToast.getTextOfLatestToast());

        // Opening the screen again reads the state from the server, so the sign-in is still
        // recorded.
        CoinActivity again = open(main, R.id.img_coin);
        settle();
        assertEquals("10", text(again, R.id.tv_balance));
        assertEquals(View.GONE, again.findViewById(R.id.btn_sign).getVisibility());
        again.findViewById(R.id.btn_cancel).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void rankListPutsTheFirstThreeOnTopAndTheRestFromFourOn() throws Exception {
        MainActivity main = startApp();
        // Each login with a new oaid creates a new visitor, numbered after the app's visitor
        // 100001, so these are 100002 to 100005. Visitor v clears one level v times, which gives
        // scores of 1 to 4.
        for (int visitor = 1; visitor <= 4; visitor++) {
            String token = post("/yg-api/wechatApp/visitorLogin", "{\"appId\":\"3\",\"oaid\":\"o" + visitor + "\"}", "")
                    .getAsJsonObject("data").get("accessToken").getAsString();
            for (int level = 0; level < visitor; level++) {
                post("/yg-api/riddle/clearedLever", "{\"type\":1,\"sort\":1}", token);
            }
        }
        RankListActivity rank = open(main, R.id.img_rank_list);
        settle();
        int[][] places = {{R.id.tv_rank_name_1, R.id.tv_rank_scroe_1, R.id.img_rank_1},
                {R.id.tv_rank_name_2, R.id.tv_rank_scroe_2, R.id.img_rank_2}, {R.id.tv_rank_name_3, R.id.tv_rank_scroe_3, R.id.img_rank_3}};
        for (int i = 0; i < 3; i++) {
            // Trace: i=0 gives visitor 100005 with 4 points, i=1 gives 100004 with 3, and i=2
            // gives 100003 with 2.
            assertEquals("游客" + (100005 - i), text(rank, places[i][0]));
            assertEquals((4 - i) + "分", text(rank, places[i][1]));
            assertNotNull(((ImageView) rank.findViewById(places[i][2])).getDrawable());
        }
        // The list starts at place 4. Its first row is 100002 with 1 point, and its second row,
        // place 5, is the app's own visitor with 0 points.
        View fourth = item(rank, R.id.rv_list, 0);
        assertEquals("4", itemText(fourth, R.id.tv_rank_num));
        assertEquals("游客100002", itemText(fourth, R.id.tv_name));
        assertEquals("1分", itemText(fourth, R.id.tv_score));
        assertEquals("5", itemText(item(rank, R.id.rv_list, 1), R.id.tv_rank_num));
    }

    @Test
    public void rankListWithOneUserFillsOnlyTheFirstPlace() throws Exception {
        RankListActivity rank = open(startApp(), R.id.img_rank_list);
        settle();
        assertEquals("游客100001", text(rank, R.id.tv_rank_name_1));
        assertEquals("0分", text(rank, R.id.tv_rank_scroe_1));
        // With one ranked user, places 2 and 3 stay empty and no adapter is set on the list.
        assertEquals("", text(rank, R.id.tv_rank_name_2));
        assertNull(((RecyclerView) rank.findViewById(R.id.rv_list)).getAdapter());
    }

    @Test
    public void personalCenterShowsTheUserAndOpensItsFiveEntries() throws Exception {
        SetActivity set = open(startApp(), R.id.img_set);
        assertEquals("游客100001", text(set, R.id.tv_user_nickname));
        assertEquals("ID:100001", text(set, R.id.tv_user_id));
        assertNotNull(((ImageView) set.findViewById(R.id.img_user_photo)).getDrawable());
        assertEquals("收藏夹", itemText(item(set, R.id.rv_list, 0), R.id.tv_set_name));
        // Lists the entries in their list order. The two web entries also carry the title and url
        // extras that WebActivity reads.
        String[][] entries = {{CollectionActivity.class.getName()},
                {WebActivity.class.getName(), "用户协议", "http://privacy-b.example/prod-api/privacy/index/0121"},
                {WebActivity.class.getName(), "隐私政策", "http://privacy-a.example/prod-api/privacy/index/0120"},
                {FeedbackActivity.class.getName()}, {AboutActivity.class.getName()}};
        for (int i = 0; i < entries.length; i++) {
            item(set, R.id.rv_list, i).performClick();
            Intent intent = shadowOf(set).getNextStartedActivity();
            assertEquals(entries[i][0], intent.getComponent().getClassName());
            if (entries[i].length > 1) {
                assertEquals(entries[i][1], intent.getStringExtra("title"));
                assertEquals(entries[i][2], intent.getStringExtra("url"));
            }
        }
    }

    @Test
    public void collectionListsTheCollectedRiddles() throws Exception {
        MainActivity main = startApp();
        SolvePuzzleActivity puzzle = open(main, R.id.img_solve_puzzle_1);
        settle();
        puzzle.findViewById(R.id.img_collection).performClick();
        settle();
        SetActivity set = open(main, R.id.img_set);
        item(set, R.id.rv_list, 0).performClick();
        CollectionActivity collection = next(set);
        settle();
        // One riddle is collected out of the 20 shown by the counter.
        assertEquals("1/20", text(collection, R.id.tv_collection_size));
        assertEquals("一口咬掉牛尾巴（打一字）", itemText(item(collection, R.id.rv_list, 0), R.id.tv_name));
        assertEquals("告", itemText(item(collection, R.id.rv_list, 0), R.id.tv_answer));
    }

    @Test
    public void feedbackNeedsContentAndIsSentWhole() throws Exception {
        SetActivity set = open(startApp(), R.id.img_set);
        item(set, R.id.rv_list, 3).performClick();
        FeedbackActivity feedback = next(set);
        // Submitting with empty fields only shows a toast, and no request reaches the server.
        feedback.findViewById(R.id.tv_submit_feedback).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.edt_feedback_title)).setText("标题");
        ((EditText) feedback.findViewById(R.id.edt_feedback_constract)).setText("13800000000");
        ((EditText) feedback.findViewById(R.id.edt_feedback_content)).setText("很好玩");
        assertFalse(server.requests.contains("/yg-api/validate/app/submitFeedback"));
        feedback.findViewById(R.id.tv_submit_feedback).performClick();
        settle();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
        // The server keeps each feedback body it receives. The app adds the app name, channel and
        // package name to what the user typed.
        JsonObject sent = server.feedbacks.get(0);
        String[][] fields = {{"title", "标题"}, {"phone", "13800000000"}, {"feedback", "很好玩"}, {"appName", "全民猜谜"},
                {"channel", "baidu"}, {"packageName", "com.brametec.quancai"}};
        for (String[] field : fields) {
            assertEquals(field[1], sent.get(field[0]).getAsString());
        }
    }
}
