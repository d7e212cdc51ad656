// Stand-in for the AppLovin MAX ad SDK, which this build does not ship. Every load fills at once
// and showing an ad displays and hides it; with the system property applovin.nofill=true every
// load fails instead, so the no-ad paths can be run.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

public class MaxInterstitialAd {
    private final String adUnitId;
    private MaxAdListener listener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        ready = !Boolean.getBoolean("applovin.nofill");
        Log.d("MaxStandIn", adUnitId + (ready ? " loaded" : " no fill"));
        if (listener == null) {
            return;
        }
        if (ready) {
            listener.onAdLoaded(new MaxAd() {
            });
        } else {
            listener.onAdLoadFailed(adUnitId, new MaxError() {
            });
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        if (!ready) {
            return;
        }
        ready = false;
        MaxAd ad = new MaxAd() {
        };
        if (listener != null) {
            listener.onAdDisplayed(ad);
        }
        onShown(ad);
        if (listener != null) {
            listener.onAdHidden(ad);
        }
    }

    /** What happens between display and hide; a rewarded video is watched to its end. */
    void onShown(MaxAd ad) {
    }

    MaxAdListener getListener() {
        return listener;
    }
}
