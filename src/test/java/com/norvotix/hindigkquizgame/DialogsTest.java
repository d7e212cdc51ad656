/*
 * Runs the game screen's dialogs the way a player would: the first-launch help, the lifeline
 * dialogs, the prize ladder and quitting. These tests check what each dialog shows and that the
 * question timer stands still while a dialog is open. They share GameTest's setup and helpers and
 * move time forward only through idle.
 */
package com.norvotix.hindigkquizgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvotix.hindigkquizgame.activities.GamePlayActivity;
import com.norvotix.hindigkquizgame.fragments.LifelinesInfoFragment;
import com.norvotix.hindigkquizgame.fragments.RupeesPyramidFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DialogsTest extends GameTest {

    /**
     * With a dialog open, 3 s go by and the timer must not move. After the dialog is closed with
     * its yes button, 2 s go by and the timer must show 2 less. For example, 41 would become 39.
     */
    private void assertTimerStoppedUntilTheDialogCloses() {
        String left = text(R.id.game_timer_icon);
        idle(3000);
        assertEquals(left, text(R.id.game_timer_icon));
        closeDialog(R.id.dialog_yes);
        idle(2000);
        assertNull(dialog());
        assertEquals(Integer.parseInt(left) - 2, Integer.parseInt(text(R.id.game_timer_icon)));
    }

    @Test
    public void firstLaunchShowsTheLifelinesInfoAndQuestionOneWaitsForIt() {
        // No "lifeline_shown" preference is set here, so this is the first launch.
        controller = Robolectric.buildActivity(GamePlayActivity.class).setup();
        activity = controller.get();
        idle(5000);
        assertTrue(dialog() instanceof LifelinesInfoFragment);
        // Question 1 must not be shown while the help dialog is open.
        assertFalse(text(R.id.game_que_bg).startsWith("1. "));

        // cancel() is the back/outside path: the game must start even without a button press.
        dialog().requireDialog().cancel();
        idle(100);
        assertTrue(text(R.id.game_que_bg).startsWith("1. "));
    }

    @Test
    public void laterLaunchStartsAtOnceWithAnswersShownAfterTheQuestionFullScreen() {
        // With this preference set, no help dialog appears.
        prefs().edit().putString("lifeline_shown", "true").commit();
        controller = Robolectric.buildActivity(GamePlayActivity.class).setup();
        activity = controller.get();
        assertNull(dialog());
        assertTrue(text(R.id.game_que_bg).startsWith("1. "));
        // Question 1 is worth ₹1,000 on the prize button, written with no space.
        assertEquals("₹1,000", text(R.id.game_rs_img));
        assertEquals(View.GONE, activity.findViewById(R.id.game_ans1_text).getVisibility());
        // The answers appear about 2 s after the question.
        idle(2100);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.game_ans4_text).getVisibility());

        // The screen must be in full-screen mode. A full back press (down then up) must not close
        // the game.
        assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void audiencePollAddsUpTo100WithTheRightAnswerHighest() {
        start();
        click(R.id.lifeline1);
        idle(0);
        // Only the last four lines are read, so the heading and blank line above them are skipped.
        String[] lines = dialogText().split("\n");
        int[] votes = new int[4];
        int sum = 0;
        for (int i = 0; i < 4; i++) {
            String line = lines[lines.length - 4 + i];
            assertTrue(line, line.startsWith((char) ('A' + i) + ": ") && line.endsWith("%"));
            // Takes, for example, "C: 23%" to 23 by dropping "C: " and "%".
            votes[i] = Integer.parseInt(line.substring(3, line.length() - 1));
            sum += votes[i];
        }
        assertEquals(100, sum);
        for (int i = 0; i < 4; i++) {
            // Every wrong answer must get fewer votes than the right one.
            assertTrue(i + 1 == correct() || votes[i] < votes[correct() - 1]);
        }
        // The used lifeline is marked with its cancel view.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lifeline1_cancel).getVisibility());
        assertTimerStoppedUntilTheDialogCloses();
    }

    @Test
    public void expertNamesTheRightAnswer() {
        start();
        click(R.id.lifeline3);
        idle(0);
        // The expert's text must end with the right answer's letter and text. For example, for
        // answer 2 it ends "B. " plus the second answer's text.
        assertTrue(dialogText(), dialogText().endsWith((char) ('A' + correct() - 1) + ". " + text(ANSWER_TEXTS[correct() - 1])));
        assertTimerStoppedUntilTheDialogCloses();
    }

    @Test
    public void prizeButtonShowsTheLadderWithTheCurrentQuestionMarked() {
        start();
        // Goes on to question 2, so the marked row is not the bottom one.
        nextQuestion();
        click(R.id.game_rs_img);
        idle(0);
        assertTrue(dialog() instanceof RupeesPyramidFragment);
        LinearLayout rows = dialog().requireView().findViewById(R.id.pyramid_rows);
        // 16 prizes, with the highest, "7 CRORE", at the top.
        assertEquals(16, rows.getChildCount());
        assertTrue(((TextView) rows.getChildAt(0)).getText().toString().endsWith("7 CRORE"));
        for (int i = 0; i < 16; i++) {
            // Row 14 is question 2.
            ColorDrawable marked = (ColorDrawable) rows.getChildAt(i).getBackground();
            // Rows count down from question 16 at index 0, so question 2 is index 14, and only
            // that row may have the current background colour.
            assertEquals(i == 14, marked != null && marked.getColor() == activity.getColor(R.color.colorCurrent));
        }
        assertTimerStoppedUntilTheDialogCloses();
    }

    @Test
    public void quitOffersThePreviousPrizeAndYesEndsTheGameWithIt() {
        // Starts the stored score at 500 so the test can check that the quit amount is added to
        // it.
        prefs().edit().putInt("score", 500).commit();
        start();
        click(R.id.game_quit_img);
        idle(0);
        // On question 1 the quit offer is zero, shown as "₹  0" with two spaces.
        assertTrue(dialogText(), dialogText().endsWith("₹  0"));
        closeDialog(R.id.dialog_no);
        assertNull(dialog());
        assertFalse(activity.isFinishing());

        // After two right answers the player is on question 3, and the offer is the ₹2,000 won at
        // question 2.
        nextQuestion();
        nextQuestion();
        click(R.id.game_quit_img);
        idle(0);
        assertTrue(dialogText(), dialogText().endsWith("₹ 2,000"));
        closeDialog(R.id.dialog_yes);
        // The yes button starts the result screen with the offered amount as "amount".
        assertEquals("₹ 2,000", resultAmount());
        // 500 + 2000 = 2500.
        assertEquals(2500, prefs().getInt("score", 0));
    }
}
