/*
 * Wraps the WeChat SDK's IWXAPI in a process-wide singleton for WeChat sign-in. getInstance
 * returns null until init has run. login stores one pending callback and sends an auth request.
 * onResp, fed by WXEntryActivity, answers that callback once with the auth code, a cancel or a
 * failure.
 */
package com.zaldenor.projection.screen.util;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat sign-in through the WeChat SDK: login asks WeChat for an auth code, and WXEntryActivity
 * hands WeChat's answer back here.
 */
public class WechatLogin {
    private static WechatLogin instance;
    private final IWXAPI api;
    private LoginCallback callback;

    public interface LoginCallback {
        void onSuccess(String code);

        void onFail();

        void onCancel();
    }

    private WechatLogin(Context context, String appId) {
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, true);
        api.registerApp(appId);
    }

    public static void init(Context context, String appId) {
        // Only the first init creates the instance; later calls are ignored, even with another
        // appId.
        if (instance == null) {
            instance = new WechatLogin(context, appId);
        }
    }

    public static WechatLogin getInstance() {
        return instance;
    }

    public IWXAPI getApi() {
        return api;
    }

    public void login(LoginCallback loginCallback) {
        callback = loginCallback;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "login";
        if (!api.sendReq(req)) {
            // A false return means the request was not sent, so failure is reported at once
            // instead of waiting for an answer.
            loginCallback.onFail();
        }
    }

    /** WeChat's answer to the auth request. */
    public void onResp(BaseResp resp) {
        if (callback == null || !(resp instanceof SendAuth.Resp)) {
            return;
        }
        // The callback is cleared before it runs, so a repeated answer finds null and is dropped,
        // and each login is answered once.
        LoginCallback current = callback;
        callback = null;
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            current.onSuccess(((SendAuth.Resp) resp).code);
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            current.onCancel();
        } else {
            current.onFail();
        }
    }
}
