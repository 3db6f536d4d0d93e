/*
 * Stand-in for the Cocos engine's CocosHelper, which no registry serves and which is not rebuilt
 * here: only the call that PlatformManager makes. With no engine there is no game thread, so the
 * task runs on the caller's thread.
 */
package com.cocos.lib;

public class CocosHelper {

    public static void runOnGameThread(Runnable runnable) {
        // Runs before returning, unlike the engine's CocosHelper, which queues the task for the
        // game thread, so here the bridge log is written at once.
        runnable.run();
    }
}
