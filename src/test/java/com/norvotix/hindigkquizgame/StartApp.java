package com.norvotix.hindigkquizgame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/**
 * The README's start command: starts the manifest's launcher activity under Robolectric as a
 * device's launcher would, taps OK on a dialog that opens first, and prints the screen once the
 * answers are shown. Not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Robolectric plays no media of its own: this tells it how long the sounds are.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("DIALOG: " + ((TextView) dialog.findViewById(R.id.dialog_text)).getText());
            dialog.findViewById(R.id.dialog_yes).performClick();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        System.out.println("SCREEN: " + activity.getClass().getSimpleName());
        for (int id : new int[]{R.id.game_rs_img, R.id.game_timer_icon, R.id.game_que_bg,
                R.id.game_ans1_text, R.id.game_ans2_text, R.id.game_ans3_text, R.id.game_ans4_text}) {
            System.out.println("  " + ((TextView) activity.findViewById(id)).getText());
        }
    }
}
