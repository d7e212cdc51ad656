package com.norvotix.hindigkquizgame.utils;

import com.applovin.mediation.ads.MaxInterstitialAd;

public class Constants {
    public static final String DATABASE_NAME = "hindi_gk_questions.db";
    public static final String EASY_DATABASE_NAME = "hindi_gk_easy_questions.db";

    public static final String currencySymbl = "\u20B9";

    // Nothing in the app turns the sound off.
    public static boolean isSoundOn = true;

    // Loaded by GamePlayActivity and shown by GameOverActivity.
    public static MaxInterstitialAd interstitialAd;
}
