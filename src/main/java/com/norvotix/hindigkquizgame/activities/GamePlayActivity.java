/*
 * Runs one quiz game of up to 16 questions on a prize ladder. Each question is picked at random:
 * questions 1 and 2 come from the easy set, and later ones come from one of two other sets by a
 * coin flip. The answer options fade in one by one, and then taps are enabled and a countdown
 * starts for questions 1 to 10. A correct answer goes through a prize pyramid dialog to the next
 * question, while a wrong answer or a timeout offers one rewarded-video second chance before the
 * game ends. The flags isBtnTouchEnabled, isPaused, isScreenOn and isSkipLifelineOn, together with
 * millisRemaining and countDownTimer, are shared by the lifelines, the dialog callbacks, the ad
 * listeners and the lifecycle methods, so that at most one timer runs and a paused timer resumes
 * with the time it had left. Every ending starts GameOverActivity with an "amount" extra, and any
 * nonzero prize is added to a stored running score.
 */
package com.norvotix.hindigkquizgame.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.norvotix.hindigkquizgame.R;
import com.norvotix.hindigkquizgame.SqliteDatabaseHelper.DataBaseHelper;
import com.norvotix.hindigkquizgame.SqliteDatabaseHelper.EasyDataBaseHelper;
import com.norvotix.hindigkquizgame.fragments.AudiencePollFragment;
import com.norvotix.hindigkquizgame.fragments.ExpertLifeLineFragment;
import com.norvotix.hindigkquizgame.fragments.LifelinesInfoFragment;
import com.norvotix.hindigkquizgame.fragments.NewExpertLifeLineFragment;
import com.norvotix.hindigkquizgame.fragments.QuitGameFragment;
import com.norvotix.hindigkquizgame.fragments.RupeesPyramidFragment;
import com.norvotix.hindigkquizgame.fragments.UserAdRewardFragment;
import com.norvotix.hindigkquizgame.fragments.VideoAdFragment;
import com.norvotix.hindigkquizgame.model.AllDBDataModel;
import com.norvotix.hindigkquizgame.model.CurrentAffairsQueModel;
import com.norvotix.hindigkquizgame.utils.Constants;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.Games;

import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * The activity is the click listener for the four answers, the five lifelines and the quit and
 * prize buttons. It also receives the callbacks of every dialog fragment it adds under the tag
 * "dialog", and it listens to the interstitial ad kept in Constants.
 */
public class GamePlayActivity extends AppCompatActivity implements View.OnClickListener, AudiencePollFragment.OnCompleteListener, UserAdRewardFragment.OnCompleteListener, RupeesPyramidFragment.OnCompleteListener, LifelinesInfoFragment.OnCompleteListener, ExpertLifeLineFragment.OnCompleteListener, VideoAdFragment.OnCompleteListener, QuitGameFragment.OnCompleteListener, NewExpertLifeLineFragment.OnCompleteListener, MaxAdListener {
    /**
     * One-based number of the question on screen, 0 before the first one. setQuestionData raises
     * it unless a skip is pending, and it indexes the prize arrays as curQueNo - 1 (prize of this
     * question) or curQueNo - 2 (last prize already won).
     */
    private int curQueNo = 0;

    /**
     * Using a lifeline hides its image and shows its cancel image, and nothing in this activity
     * shows the image again. The ad callbacks read lifeline4Img's visibility to tell whether
     * lifeline 4 has been used.
     */
    private ImageView lifeline1Img, lifeline1Cancel;
    private ImageView lifeline2Img, lifeline2Cancel;
    private ImageView lifeline3Img, lifeline3Cancel;
    private ImageView lifeline4Img, lifeline4Cancel;
    private ImageView lifeline5Img, lifeline5Cancel;

    /**
     * The tappable backgrounds of options 1 to 4. Their drawable shows the plain, chosen, correct
     * or wrong state, and setQuestionData resets it for each question.
     */
    private LinearLayout ans1Layout;
    private LinearLayout ans2Layout;
    private LinearLayout ans3Layout;
    private LinearLayout ans4Layout;

    private TextView questionText;
    /**
     * These are set to GONE when a question loads and made visible one at a time by the reveal
     * chain. The fifty-fifty lifeline makes two of them INVISIBLE until the next question reveals
     * them again.
     */
    private TextView ans1Text;
    private TextView ans2Text;
    private TextView ans3Text;
    private TextView ans4Text;

    /**
     * The letter labels next to each option, recoloured together with the option text when it is
     * chosen.
     */
    private TextView optionAText;
    private TextView optionBText;
    private TextView optionCText;
    private TextView optionDText;

    private Button gameTimer;
    private Button rsBtn;
    private ImageView quitBtn;

    /**
     * Index 1 to 4 of the correct option for the current question. The tapped index is compared
     * with it, and it is passed to the audience poll, the expert text, the ad reveal and every
     * correct-answer highlight.
     */
    private int curCurrectAns;
    /**
     * When true, the next setQuestionData clears it and keeps curQueNo, so the replacement
     * question has the same number and prize. The skip lifeline and the granted second chance both
     * use it.
     */
    private boolean isSkipLifelineOn = false;

    /**
     * Seconds allowed for the current question, reset in setQuestionData to padaoOneTime or
     * padaoTwoTime.
     */
    private int timeInterval = 30;
    /**
     * Time left on the countdown. It is updated on every tick, so cancelling and later calling
     * startCountDown(millisRemaining) continues where the timer stopped. A fresh value carries one
     * extra second: a 45 s question gets 46000 ms.
     */
    long millisRemaining = 0;

    /**
     * Non-null only while a countdown runs. Every pause path cancels it and sets it to null, and
     * the restart paths test for null so that two timers never run at once.
     */
    CountDownTimer countDownTimer = null;

    private List<AllDBDataModel> allDBData;
    private List<CurrentAffairsQueModel> allCAData;
    private List<AllDBDataModel> easyQueData;
    Animation aniFade;
    /**
     * Besides being the delay after a right answer, setQuestionDataDelay compares its argument
     * with this exact value to choose the pyramid path over loading the next question directly.
     */
    private int queDelayTime = 3000;//3sec delay
    /**
     * Set whenever the timer is stopped for a dialog, an ad or leaving the screen. The resume
     * callbacks restart the timer only while it is set, and they clear it.
     */
    boolean isPaused = false;
    /**
     * True from onResume to onPause. Music and the timer are not started while it is false.
     */
    boolean isScreenOn = false;
    /**
     * Gates every button in onClick.
     */
    boolean isBtnTouchEnabled = false;
    /**
     * Question numbers of the two milestones. Losing after question 5 falls back to the question-5
     * prize, and after question 10 to the question-10 prize. padaoTwo also marks the last timed
     * question.
     */
    int padaoOne = 5;
    int padaoTwo = 10;
    /**
     * Time limits in seconds: questions 1 to 5 get 45, questions 6 onward get 60.
     */
    int padaoOneTime = 45; //sec
    int padaoTwoTime = 60; //sec
    /**
     * Index into whichever list supplied the current question.
     */
    private int randomQueNo;
    private DataBaseHelper dataBaseHelper;
    private EasyDataBaseHelper easyDataBaseHelper;
    private String TAG = "TanC";
    /**
     * Holds the "lifeline_shown" flag, "count_open" and the accumulated "score".
     */
    SharedPreferences pref;
    SharedPreferences.Editor editor;

    /**
     * MediaPlayer.create returns null when a sound cannot be made, so most uses check for null
     * first.
     */
    MediaPlayer bgSound, startSound, correctAnsSound, wrongAnsSound, fiftyfifySound, buttonSound, lifelineSound;

    /**
     * Prize shown for reaching question n is at index n - 1. The array has 16 entries, one per
     * question, so a right answer when curQueNo equals its length wins the game.
     */
    public String[] rupeesDisplayArray = {"1,000", "2,000", "3,000", "5,000", "10,000", "20,000", "40,000", "80,000", "160,000", "320,000",
            "640,000", "1,250,000", "2,500,500", "5,000,000", "1 CRORE", "7 CRORE"};

    /**
     * The same prizes without separators, so that Integer.parseInt works in submitScore. It must
     * stay index-for-index parallel with rupeesDisplayArray.
     */
    String[] rsArrayWithout = {"1000", "2000", "3000", "5000", "10000", "20000", "40000", "80000", "160000", "320000",
            "640000", "1250000", "2500500", "5000000", "10000000", "70000000"};

    /**
     * Becomes true once the user is rewarded for the second-chance video. After that a wrong
     * answer or a timeout ends the game directly, and lifeline 4's ad-hidden handler stops
     * reloading the ad.
     */
    boolean isSecondChanceRewardsDone = false;

    /**
     * Consecutive interstitial load failures. It is reset on a successful load and drives the
     * retry backoff in onAdLoadFailed.
     */
    private int retryAttempt;

    /**
     * One rewarded ad is shared by lifeline 4 and the second chance. Each sets its own listener
     * just before showing, which replaces the other's listener.
     */
    private MaxRewardedAd rewardedAd;

    /**
     * Loads the ads, sounds and question lists, then binds the views. On the very first launch the
     * lifelines info dialog is shown and its callback onLifelinePopUp starts question 1; on every
     * later launch question 1 starts at the end of this method.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_play);

        // The interstitial is kept in a static field of Constants with this activity as its
        // listener, so load failures are retried by onAdLoadFailed below.
        Constants.interstitialAd = new MaxInterstitialAd(getString(R.string.max_interstitial_id), this);
        Constants.interstitialAd.setListener(this);
        Constants.interstitialAd.loadAd();

        // Loading the rewarded ad now gives it time to be ready by the time lifeline 4 or the
        // second chance asks isReady.
        rewardedAd = MaxRewardedAd.getInstance(getString(R.string.max_reward_id), this);
        rewardedAd.loadAd();


        pref = getSharedPreferences("MyPref", MODE_PRIVATE);

        Log.e("open count = ", pref.getInt("count_open", 0) + "");

        // The background music plays at volume 0.2 and is looped once the options of a timed
        // question are revealed. The other sounds play at 0.1, and lifelineSound keeps its default
        // volume.
        bgSound = MediaPlayer.create(this, R.raw.game_play);
        if (bgSound != null) {
            bgSound.setVolume(0.2f, 0.2f);
        }

        startSound = MediaPlayer.create(this, R.raw.before);
        correctAnsSound = MediaPlayer.create(this, R.raw.right_answer);
        wrongAnsSound = MediaPlayer.create(this, R.raw.wrong_answer);
        fiftyfifySound = MediaPlayer.create(this, R.raw.fifty_fifty);
        buttonSound = MediaPlayer.create(this, R.raw.button_press);
        lifelineSound = MediaPlayer.create(this, R.raw.lifeline);

        if (startSound != null) {
            startSound.setVolume(0.1f, 0.1f);
        }

        if (correctAnsSound != null) {
            correctAnsSound.setVolume(0.1f, 0.1f);
        }

        if (wrongAnsSound != null) {
            wrongAnsSound.setVolume(0.1f, 0.1f);
        }

        if (fiftyfifySound != null) {
            fiftyfifySound.setVolume(0.1f, 0.1f);
        }

        if (buttonSound != null) {
            buttonSound.setVolume(0.1f, 0.1f);
        }

        isScreenOn = true;

        // Only an initial value; setQuestionData and the reveal chain reset it for each question.
        millisRemaining = (timeInterval + 1) * 1000;

        // Both helpers come from getInstance with their database names from Constants.
        dataBaseHelper = DataBaseHelper.getInstance(GamePlayActivity.this, Constants.DATABASE_NAME);
        easyDataBaseHelper = EasyDataBaseHelper.getInstance(GamePlayActivity.this, Constants.EASY_DATABASE_NAME);

        aniFade = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        // All three lists are held in memory, and setQuestionData draws a random index from them
        // without recording what was asked, so a question can repeat. Each list it draws from must
        // be non-empty, because nextInt(0) throws.
        allDBData = dataBaseHelper.getAllQuestions();
        easyQueData = easyDataBaseHelper.getAllQuestions();
        allCAData = dataBaseHelper.getAllCAQuestions();

        Log.e("total questions", allDBData.size() + " - " + easyQueData.size() + " - " + allCAData.size());

        questionText = findViewById(R.id.game_que_bg);

        // Placeholder text until setQuestionData overwrites it. It needs allDBData to hold at
        // least one row.
        questionText.setText(allDBData.get(0).getQuestion());

        ans1Layout = findViewById(R.id.game_ans1_bg);
        ans2Layout = findViewById(R.id.game_ans2_bg);
        ans3Layout = findViewById(R.id.game_ans3_bg);
        ans4Layout = findViewById(R.id.game_ans4_bg);

        ans1Layout.setOnClickListener(this);
        ans2Layout.setOnClickListener(this);
        ans3Layout.setOnClickListener(this);
        ans4Layout.setOnClickListener(this);

        ans1Text = findViewById(R.id.game_ans1_text);
        ans2Text = findViewById(R.id.game_ans2_text);
        ans3Text = findViewById(R.id.game_ans3_text);
        ans4Text = findViewById(R.id.game_ans4_text);

        optionAText = findViewById(R.id.game_option_a_text);
        optionBText = findViewById(R.id.game_option_b_text);
        optionCText = findViewById(R.id.game_option_c_text);
        optionDText = findViewById(R.id.game_option_d_text);

        gameTimer = findViewById(R.id.game_timer_icon);


        lifeline1Img = findViewById(R.id.lifeline1);
        lifeline1Cancel = findViewById(R.id.lifeline1_cancel);

        lifeline2Img = findViewById(R.id.lifeline2);
        lifeline2Cancel = findViewById(R.id.lifeline2_cancel);

        lifeline3Img = findViewById(R.id.lifeline3);
        lifeline3Cancel = findViewById(R.id.lifeline3_cancel);

        lifeline4Img = findViewById(R.id.lifeline4);
        lifeline4Cancel = findViewById(R.id.lifeline4_cancel);

        lifeline5Img = findViewById(R.id.lifeline5);
        lifeline5Cancel = findViewById(R.id.lifeline5_cancel);

        lifeline1Img.setOnClickListener(this);
        lifeline2Img.setOnClickListener(this);
        lifeline3Img.setOnClickListener(this);
        lifeline4Img.setOnClickListener(this);
        lifeline5Img.setOnClickListener(this);

        quitBtn = findViewById(R.id.game_quit_img);
        quitBtn.setOnClickListener(this);

        rsBtn = findViewById(R.id.game_rs_img);
        rsBtn.setOnClickListener(this);

        pref = getSharedPreferences("MyPref", MODE_PRIVATE);

        // The flag is stored as the string "true" or "false". It is written before the dialog is
        // shown, so the dialog appears only once.
        if (pref.getString("lifeline_shown", "false").equalsIgnoreCase("false")) {

            pref.edit().putString("lifeline_shown", "true").apply();

            LifelinesInfoFragment lifelinesInfoFragment = LifelinesInfoFragment.newInstance(true);
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction()
                    .add(lifelinesInfoFragment, "dialog")
                    .commitAllowingStateLoss();
        } else {

            // The start sound is delayed by 400 ms, while the first question is set up right away.
            if (Constants.isSoundOn && startSound != null) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startSound.start();
                    }
                }, 400);
            }

            setQuestionData();
        }
    }

    /**
     * Loads the next question: it advances the number unless a skip is pending, picks the time
     * limit, resets the backgrounds, shows the prize and cancels any timer. It then picks a random
     * question, hides the four options and starts the reveal chain, which enables taps and starts
     * the countdown.
     */
    private void setQuestionData() {
        // Taps stay off until the fourth option appears, 2000 ms later (800 + 400 + 400 + 400).
        isBtnTouchEnabled = false;

        // Skipping question 7, for example, loads another question numbered 7 at the same prize.
        if (!isSkipLifelineOn) {
            curQueNo++;
        } else {
            isSkipLifelineOn = false;
        }

        // curQueNo 5 gives 45 s and curQueNo 6 gives 60 s.
        if (curQueNo < padaoOne + 1) { //question count 1 to 5 -- less than 6
            timeInterval = padaoOneTime;
        } else {    //question count 6 onwards
            timeInterval = padaoTwoTime;
        }

        millisRemaining = (timeInterval + 1) * 1000;
        gameTimer.setText("" + timeInterval);

        ans1Layout.setBackgroundResource(R.drawable.game_ans_bg);
        ans2Layout.setBackgroundResource(R.drawable.game_ans_bg);
        ans3Layout.setBackgroundResource(R.drawable.game_ans_bg);
        ans4Layout.setBackgroundResource(R.drawable.game_ans_bg);

        // curQueNo must be 1 to 16 here: question 1 shows index 0, "1,000", and question 16 shows
        // "7 CRORE".
        rsBtn.setText(Constants.currencySymbl + rupeesDisplayArray[curQueNo - 1]);

        // A new question never inherits the previous question's timer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        // Questions 1 and 2 come from the easy set.
        if (curQueNo < 3) { //from easy database
            randomQueNo = new Random().nextInt(easyQueData.size());

            questionText.setText((curQueNo) + ". " + easyQueData.get(randomQueNo).getQuestion());
            ans1Text.setText(easyQueData.get(randomQueNo).getAnswerOne());
            ans2Text.setText(easyQueData.get(randomQueNo).getAnswerTwo());
            ans3Text.setText(easyQueData.get(randomQueNo).getAnswerThree());
            ans4Text.setText(easyQueData.get(randomQueNo).getAnswerFour());

            ans1Text.setVisibility(View.GONE);
            ans2Text.setVisibility(View.GONE);
            ans3Text.setVisibility(View.GONE);
            ans4Text.setVisibility(View.GONE);

            startATextAnimation();

            // The correct answer is stored as a digit 1 to 4. trim removes surrounding spaces, and
            // anything non-numeric throws NumberFormatException.
            curCurrectAns = Integer.parseInt(easyQueData.get(randomQueNo).getCorrectAnswer().trim());
            Log.e("cur ans = ", curCurrectAns + " -");
            Log.e("cur que = ", easyQueData.get(randomQueNo).getQuestion());

        } else {    //from normal or current affairs database
            // From question 3 on, each question has an even chance of coming from either of the
            // other two sets.
            int rNo = new Random().nextInt(2);
            Log.e("rNo = ", rNo + " -");
            if (rNo == 0) {
                randomQueNo = new Random().nextInt(allDBData.size());

                questionText.setText((curQueNo) + ". " + allDBData.get(randomQueNo).getQuestion());
                ans1Text.setText(allDBData.get(randomQueNo).getAnswerOne());
                ans2Text.setText(allDBData.get(randomQueNo).getAnswerTwo());
                ans3Text.setText(allDBData.get(randomQueNo).getAnswerThree());
                ans4Text.setText(allDBData.get(randomQueNo).getAnswerFour());

                ans1Text.setVisibility(View.GONE);
                ans2Text.setVisibility(View.GONE);
                ans3Text.setVisibility(View.GONE);
                ans4Text.setVisibility(View.GONE);

                startATextAnimation();

                curCurrectAns = Integer.parseInt(allDBData.get(randomQueNo).getCorrectAnswer().trim());
                Log.e("cur ans = ", curCurrectAns + " -");
                Log.e("cur que = ", allDBData.get(randomQueNo).getQuestion());

            } else {
                randomQueNo = new Random().nextInt(allCAData.size());

                questionText.setText((curQueNo) + ". " + allCAData.get(randomQueNo).getQuestions());
                // The options are one string with one option per line, in any line-ending style.
                // Each line loses its first three characters, so "A. Delhi" becomes "Delhi". Fewer
                // than four lines, or a line shorter than three characters, throws.
                String input = allCAData.get(randomQueNo).getOptions();
                String[] lines = input.split("\\r\\n|\\n|\\r");

                ans1Text.setText(lines[0].substring(3));
                ans2Text.setText(lines[1].substring(3));
                ans3Text.setText(lines[2].substring(3));
                ans4Text.setText(lines[3].substring(3));


                ans1Text.setVisibility(View.GONE);
                ans2Text.setVisibility(View.GONE);
                ans3Text.setVisibility(View.GONE);
                ans4Text.setVisibility(View.GONE);

                startATextAnimation();

                // Only the first character of the stored answer is read, and case is ignored. "B"
                // or "b" gives 2, and any character other than A, B or C, D included, falls
                // through to the default 4.
                int curNo = 4;
                String ansString = Character.toString(allCAData.get(randomQueNo).getAnswers().charAt(0));

                if (ansString.equalsIgnoreCase("A")) {
                    curNo = 1;
                } else if (ansString.equalsIgnoreCase("B")) {
                    curNo = 2;
                } else if (ansString.equalsIgnoreCase("C")) {
                    curNo = 3;
                }

                curCurrectAns = curNo;

                Log.e("cur ans = ", curCurrectAns + " -");
                Log.e("cur que = ", allCAData.get(randomQueNo).getQuestions());
            }
        }
    }

    /**
     * The first link of the reveal chain: option 1 appears 800 ms after the question loads, and
     * each link posts the next one.
     */
    private void startATextAnimation() {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ans1Text.setVisibility(View.VISIBLE);
                ans1Text.startAnimation(aniFade);

                startBTextAnimation();
            }
        }, 800);

    }

    /**
     * Option 2 appears 400 ms after option 1.
     */
    private void startBTextAnimation() {


        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ans2Text.setVisibility(View.VISIBLE);
                ans2Text.startAnimation(aniFade);

                startCTextAnimation();
            }
        }, 400);

    }

    /**
     * Option 3 appears 400 ms after option 2.
     */
    private void startCTextAnimation() {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ans3Text.setVisibility(View.VISIBLE);
                ans3Text.startAnimation(aniFade);

                startDTextAnimation();
            }
        }, 400);

    }

    /**
     * The last link: option 4 appears 400 ms after option 3, and then the question becomes
     * answerable.
     */
    private void startDTextAnimation() {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ans4Text.setVisibility(View.VISIBLE);
                ans4Text.startAnimation(aniFade);

                // The only place taps are re-enabled. While isBtnTouchEnabled is true, the answer,
                // quit, prize and lifeline taps are handled.
                isBtnTouchEnabled = true;

                // The countdown runs for questions 1 to 10 only. While the activity is off screen
                // it is not started here; isPaused makes onResume start it.
                if (curQueNo < padaoTwo + 1) { //question count 1 to 10 --less than 11
                    // Each timed question starts with its full time plus one second.
                    millisRemaining = (timeInterval + 1) * 1000;

                    if (isScreenOn) {
                        // The music starts 500 ms after the timer, only if it is not already
                        // playing, and it loops from then on.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (bgSound != null && !bgSound.isPlaying() && Constants.isSoundOn) {
                                    bgSound.start();
                                    bgSound.setLooping(true);
                                }

                            }
                        }, 500);

                        startCountDown(millisRemaining);
                    } else {
                        isPaused = true;
                    }

                } else {
                    // Nothing shown sets the timer back to visible, so it stays hidden for
                    // questions 11 to 16.
                    gameTimer.setVisibility(View.INVISIBLE);
                }
            }
        }, 400);

    }

    /**
     * The field is updated on every tick, so a later cancel keeps the time left for resuming. The
     * parameter shadows that field. Running out of time goes through showGameOverScreen like a
     * wrong answer. Questions 11 onward have no timer, so closing a dialog there starts none.
     */
    private void startCountDown(long millisRemaining) {
        if (curQueNo > padaoTwo) {
            return;
        }
        // Ticks come every 1000 ms. The display truncates, so 45999 ms shows 45.
        countDownTimer = new CountDownTimer(millisRemaining, 1000) {
            public void onTick(long millisUntilFinished) {
                GamePlayActivity.this.millisRemaining = millisUntilFinished;
                gameTimer.setText("" + millisUntilFinished / 1000);
            }

            // Running out of time disables taps and takes the wrong-answer path, which is a
            // second-chance offer or game over.
            public void onFinish() {
                isBtnTouchEnabled = false;
                showGameOverScreen(curCurrectAns);
                countDownTimer = null;
            }
        };
        countDownTimer.start();
    }

    /**
     * Every case is gated by isBtnTouchEnabled, so taps during the reveal chain, during an answer
     * check or after the skip lifeline are ignored.
     */
    @Override
    public void onClick(View view) {


        switch (view.getId()) {
            // The chosen option is highlighted at once; checkRightAnswer gives the verdict 1
            // second later.
            case R.id.game_ans1_bg:  //A or 1 Option
                if (isBtnTouchEnabled) {
                    ans1Layout.setBackgroundResource(R.drawable.game_choose_ans);
                    ans1Text.setTextColor(ContextCompat.getColor(this, R.color.colorText));
                    optionAText.setTextColor(ContextCompat.getColor(this, R.color.colorText));

                    checkRightAnswer(1, ans1Layout);
                }
                break;

            case R.id.game_ans2_bg:  //B or 2 Option
                if (isBtnTouchEnabled) {
                    ans2Layout.setBackgroundResource(R.drawable.game_choose_ans);
                    ans2Text.setTextColor(ContextCompat.getColor(this, R.color.colorText));
                    optionBText.setTextColor(ContextCompat.getColor(this, R.color.colorText));

                    checkRightAnswer(2, ans2Layout);
                }
                break;

            case R.id.game_ans3_bg:  //C or 3 Option
                if (isBtnTouchEnabled) {
                    ans3Layout.setBackgroundResource(R.drawable.game_choose_ans);
                    ans3Text.setTextColor(ContextCompat.getColor(this, R.color.colorText));
                    optionCText.setTextColor(ContextCompat.getColor(this, R.color.colorText));

                    checkRightAnswer(3, ans3Layout);
                }
                break;

            case R.id.game_ans4_bg:  //D or 4 Option
                if (isBtnTouchEnabled) {
                    ans4Layout.setBackgroundResource(R.drawable.game_choose_ans);
                    ans4Text.setTextColor(ContextCompat.getColor(this, R.color.colorText));
                    optionDText.setTextColor(ContextCompat.getColor(this, R.color.colorText));

                    checkRightAnswer(4, ans4Layout);
                }
                break;

            // Pauses the timer and asks for confirmation, showing the prize of the last question
            // answered. onQuitGamePopUp ends the game with that amount.
            case R.id.game_quit_img:
                if (isBtnTouchEnabled) {

                    if (Constants.isSoundOn) {
                        buttonSound.start();
                    }


                    isPaused = true;

                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }

                    String rs;
                    if (curQueNo == 1) {
                        rs = " 0";
                    } else {
                        // On question 4, for example, index 2 gives "3,000". On question 1 nothing
                        // has been won, so 0 is shown.
                        rs = rupeesDisplayArray[curQueNo - 2];
                    }

                    QuitGameFragment quitGameFragment = QuitGameFragment.newInstance("Do you want to quit the game? \n\n Your winnings will be: \n\n " + Constants.currencySymbl + " " + rs, false);
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    fragmentManager.beginTransaction()
                            .add(quitGameFragment, "dialog")
                            .commitAllowingStateLoss();


                }

                break;

            // Shows the prize pyramid with type "pyramid" while the timer is paused.
            // onRsPyramidComplete restarts the timer from millisRemaining for that type.
            case R.id.game_rs_img:
                if (isBtnTouchEnabled) {
                    if (Constants.isSoundOn) {
                        buttonSound.start();
                    }

                    isPaused = true;

                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }

                    // The screen size in pixels and the current question number are passed to the
                    // pyramid dialog.
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    int height = displayMetrics.heightPixels;
                    int width = displayMetrics.widthPixels;

                    RupeesPyramidFragment pyramidFragment = RupeesPyramidFragment.newInstance(height, width, curQueNo, "pyramid", false);
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    fragmentManager.beginTransaction()
                            .add(pyramidFragment, "dialog")
                            .commitAllowingStateLoss();
                }
                break;

            // Audience poll. The lifeline is marked used as soon as it is opened, and the dialog
            // receives the correct index. onAudienceComplete restarts the paused timer.
            case R.id.lifeline1:
                if (isBtnTouchEnabled) {

                    isPaused = true;

                    if (Constants.isSoundOn && lifelineSound != null) {
                        lifelineSound.start();
                    }


                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }


                    AudiencePollFragment audiencePollFragment = AudiencePollFragment.newInstance(curCurrectAns, false);
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    fragmentManager.beginTransaction()
                            .add(audiencePollFragment, "dialog")
                            .commitAllowingStateLoss();

                    lifeline1Img.setVisibility(View.GONE);
                    lifeline1Cancel.setVisibility(View.VISIBLE);

                }

                break;

            // Fifty-fifty. It does not pause the timer.
            case R.id.lifeline2:

                if (isBtnTouchEnabled) {
                    lifeline2Img.setVisibility(View.GONE);
                    lifeline2Cancel.setVisibility(View.VISIBLE);

                    use5050LifeLine();
                }

                break;

            // Expert. The timer is paused and the lifeline marked used before the dialog opens,
            // and the callbacks for "expert" restart the timer when isPaused is set.
            case R.id.lifeline3:

                if (isBtnTouchEnabled) {

                    if (Constants.isSoundOn && lifelineSound != null) {
                        lifelineSound.start();
                    }

                    isPaused = true;

                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }

                    lifeline3Img.setVisibility(View.GONE);
                    lifeline3Cancel.setVisibility(View.VISIBLE);

                    String correctAns = "I am absolutely sure the answer is \n\n";
                    // Builds the letter and the option text from curCurrectAns: 3 gives "C. " plus
                    // option 3's text, and any value other than 1 to 3 gives D.
                    correctAns += curCurrectAns == 1 ? "A. " + ans1Text.getText() : curCurrectAns == 2 ? "B. " + ans2Text.getText() : curCurrectAns == 3 ? "C. " + ans3Text.getText() : "D. " + ans4Text.getText();


                    NewExpertLifeLineFragment expertLifeLineFragment = NewExpertLifeLineFragment.newInstance(correctAns, "expert", false);
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    fragmentManager.beginTransaction()
                            .add(expertLifeLineFragment, "dialog")
                            .commitAllowingStateLoss();

                }

                break;

            // Reveals the answer after a rewarded video. The timer is not cancelled here. The
            // listener is replaced on every tap, and the lifeline is marked used only in
            // onUserRewarded, so a failed or unwatched ad leaves it available.
            case R.id.lifeline4:
                if (isBtnTouchEnabled) {

                    if (Constants.isSoundOn && lifelineSound != null) {
                        lifelineSound.start();
                    }

                    rewardedAd.setListener(new MaxRewardedAdListener() {
                        @Override
                        public void onRewardedVideoStarted(final MaxAd maxAd) {

                        }

                        @Override
                        public void onRewardedVideoCompleted(final MaxAd maxAd) {

                        }

                        @Override
                        public void onUserRewarded(final MaxAd maxAd, final MaxReward maxReward) {
                            Log.d(TAG, "Rewarded video completed!");
                            lifeline4Img.setVisibility(View.GONE);
                            lifeline4Cancel.setVisibility(View.VISIBLE);

                            String correctAns;
                            // The same letter mapping as the expert lifeline, without the lead-in
                            // sentence.
                            correctAns = curCurrectAns == 1 ? "A. " + ans1Text.getText() : curCurrectAns == 2 ? "B. " + ans2Text.getText() : curCurrectAns == 3 ? "C. " + ans3Text.getText() : "D. " + ans4Text.getText();

                            UserAdRewardFragment userAdRewardFragment = UserAdRewardFragment.newInstance("Correcr Answer is " + correctAns, false);
                            FragmentManager fragmentManager = getSupportFragmentManager();
                            fragmentManager.beginTransaction()
                                    .add(userAdRewardFragment, "dialog")
                                    .commitAllowingStateLoss();

                        }

                        @Override
                        public void onAdLoaded(final MaxAd maxAd) {
                            Log.d(TAG, "Rewarded video ad loaded!");

                        }

                        @Override
                        public void onAdDisplayed(final MaxAd maxAd) {
                            Log.d(TAG, "Rewarded video ad display!");
                        }

                        @Override
                        public void onAdHidden(final MaxAd maxAd) {
                            Log.d(TAG, "Rewarded video ad hidden!");
                            if (!isSecondChanceRewardsDone) {
                                rewardedAd.loadAd();
                            }

                            // The lifeline is still visible only when no reward was given, and in
                            // that case the timer resumes if something paused it while the ad was
                            // up.
                            if (lifeline4Img.getVisibility() == View.VISIBLE) {

                                if (isPaused && isScreenOn) {
                                    if (bgSound != null && Constants.isSoundOn) {
                                        bgSound.start();
                                    }
                                    isPaused = false;
                                    startCountDown(millisRemaining);
                                }

                            }
                        }

                        @Override
                        public void onAdClicked(final MaxAd maxAd) {
                            Log.d(TAG, "Rewarded video ad clicked!");
                        }

                        @Override
                        public void onAdLoadFailed(final String adUnitId, final MaxError maxError) {
                            Toast.makeText(GamePlayActivity.this, " Sorry, Video ad is not available at this time. Try later", Toast.LENGTH_SHORT).show();

                            // A load failure resumes the timer the same way.
                            if (isPaused && isScreenOn) {
                                if (bgSound != null && Constants.isSoundOn) {
                                    bgSound.start();
                                }
                                isPaused = false;
                                startCountDown(millisRemaining);
                            }

                        }

                        @Override
                        public void onAdDisplayFailed(final MaxAd maxAd, final MaxError maxError) {

                        }
                    });

                    // When no ad is ready, the user sees a toast, the lifeline stays unused and
                    // the timer resumes if paused.
                    if (rewardedAd.isReady()) {
                        rewardedAd.showAd();
                    } else {
                        Toast.makeText(GamePlayActivity.this, " Sorry, Video ad is not available at this time. Try later", Toast.LENGTH_SHORT).show();

                        if (isPaused && isScreenOn) {
                            if (bgSound != null && Constants.isSoundOn) {
                                bgSound.start();
                            }
                            isPaused = false;
                            startCountDown(millisRemaining);
                        }

                    }

                }


                break;

            // Skip. It shows the correct answer, then loads a replacement under the same number.
            // 3001 differs from queDelayTime (3000), so setQuestionDataDelay loads the question
            // directly without the pyramid dialog, and isSkipLifelineOn keeps curQueNo unchanged.
            case R.id.lifeline5:
                if (isBtnTouchEnabled) {

                    if (Constants.isSoundOn && lifelineSound != null) {
                        lifelineSound.start();
                    }

                    lifeline5Img.setVisibility(View.GONE);
                    lifeline5Cancel.setVisibility(View.VISIBLE);

                    isBtnTouchEnabled = false;
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }

                    isSkipLifelineOn = true;

                    showCorrectAnswer(curCurrectAns);
                    setQuestionDataDelay(3001);

                }

                break;
        }

    }

    /**
     * Hides two different wrong options. It draws from 1 to 4 until two draws are neither the
     * correct index nor the option already hidden. removedAns starts at 0, which no draw can
     * equal. The correct option is never hidden, and INVISIBLE keeps the layout's spacing.
     */
    private void use5050LifeLine() {

        if (Constants.isSoundOn && lifelineSound != null) {
            lifelineSound.start();
        }

        // hide two distinct wrong answers
        int removedAns = 0;
        int j = 0;

        // With curCurrectAns in 1 to 4 there are three wrong options to draw from, so the loop
        // ends once two distinct ones have been drawn.
        while (j < 2) {
            int r = new Random().nextInt(4) + 1;
            Log.e("random = ", r + " -");
            if (r != curCurrectAns && r != removedAns) {

                if (r == 1) {
                    ans1Text.setVisibility(View.INVISIBLE);
                } else if (r == 2) {
                    ans2Text.setVisibility(View.INVISIBLE);
                } else if (r == 3) {
                    ans3Text.setVisibility(View.INVISIBLE);
                } else if (r == 4) {
                    ans4Text.setVisibility(View.INVISIBLE);
                }
                j++;
                removedAns = r;
            }
        }
    }

    /**
     * Disables taps, pauses the music and stops the timer at once, then gives the verdict after
     * 1000 ms. A correct answer calls setQuestionDataDelay with queDelayTime, which leads through
     * the pyramid; a wrong one calls showGameOverScreen. Either way the chosen option's text
     * returns to white.
     */
    private void checkRightAnswer(final int ansInt, View view) {

        isBtnTouchEnabled = false;

        if (bgSound != null && bgSound.isPlaying()) {
            bgSound.pause();
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
            // The answered question needs no time left. The next question sets its own value.
            millisRemaining = 0;
        }

        // This branch on ansInt repeats the same steps for each option and differs only in which
        // views it touches.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (ansInt == 1) {

                    if (ansInt == curCurrectAns) {
                        ans1Layout.setBackgroundResource(R.drawable.game_correct_ans);

                        if (Constants.isSoundOn && correctAnsSound != null) {
                            correctAnsSound.start();
                        }

                        setQuestionDataDelay(queDelayTime);

                    } else {
                        ans1Layout.setBackgroundResource(R.drawable.game_wrong_ans);

                        if (Constants.isSoundOn && wrongAnsSound != null) {
                            wrongAnsSound.start();
                        }

                        showGameOverScreen(curCurrectAns);
                    }

                    ans1Text.setTextColor(ContextCompat.getColor(GamePlayActivity.this, R.color.colorWhite));
                    optionAText.setTextColor(ContextCompat.getColor(GamePlayActivity.this, R.color.colorWhite));


                } else if (ansInt == 2) {

                    if (ansInt == curCurrectAns) {
                        ans2Layout.setBackgroundResource(R.drawable.game_correct_ans);
                        setQuestionDataDelay(queDelayTime);

                        if (Constants.isSoundOn && correctAnsSound != null) {
                            correctAnsSound.start();
                        }

                    } else {
                        ans2Layout.setBackgroundResource(R.drawable.game_wrong_ans);

                        if (Constants.isSoundOn && wrongAnsSound != null) {
                            wrongAnsSound.start();
                        }

                        showGameOverScreen(curCurrectAns);
                    }

                    ans2Text.setTextColor(ContextCompat.getColor(GamePlayActivity.this, R.color.colorWhite));
                    optionBText.setTextColor(ContextCompat.getColor(GamePlayActivity.this, R.color.colorWhite));

                } else if (ansInt == 3) {

                    if (ansInt == curCurrectAns) {
                        ans3Layout.setBackgroundResource(R.drawable.game_correct_ans);
                        setQuestionDataDelay(queDelayTime);

                        if (Constants.isSoundOn && correctAnsSound != null) {
                            correctAnsSound.start();
                        }

                    } else {
                        ans3Layout.setBackgroundResource(R.drawable.game_wrong_ans);

                        if (Constants.isSoundOn && wrongAnsSound != null) {
                            wrongAnsSound.start();
                        }

                        showGameOverScreen(curCurrectAns);
                    }

                    ans3Text.setTextColor(ContextCompat.getColor(GamePlayActivity.this, R.color.colorWhite));
                    optionCText.setTextColor(ContextCompat.getColor(GamePlayActivity.this, R.color.colorWhite));

                } else if (ansInt == 4) {

                    if (ansInt == curCurrectAns) {
                        ans4Layout.setBackgroundResource(R.drawable.game_correct_ans);
                        setQuestionDataDelay(queDelayTime);

                        if (Constants.isSoundOn && correctAnsSound != null) {
                            correctAnsSound.start();
                        }

                    } else {
                        ans4Layout.setBackgroundResource(R.drawable.game_wrong_ans);

                        if (Constants.isSoundOn && wrongAnsSound != null) {
                            wrongAnsSound.start();
                        }

                        showGameOverScreen(curCurrectAns);
                    }

                    ans4Text.setTextColor(ContextCompat.getColor(GamePlayActivity.this, R.color.colorWhite));
                    optionDText.setTextColor(ContextCompat.getColor(GamePlayActivity.this, R.color.colorWhite));
                }


            }
        }, 1000);
    }

    /**
     * The argument shadows the field. Equal to this.queDelayTime (3000) means a right answer:
     * after the delay the screen is cleared and the pyramid is shown with "question_change", or
     * the game is won after question 16. Any other value (3001 for skip, 1500 for the second
     * chance) calls setQuestionData after that delay.
     */
    private void setQuestionDataDelay(int queDelayTime) {

        if (queDelayTime == this.queDelayTime) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // onRsPyramidComplete loads the next question only when isPaused is set, so
                    // this must be set before the pyramid opens.
                    isPaused = true;
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }

                    // A right answer on question 15 shows the pyramid, while a right answer on
                    // question 16 (16 is the array length) wins.
                    if (curQueNo < rupeesDisplayArray.length) {

                        questionText.setText("");

                        ans1Layout.setBackgroundResource(R.drawable.game_ans_bg);
                        ans2Layout.setBackgroundResource(R.drawable.game_ans_bg);
                        ans3Layout.setBackgroundResource(R.drawable.game_ans_bg);
                        ans4Layout.setBackgroundResource(R.drawable.game_ans_bg);

                        ans1Text.setText("");
                        ans2Text.setText("");
                        ans3Text.setText("");
                        ans4Text.setText("");

                        gameTimer.setText("");

                        DisplayMetrics displayMetrics = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                        int height = displayMetrics.heightPixels;
                        int width = displayMetrics.widthPixels;

                        RupeesPyramidFragment pyramidFragment = RupeesPyramidFragment.newInstance(height, width, curQueNo, "question_change", false);
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        fragmentManager.beginTransaction()
                                .add(pyramidFragment, "dialog")
                                .commitAllowingStateLoss();
                    } else {
                        showGameOverScreenByWon();
                    }

                }
            }, queDelayTime);

        } else {
            // The direct path: no pyramid, and isSkipLifelineOn decides whether the number
            // advances.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setQuestionData();
                }
            }, queDelayTime);
        }

    }

    /**
     * The wrong-answer and timeout path. It highlights the correct option and stops the timer. If
     * the second chance is still unused, the video offer appears after 2500 ms and its reply
     * arrives in onVideoAdRewardPopUp; otherwise the game ends after 2500 ms with the milestone
     * prize.
     */
    private void showGameOverScreen(int correctAns) {

        showCorrectAnswer(correctAns);

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
            millisRemaining = 0;
        }

        if (!isSecondChanceRewardsDone) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    VideoAdFragment videoAdFragment = VideoAdFragment.newInstance("Watch a short video and get a second chance!", false);
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    fragmentManager.beginTransaction()
                            .add(videoAdFragment, "dialog")
                            .commitAllowingStateLoss();

                }
            }, 2500);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    // winnings fall back to the last reached milestone
                    int amountIndex = 0;
                    // Losing on question 12 gives index 9, "320,000". Losing on question 6 or 7
                    // gives index 4, "10,000". Losing on question 5 or earlier keeps 0.
                    if (curQueNo > padaoTwo) {
                        amountIndex = padaoTwo - 1;
                    } else if (curQueNo > padaoOne) {
                        amountIndex = padaoOne - 1;
                    }

                    Intent intent = new Intent(GamePlayActivity.this, GameOverActivity.class);
                    // Index 0 is never a milestone, so 0 also means nothing was won, and no score
                    // is submitted.
                    if (amountIndex == 0) {
                        intent.putExtra("amount", Constants.currencySymbl + " " + "0");
                    } else {

                        submitScore(rsArrayWithout[amountIndex]);
                        intent.putExtra("amount", Constants.currencySymbl + " " + rupeesDisplayArray[amountIndex]);
                    }

                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);

                    finish();
                }
            }, 2500);
        }


    }


    /**
     * Ends the game without a delay. With true (the quit dialog) the prize of the last answered
     * question is kept. With false (second chance declined, unavailable or not rewarded) the
     * milestone rule of showGameOverScreen applies.
     */
    private void showGameOverScreenByQuit(boolean isFromQuit) {

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
            millisRemaining = 0;
        }

        Intent intent = new Intent(GamePlayActivity.this, GameOverActivity.class);
        if (isFromQuit) {

            if (curQueNo == 1) {
                intent.putExtra("amount", Constants.currencySymbl + " " + "0");
            } else {

                // Quitting on question 9 gives index 7: "80,000" is shown and 80000 is added to
                // the score.
                submitScore(rsArrayWithout[curQueNo - 2]);
                intent.putExtra("amount", Constants.currencySymbl + " " + rupeesDisplayArray[curQueNo - 2]);
            }

        } else {

            // winnings fall back to the last reached milestone
            int amountIndex = 0;
            if (curQueNo > padaoTwo) {
                amountIndex = padaoTwo - 1;
            } else if (curQueNo > padaoOne) {
                amountIndex = padaoOne - 1;
            }

            if (amountIndex == 0) {
                intent.putExtra("amount", Constants.currencySymbl + " " + "0");
            } else {
                submitScore(rsArrayWithout[amountIndex]);
                intent.putExtra("amount", Constants.currencySymbl + " " + rupeesDisplayArray[amountIndex]);
            }

        }

        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);

        finish();


    }


    /**
     * Reached only after a right answer on question 16, so index 15 gives the top prize.
     */
    private void showGameOverScreenByWon() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
            millisRemaining = 0;
        }

        Intent intent = new Intent(GamePlayActivity.this, GameOverActivity.class);
        submitScore(rsArrayWithout[curQueNo - 1]);
        intent.putExtra("amount", Constants.currencySymbl + " " + rupeesDisplayArray[curQueNo - 1]);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);

        finish();


    }

    /**
     * Adds the prize to the running total stored under "score" and submits that total, not this
     * game's prize, to the leaderboard when a signed-in account is found. The total is an int.
     */
    private void submitScore(String amount) {

        pref = getSharedPreferences("MyPref", MODE_PRIVATE);

        int previousScore = pref.getInt("score", 0);

        previousScore = previousScore + Integer.parseInt(amount);

        pref.edit().putInt("score", previousScore).apply();

        if (GoogleSignIn.getLastSignedInAccount(this) != null) {
            Games.getLeaderboardsClient(this, GoogleSignIn.getLastSignedInAccount(this))
                    .submitScore(getString(R.string.leaderboard_id), previousScore);
        }
    }

    /**
     * Plays the correct-answer sound and marks the correct option. A value outside 1 to 4 marks
     * nothing.
     */
    private void showCorrectAnswer(int correctAns) {
        if (Constants.isSoundOn && correctAnsSound != null) {
            correctAnsSound.start();
        }

        if (correctAns == 1) {
            ans1Layout.setBackgroundResource(R.drawable.game_correct_ans);
        } else if (correctAns == 2) {
            ans2Layout.setBackgroundResource(R.drawable.game_correct_ans);
        } else if (correctAns == 3) {
            ans3Layout.setBackgroundResource(R.drawable.game_correct_ans);
        } else if (correctAns == 4) {
            ans4Layout.setBackgroundResource(R.drawable.game_correct_ans);
        }
    }


    /**
     * Stops the music and the timer when the activity leaves the screen. millisRemaining keeps the
     * value from the last tick, so onResume can continue from there.
     */
    @Override
    protected void onPause() {

        isScreenOn = false;

        if (bgSound != null) {
            bgSound.pause();
        }

        // isPaused is set here only when a countdown was running, so onResume restarts only an
        // interrupted one.
        if (countDownTimer != null) {
            isPaused = true;
            countDownTimer.cancel();
            countDownTimer = null;
        }

        super.onPause();
    }

    /**
     * Restores full screen and, when a timer was interrupted, restarts it from millisRemaining,
     * unless a dialog is still open to do that itself. startCountDown returns without a timer for
     * questions after 10.
     */
    @Override
    protected void onResume() {

        isScreenOn = true;
        hideSystemUI();


        Log.e("game ", "resume  " + millisRemaining);

        if (isPaused && isScreenOn) {

            if (bgSound != null && Constants.isSoundOn) {
                bgSound.start();
            }

            // A dialog that paused the game (the prize pyramid after a right answer included)
            // resumes it itself when it closes.
            if (getSupportFragmentManager().findFragmentByTag("dialog") == null) {
                isPaused = false;

                if (countDownTimer == null) {
                    startCountDown(millisRemaining);
                }
            }
        }

        super.onResume();
    }

    /**
     * Called on resume and whenever the window regains focus, so full screen is reapplied after
     * dialogs, ads or the user bring the bars back.
     */
    private void hideSystemUI() {
        // Full screen: the status and navigation bars stay hidden until swiped in.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /**
     * Focus returns after dialogs and full-screen ads close, which is when the bars may have
     * reappeared.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hideSystemUI();
        }
    }


    /**
     * Interstitial listener callbacks. A successful load resets the backoff.
     */
    @Override
    public void onAdLoaded(final MaxAd maxAd) {
        retryAttempt = 0;
    }

    @Override
    public void onAdDisplayed(final MaxAd maxAd) {
        // Interstitial ad is displayed.
        Log.e("viral", "displayed");
    }

    @Override
    public void onAdHidden(final MaxAd maxAd) {

    }

    @Override
    public void onAdClicked(final MaxAd maxAd) {
        Log.e("viral", "clicked");
    }

    /**
     * Retries with exponential backoff of 2 to the power min(6, retryAttempt) seconds: 2 s, 4 s, 8
     * s and so on, capped at 64 s. The third failure in a row waits 8000 ms.
     */
    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError maxError) {
        retryAttempt++;
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Constants.interstitialAd.loadAd();
            }
        }, delayMillis);

    }

    /**
     * A failed display is followed by loading a fresh interstitial.
     */
    @Override
    public void onAdDisplayFailed(final MaxAd maxAd, final MaxError maxError) {
        Constants.interstitialAd.loadAd();
    }

    /**
     * onPause normally has already cancelled the timer. millisRemaining is zeroed only if a timer
     * was still set here.
     */
    @Override
    protected void onStop() {
        Log.e("game ", "stop");
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
            millisRemaining = 0;
        }
        super.onStop();
    }

    /**
     * Releases each sound player. Each is checked for null because MediaPlayer.create can return
     * null.
     */
    @Override
    protected void onDestroy() {
        Log.e("game ", "destroy");
        if (bgSound != null) {
            bgSound.release();
        }
        for (MediaPlayer sound : new MediaPlayer[]{startSound, correctAnsSound, wrongAnsSound, fiftyfifySound, buttonSound, lifelineSound}) {
            if (sound != null) {
                sound.release();
            }
        }
        super.onDestroy();
    }

    /**
     * super is not called, so Back does nothing during a game; the quit button is the way out.
     */
    @Override
    public void onBackPressed() {
        Log.e("back", "pressed");
    }

    /**
     * Called after the first-launch lifelines info dialog. It starts the first question, and the
     * type argument is ignored.
     */
    @Override
    public void onLifelinePopUp(String type) {
        if (Constants.isSoundOn) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startSound.start();
                }
            }, 400);
        }

        setQuestionData();
    }

    /**
     * Resumes a paused timer, and the null check prevents a second timer.
     */
    @Override
    public void onExpertLifeLinePopUp(String fromClass) {

        if (isPaused) {
            isPaused = false;
            if (countDownTimer == null) {
                startCountDown(millisRemaining);
            }
        }
    }

    /**
     * Reply to the second-chance offer. "yes" shows the rewarded ad with a listener that continues
     * the game only if the user is rewarded. Any other reply ends the game with the milestone
     * prize.
     */
    @Override
    public void onVideoAdRewardPopUp(String type) {
        if (type.equalsIgnoreCase("yes")) {

            rewardedAd.setListener(new MaxRewardedAdListener() {
                @Override
                public void onRewardedVideoStarted(final MaxAd maxAd) {

                }

                @Override
                public void onRewardedVideoCompleted(final MaxAd maxAd) {

                }

                @Override
                public void onUserRewarded(final MaxAd maxAd, final MaxReward maxReward) {
                    Log.d(TAG, "Rewarded video completed!");
                    // onAdHidden reads this flag once the ad is closed to decide between
                    // continuing and ending the game.
                    isSecondChanceRewardsDone = true;
                }

                @Override
                public void onAdLoaded(final MaxAd maxAd) {
                    Log.d(TAG, "Rewarded video ad loaded!");

                }

                @Override
                public void onAdDisplayed(final MaxAd maxAd) {
                    Log.d(TAG, "Rewarded video ad display!");
                }

                @Override
                public void onAdHidden(final MaxAd maxAd) {
                    Log.d(TAG, "Rewarded video ad hidden!");

                    // When rewarded, the ad is reloaded only while lifeline 4 is unused. The
                    // failed question is then replaced by a new one under the same number after
                    // 1500 ms. When not rewarded, the game ends with the milestone prize.
                    if (isSecondChanceRewardsDone) {

                        if (lifeline4Img.getVisibility() == View.VISIBLE) {
                            rewardedAd.loadAd();
                        }

                        isSkipLifelineOn = true;
                        setQuestionDataDelay(1500);

                    } else {
                        showGameOverScreenByQuit(false);
                    }

                }

                @Override
                public void onAdClicked(final MaxAd maxAd) {
                    Log.d(TAG, "Rewarded video ad clicked!");
                }

                @Override
                public void onAdLoadFailed(final String adUnitId, final MaxError maxError) {
                    // Once the second chance is granted, a failed reload for lifeline 4 must not
                    // end the game that goes on.
                    if (!isSecondChanceRewardsDone) {
                        // A load failure before the reward ends the game, the same as having no ad
                        // ready.
                        Toast.makeText(GamePlayActivity.this, " Sorry, Video ad is not available at this time. Try later", Toast.LENGTH_SHORT).show();
                        showGameOverScreenByQuit(false);
                    }

                }

                @Override
                public void onAdDisplayFailed(final MaxAd maxAd, final MaxError maxError) {

                }
            });

            // No ready ad means no second chance: a toast is shown and the game ends at once.
            if (rewardedAd.isReady()) {
                rewardedAd.showAd();
            } else {
                Toast.makeText(GamePlayActivity.this, " Sorry, Video ad is not available at this time. Try later", Toast.LENGTH_SHORT).show();
                showGameOverScreenByQuit(false);

            }

        } else {
            showGameOverScreenByQuit(false);
        }
    }

    /**
     * Restarts a paused timer after the audience poll closes. Unlike the other resume paths, it
     * does not check countDownTimer for null.
     */
    @Override
    public void onAudienceComplete(String fromClass) {
        if (isPaused) {
            isPaused = false;
            startCountDown(millisRemaining);
        }
    }

    /**
     * The quit was confirmed, so the game ends keeping the prize of the last answered question.
     */
    @Override
    public void onQuitGamePopUp(String type) {
        showGameOverScreenByQuit(true);

    }

    /**
     * Only the "expert" type resumes the timer; other types do nothing here.
     */
    @Override
    public void onPopUpComplete(String type) {
        if (type.equalsIgnoreCase("expert")) {
            if (isPaused) {
                isPaused = false;

                if (countDownTimer == null) {
                    startCountDown(millisRemaining);
                }
            }
        }
    }

    /**
     * Both openers of the pyramid set isPaused. "question_change" (after a right answer) loads the
     * next question 500 ms after the dialog closes, and "pyramid" (the prize button) resumes the
     * paused countdown.
     */
    @Override
    public void onRsPyramidComplete(String type) {

        if (isPaused) {
            isPaused = false;
            if (type.equalsIgnoreCase("question_change")) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setQuestionData();
                    }
                }, 500);
            } else {
                startCountDown(millisRemaining);
            }
        }
    }

    private void loadFullPageAd() {
    }

    public interface OnCompleteListener {
        void onScoreSubmit(int pos);
    }
}
