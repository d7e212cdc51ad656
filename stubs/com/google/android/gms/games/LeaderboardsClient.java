// Stand-in for Google Play Games leaderboards, which this build does not ship: posting a score
// only logs it.
package com.google.android.gms.games;

import android.util.Log;

public class LeaderboardsClient {
    public void submitScore(String leaderboardId, long score) {
        Log.d("LeaderboardsStandIn", leaderboardId + " <- " + score);
    }
}
