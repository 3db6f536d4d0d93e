/*
 * Stand-in for the Cocos engine's script bridge, which no registry serves and which is not rebuilt
 * here: only the call that PlatformManager makes. With no script engine, the script it is given is
 * logged, so a run shows what the game would receive.
 */
package com.cocos.lib;

import android.util.Log;

public class CocosJavascriptJavaBridge {

    public static void evalString(String script) {
        // Unlike the engine, which runs the text as script, nothing is evaluated here, so a call
        // to a function the game lacks goes unnoticed.
        Log.i("CocosJavascriptJavaBridge", script);
    }
}
