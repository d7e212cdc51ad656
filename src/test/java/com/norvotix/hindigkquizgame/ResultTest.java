/*
 * Plays games up to a chosen question and checks what a win or a loss pays, the second-chance
 * video offer, the video lifeline and the retrying of failed interstitial loads. Ad fill is
 * switched by the applovin.nofill system property, which the ad classes read on every load, so
 * each test sets it just before the step that should find no ad. Payouts are read from the started
 * result intent's "amount" extra or the result screen, and from the "score" preference.
 */
package com.norvotix.hindigkquizgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.norvotix.hindigkquizgame.activities.GameOverActivity;
import com.norvotix.hindigkquizgame.fragments.UserAdRewardFragment;
import com.norvotix.hindigkquizgame.fragments.VideoAdFragment;
import com.norvotix.hindigkquizgame.utils.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class ResultTest extends GameTest {

    /**
     * goTo(1) is a fresh game on question 1; each call restarts the game, which lets one test play
     * twice.
     */
    private void goTo(int question) {
        start();
        for (int i = 1; i < question; i++) {
            nextQuestion();
        }
    }

    /** Answers wrong and waits for the second-chance offer, or the result screen once it was used. */
    private void loseQuestion() {
        answer(false);
        // Waits out the delay between a wrong answer and what follows it.
        idle(3600);
    }

    @Test
    public void winningTheSixteenthQuestionPaysSevenCroreAndTheResultScreenShowsIt() {
        goTo(16);
        // The interstitial must be loaded before the winning answer so the later not-ready check
        // shows it was consumed by being shown.
        assertTrue(Constants.interstitialAd.isReady());
        answer(true);
        idle(4100);
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals("₹ 7 CRORE", result.getStringExtra("amount"));
        // 7 crore is 7 × 10,000,000 = 70,000,000 rupees, stored as the score.
        assertEquals(70000000, prefs().getInt("score", 0));

        GameOverActivity screen = Robolectric.buildActivity(GameOverActivity.class, result).setup().get();
        assertEquals("₹ 7 CRORE", ((TextView) screen.findViewById(R.id.game_over_amount)).getText().toString());
        assertFalse("the interstitial was shown", Constants.interstitialAd.isReady());
    }

    /**
     * Loses once, accepts the video, checks play resumes on the same question number with no
     * result yet, then loses again and expects no second offer.
     */
    private void loseTwiceOn(int question) {
        goTo(question);
        loseQuestion();
        assertTrue(dialog() instanceof VideoAdFragment);
        // The ad is ready; only its reload after the second chance fails, and play goes on.
        System.setProperty("applovin.nofill", "true");
        closeDialog(R.id.dialog_yes);
        idle(3600);
        // The question number is unchanged, so the second chance does not advance the game.
        assertTrue(text(R.id.game_que_bg).startsWith(question + ". "));
        assertNull(resultAmount());

        loseQuestion();
        assertNull(dialog());
    }

    @Test
    public void aSecondChanceGivesANewQuestionAndLosingItOnQuestion7PaysTheMilestone() {
        loseTwiceOn(7);
        // Losing on question 7, like losing on 6, pays 10,000; losing on 3 or 1 pays 0.
        assertEquals("₹ 10,000", resultAmount());
        assertEquals(10000, prefs().getInt("score", 0));
    }

    @Test
    public void losingOnQuestion3AfterTheSecondChancePaysNothing() {
        loseTwiceOn(3);
        assertEquals("₹ 0", resultAmount());
        assertEquals(0, prefs().getInt("score", 0));
    }

    @Test
    public void withoutAVideoOrDecliningTheSecondChanceEndsTheGameAtTheMilestone() {
        // Set before start so no rewarded video is loaded and accepting the offer only shows the
        // toast and ends the game.
        System.setProperty("applovin.nofill", "true");
        goTo(6);
        loseQuestion();
        closeDialog(R.id.dialog_yes);
        assertEquals(" Sorry, Video ad is not available at this time. Try later", ShadowToast.getTextOfLatestToast());
        assertEquals("₹ 10,000", resultAmount());

        // Cleared before restarting so the video loads and the offer is declined rather than
        // failing.
        System.clearProperty("applovin.nofill");
        goTo(1);
        loseQuestion();
        closeDialog(R.id.dialog_no);
        assertEquals("₹ 0", resultAmount());
    }

    @Test
    public void videoLifelineShowsTheRightAnswerOrWithoutAnAdStaysAndTheTimerGoesOn() {
        goTo(1);
        click(R.id.lifeline4);
        idle(0);
        assertTrue(dialog() instanceof UserAdRewardFragment);
        // correct() runs from 1 to 4, so 'A' + 3 - 1 gives 'C' and the dialog must end with "C. "
        // and the third option's text.
        assertTrue(dialogText().endsWith((char) ('A' + correct() - 1) + ". " + text(ANSWER_TEXTS[correct() - 1])));
        // The cancel mark over lifeline 4 shows it has been used.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lifeline4_cancel).getVisibility());

        System.setProperty("applovin.nofill", "true");
        goTo(1);
        String left = text(R.id.game_timer_icon);
        click(R.id.lifeline4);
        idle(2000);
        assertEquals(" Sorry, Video ad is not available at this time. Try later", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lifeline4).getVisibility());
        // Two seconds of idling must take exactly two off the timer, e.g. 30 to 28, so the clock
        // keeps running while no ad plays.
        assertEquals(Integer.parseInt(left) - 2, Integer.parseInt(text(R.id.game_timer_icon)));
    }

    /**
     * Counts the ad class's log lines for failed interstitial loads, one per attempt.
     */
    private long interstitialLoads() {
        return ShadowLog.getLogsForTag("MaxStandIn").stream()
                .filter(log -> log.msg.equals(activity.getString(R.string.max_interstitial_id) + " no fill")).count();
    }

    @Test
    public void failedInterstitialLoadsAreRetriedAfterGrowingDelays() {
        System.setProperty("applovin.nofill", "true");
        long created = SystemClock.uptimeMillis();
        start();
        // Loads at 0 s, then 2, 4 and 8 s after each failure: at 2, 6 and 14 s.
        long[] retries = {6000, 14000};
        for (int i = 0; i < retries.length; i++) {
            // Idles to 100 ms before each retry time, counted from creation, then 200 ms past it:
            // before 6 s two failed loads are logged, after it three; before 14 s three, after it
            // four.
            idle(created + retries[i] - 100 - SystemClock.uptimeMillis());
            assertEquals(i + 2, interstitialLoads());
            idle(200);
            assertEquals(i + 3, interstitialLoads());
        }
    }
}
