/*
 * Fixed build constants for this module: a non-debug release build with its application id, empty
 * flavor, version code and version name.
 */
package com.solmelio.gansu.dao;

/**
 * 记录BuildConfig配置信息
 */
public final class BuildConfigInfo {
    public static final boolean debug = false;
    public static final String applicationId = "com.solmelio.gansu.dao";
    public static final String buildType = "release";
    public static final String flavor = "";
    public static final int versionCode = 20200430;
    public static final String versionName = "1.4.1";

    @Deprecated
    public static final String libraryPackageName = "com.solmelio.gansu.dao";
}
