/*
 * Drives the ad SDK's startup, privacy prompt and rewarded-video flow on Android, keeping all
 * state in static fields. initSDK stores the activity and picks a startup path by channel: listed
 * channels initialize the SDK and then crash reporting, "tap" shows a splash view before the
 * protocol prompt, and all others show the prompt at once. Startup steps are posted as messages to
 * a main-looper handler, so they run on the UI thread. Rewarded-video callbacks funnel into
 * callGameFunc, which reports failure and close to PlatformManager using the ecpm and ad type
 * saved earlier.
 */
package com.cocos.game.sdk.leyou;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.cocos.game.platform.PlatformManager;
import com.leyo.sdk.Contants;
import com.leyo.sdk.LeyoInfoVerify;
import com.leyo.sdk.LeyoInitCallback;
import com.leyo.sdk.QdSdk;
import com.leyo.sdk.RewardVideoCallback;
import com.leyo.sdk.callback.LeyoProtocolCallback;
import com.leyo.sdk.core.utils.ResourceUtil;
import com.leyo.sdk.protocol.ProtocolParam;
import com.leyo.sdk.protocol.activity.PrivacyWebViewActivity;
import com.tencent.bugly.crashreport.CrashReport;

public class SDKUtil {

    private static String TAG = "system.out";

    private static Activity mActivity = null;
    /**
     * Cleared by the first getChannel call, so the channel is logged only once.
     */
    private static boolean isLog = true;
    /**
     * Set when a rewarded video begins and cleared when it closes; callGameFunc uses it to choose
     * which failure code to report.
     */
    private static boolean isPlaySP =        false;
    /**
     * ecpm of the video that began most recently, reported to spComplete on close.
     */
    private static float playSpEcpm =        0;
    /**
     * Ad type of the latest showRewardVideoAd request, embedded in the show and show-end event
     * strings.
     */
    private static String playAdType =       "0";
    /**
     * Membership is a substring test on this comma-joined string, so a channel such as "jrtt"
     * counts as listed.
     */
    private static String ohayoo_channel_list = "ssjj,jrtt,vapp,hykb,ghzs,qqers,cczs,sw";
    /**
     * Message codes handled by mHandler; REMOVE_SPLASH chains into SHOW_PP.
     */
    private static final int SHOW_PP =       0;
    private static final int INIT_SDK =      1;
    private static final int INIT_CRASH =    2;
    private static final int REMOVE_SPLASH = 8;

    private  static final String MSG_REWARD_FINISHED = "ad_reward_finished";
    private  static final String MSG_REWARD_FAILED = "ad_reward_failed";

    /**
     * Splash container looked up after showSplash inflates its layout; removeSplash detaches it.
     */
    private static LinearLayout layout;

    /**
     * Bound to the main looper, so SDK init, crash-report init and view changes run on the UI
     * thread whichever thread posts them.
     */
    private static final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_PP:
                    showPP();
                    break;
                case INIT_SDK:
                    QdSdk.getInstance().init(mActivity);
                    // Listed channels receive INIT_CRASH from the init callback set in initSDK
                    // instead, so it is posted here only for other channels, such as those
                    // reaching INIT_SDK through finishCheck.
                    if (!ohayoo_channel_list.contains(Contants.CHANNEL)) {
                        mHandler.sendEmptyMessage(INIT_CRASH);
                    }
                    break;
                case INIT_CRASH:
                    CrashReport.initCrashReport(mActivity.getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
                    QdSdk.getInstance().initTT();
                    break;
                case REMOVE_SPLASH:
                    removeSplash();
                    // Queuing the protocol prompt after the splash is removed is how the "tap"
                    // channel reaches showPP.
                    mHandler.sendEmptyMessage(SHOW_PP);
                    break;
            }
        }
    };

    /**
     * Must run before any method that uses mActivity. When called on the main thread, the callback
     * is registered before the posted INIT_SDK is handled, because the handler runs only after
     * this call returns.
     */
    public static void initSDK(Activity activity) {
        mActivity = activity;
        Log.i(TAG, "------->>>>>>>>initSDK........... " + mActivity);
        if (ohayoo_channel_list.contains(Contants.CHANNEL)) {
            mHandler.sendEmptyMessage(INIT_SDK);
            QdSdk.getInstance().setInitCallback(new LeyoInitCallback() {
                @Override
                public void onInitResult() {
                    mHandler.sendEmptyMessage(INIT_CRASH);
                }
            });
        } else if(Contants.CHANNEL.equals("tap")) {
            // The "tap" channel shows a splash first; the protocol prompt follows once
            // REMOVE_SPLASH fires.
            showSplash();
        }else {
            // Every other channel skips SDK init here and goes straight to the protocol prompt.
            mHandler.sendEmptyMessage(SHOW_PP);
        }
    }

    private static void showSplash() {
        FrameLayout.LayoutParams v_params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        v_params.gravity = Gravity.CENTER;
        // The layout is found by resource name through ResourceUtil and added full-screen over the
        // existing content.
        View view = mActivity.getLayoutInflater().inflate(ResourceUtil.getLayoutId(mActivity, "leyo_tip_dialog_bg_layout"), null);
        mActivity.addContentView(view, v_params);
        layout = mActivity.findViewById(ResourceUtil.getId(mActivity, "ll_tip_dialog_bg"));

        // Remove the splash after 5 seconds and then show the protocol view
        mHandler.sendEmptyMessageDelayed(REMOVE_SPLASH, 5000);
    }

    private static void removeSplash() {
        // Detaches the splash from its parent if attached; otherwise hides it and clears its
        // children. Does nothing if showSplash never ran.
        if (layout != null) {
            ViewGroup group = (ViewGroup) layout.getParent();
            if (group != null) {
                group.removeView(layout);
            } else {
                layout.setVisibility(View.GONE);
                layout.removeAllViews();
            }
        }
    }

    /**
     * Posts INIT_SDK so SDK init runs on the main thread; for channels outside the list that
     * handler also posts INIT_CRASH.
     */
    public static void finishCheck() {
        Log.i(TAG, "------->>>>>>>>finishCheck............ ");
        mHandler.sendEmptyMessage(INIT_SDK);
    }

    public static String getChannel() {
        if (isLog) {
            isLog = false;
            Log.i(TAG, "------->>>>>>>>getChannel........... " + Contants.CHANNEL);
        }
        return Contants.CHANNEL;
    }

    /**
     * Accepting does nothing further; rejecting finishes the activity and then ends the process
     * with System.exit(0).
     */
    private static void showPP() {
        LeyoInfoVerify.getInstance().showProtocolView(mActivity, new ProtocolParam.Builder().build(), new LeyoProtocolCallback() {
            @Override
            public void onAccept() {

            }

            @Override
            public void onReject() {
                mActivity.finish();
                System.exit(0);
            }
        });
    }

    public static void trackingEvent(String eventName) {
        QdSdk.getInstance().trackingEvent(eventName);
    }

    public static void trackEvent(String event, String value) {
        QdSdk.getInstance().trackEvent(event, value);
    }

    public static void ohayooEvent(String event, String value) {
        QdSdk.getInstance().ohayooEvent(event, value);
    }

    public static void trackingRegister(String extra) {
    }

    public static void trackingLogin() {
    }

    /**
     * Listed channels use the SDK's own protection window; others open PrivacyWebViewActivity with
     * a page address in the privacy_url extra. openProtectionWindow takes the same two branches.
     */
    public static void openPrivacyView() {
        Log.i(TAG, "------->>>>>>>>openPrivacyView............ ");
        if (ohayoo_channel_list.contains(Contants.CHANNEL)) {
            QdSdk.getInstance().openProtectionWindow();
        } else {
            Intent intent = new Intent(mActivity, PrivacyWebViewActivity.class);
            intent.putExtra("privacy_url", "http://s.example/secrecy.html");
            mActivity.startActivity(intent);
        }
    }

    public static void openProtectionWindow() {
        Log.i(TAG, "------->>>>>>>>openProtectionWindow()............ ");
        if (ohayoo_channel_list.contains(Contants.CHANNEL)) {
            QdSdk.getInstance().openProtectionWindow();
        } else {
            Intent intent = new Intent(mActivity, PrivacyWebViewActivity.class);
            intent.putExtra("privacy_url", "http://s.example/secrecy.html");
            mActivity.startActivity(intent);
        }
    }

    public static void preLoadReward() {
        Log.i(TAG, "------->>>>>>>>preLoadReward............ ");
    }

    /**
     * Stores adType before showing so the event strings built in later callbacks name this
     * request, then calls the SDK on the UI thread. Each callback maps to one handler:
     * videoComplete goes to onRewardAdClose, and videoLoad does nothing.
     */
    public static void showRewardVideoAd(String adType) {
        Log.i(TAG, "------->>>>>>>>showRewardVideoAd........... " + adType);
        playAdType = adType;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                QdSdk.getInstance().showRewardVideoAd(new RewardVideoCallback() {
                    @Override
                    public void videoLoad() {
                    }

                    @Override
                    public void videoStart(double ecpm, String adPosition, String adId) {
                        onRewardAdBegin((float) ecpm, adPosition, adId, "1");
                    }

                    @Override
                    public void videoClick(String adPosition, String adId) {
                        onRewardAdClick(adPosition, adId);
                    }

                    @Override
                    public void videoComplete() {
                        onRewardAdClose();
                    }

                    @Override
                    public void videoError(String error) {
                        onRewardAdFailed();
                    }

                    @Override
                    public void videoSkip() {
                        onRewardAdSkip();
                    }
                });
            }
        });
    }

    /**
     * Marks a video as playing and saves its ecpm for the close report, then sends a show event
     * built from playAdType and an ecpm track event. Example: ecpm 12.5 produces
     * "ad_ecpm|view_ecpm:12.5:4".
     */
    public static void onRewardAdBegin(float ecpm, String adPosition, String adId, String adType) {
        Log.i(TAG, "------->>>>>>>>onRewardAdBegin........... ");
        isPlaySP = true;
        playSpEcpm = ecpm;
        trackingSetAdShow(adPosition, adId, adType);
        PlatformManager.ohayooEvent("ohayoo_game_show|ad_type:激励视频:2|ad_position:养成_" + PlatformManager.getAdname(playAdType) + ":2|ad_position_type:养成:2|rit_id:" + playAdType + ":2|rit_scene:0:2|rit_scene_describe:" + PlatformManager.getAdname(playAdType) + ":2");
        PlatformManager.track("ad_ecpm|view_ecpm:" + ecpm + ":4");
    }

    public static void trackingSetAdShow(String adPosition, String adId, String adType) {

    }

    /**
     * callGameFunc has no branch for "click", so nothing happens after the track event.
     */
    public static void onRewardAdClick(String adPosition, String adId) {
        Log.i(TAG, "------->>>>>>>>onRewardAdClick........... ");
        PlatformManager.track("tap_ad|view_reason:1:2");
        trackingsetAdClick(adPosition, adId);
        callGameFunc("click");
    }

    public static void trackingsetAdClick(String adPosition, String adId) {

    }

    /**
     * Through callGameFunc this clears isPlaySP and passes the saved ecpm to spComplete.
     */
    public static void onRewardAdClose() {
        Log.i(TAG, "------->>>>>>>>onRewardAdClose........... ");
        callGameFunc("close");
    }

    /**
     * Sends a show-end event with a failure result, then callGameFunc reports a failure code that
     * depends on whether the video had begun.
     */
    public static void onRewardAdFailed() {
        Log.i(TAG, "------->>>>>>>>onRewardAdFailed........... ");
        PlatformManager.ohayooEvent("ohayoo_game_show_end|ad_type:激励视频:2|ad_position:养成_" + PlatformManager.getAdname(playAdType) + ":2|ad_position_type:养成:2|rit_id:" + playAdType + ":2|result:失败:2");
        Log.i(TAG, "------->>>>>>>>onRewardAdFailed........... ");
        callGameFunc("false");
    }

    /**
     * callGameFunc returns at once for "true", so this only logs.
     */
    public static void onRewardAdFinished() {
        Log.i(TAG, "------->>>>>>>>onRewardAdFinished........... ");
        callGameFunc("true");
    }

    /**
     * Sends a show-end event with a skip result; callGameFunc has no branch for "skip", so it has
     * no further effect.
     */
    public static void onRewardAdSkip() {
        PlatformManager.ohayooEvent("ohayoo_game_show_end|ad_type:激励视频:2|ad_position:养成_" + PlatformManager.getAdname(playAdType) + ":2|ad_position_type:养成:2|rit_id:" + playAdType + ":2|result:跳过:2");
        Log.i(TAG, "------->>>>>>>>onRewardAdSkip........... ");
        callGameFunc("skip");
    }

    /**
     * Maps a result word to PlatformManager calls. "false" reports "1000|1000" if a video had
     * begun and "1000|2000" if it failed before starting. "begin" calls beginPlaySP. "close"
     * clears isPlaySP and reports the saved ecpm. "true" and any other word do nothing.
     */
    private static void callGameFunc(String msg) {
        if (msg.equals("false")) {
            if (isPlaySP) {
                Log.e("ldSPFail", "1000");
                PlatformManager.getInstance().ldSPFail("1000|1000");
            } else {
                Log.e("ldSPFail", "2000");
                PlatformManager.getInstance().ldSPFail("1000|2000");
            }
            return;
        }
        if (msg.equals("true")) {
            return;
        }

        if (msg.equals("begin")) {
            PlatformManager.getInstance().beginPlaySP();
            return;
        }

        if (msg.equals("close")) {
            isPlaySP = false;
            PlatformManager.getInstance().spComplete(playSpEcpm);
        }
    }

    public static void showBanner() {
        Log.i(TAG, "------->>>>>>>>showBanner........... ");
    }

    public static void showFullVideoAd() {
        Log.i(TAG, "------->>>>>>>>showFullVideoAd........... ");
    }

    /**
     * Tells PlatformManager that the video ad has closed.
     */
    public static void closeFullVideoAd() {
        Log.i(TAG, "------->>>>>>>>closeFullVideoAd........... ");
        PlatformManager.getInstance().closeVideoAd();
    }

    public static void showInterAd() {
        Log.i(TAG, "------->>>>>>>>showInterAd........... ");
    }

    public static void showOpenVideo() {
        Log.i(TAG, "------->>>>>>>>showOpenVideo........... ");
    }

    public static void closeBanner() {
        Log.i(TAG, "------->>>>>>>>closeBanner........... ");
    }

    public static void onExit(){

    }

}
