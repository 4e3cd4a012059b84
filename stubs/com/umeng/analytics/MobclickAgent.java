/*
 * Stand-in for Umeng's MobclickAgent (analytics, an outside service; see UMConfigure). Does nothing.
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
