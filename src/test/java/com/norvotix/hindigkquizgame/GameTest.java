/*
 * Helpers for Robolectric tests that drive the game screen on a paused main looper: start()
 * launches the activity and must run before any other helper that reads the activity field. Time
 * only moves through idle(), so each step that waits on posted delays advances the clock by a
 * fixed span. The right answer is read from the activity by reflection, answer rows are tapped
 * directly, the dialog fragment tagged "dialog" is read and closed, and the result screen's amount
 * is taken from the intent the activity starts.
 */
package com.norvotix.hindigkquizgame;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.norvotix.hindigkquizgame.activities.GamePlayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** Runs the game screen as the app starts it, with the steps a player takes. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    static final int[] ANSWER_ROWS = {R.id.game_ans1_bg, R.id.game_ans2_bg, R.id.game_ans3_bg, R.id.game_ans4_bg};
    static final int[] ANSWER_TEXTS = {R.id.game_ans1_text, R.id.game_ans2_text, R.id.game_ans3_text, R.id.game_ans4_text};

    ActivityController<GamePlayActivity> controller;
    GamePlayActivity activity;

    @Before
    public void setUpMedia() {
        // Every media source reports a 60000 ms duration and no preparation delay, so players the
        // activity creates can prepare under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    @After
    public void clearNoFill() {
        // Clears this system property after each test so a value one test sets does not carry into
        // the next.
        System.clearProperty("applovin.nofill");
    }

    SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
    }

    /** A later launch: question 1 starts at once; returns once its answers are shown. */
    void start() {
        // commit() writes synchronously, so the flag is stored before setup() lets the activity
        // read it.
        prefs().edit().putString("lifeline_shown", "true").commit();
        controller = Robolectric.buildActivity(GamePlayActivity.class).setup();
        activity = controller.get();
        idle(2600);
    }

    static void idle(long millis) {
        // Advances the paused main looper's clock and runs every task due within that span, which
        // is how posted delays fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    int correct() {
        // answer() uses this as a 1-based row number, 1 to 4.
        return ReflectionHelpers.getField(activity, "curCurrectAns");
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    int background(int id) {
        // Gives the resource id the background was inflated from, so tests can tell highlight
        // states apart.
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    void click(int id) {
        activity.findViewById(id).performClick();
    }

    /** Taps the right answer or the next one after it. */
    void answer(boolean right) {
        // With correct() 4, a right tap hits index 3 and a wrong one hits 4 % 4 = 0; with
        // correct() 2, a wrong tap hits index 2.
        click(ANSWER_ROWS[right ? correct() - 1 : correct() % 4]);
    }

    DialogFragment dialog() {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
    }

    String dialogText() {
        return ((TextView) dialog().requireView().findViewById(R.id.dialog_text)).getText().toString();
    }

    void closeDialog(int button) {
        dialog().requireView().findViewById(button).performClick();
        // Runs tasks already due so the dismissal takes effect before the caller checks.
        idle(0);
    }

    /** Answers right, closes the prize pyramid and waits until the next question's answers show. */
    void nextQuestion() {
        answer(true);
        idle(4100);
        closeDialog(R.id.dialog_yes);
        idle(2600);
    }

    String resultAmount() {
        // Robolectric removes the intent it returns, so a second call gives null unless another
        // activity was started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getStringExtra("amount");
    }
}
