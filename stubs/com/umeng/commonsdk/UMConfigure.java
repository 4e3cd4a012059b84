/*
 * Stand-in for Umeng's UMConfigure: the served com.umeng.umsdk:common 9.5.4 jar fails the JVM's
 * bytecode verifier under Robolectric ("Expecting a stackmap frame"), so analytics set-up is only
 * recorded here and nothing is sent.
 */
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private UMConfigure() {
    }

    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void submitPolicyGrantResult(Context context, boolean granted) {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
