/*
 * Runs the app's start and the SDK bridge under Robolectric against the stub classes, whose calls
 * appear as log lines, and checks the resulting log text, dialogs, views and started activities.
 * Each test launches through launch(), which drains the main looper, and reads results through
 * logs(). freshProcess resets QdSdk's singleton and the channel first, but LeyouManager's and
 * SDKUtil's static state is not reset here.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.belvitec.fangdong.BuildConfig;
import com.cocos.game.platform.PlatformManager;
import com.cocos.game.sdk.leyou.LeyouManager;
import com.cocos.game.sdk.leyou.SDKUtil;
import com.leyo.sdk.Contants;
import com.leyo.sdk.QdSdk;
import com.leyo.sdk.protocol.activity.PrivacyWebViewActivity;
import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Before
    public void freshProcess() throws Exception {
        // Static state lives on between Robolectric tests; each test starts as a new process would.
        Field sdk = QdSdk.class.getDeclaredField("instance");
        // The field is private, so it must be made accessible before set(null, null) can clear it;
        // the next getInstance then builds a QdSdk whose ad network is not started.
        sdk.setAccessible(true);
        sdk.set(null, null);
        // Tests assign CHANNEL directly, so each one begins from jrtt, the value the stub starts
        // with.
        Contants.CHANNEL = "jrtt";
    }

    private static AppActivity launch() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // setup() creates, starts and resumes the activity; idle then runs what it posted to the
        // main looper, so assertions see the finished start.
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Only the message text is kept, in logging order.
            messages.add(item.msg);
        }
        return messages;
    }

    private static int splashId(AppActivity activity) {
        // Finds the splash view's id by name; findViewById on it gives null once the splash is
        // gone or was never shown.
        return activity.getResources().getIdentifier("ll_tip_dialog_bg", "id", activity.getPackageName());
    }

    @Test
    public void startInitsSdkThenCrashReportingAndAds() {
        AppActivity activity = launch();

        assertEquals(BuildConfig.APPLICATION_ID, AppActivity.packageName);
        assertEquals(BuildConfig.APPLICATION_ID, LeyouManager.getPackageName());
        List<String> sdk = logs("QdSdk");
        // Exactly two lines, init then initTT: under jrtt no protocol dialog stands between launch
        // and the SDK start.
        assertEquals(2, sdk.size());
        assertEquals("init " + activity, sdk.get(0));
        assertEquals("initTT", sdk.get(1));
        assertEquals("YOUR_BUGLY_APP_ID", CrashReport.getAppID());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void tapShowsSplashThenProtocolAndOtherChannelsShowProtocolAtOnce() {
        Contants.CHANNEL = "tap";
        AppActivity activity = launch();
        assertNotNull(activity.findViewById(splashId(activity)));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Moving main-looper time on by five seconds runs the delayed step that removes the splash
        // and shows the protocol dialog; the SDK is still not started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(activity.findViewById(splashId(activity)));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertTrue(logs("QdSdk").isEmpty());

        // Clears the first launch's dialog so the next check sees only the second launch's.
        ShadowAlertDialog.reset();
        Contants.CHANNEL = "other";
        activity = launch();
        assertNull(activity.findViewById(splashId(activity)));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void acceptingProtocolKeepsActivityRunning() {
        Contants.CHANNEL = "other";
        AppActivity activity = launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void unlistedChannelInitsSdkOnlyAfterFinishCheck() {
        Contants.CHANNEL = "other";
        AppActivity activity = launch();
        // Nothing is logged under QdSdk yet, so under this channel the SDK waits for finishCheck
        // even once the dialog is up.
        assertTrue(logs("QdSdk").isEmpty());

        SDKUtil.finishCheck();
        idle();
        List<String> sdk = logs("QdSdk");
        assertEquals("init " + activity, sdk.get(0));
        assertEquals("initTT", sdk.get(1));
    }

    @Test
    public void getChannelGivesChannelOrAbcWhenEmpty() {
        Contants.CHANNEL = "tap";
        assertEquals("tap", LeyouManager.getInstance().getChannel());
        Contants.CHANNEL = "";
        // An empty channel is reported as abc.
        assertEquals("abc", LeyouManager.getInstance().getChannel());
    }

    @Test
    public void rewardVideoReportsEventsAndResultsToGame() {
        Contants.CHANNEL = "other";
        launch();
        // The reset QdSdk has not had initTT, so the stub reports an error and the game receives
        // ldSPFail with 1000|2000.
        SDKUtil.showRewardVideoAd("1");
        assertEquals("ldSPFail(\"1000|2000\");", last(logs("CocosJavascriptJavaBridge")));

        SDKUtil.finishCheck();
        idle();
        // Clearing the log drops the init lines, so the ad's own events start at index 0.
        ShadowLog.clear();
        SDKUtil.showRewardVideoAd("1");
        List<String> sdk = logs("QdSdk");
        // Ad type "1" maps through PlatformManager.getAdname to 双倍收益, which fills ad_position and
        // rit_scene_describe; 12.5 is the stub ad's ecpm.
        assertEquals("ohayooEvent ohayoo_game_show ad_type:激励视频:2|ad_position:养成_双倍收益:2|ad_position_type:养成:2"
                + "|rit_id:1:2|rit_scene:0:2|rit_scene_describe:双倍收益:2", sdk.get(0));
        assertEquals("trackEvent ad_ecpm view_ecpm:12.5:4", sdk.get(1));
        assertEquals("spComplete(12.5);", last(logs("CocosJavascriptJavaBridge")));

        // The SDK's own callbacks: a failure after the ad began, a skip and a click.
        SDKUtil.onRewardAdBegin(8f, "reward_video", "ad", "1");
        SDKUtil.onRewardAdFailed();
        // After onRewardAdBegin the failure code is 1000|1000, against 1000|2000 when no ad had
        // begun.
        assertEquals("ldSPFail(\"1000|1000\");", last(logs("CocosJavascriptJavaBridge")));
        ShadowLog.clear();
        SDKUtil.onRewardAdSkip();
        SDKUtil.onRewardAdClick("reward_video", "ad");
        sdk = logs("QdSdk");
        assertTrue(sdk.get(0).startsWith("ohayooEvent ohayoo_game_show_end "));
        // A skip ends the show event with the result 跳过.
        assertTrue(sdk.get(0).endsWith("|result:跳过:2"));
        assertEquals("trackEvent tap_ad view_reason:1:2", sdk.get(1));
        // Close clears the "ad began" mark that SDKUtil keeps for the next test.
        SDKUtil.onRewardAdClose();
    }

    private static String last(List<String> messages) {
        return messages.get(messages.size() - 1);
    }

    @Test
    public void eventsReachSdkWithNameAndValues() {
        LeyouManager.getInstance().trackingEvent("level_up");
        PlatformManager.track("ad_ecpm|view_ecpm:12.5:4|a:b:2");
        PlatformManager.ohayooEvent("game_start");
        assertEquals("trackingEvent level_up", logs("QdSdk").get(0));
        assertEquals("trackEvent ad_ecpm view_ecpm:12.5:4|a:b:2", logs("QdSdk").get(1));
        // With no '|' the value is empty, so the line ends in a space after the name.
        assertEquals("ohayooEvent game_start ", logs("QdSdk").get(2));
        assertEquals("9", PlatformManager.getAdname("9"));
    }

    @Test
    public void privacyViewUsesSdkWindowForListedChannelsElseWebPage() {
        AppActivity activity = launch();
        SDKUtil.openPrivacyView();
        // Under the default jrtt channel the SDK's own dialog is shown.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        ShadowAlertDialog.reset();
        Contants.CHANNEL = "other";
        SDKUtil.openProtectionWindow();
        // Under other no dialog appears; PrivacyWebViewActivity is started with the page in its
        // privacy_url extra.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyWebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://s.example/secrecy.html", intent.getStringExtra("privacy_url"));
    }

    @Test
    public void closeFullVideoAdTellsGame() {
        SDKUtil.closeFullVideoAd();
        // closeFullVideoAd ends in the game's closeVideoAd with no argument.
        assertEquals("closeVideoAd();", last(logs("CocosJavascriptJavaBridge")));
    }
}
