/*
 * Plays the game screen through its main paths: a right answer, a wrong one, running out of time,
 * the timer's length, 50-50, skip, and leaving and returning to the app. The delays match the
 * screen's timing. The chosen row is highlighted first and shows right or wrong after 1 s. About 4
 * s after a right answer the prize ladder opens, and 2.6 s after a wrong answer the second-chance
 * offer appears.
 */
package com.norvotix.hindigkquizgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;
import android.view.View;

import com.norvotix.hindigkquizgame.fragments.RupeesPyramidFragment;
import com.norvotix.hindigkquizgame.fragments.VideoAdFragment;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class GameScreenTest extends GameTest {

    @Test
    public void rightAnswerOpensThePyramidAndClosingItLoadsTheNextQuestion() {
        start();
        int right = correct();
        answer(true);
        // The chosen row first shows the "chosen" background, and only after 1 s the right-answer
        // background.
        assertEquals(R.drawable.game_choose_ans, background(ANSWER_ROWS[right - 1]));
        idle(1000);
        assertEquals(R.drawable.game_correct_ans, background(ANSWER_ROWS[right - 1]));
        // Ends about 4.1 s after the tap, when the prize ladder must be open.
        idle(3100);
        assertTrue(dialog() instanceof RupeesPyramidFragment);

        closeDialog(R.id.dialog_yes);
        idle(600);
        // Closing the ladder brings question 2 and the ₹2,000 prize after about 0.6 s.
        assertTrue(text(R.id.game_que_bg).startsWith("2. "));
        assertEquals("₹2,000", text(R.id.game_rs_img));
    }

    private void assertRightAnswerShownAndSecondChanceOffered(int right) {
        // The right answer must be shown at once, and the second-chance dialog must appear only
        // after the extra 2.6 s.
        assertEquals(R.drawable.game_correct_ans, background(ANSWER_ROWS[right - 1]));
        assertFalse(dialog() instanceof VideoAdFragment);
        idle(2600);
        assertTrue(dialog() instanceof VideoAdFragment);
    }

    @Test
    public void wrongAnswerShowsTheRightOneAndOffersASecondChance() {
        start();
        int right = correct();
        // Matches answer(false): if the right answer is 4, index 0 (row 1) is tapped. Otherwise
        // the row after the right one is tapped.
        int chosen = right % 4;
        answer(false);
        idle(1000);
        assertEquals(R.drawable.game_wrong_ans, background(ANSWER_ROWS[chosen]));
        assertRightAnswerShownAndSecondChanceOffered(right);
    }

    @Test
    public void runningOutOfTimeShowsTheRightAnswerAndOffersASecondChance() {
        start();
        // After 45 s the time is up, but the right row still has its plain background.
        idle(45000);
        assertEquals(R.drawable.game_ans_bg, background(ANSWER_ROWS[correct() - 1]));
        idle(1500);
        // A tap 1.5 s after time ran out must not change what follows: the right answer is shown
        // and the second chance is offered.
        answer(true);
        assertRightAnswerShownAndSecondChanceOffered(correct());
    }

    @Test
    public void timerIs45ThenSixtyThenHidden() {
        start();
        // Plays 11 questions: 1-5 must start at 45, 6-10 at 60, and from question 11 the timer is
        // hidden.
        for (int question = 1; question <= 11; question++) {
            if (question > 1) {
                answer(true);
                idle(4100);
                closeDialog(R.id.dialog_yes);
                idle(600);
                assertEquals(question <= 5 ? "45" : "60", text(R.id.game_timer_icon));
                idle(2000);
            }
            assertEquals(question <= 10 ? View.VISIBLE : View.INVISIBLE, activity.findViewById(R.id.game_timer_icon).getVisibility());
        }
        click(R.id.game_rs_img);
        idle(0);
        closeDialog(R.id.dialog_yes);
        // Lifeline 1 opens the audience poll, which is closed at once.
        click(R.id.lifeline1);
        idle(0);
        closeDialog(R.id.dialog_yes);
        // With no time limit on question 11, 64 s go by and no dialog appears.
        idle(64000);
        assertNull(dialog());
    }

    @Test
    public void fiftyFiftyHidesTwoWrongAnswers() {
        start();
        click(R.id.lifeline2);
        int hidden = 0;
        for (int i = 0; i < 4; i++) {
            // Counts the answers hidden by 50-50. None of them may be the right one, and exactly
            // two are hidden.
            if (activity.findViewById(ANSWER_TEXTS[i]).getVisibility() == View.INVISIBLE) {
                hidden++;
                assertNotEquals(correct() - 1, i);
            }
        }
        assertEquals(2, hidden);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lifeline2_cancel).getVisibility());
    }

    @Test
    public void skipShowsTheAnswerThenANewQuestionAtTheSameNumberAndPrize() {
        start();
        nextQuestion();
        // Lifeline 5 shows the right answer at once. A tap on it then gives, 4.1 s later, a new
        // question 2 at the same prize, with no ladder or other dialog, and the lifeline button is
        // gone.
        click(R.id.lifeline5);
        assertEquals(R.drawable.game_correct_ans, background(ANSWER_ROWS[correct() - 1]));
        answer(true);
        idle(4100);
        assertTrue(text(R.id.game_que_bg).startsWith("2. "));
        assertEquals("₹2,000", text(R.id.game_rs_img));
        assertEquals(View.GONE, activity.findViewById(R.id.lifeline5).getVisibility());
        assertEquals(null, dialog());
    }

    @Test
    public void leavingTheAppStopsTimerAndMusicAndComingBackResumesThem() {
        start();
        // Reads the activity's private player to check that it is playing.
        MediaPlayer music = ReflectionHelpers.getField(activity, "bgSound");
        assertTrue(music.isPlaying());
        // While the app is paused, 5 s go by without changing the timer, and the music stops.
        controller.pause();
        String left = text(R.id.game_timer_icon);
        idle(5000);
        assertEquals(left, text(R.id.game_timer_icon));
        assertFalse(music.isPlaying());

        controller.resume();
        idle(2000);
        assertTrue(music.isPlaying());
        // After resuming, both run again: 2 s later the timer shows 2 less.
        assertEquals(Integer.parseInt(left) - 2, Integer.parseInt(text(R.id.game_timer_icon)));

        answer(true);
        idle(4100);
        // Pausing and resuming while the ladder is open must still let closing it load question 2.
        controller.pause();
        controller.resume();
        idle(3000);
        closeDialog(R.id.dialog_yes);
        idle(600);
        assertTrue(text(R.id.game_que_bg).startsWith("2. "));
    }
}
