/*
 * Stand-in for the Leyo ads/analytics/privacy SDK, which no registry serves: only what SDKUtil
 * calls. No ad network or analytics server is reached.
 */
package com.leyo.sdk;

public interface RewardVideoCallback {

    void videoLoad();

    void videoStart(double ecpm, String adPosition, String adId);

    void videoClick(String adPosition, String adId);

    void videoComplete();

    void videoError(String error);

    void videoSkip();
}
