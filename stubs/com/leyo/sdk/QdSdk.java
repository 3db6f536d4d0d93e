/*
 * Stand-in for the Leyo ads/analytics/privacy SDK, which no registry serves: only what SDKUtil
 * calls. No ad network or analytics server is reached.
 * A started ad network plays one stand-in ad; analytics events are logged.
 */
package com.leyo.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

public class QdSdk {

    private static final String TAG = "QdSdk";

    // The stand-in ad's own figures.
    private static final double AD_ECPM = 12.5;
    private static final String AD_POSITION = "reward_video";
    private static final String AD_ID = "stand_in_ad";

    private static QdSdk instance;

    private Activity activity;
    private LeyoInitCallback initCallback;
    private boolean adReady = false;

    public static QdSdk getInstance() {
        if (instance == null) {
            instance = new QdSdk();
        }
        return instance;
    }

    public void setInitCallback(LeyoInitCallback callback) {
        initCallback = callback;
    }

    public void init(Activity activity) {
        this.activity = activity;
        Log.i(TAG, "init " + activity);
        if (initCallback != null) {
            initCallback.onInitResult();
        }
    }

    /**
     * Starts the ad network: rewarded video is ready from here on.
     */
    public void initTT() {
        adReady = true;
        Log.i(TAG, "initTT");
    }

    public void showRewardVideoAd(RewardVideoCallback callback) {
        if (!adReady) {
            callback.videoError("ad network not started");
            return;
        }
        callback.videoLoad();
        callback.videoStart(AD_ECPM, AD_POSITION, AD_ID);
        callback.videoComplete();
    }

    public void trackingEvent(String event) {
        Log.i(TAG, "trackingEvent " + event);
    }

    public void trackEvent(String event, String value) {
        Log.i(TAG, "trackEvent " + event + " " + value);
    }

    public void ohayooEvent(String event, String value) {
        Log.i(TAG, "ohayooEvent " + event + " " + value);
    }

    public void openProtectionWindow() {
        new AlertDialog.Builder(activity)
                .setTitle("Protection guide")
                .setMessage("How this game protects minors and your personal information.")
                .setPositiveButton("OK", null)
                .show();
    }
}
