package com.belvitec.fangdong;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.leyo.fangdong.android.ohayoo";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 17;
    public static final String VERSION_NAME = "1.5.2";
}
