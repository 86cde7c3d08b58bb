package com.brametec.quancai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brametec.quancai.activity.CoinActivity;
import com.brametec.quancai.activity.MainActivity;
import com.brametec.quancai.activity.SolvePuzzleActivity;
import com.brametec.quancai.dialog.AnswerDialog;
import com.brametec.quancai.dialog.NextDialog;
import com.brametec.quancai.dialog.NoticeDialog;
import com.brametec.quancai.ro.CoinBalanceRo;
import com.calbevik.common.model.PublicData;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.util.SPUtils;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.Call;

/**
 * Plays the first puzzle type through SolvePuzzleActivity: answering, the hint dialogs and coins,
 * and collecting riddles. The helpers tap candidates in the 18-item list by their text and read
 * the star's drawable resource. Each test logs in a new visitor through startApp, so the tests
 * start at level 1 with 0 coins.
 */
public class SolvePuzzleTest extends AppTestBase {

    /**
     * The screen loads its riddle from the server, so settle comes before any view is read.
     */
    private SolvePuzzleActivity openType1(MainActivity main) throws Exception {
        SolvePuzzleActivity puzzle = open(main, R.id.img_solve_puzzle_1);
        settle();
        return puzzle;
    }

    /** Taps the first candidate that shows the character, or with other, the first that doesn't. */
    private static void pick(SolvePuzzleActivity puzzle, String character, boolean other) {
        // The candidate list always holds 18 items, which the assertion in the first test
        // confirms.
        for (int i = 0; i < 18; i++) {
            TextView candidate = (TextView) item(puzzle, R.id.rv_list, i);
            // The comparison returns true for a match when other is false and for a non-match when
            // other is true. One loop therefore serves both kinds of tap.
            if (candidate.getText().toString().equals(character) != other) {
                candidate.performClick();
                return;
            }
        }
        fail("no candidate for " + character);
    }

    /**
     * A right answer shows NextDialog, and its enter button loads the next level from the server.
     */
    private static void clearLevel(SolvePuzzleActivity puzzle, String answer) throws Exception {
        pick(puzzle, answer, false);
        assertTrue(ShadowDialog.getLatestDialog() instanceof NextDialog);
        click(ShadowDialog.getLatestDialog(), R.id.btn_enter);
        settle();
    }

    private static int star(SolvePuzzleActivity puzzle) {
        // Returns the resource id that the star's drawable was created from, which tells the
        // normal star from the checked one.
        return shadowOf(((ImageView) puzzle.findViewById(R.id.img_collection)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void wrongAnswersAreRefusedAndTheRightOneGoesToTheNextLevel() throws Exception {
        MainActivity main = startApp();
        SolvePuzzleActivity puzzle = openType1(main);
        assertEquals("关卡1/3", text(puzzle, R.id.tv_guanka));
        assertEquals("一口咬掉牛尾巴（打一字）", text(puzzle, R.id.tv_solve_puzzle));
        // The answer slot shows "?" until a candidate fills it.
        assertEquals("?", ((TextView) item(puzzle, R.id.rv_list_1, 0)).getText().toString());
        assertEquals(18, ((RecyclerView) puzzle.findViewById(R.id.rv_list)).getAdapter().getItemCount());

        pick(puzzle, "告", true);
        assertEquals("答案有错请仔细检查", ShadowToast.getTextOfLatestToast());
        // Tapping the filled slot after a wrong answer empties it again.
        item(puzzle, R.id.rv_list_1, 0).performClick();
        assertEquals("?", ((TextView) item(puzzle, R.id.rv_list_1, 0)).getText().toString());

        pick(puzzle, "告", false);
        NextDialog next = (NextDialog) ShadowDialog.getLatestDialog();
        // While NextDialog is open, another tap opens no second dialog.
        pick(puzzle, "告", true);
        assertSame(next, ShadowDialog.getLatestDialog());
        click(next, R.id.btn_enter);
        settle();
        assertEquals("关卡2/3", text(puzzle, R.id.tv_guanka));
        assertEquals("十张口，一颗心（打一字）", text(puzzle, R.id.tv_solve_puzzle));
        // Clearing a level raised the balance from 0 to 6.
        assertEquals("6", text(puzzle, R.id.tv_my_coin));

        // Reopening the screen resumes at the level reached, since progress is kept by the server.
        SolvePuzzleActivity again = openType1(main);
        assertEquals("关卡2/3", text(again, R.id.tv_guanka));
    }

    @Test
    public void theHintAsksFirstAndCostsThirtyCoins() throws Exception {
        MainActivity main = startApp();
        SolvePuzzleActivity puzzle = openType1(main);
        // Cancel closes the confirmation without spending coins.
        puzzle.findViewById(R.id.img_notice).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.btn_cancel);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        puzzle.findViewById(R.id.img_notice).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.btn_enter);
        settle();
        // With 0 coins, the hint is refused and the balance stays at 0.
        assertEquals("金币不足", ShadowToast.getTextOfLatestToast());
        assertEquals("0", text(puzzle, R.id.tv_my_coin));

        // Sends the balance change through the app's own client, so it carries the visitor's
        // token; the callback ignores the answer.
        HttpBuiler.postStringBuilder("https://riddle.example/yg-api/riddle/subOrAddGoldBalance")
                .content(new Gson().toJson(new CoinBalanceRo(40, 4, 1))).build()
                .execute(new GenericsCallback<PublicData>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(PublicData response, int id) {
                    }
                });
        settle();
        puzzle.findViewById(R.id.img_notice).performClick();
        NoticeDialog notice = (NoticeDialog) ShadowDialog.getLatestDialog();
        // Ticking the check box stores isCheck as true.
        click(notice, R.id.img_check);
        assertTrue((boolean) SPUtils.getParam("isCheck", false));
        click(notice, R.id.btn_enter);
        settle();
        // Per the test's name the hint costs thirty coins; the balance left after it is 10, and
        // the dialog reveals the answer.
        assertEquals("10", text(puzzle, R.id.tv_my_coin));
        assertEquals("告", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_answer)).getText().toString());

        click(ShadowDialog.getLatestDialog(), R.id.btn_enter);
        // Once the answer has been shown, the hint button opens AnswerDialog directly and no
        // longer asks first.
        puzzle.findViewById(R.id.img_notice).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AnswerDialog);

        assertEquals(CoinActivity.class, open(puzzle, R.id.img_add_coin).getClass());
    }

    @Test
    public void theStarCollectsEachRiddleOnce() throws Exception {
        MainActivity main = startApp();
        SolvePuzzleActivity puzzle = openType1(main);
        // Riddles start uncollected.
        assertEquals(R.mipmap.icon_star_normal_bg, star(puzzle));
        puzzle.findViewById(R.id.img_collection).performClick();
        settle();
        assertEquals(R.mipmap.icon_star_check_bg, star(puzzle));
        // The second tap is answered locally with a toast.
        puzzle.findViewById(R.id.img_collection).performClick();
        assertEquals("已收藏", ShadowToast.getTextOfLatestToast());

        clearLevel(puzzle, "告");
        // A new level shows the normal star again, because collecting is tracked for each riddle.
        assertEquals(R.mipmap.icon_star_normal_bg, star(puzzle));
        puzzle.findViewById(R.id.img_collection).performClick();
        settle();
        assertEquals(R.mipmap.icon_star_check_bg, star(puzzle));

        SolvePuzzleActivity again = openType1(main);
        assertEquals(R.mipmap.icon_star_check_bg, star(again));
        server.requests.clear();
        again.findViewById(R.id.img_collection).performClick();
        assertEquals("已收藏", ShadowToast.getTextOfLatestToast());
        // A reopened screen knows the riddle is collected and sends no request on a tap.
        assertTrue(server.requests.isEmpty());
    }
}
