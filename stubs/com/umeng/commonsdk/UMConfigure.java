/*
 * Stand-in for Umeng's UMConfigure. Analytics is an outside service: the served
 * com.umeng.umsdk:common 9.5.4 runs under Robolectric only with the JVM's bytecode verification
 * switched off (-XX:+UnlockDiagnosticVMOptions -XX:-BytecodeVerificationRemote) and, once set up,
 * reports to its own servers, which can't be had here. These methods do nothing.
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
