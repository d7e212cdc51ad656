// Stand-in for the AppLovin MAX ad SDK, which this build does not ship: the reward of a rewarded video.
package com.applovin.mediation;

public interface MaxReward {
}
