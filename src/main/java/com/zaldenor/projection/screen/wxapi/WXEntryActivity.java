/*
 * Receives the intents WeChat sends back and hands each one to WechatLogin's IWXAPI, which calls
 * onResp here; the screen then closes at once. A new intent to a running instance is handled the
 * same way. If WechatLogin was never initialised, the intent is dropped and the screen just
 * closes.
 */
package com.zaldenor.projection.screen.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.zaldenor.projection.screen.util.WechatLogin;

/**
 * WeChat opens this screen with its answer; it is handed to WechatLogin and the screen closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        if (WechatLogin.getInstance() != null) {
            WechatLogin.getInstance().getApi().handleIntent(intent, this);
        }
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        WechatLogin.getInstance().onResp(resp);
    }
}
