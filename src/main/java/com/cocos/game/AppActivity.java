/*
 * On creation, copies the package name into a static field and then has LeyouManager start the SDK
 * with this activity.
 */
package com.cocos.game;

import android.app.Activity;
import android.os.Bundle;

import com.cocos.game.sdk.leyou.LeyouManager;

/**
 * The app's start. The Cocos engine's own activity is not rebuilt here: this one records the
 * package name that LeyouManager.getPackageName reads and starts the SDK.
 */
public class AppActivity extends Activity {

    /**
     * Null until the first onCreate; being static, it outlives the activity.
     */
    public static String packageName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        packageName = getPackageName();
        LeyouManager.getInstance().initSDK(this);
    }
}
