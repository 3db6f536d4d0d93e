/*
 * Splits event text from the game into a name and a value for SDKUtil or LeyouManager, and maps ad
 * type codes to placement names. It also reports ad results back by calling same-named functions
 * in the game's script. The event and name methods are static. The four result methods go through
 * the shared instance, and each builds one call text that callGame runs on the game thread.
 */
package com.cocos.game.platform;

import com.cocos.game.sdk.leyou.LeyouManager;
import com.cocos.game.sdk.leyou.SDKUtil;
import com.cocos.lib.CocosHelper;
import com.cocos.lib.CocosJavascriptJavaBridge;

import java.util.HashMap;
import java.util.Map;

/**
 * The game's bridge: hands packed event text on to the SDK and reports ad results to the game's
 * script.
 */
public class PlatformManager {

    private static PlatformManager _instance;

    /**
     * Ad type -> the placement name put into event text.
     */
    private static final Map<String, String> adNames = new HashMap<>();

    static {
        // Filled once when the class loads and never changed after, so every lookup sees the same
        // fixed table.
        adNames.put("1", "双倍收益");
        adNames.put("2", "离线收益");
        adNames.put("3", "加速");
    }

    /**
     * Creates the single instance on the first call; every caller after that shares it.
     */
    public static PlatformManager getInstance() {
        if (_instance == null) {
            _instance = new PlatformManager();
        }
        return _instance;
    }

    /**
     * Text is "name|key:value:type|...": the name goes before the first '|', the rest is the value.
     * Text with no '|' is a name with an empty value.
     */
    private static String[] split(String data) {
        // Only the first '|' splits: "ad_ecpm|view_ecpm:12.5:4|a:b:2" gives "ad_ecpm" and
        // "view_ecpm:12.5:4|a:b:2", and "|x" gives an empty name with the value "x".
        int bar = data.indexOf('|');
        if (bar < 0) {
            return new String[]{data, ""};
        }
        return new String[]{data.substring(0, bar), data.substring(bar + 1)};
    }

    public static void ohayooEvent(String data) {
        String[] event = split(data);
        SDKUtil.ohayooEvent(event[0], event[1]);
    }

    public static void track(String data) {
        String[] event = split(data);
        LeyouManager.getInstance().trackEvent(event[0], event[1]);
    }

    /**
     * A type the table lacks gives the type itself.
     */
    public static String getAdname(String adType) {
        String name = adNames.get(adType);
        return name == null ? adType : name;
    }

    /**
     * Calls the game script's function of that name with the given argument text, on the game
     * thread.
     */
    private void callGame(final String function, final String argument) {
        CocosHelper.runOnGameThread(new Runnable() {
            @Override
            public void run() {
                // The argument is pasted in as it is, so callers add any quoting:
                // spComplete(12.5f) runs "spComplete(12.5);" and beginPlaySP runs
                // "beginPlaySP();".
                CocosJavascriptJavaBridge.evalString(function + "(" + argument + ");");
            }
        });
    }

    public void ldSPFail(String code) {
        // The quotes make the script receive a string, so code 1000|2000 becomes
        // ldSPFail("1000|2000"); rather than an expression.
        callGame("ldSPFail", "\"" + code + "\"");
    }

    public void beginPlaySP() {
        callGame("beginPlaySP", "");
    }

    public void spComplete(float ecpm) {
        callGame("spComplete", String.valueOf(ecpm));
    }

    public void closeVideoAd() {
        callGame("closeVideoAd", "");
    }
}
