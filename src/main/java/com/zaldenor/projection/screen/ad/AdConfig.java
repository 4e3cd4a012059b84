/*
 * Holds process-wide ad settings in static fields: mode, app name, code ids, the master switch,
 * the block flag and the splash flag. The defaults apply until LauncherActivity's server fetch
 * overwrites them. AdActivity, AdManager and the launcher check adEnabled and adBlocked before
 * they load ads.
 */
package com.zaldenor.projection.screen.ad;

import com.zaldenor.projection.screen.App;
import com.zaldenor.projection.screen.R;

/**
 * 广告配置
 * <p>
 * 通过此类统一配置所有广告参数
 */
public class AdConfig {
    // ==================== 广告模式配置 ====================
    /**
     * 广告模式（从服务器配置获取）
     */
    public static int adMode = 1;

    // ==================== 穿山甲配置 ====================
    // 通过服务器获取动态配置
    private static String appName = "YOUR_PANGLE_APP_ID";
    private static String splashCodeId = "YOUR_SPLASH_CODE_ID";
    private static String bannerCodeId = "YOUR_BANNER_CODE_ID";

    // ==================== 公共配置 ====================
    /**
     * 是否启用广告功能（总开关）
     * false = 完全禁用广告
     */
    public static boolean adEnabled = true;

    /**
     * 广告屏蔽开关
     * false = 正常显示广告
     * true = 屏蔽广告
     * <p>
     * 由服务器配置动态更新
     */
    public static boolean adBlocked = false;

    // ==================== 开屏广告显示开关 ====================
    /**
     * 开屏广告显示开关，由服务器配置动态更新
     */
    public static boolean showSplash = true;

    public static String getAppName() {
        return appName;
    }

    /**
     * 当前渠道是否为华为
     */
    public static boolean isHuawei() {
        // Reads the channel through the application instance, so it works without an activity. The
        // match with "huawei" is exact and case-sensitive.
        return "huawei".equals(App.getInstance().getString(R.string.UMENG_CHANNEL));
    }

    public static String getBannerCodeId() {
        return bannerCodeId;
    }

    public static String getSplashCodeId() {
        return splashCodeId;
    }

    public static void setAppName(String appName) {
        AdConfig.appName = appName;
    }

    public static void setVivoId(String vivoId) {
    }

    public static void setXiaomiId(String xiaomiId) {
    }

    public static void setBannerCodeId(String bannerCodeId) {
        AdConfig.bannerCodeId = bannerCodeId;
    }

    public static void setSplashCodeId(String splashCodeId) {
        AdConfig.splashCodeId = splashCodeId;
    }
}
