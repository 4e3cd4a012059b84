/*
 * Wraps the ad SDK's start-up and its personal-ads setting behind static calls. init runs
 * TTAdSdk.init with a config from buildConfig until one attempt succeeds, then hands over to
 * startSdk. startSdk reports success at once when the SDK is already ready, or else starts it and
 * relays the result to the caller's callback. The personal-ads choice is kept in the "ADNotice"
 * preferences under "isOpen": buildConfig reads it at init time, and setPersonalAds writes it and
 * pushes an updated config to the running SDK.
 */
package com.zaldenor.projection.screen.ad;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.zaldenor.projection.screen.App;
import com.zaldenor.projection.screen.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdSdkHelper {

    /**
     * Becomes true only after TTAdSdk.init returns true, so a failed init is tried again on the
     * next init call.
     */
    private static boolean mHasInit;

    private static TTAdConfig buildConfig() {
        return new TTAdConfig.Builder()
                .appId(AdConfig.getAppName())
                .directDownloadNetworkType()
                .data(buildPersonalAdsParam(AdSdkHelper.isPersonalAdsOpen()))
                .useTextureView(true)// 使用TextureView控件播放视频
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .debug(false)
                .supportMultiProcess(false)     // 是否支持多进程,true支持
                .customController(new TTCustomController() {
                    @Override
                    public boolean isCanUseWriteExternal() {
                        return false;
                    }

                    @Override
                    public boolean alist() {
                        return false;
                    }

                    @Override
                    public boolean isCanUseAndroidId() {
                        return false;
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        return false;
                    }
                })
                .build();
    }

    private static void initSdk(TTAdSdk.Callback callback) {
        if (!mHasInit) {
            mHasInit = TTAdSdk.init(App.getInstance(), buildConfig());
        }
        // Runs whether init succeeded now, earlier or not at all; startSdk decides only from the
        // SDK's own ready state.
        startSdk(callback);
    }

    private static void startSdk(TTAdSdk.Callback callback) {
        // Returns early when the SDK has already started, so repeated init calls don't start it
        // again; in that case the callback gets success on the calling thread.
        if (TTAdSdk.isSdkReady()) {
            if (callback != null) {
                callback.success();
            }
            return;
        }
        // Wraps the caller's callback so that a null callback is tolerated in both outcomes.
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                if (callback != null) {
                    callback.success();
                }
            }

            @Override
            public void fail(int code, String msg) {
                if (callback != null) {
                    callback.fail(code, msg);
                }
            }
        });
    }

    public static TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }

    /**
     * Builds the SDK's custom data as a one-element JSON array: true gives
     * [{"name":"personal_ads_type","value":"1"}], and false gives the same with "0". If building
     * fails, the exception is printed and an empty string is returned.
     */
    private static String buildPersonalAdsParam(boolean personalAds) {
        try {
            JSONArray array = new JSONArray();
            JSONObject object = new JSONObject();
            object.put("name", "personal_ads_type");
            object.put("value", personalAds ? "1" : "0");
            array.put(object);
            return array.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static boolean isPersonalAdsOpen() {
        // Defaults to true when the user has never saved a choice.
        return App.getInstance().getSharedPreferences("ADNotice", Context.MODE_PRIVATE)
                .getBoolean("isOpen", true);
    }

    public static void init(TTAdSdk.Callback callback) {
        initSdk(callback);
    }

    public static boolean isReady() {
        // Both must hold: init must have returned true, and the SDK must report that it is ready.
        return mHasInit && TTAdSdk.isSdkReady();
    }

    public static Boolean isSpecialChannel() {
        // True only when the channel string resource exactly equals one of the three listed names;
        // case and spacing count.
        String channel = App.getInstance().getString(R.string.channel);
        return "vivo".equals(channel)
                || "xiaomi".equals(channel)
                || "baidu".equals(channel);
    }

    public static void setPersonalAds(boolean open) {
        // The preference is saved first, so a later isPersonalAdsOpen read in this process sees
        // the new value.
        App.getInstance().getSharedPreferences("ADNotice", Context.MODE_PRIVATE)
                .edit().putBoolean("isOpen", open).apply();
        // This config sets only the data field, which carries the new personal-ads value to the
        // SDK.
        TTAdSdk.updateAdConfig(new TTAdConfig.Builder()
                .data(buildPersonalAdsParam(open))
                .build());
    }
}
