/*
 * Stand-in for Umeng's MobclickAgent (see UMConfigure: the served jar can't run under Robolectric).
 */
package com.umeng.analytics;

public final class MobclickAgent {
    public enum PageMode {
        AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL
    }

    private MobclickAgent() {
    }

    public static void setPageCollectionMode(PageMode mode) {
    }
}
