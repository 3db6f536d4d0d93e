/*
 * Stand-in for the Leyo ads/analytics/privacy SDK, which no registry serves: only what SDKUtil
 * calls. No ad network or analytics server is reached.
 */
package com.leyo.sdk.core.utils;

import android.content.Context;

/**
 * Looks up the app's resource ids by name in the context's package.
 */
public class ResourceUtil {

    public static int getLayoutId(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
