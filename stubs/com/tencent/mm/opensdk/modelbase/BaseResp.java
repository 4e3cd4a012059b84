/*
 * Stand-in for the WeChat open SDK's BaseResp (see BaseReq for why the SDK is stood in for).
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;
}
