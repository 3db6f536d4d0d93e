/*
 * Forwards the game's ad, event-tracking, channel and exit requests to the static methods of
 * SDKUtil through one lazily created shared instance. initSDK should run before the ad and privacy
 * calls, because it hands the activity to SDKUtil, which keeps it for later use. Most methods are
 * plain pass-throughs; getChannel adds a fallback value and several show methods add a log line
 * first.
 */
package com.cocos.game.sdk.leyou;

import android.app.Activity;
import android.util.Log;

import com.cocos.game.AppActivity;

public class LeyouManager {

    private Activity m_activity = null;
    private static LeyouManager _instance;

    /**
     * Creates the shared instance on the first call and returns that same instance on every later
     * call.
     */
    public static LeyouManager getInstance() {
        if (_instance == null) {
            _instance = new LeyouManager();
        }
        return _instance;
    }

    public void trackingEvent(String event) {
        SDKUtil.trackingEvent(event);
    }

    public void trackingRegister(String extra) {
        SDKUtil.trackingRegister(extra);
    }

    public void trackingLogin() {
        SDKUtil.trackingLogin();
    }

    public void trackEvent(String event, String msg) {
        SDKUtil.trackEvent(event, msg);
    }

    public void initSDK(Activity activity) {
        m_activity = activity;
        SDKUtil.initSDK(activity);
    }

    public void showRewardVideoAd(String adType) {
        SDKUtil.showRewardVideoAd(adType);
    }

    public void showInterAd() {
        Log.i("LMshowInterAd", "------->>>>>>>>LMshowInterAd........... ");
        SDKUtil.showInterAd();
    }

    public void showFullVideoAd() {
        SDKUtil.showFullVideoAd();
    }

    public void showBanner() {
        Log.i("LMshowBanner", "------->>>>>>>>LMshowBanner........... ");
        SDKUtil.showBanner();
    }

    /**
     * An empty channel from SDKUtil is replaced by "abc", so callers get a non-empty value when
     * the channel constant is empty.
     */
    public String getChannel() {
        String channel = SDKUtil.getChannel();
        if (channel.equals("")) {
            channel = "abc";
        }
        Log.e("getChannel is", channel);
        return channel;
    }

    public void closeBanner() {
        Log.i("LMcloseBanner", "------->>>>>>>>LMcloseBanner........... ");
        SDKUtil.closeBanner();
    }

    public void showOpenVideo() {
        Log.i("LMshowOpenVideo", "------->>>>>>>>LMshowOpenVideo........... ");
        SDKUtil.showOpenVideo();
    }

    public static String getPackageName() {
        return AppActivity.packageName;
    }

    public void onRewardVideoCallback(String adType) {

    }

    public void onExit(){
        SDKUtil.onExit();
    }

}
