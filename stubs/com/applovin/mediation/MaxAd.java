// Stand-in for the AppLovin MAX ad SDK, which this build does not ship: an ad that was loaded.
package com.applovin.mediation;

public interface MaxAd {
}
