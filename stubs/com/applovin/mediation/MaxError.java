// Stand-in for the AppLovin MAX ad SDK, which this build does not ship: why a load or display failed.
package com.applovin.mediation;

public interface MaxError {
}
