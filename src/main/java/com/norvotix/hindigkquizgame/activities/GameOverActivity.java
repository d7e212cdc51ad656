package com.norvotix.hindigkquizgame.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.norvotix.hindigkquizgame.R;
import com.norvotix.hindigkquizgame.utils.Constants;

/**
 * The result screen: the amount the game hands over as "amount", and the interstitial ad that the
 * game screen loaded.
 */
public class GameOverActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_over);

        TextView amountText = findViewById(R.id.game_over_amount);
        amountText.setText(getIntent().getStringExtra("amount"));

        if (Constants.interstitialAd.isReady()) {
            Constants.interstitialAd.showAd();
        }
    }
}
