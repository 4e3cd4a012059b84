/*
 * Process-wide setup for the app, reachable through the static instance once onCreate has run.
 * onCreate picks the video export folder, configures RxHttp with the backend base URL and an
 * interceptor that reroutes calls for one fixed API host, and points ScreeningManager at the
 * configured search and media addresses before any search starts. The app's single device listener
 * receives ScreeningManager's device updates through startConnection, which mirrors them into
 * deviceList, and connectDevice records the chosen receiver on both sides.
 */
package com.zaldenor.projection.screen;

import android.app.Application;
import android.text.TextUtils;

import com.cytavan.lib.screening.ScreeningManager;
import com.cytavan.lib.screening.bean.DeviceInfo;
import com.cytavan.lib.screening.listener.DeviceListener;
import com.moor.imkf.utils.YKFUtils;
import com.umeng.commonsdk.UMConfigure;
import com.zaldenor.projection.screen.config.AppConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import rxhttp.wrapper.param.RxHttp;

public class App extends Application {
    /**
     * Null until onCreate runs; UserSession reads preferences through it.
     */
    public static App instance;

    /** Receivers found by the search; the device sheet lists them. */
    public final List<DeviceInfo> deviceList = new ArrayList<>();
    public DeviceInfo connectedDevice;
    /** True once the search has been started. */
    public boolean connected;
    /** True once a receiver has been chosen. */
    public boolean deviceLinked;
    /** Folder for exported videos. */
    public String videoPath2;
    /**
     * Only one listener at a time; setting a new one replaces the old.
     */
    private DeviceListener deviceListener;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        File videos = getExternalFilesDir("video");
        // getExternalFilesDir returns null when shared storage is unavailable, so the path falls
        // back to a "video" folder under internal storage.
        videoPath2 = (videos != null ? videos : new File(getFilesDir(), "video")).getAbsolutePath();
        RxHttp.setDomain(AppConfig.baseUrl);
        // Parsed once at startup; a malformed configured value throws here.
        HttpUrl wechat = HttpUrl.get(AppConfig.wechatApiUrl);
        RxHttp.init(new OkHttpClient.Builder().addInterceptor(chain -> {
            HttpUrl url = chain.request().url();
            // Only when the configured host differs is the scheme, host and port replaced, keeping
            // path and query, so a call to the fixed host's /x path goes to /x on the configured
            // server.
            if ("api.weixin.qq.com".equals(url.host()) && !"api.weixin.qq.com".equals(wechat.host())) {
                url = url.newBuilder().scheme(wechat.scheme()).host(wechat.host()).port(wechat.port()).build();
            }
            return chain.proceed(chain.request().newBuilder().url(url).build());
        }).build());
        // Static settings, applied before the first search so every search round uses them.
        ScreeningManager.setSearchAddress(AppConfig.searchHost, AppConfig.searchPort);
        // An empty value leaves ScreeningManager to choose an interface address itself.
        if (!TextUtils.isEmpty(AppConfig.mediaHost)) {
            ScreeningManager.setMediaHost(AppConfig.mediaHost);
        }
        YKFUtils.getInstance().init(this);
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", getString(R.string.UMENG_CHANNEL));
    }

    public ScreeningManager getScreenManager() {
        return ScreeningManager.getInstance();
    }

    public void setDeviceListener(DeviceListener listener) {
        deviceListener = listener;
    }

    /** Starts searching for receivers; the listener hears of each change to the list. */
    public void startConnection() {
        connected = true;
        // Ignored by ScreeningManager if a search already runs, so calling this again does not
        // replace the callback. Each update replaces deviceList wholesale, and the listener gets
        // this same list object rather than a copy.
        getScreenManager().search(devices -> {
            deviceList.clear();
            deviceList.addAll(devices);
            if (deviceListener != null) {
                deviceListener.onDeviceListChanged(deviceList);
            }
        });
    }

    /** Links the chosen receiver; casts go to it from now on. */
    public void connectDevice(DeviceInfo device) {
        getScreenManager().connect(device);
        connectedDevice = device;
        deviceLinked = true;
    }
}
